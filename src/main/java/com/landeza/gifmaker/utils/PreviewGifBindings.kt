/*
 * Binding adapter that sizes an ImageView from the screen width and the preview gif's aspect
 * ratio, then loads the gif with Glide. Glide shows one drawable while loading and another on
 * error.
 */
package com.landeza.gifmaker.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import android.util.TypedValue
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data
import kotlin.math.roundToInt

@BindingAdapter("android:preview_gif")
fun bindPreviewGif(
    view: ImageView,
    data: Data
) {
    val params = view.layoutParams
    // A missing width or height defaults to 1, so with both missing the ratio is 1 and the view is
    // square.
    val w = data.images?.previewGif?.width?.toInt() ?: 1
    val h = data.images?.previewGif?.height?.toInt() ?: 1
    val ratio = (w * 1f / h)
    // Half of the screen width minus 48dp; height keeps the gif's ratio, e.g. width 300 with a
    // 200x100 gif gives 150.
    val width = ((ScreenUtils.getScreenWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, view.resources.displayMetrics)) / 2f).roundToInt()
    val height = (width / ratio).roundToInt()
    params.width = width
    params.height = height
    // Reassigning layoutParams applies the computed size to the view before the image loads.
    view.layoutParams = params
    Glide
        .with(view)
        .load(
            data.images?.previewGif?.url
        )
        .placeholder(R.drawable.placeholder_gif)
        .error(R.drawable.error_placeholder_gif)
        .into(view)
}
