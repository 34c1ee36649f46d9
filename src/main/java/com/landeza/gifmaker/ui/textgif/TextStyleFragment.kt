/*
 * Edits the text size and color of the host activity's preview. The seek bar and a color swatch
 * are seeded from the preview, and every change is written straight back to it, so the preview
 * holds the style state.
 */
package com.landeza.gifmaker.ui.textgif

import android.widget.SeekBar
import com.blankj.utilcode.util.SizeUtils
import com.landeza.gifmaker.ui.BaseBindingFragment
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import app.binding.TextGifActivityBinding
import app.binding.TextStyleBinding

class TextStyleFragment : BaseBindingFragment<TextStyleBinding>() {

    /**
     * This is looked up on each access, so it needs the fragment attached to a TextGifActivity.
     */
    private val parentBinding: TextGifActivityBinding get() = (requireActivity() as TextGifActivity).viewBinding

    override fun TextStyleBinding.bindView() {
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so the initial progress assignment below also writes the
                // size back.
                parentBinding.preview.setTextSize(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        colorView.setOnClickListener {
            val builder = ColorPickerDialog.newBuilder().create()
            builder.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    binding.colorView.setBackgroundColor(color)
                    parentBinding.preview.setTextColor(color)
                }

                override fun onDialogDismissed(dialogId: Int) {

                }
            })
            builder.show(requireActivity().fragmentManager, "color-picker")
        }
        colorView.setBackgroundColor(parentBinding.preview.currentTextColor)
        // The pixel size is converted to sp, the scale the progress is fed back in; setting it
        // fires onProgressChanged.
        sizeSeekBar.progress = SizeUtils.px2sp(parentBinding.preview.textSize)
    }
}
