/*
 * Lists text stickers in a RecyclerView. Each row shows the sticker's text, its frame range
 * counted from 1 and a delete button, and one row can be marked as selected. The adapter keeps a
 * reference to the caller's list instead of a copy and never removes entries itself. A delete
 * hands the item to the listener and then redraws every row.
 */
package textlist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.gif.TextBitmapDrawable;
import config.StickerItem;

/**
 * The list of text stickers added to the GIF: each row shows the text and its frame range, with a
 * button that removes it.
 */
public class AddedTextAdapter extends RecyclerView.Adapter<AddedTextAdapter.TextHolder> {
    public interface OnTextRemoveListener {
        void onTextRemove(StickerItem item);
    }

    private final RecyclerView recyclerView;
    private List<StickerItem> items = new ArrayList<>();
    private OnTextRemoveListener listener;
    /**
     * NO_POSITION matches no row, so nothing is shown as selected until a position is set.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public AddedTextAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(List<StickerItem> items) {
        // The reference is kept, so later changes the caller makes to the list appear at the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnTextRemoveListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // A full refresh redraws both the row that loses the selection and the row that gains it.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The list holds the activity's own sticker list; this refreshes the rows for its new size. */
    public void notifyCount(int count) {
        notifyDataSetChanged();
    }

    public void removeItem(StickerItem item) {
        // The position is found with equals; an item that is not in the list does nothing.
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemRemoved(index);
        }
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maker_adapter_added_text, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        StickerItem item = items.get(position);
        String text = "";
        // Only a TextBitmapDrawable supplies text; other drawables and a null sticker leave the
        // row with an empty string.
        Drawable drawable = item.sticker == null ? null : item.sticker.getDrawable();
        if (drawable instanceof TextBitmapDrawable) {
            text = ((TextBitmapDrawable) drawable).getText();
        }
        holder.text.setText(text);
        // The indexes are stored from zero, so an item from 0 to 9 shows as "1 - 10".
        holder.range.setText(String.format(Locale.getDefault(), "%d - %d", item.startIndex + 1, item.endIndex + 1));
        holder.itemView.setSelected(position == selectedPosition);
        // The click acts on the item bound to this row, not on a position looked up at click time.
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextRemove(item);
            }
            // Every row is redrawn after the listener, because the list may have changed size.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView range;
        final View delete;

        TextHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind.
            text = itemView.findViewById(R.id.added_text);
            range = itemView.findViewById(R.id.added_text_range);
            delete = itemView.findViewById(R.id.added_text_delete);
        }
    }
}
