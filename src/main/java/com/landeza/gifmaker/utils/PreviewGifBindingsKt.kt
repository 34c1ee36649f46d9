package com.landeza.gifmaker.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.n1_2
import com.blankj.utilcode.util.v_2
import com.bumptech.glide.b_2
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data
import kotlin.math.roundToInt

@BindingAdapter("android:preview_gif")
fun bindPreviewGif(
    view: ImageView,
    data: Data
) {
    val params = view.layoutParams
    // Missing sizes fall back to 1, so with both absent the ratio is 1.
    val w = data.images?.previewGif?.width?.toInt() ?: 1
    val h = data.images?.previewGif?.height?.toInt() ?: 1
    val ratio = (w * 1f / h)
    // Half of n1_2.g() minus v_2.w(48f); height keeps the gif's ratio, e.g. width 300 with a
    // 200x100 gif gives 150.
    val width = ((n1_2.g() - v_2.w(48f)) / 2f).roundToInt()
    val height = (width / ratio).roundToInt()
    params.width = width
    params.height = height
    view.layoutParams = params
    b_2
        .F(view)
        .q(
            data.images?.previewGif?.url
        )
        .x0(R.drawable.placeholder_gif)
        .y(R.drawable.error_placeholder_gif)
        .k1(view)
}
