package app.model2

import androidx.databinding.BaseObservable

/** A text effect of the text GIF screen; [isSelected] marks the chosen one and tells the bound item. */
class EffectModel : BaseObservable() {
    var isSelected: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }
}
