/*
 * A centered popup whose guide layout is inflated by the popup base; onCreate then binds that
 * inflated view, so the button's listener exists only after creation.
 */
package com.landeza.gifmaker.ui.delogo

import android.content.Context
import app.binding.GuideDialogBinding
import com.landeza.gifmaker.R
import com.lxj.xpopup.core.CenterPopupView

/** Explains the delogo screen; its button closes it. */
class DelogoGuideDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_guide_delogo

    override fun onCreate() {
        val binding = GuideDialogBinding.bind(popupImplView)
        binding.btnKnow.setOnClickListener { dismiss() }
    }
}
