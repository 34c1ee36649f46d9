/*
 * Shows a list of width/height pairs as selectable aspect-ratio items, painting the selected row
 * in the accent color and the rest in light gray. onCreateViewHolder stores the parent's context,
 * and onBindViewHolder needs that context for its color lookups. A tap moves the selection,
 * rebinds the old and new rows, and reports the tapped pair to the listener. selectedPosition is
 * the only selection state and starts at the first item.
 */
package app.editor.ui;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.widget.GIfAspectRatioView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectViewHolder> {
	public final static String TAG = "AspectRatioAdapter";

	public List<Pair<Integer, Integer>> ratios;

	public AspectRatioAdapter(List<Pair<Integer, Integer>> ratios) {
		this.ratios = ratios;
	}

	public static class AspectViewHolder extends RecyclerView.ViewHolder {
		public GIfAspectRatioView ratioView;
		public TextView textView;

		public AspectViewHolder(@NonNull View itemView) {
			super(itemView);
			ratioView = itemView.findViewById(R.id.aspect);
			textView = itemView.findViewById(R.id.text);
		}
	}

	public int selectedPosition = 0;

	public Context context;


	public List<Pair<Integer, Integer>> getRatios() {
		return ratios;
	}

	public OnRatioSelectedListener listener;

	public void setOnRatioSelectedListener(OnRatioSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull final AspectViewHolder holder, int position) {
		final Pair<Integer, Integer> pair = ratios.get(position);

		int color = selectedPosition == position
				? androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent)
				: androidx.core.content.ContextCompat.getColor(context, R.color.light_gray);

		Log.i(TAG, "pair first --> " + pair.first + " pair second --> " + pair.second);
		// Only a pair with both values zero or below gets the fixed text label. A pair like (0, 5)
		// falls to the else branch and shows "0:5", and (16, 9) shows "16:9".
		if (pair.first <= 0 && pair.second <= 0) {
			holder.ratioView.setColor(color);
			holder.ratioView.setAspectRatio(pair.first, pair.second);
			holder.textView.setTextColor(color);
			holder.textView.setText("自由");
		} else {
			holder.ratioView.setColor(color);
			holder.ratioView.setAspectRatio(pair.first, pair.second);
			holder.textView.setTextColor(color);
			holder.textView.setText(String.format(Locale.getDefault(), "%s:%s", pair.first, pair.second));
		}


		holder.ratioView.invalidate();
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than captured at bind time, so it stays
				// correct after items shift. Both the old and new rows are notified so each
				// rebinds with its new color.
				int pos = holder.getAdapterPosition();
				int lastSelected = selectedPosition;
				selectedPosition = pos;

				notifyItemChanged(lastSelected);
				notifyItemChanged(selectedPosition);

				if (listener != null) listener.onRatioSelected(pair.first, pair.second);
			}
		});
	}

	@NonNull
	@Override
	public AspectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		this.context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.maker_adapter_crop_aspect_item, parent, false);
		return new AspectViewHolder(view);
	}

	/**
	 * Out-of-range positions are ignored. No rebind is requested here, so the caller must refresh
	 * the list before the new color shows.
	 */
	public void selectPosition(int position) {
		if (position >= 0 && position < getItemCount()) {
			selectedPosition = position;
		}
	}

	@Override
	public int getItemCount() {
		return ratios == null ? 0 : ratios.size();
	}

	public interface OnRatioSelectedListener {
		void onRatioSelected(int aspectX, int aspectY);
	}
}
