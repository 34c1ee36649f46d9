/*
 * Shows fonts in a grid with single selection, downloading a font on tap when it is not installed.
 * A tap toggles the item through the adapter, whose onChecked callback copies the state into the
 * Font model and refreshes it, then hands the font to onItemClick. After setup the adapter is
 * filled from dataList and the first item is checked.
 */
package com.landeza.gifmaker.ui.textgif

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentTextGifFontBinding
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.api.model.Font
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ui.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FontFragment(
    private val dataList: List<Font>,
    private val onItemClick: (Font) -> Unit
) : BaseBindingFragment<FragmentTextGifFontBinding>() {

    override fun FragmentTextGifFontBinding.bindView() {

        val adapter = recyclerView.divider {
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {
            // Fonts without a source use the "nothing" layout
            addType<Font> {
                if (url == null) {
                    R.layout.item_text_gif_font_nothing
                } else {
                    R.layout.item_text_gif_font
                }
            }
            onClick(R.id.item_text_gif_font, R.id.item_text_gif_font_nothing) {
                val font = getModel<Font>()
                // Read before setChecked runs, so the toggle is based on the model's state at tap
                // time.
                val checked = !font.checked
                if (!font.isInstalled(context)) {
                    val progressBar = findView<View>(R.id.progress_bar)
                    progressBar.visibility = View.VISIBLE
                    // The coroutine is tied to the activity's lifecycle, so it is cancelled when
                    // the activity is destroyed.
                    requireActivity().lifecycleScope.launch {
                        //下载
                        val isSuccess = withContext(Dispatchers.IO) {
                            // Runs on the IO dispatcher; its boolean result decides whether the
                            // failure toast appears.
                            font.downloadToFontDir(context)
                        }
                        // After withContext the coroutine is back on its launching context, so the
                        // view can be changed here.
                        progressBar.visibility = View.GONE
                        if (!isSuccess) {
                            ToastUtils.showShort("\u5b57\u4f53\u4e0b\u8f7d\u5931\u8d25")
                        }
                        // Called whether or not the download succeeded.
                        font.notifyChange()
                    }
                }
                // Applied at once without waiting for the download, so onItemClick can receive a
                // font whose file is not yet present.
                setChecked(bindingAdapterPosition, checked)
                onItemClick(font)
            }
            onChecked { position, checked, _ ->
                val font: Font = getModel(position)
                font.checked = checked
                font.notifyChange()
            }
            onBind {
                // Re-evaluated on every bind: the icon is hidden for installed fonts and shown
                // otherwise.
                findView<ImageView>(R.id.ic_download).visibility =
                    if (getModel<Font>().isInstalled(context)) View.GONE else View.VISIBLE
            }
        }
        adapter.mutable.clear()
        adapter.models = dataList
        adapter.singleMode = true
        // With singleMode on, checking position 0 fires onChecked and marks the first font as the
        // initial choice.
        adapter.setChecked(0, true)
    }
}
