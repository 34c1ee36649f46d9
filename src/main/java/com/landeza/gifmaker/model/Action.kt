package com.landeza.gifmaker.model

import androidx.annotation.DrawableRes

/** One tool of the puzzle screen: its icon, label and whether it is the chosen one. */
data class Action(@DrawableRes val iconRes: Int, val label: String, val isChecked: Boolean = false)
