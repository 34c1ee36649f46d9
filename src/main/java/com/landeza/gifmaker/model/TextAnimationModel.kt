package com.landeza.gifmaker.model

import androidx.databinding.BaseObservable

/**
 * A text animation: its name and animation type. [indicator] marks the chosen one in the list;
 * changing it tells the bound item.
 */
class TextAnimationModel(val text: String, val value: Int) : BaseObservable() {
    var indicator: Boolean = false
        set(value) {
            // The field is stored before notifyChange, so bound views read the new value when they
            // refresh.
            field = value
            notifyChange()
        }
}
