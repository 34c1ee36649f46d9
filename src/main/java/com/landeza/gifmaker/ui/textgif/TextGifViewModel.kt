/*
 * Builds a TemplateListState for the text GIF screen from the repository's app config and lets
 * templates be looked up by id. Mapping a config into fragmentData also stores it. So
 * findTemplateById only finds anything after fragmentData has been observed and a config has
 * arrived.
 */
package com.landeza.gifmaker.ui.textgif

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.landeza.gifmaker.data.Repository
import com.landeza.gifmaker.model.getTextAnimationList
import app.model2.ApiResult
import app.model2.EffectModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TextGifViewModel @Inject constructor() : ViewModel() {
    private lateinit var config: ApiResult
    val fragmentData: LiveData<TemplateListState> = Transformations.map(Repository.appConfig) {
        buildFragmentData(it)
    }

    init {
        // The screen asks for the app config when it opens; fragmentData follows when it arrives.
        Repository.loadAppConfig()
    }

    private fun buildFragmentData(config: ApiResult): TemplateListState {
        this.config = config
        return TemplateListState(
            config.drawDataList,
            getTextAnimationList(),
            config.fontList,
            config.textEffectTemplateList
        )

    }

    fun findTemplateById(id: Int?): EffectModel? {
        // Returns null instead of throwing while no config has been mapped. If several entries
        // share an id, the first one wins.
        if (!::config.isInitialized) return null
        val allDrawData = config.drawDataList
        return allDrawData?.firstOrNull {
            it.id == id
        }
    }
}
