/*
 * Shows a grid of GIF previews and reports which one the user taps. submit replaces the whole
 * backing list. onBindViewHolder loads each item's preview URL through Glide into its cell and
 * wires the tap on that cell to onPick. onPick is read when the tap happens, so a listener set
 * after binding still receives later taps.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterGifsBinding
import com.bumptech.glide.Glide
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data

/** GIF cells to pick one from; a tap hands the GIF to [onPick]. */
class PickGifAdapter : RecyclerView.Adapter<PickGifAdapter.Holder>() {
    private val items = ArrayList<Data>()

    var onPick: ((Data) -> Unit)? = null

    /**
     * Clears before adding, so a second call replaces the list instead of appending to it. No
     * per-item diff is computed, so notifyDataSetChanged redraws every visible cell. An empty list
     * empties the grid.
     */
    fun submit(list: List<Data>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterGifsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = items[position]
        // A null images, previewGif or url hands Glide a null model, and the cell then shows a
        // fallback drawable instead of a preview.
        Glide.with(holder.binding.gif)
            .load(data.images?.previewGif?.url)
            .placeholder(R.drawable.placeholder_gif)
            .error(R.drawable.error_placeholder_gif)
            .into(holder.binding.gif)
        // The click lambda captures this position's item, so a rebind after submit replaces it
        // with the new item.
        holder.binding.layoutRoot.setOnClickListener { onPick?.invoke(data) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val binding: AdapterGifsBinding) : RecyclerView.ViewHolder(binding.root)
}
