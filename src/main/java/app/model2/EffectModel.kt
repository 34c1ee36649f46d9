package app.model2

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.talnevio.freefont.core.data.DrawData

/** A text effect of the text GIF screen; [isSelected] marks the chosen one and tells the bound item. */
class EffectModel : BaseObservable() {
    @SerializedName("id")
    var id: Int? = null

    /** How the text is drawn; null for the plain entry. */
    @SerializedName("drawData")
    var drawData: DrawData? = null

    @SerializedName("aniType")
    var aniType: Int? = null

    @Transient
    var isSelected: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }
}
