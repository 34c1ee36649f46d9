package com.landeza.gifmaker.ui.textgif

import app.model2.EffectModel
import app.model2.TemplateModel
import com.landeza.gifmaker.model.TextAnimationModel
import com.telmetor.api.model.Font

/** What the text GIF screen's panels list, built from the app config. */
data class TemplateListState(
    val effects: List<EffectModel>?,
    val animations: List<TextAnimationModel>,
    val fonts: List<Font>?,
    val templates: List<TemplateModel>?
)
