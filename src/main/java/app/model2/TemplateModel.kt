package app.model2

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName

/**
 * A text template of the text GIF screen: the effect [effectId] played with animation [aniType];
 * its preview draws effect [templateId]. [isVisible] shows its content in the bound item.
 */
data class TemplateModel(
    @SerializedName("templateId")
    var templateId: Int? = null,
    @SerializedName("effectId")
    var effectId: Int? = null,
    @SerializedName("aniType")
    var aniType: Int? = null,
    @Transient
    var isSelected: Boolean = false
) : BaseObservable() {
    @Transient
    var isVisible: Boolean = true
        set(value) {
            field = value
            notifyChange()
        }
}
