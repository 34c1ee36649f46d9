/*
 * Shows keyframes as rounded thumbnails and lets them be reordered or removed through
 * ItemMoveCallback, which ItemTouchCallback drives. The list passed to the constructor is kept and
 * changed in place, so the caller sees each move and removal.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.view.DataInfo;

import androidx.annotation.NonNull;

import app.gif.FileIoUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class KeyframeAdapter extends RecyclerView.Adapter<KeyframeAdapter.KeyframeViewHolder> implements ItemMoveCallback {

	public final List<DataInfo> items;
	public Context context;

	public KeyframeAdapter(List<DataInfo> dataInfo) {
		this.items = dataInfo;
	}

	@Override
	public void onBindViewHolder(@NonNull KeyframeViewHolder holder, int position) {
		DataInfo dataInfo = items.get(position);
		// The file at the item's path is read as raw ARGB_8888 pixels, four bytes each, so a
		// 100×50 frame needs 20,000 bytes. copyPixelsFromBuffer throws when the buffer is shorter
		// than that. When readFile returns null, the bitmap stays blank.
		Bitmap bitmap = Bitmap.createBitmap(dataInfo.getWidth(), dataInfo.getHeight(), Bitmap.Config.ARGB_8888);
		byte[] bytes = FileIoUtil.readFile(dataInfo.getPath());
		Log.d("关键帧", "path: " + dataInfo.getPath());
		if (bytes != null) {
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			bitmap.copyPixelsFromBuffer(buffer);
		}
		// The context for the corner radius comes from onCreateViewHolder, which runs before any
		// holder is bound.
		Glide.with(holder.itemView)
				.load(bitmap)
				.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 2)))
				.into(holder.imageView);
	}


	@NonNull
	@Override
	public KeyframeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		this.context = parent.getContext();
		return new KeyframeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyframes, parent, false));
	}

	@Override
	public void onItemDismissed(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void onItemMoved(int fromPosition, int toPosition) {
		// Removing and then inserting keeps the other items in order: moving 0 to 2 in [A, B, C]
		// gives [B, C, A].
		DataInfo info = items.remove(fromPosition);
		items.add(toPosition, info);
		notifyItemMoved(fromPosition, toPosition);
	}

	public static class KeyframeViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
		public ImageView imageView;

		public KeyframeViewHolder(@NonNull View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.keyframe);
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(0xff999999);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
