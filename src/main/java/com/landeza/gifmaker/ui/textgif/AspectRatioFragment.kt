/*
 * Lets the user pick a crop aspect ratio for the host activity's crop view and shows the crop size
 * live. On binding it applies the view's current ratio and preselects the matching adapter entry.
 * Adapter picks go back through the same ratio setter, and crop changes recompute the size label
 * from fractional edges.
 */
package com.landeza.gifmaker.ui.textgif

import ui.crop.AspectRatioAdapter
import com.github.soltetec.CropLayoutView
import com.landeza.gifmaker.ui.BaseBindingFragment
import app.binding.FragmentTextGifCropBinding
import kotlin.math.roundToInt

class AspectRatioFragment : BaseBindingFragment<FragmentTextGifCropBinding>() {

    override fun FragmentTextGifCropBinding.bindView() {
        val cropView = (requireActivity() as TextGifActivity).binding.cropView
        val ratioX = cropView.aspectRatioX
        val ratioY = cropView.aspectRatioY
        applyAspectRatio(cropView, ratioX, ratioY)

        val adapter = AspectRatioAdapter()
        adapter.setListener { newRatioX, newRatioY ->
            applyAspectRatio(cropView, newRatioX, newRatioY)
        }
        rvAspectRatio.adapter = adapter
        // indexOf gives -1 when the current ratio pair is not in the adapter's list.
        adapter.selectedPosition = adapter.ratios.map { it.first to it.second }.indexOf(ratioX to ratioY)

        cropView.setOnCropParamsChangeListener { left, top, right, bottom ->
            updateCropInfo(cropView, this@bindView, left, top, right, bottom)
        }
        // The crop rect is relative to the view size
        val cropRectF = cropView.getCropRectF()
        val cropWidth = cropRectF.right - cropRectF.left
        val cropHeight = cropRectF.bottom - cropRectF.top
        // The edges are fractions, so the area percent is their product: 0.5 by 0.8 gives 40.
        val rate = (cropWidth * cropHeight * 100.0f).roundToInt()
        cropSize.text =
            "${(cropView.width * cropWidth).roundToInt()} x ${(cropView.height * cropHeight).roundToInt()} ($rate%)"
    }

    private fun updateCropInfo(
        cropView: CropLayoutView,
        binding: FragmentTextGifCropBinding,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ) {
        val width = (cropView.width * (right - left)).roundToInt()
        val height = (cropView.height * (bottom - top)).roundToInt()
        // The percent comes from rounded pixel sizes, and the 1.0f makes the division float:
        // 540x960 in a 1080x1920 view gives 25.
        val rate = (width * height * 1.0f / (cropView.width * cropView.height) * 100).roundToInt()
        binding.cropSize.text = "$width x $height ($rate%)"
    }

    private fun applyAspectRatio(cropView: CropLayoutView, ratioX: Int, ratioY: Int) {
        // The ratio is freed only when both values are zero or negative; any other pair, even 0
        // and 1, is fixed.
        if (ratioX <= 0 && ratioY <= 0) {
            cropView.setFixedAspectRatio(false)
        } else {
            cropView.setFixedAspectRatio(true)
            cropView.setAspectRatio(ratioX, ratioY)
        }
    }
}
