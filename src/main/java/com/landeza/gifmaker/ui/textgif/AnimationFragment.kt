/*
 * Shows the given text animation options as a grid list where one entry is checked at a time and
 * hands each tapped entry to the callback.
 */
package com.landeza.gifmaker.ui.textgif

import app.binding.FragmentTextGifAnimationBinding
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.TextAnimationModel
import com.landeza.gifmaker.ui.BaseBindingFragment

class AnimationFragment(private val dataList: List<TextAnimationModel> = emptyList(), private val onItemClick: (TextAnimationModel) -> Unit = {}) : BaseBindingFragment<FragmentTextGifAnimationBinding>() {
    override fun FragmentTextGifAnimationBinding.bindView() {
        val adapter = recyclerView.divider {
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {
            // An animation type of -1 marks the "no animation" entry
            addType<TextAnimationModel> { if (value == -1) R.layout.item_text_gif_animation_nothing else R.layout.item_text_gif_animation }
            onClick(R.id.item_text_gif_animation, R.id.item_text_gif_animation_nothing) {
                // A tap flips the entry's checked state based on its current indicator; the caller
                // is told of every tap, even one that unchecks.
                setChecked(bindingAdapterPosition, !getModel<TextAnimationModel>().indicator)
                onItemClick.invoke(getModel<TextAnimationModel>())
            }
            onChecked { position, checked, _ ->
                val person = getModel<TextAnimationModel>(position)
                // The indicator mirrors the adapter's checked state, so the next tap on this entry
                // reads the current state.
                person.indicator = checked
                person.notifyChange()
            }
        }
        adapter.checkedPosition.clear()
        adapter.models = dataList
        adapter.singleMode = true
        // The first entry starts checked without calling onItemClick, because only a tap reaches
        // that callback.
        adapter.setChecked(0, true)
    }
}
