package com.landeza.gifmaker.ui.textgif

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.landeza.gifmaker.data.Repository
import com.landeza.gifmaker.model.getTextAnimationList
import app.model2.ApiResult
import app.model2.EffectModel
import zh.a_2
import javax.inject.Inject

@a_2
class TextGifViewModel @Inject constructor() : ViewModel() {
    private lateinit var config: ApiResult
    val fragmentData: LiveData<TemplateListState> = Transformations.map(Repository.appConfig) {
        buildFragmentData(it)
    }

    private fun buildFragmentData(config: ApiResult): TemplateListState {
        // The config is kept so findTemplateById can search the same draw data that built this
        // state.
        this.config = config
        return TemplateListState(
            config.getDrawDataListValue(),
            getTextAnimationList(),
            config.getFontListValue(),
            config.getTextEffectTemplateListValue()
        )

    }

    fun findTemplateById(id: Int?): EffectModel? {
        // Before appConfig has emitted once, config is unset and every lookup returns null, so
        // onBind skips the preview.
        if (!::config.isInitialized) return null
        val allDrawData = config.getDrawDataListValue()
        // A null id or a missing draw data list yields null.
        return allDrawData?.firstOrNull {
            it.id == id
        }
    }
}
