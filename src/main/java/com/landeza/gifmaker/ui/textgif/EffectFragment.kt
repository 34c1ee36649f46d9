/*
 * Shows the given effects as a grid of previews where at most one is selected. A tap toggles the
 * cell's checked state through the adapter, whose checked callback stores the flag in the model
 * and refreshes it, and then the tapped model is passed to the caller's callback.
 */
package com.landeza.gifmaker.ui.textgif

import app.binding.FragmentTextGifEffectBinding
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ui.BaseBindingFragment
import com.talnevio.freefont.core.view.STextView
import app.model2.EffectModel

class EffectFragment(
    private val dataList: List<EffectModel>,
    private val onItemClick: (EffectModel)->Unit
) : BaseBindingFragment<FragmentTextGifEffectBinding>() {
    override fun FragmentTextGifEffectBinding.bindView() {

      recyclerView.divider {
              setDivider(8, true)
              orientation = DividerOrientation.GRID
          }.setup {
                addType<EffectModel>(R.layout.item_text_gif_effect)
                onClick(R.id.item_text_gif_effect){
                    // The new state is the inverse of the model's own flag, so tapping the
                    // selected cell unchecks it.
                    val selected = !getModel<EffectModel>().isSelected
                   setChecked(bindingAdapterPosition, selected)
                    onItemClick(getModel())
                }
                onChecked { position, checked, _ ->
                    val model = getModel<EffectModel>(position)
                    model.isSelected = checked
                    model.notifyChange()
                    }
                onBind {
                    val tv = findView<STextView>(R.id.preview)
                    getModel<EffectModel>().drawData?.let {

                        tv.setData(it)
                        // Only the first frame of the preview is shown, not its animation.
                        tv.tAnimation?.stop()
                    }
                }
            }.apply {
          // Clears checked positions left from an earlier binding before the list is swapped in.
          checkedPosition.clear()
          models = dataList
          singleMode = true
          // preselect the first effect
          setChecked(0, true)
      }

    }
}
