package app.model2

import androidx.databinding.BaseObservable

/** A text template of the text GIF screen; [isVisible] shows its content in the bound item. */
class TemplateModel : BaseObservable() {
    var isVisible: Boolean = true
        set(value) {
            field = value
            notifyChange()
        }
}
