/*
 * Shows a grid of text templates from the list passed in, with an animated preview for each. Only
 * one template can be selected at a time. The first template is checked when the view is bound,
 * and each click is reported through onItemClick. Each preview gets its draw data from the view
 * model's findTemplateById.
 */
package com.landeza.gifmaker.ui.textgif

import app.binding.FragmentTextGifTemplateBinding
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ui.BaseBindingFragment
import com.talnevio.freefont.core.view.STextView
import app.model2.TemplateModel
import log.Logger

/**
 * Every constructor argument has a default. With no arguments the grid is empty, and with a null
 * viewModel no preview is ever drawn.
 */
class TemplateFragment(
    private val dataList: List<TemplateModel> = emptyList(),
    private val viewModel: TextGifViewModel? = null,
    private val onItemClick: (TemplateModel) -> Unit = {}

) :
    BaseBindingFragment<FragmentTextGifTemplateBinding>() {
    override fun FragmentTextGifTemplateBinding.bindView() {
        val adapter = recyclerView.divider {
            setDivider(8, true)
            orientation = DividerOrientation.GRID
        }.setup {
            addType<TemplateModel>(R.layout.item_text_gif_template)
            onClick(R.id.item_text_gif_template) {
                val item = getModel<TemplateModel>()
                val isChecked = item.isSelected
                // a click always leaves the clicked item checked
                setChecked(bindingAdapterPosition, if (!isChecked) !isChecked else isChecked)
                onItemClick.invoke(item)
            }
            // Copies the checked state into the model's isSelected and calls notifyChange so the
            // views bound to it refresh.
            onChecked { position, checked, _ ->
                getModel<TemplateModel>(position).isSelected = checked
                getModel<TemplateModel>(position).notifyChange()
            }
            // Nothing is drawn when viewModel is null, when no config has been mapped yet, or when
            // no template matches templateId.
            onBind {
                val previewView = findView<STextView>(R.id.preview)
                val item = getModel<TemplateModel>()
                val template = viewModel?.findTemplateById(item.templateId)
                val drawData = template?.drawData
                if (drawData != null) {
                    // The item's aniType is written into the draw data returned by the view model,
                    // so the preview plays this item's animation type.
                    drawData.aniType = item.aniType
                    // Stopping before setData and starting afterwards keeps a recycled view from
                    // going on with the previous item's animation.
                    previewView.tAnimation?.stop()
                    previewView.setData(drawData)
                    previewView.tAnimation?.start()
                }
            }
        }
        // Clearing the checked positions before setting new models means a rebind starts with no
        // stale selection.
        adapter.checkedPosition.clear()
        adapter.models = dataList
        Logger.debug("data = ${GsonUtils.toJson(dataList)}")
        adapter.checkable = true
        adapter.singleMode = true
        // An empty list leaves nothing checked and never calls onItemClick.
        if (dataList.isNotEmpty()) {
            adapter.setChecked(0, true)
            onItemClick(dataList[0])
        }
    }
}
