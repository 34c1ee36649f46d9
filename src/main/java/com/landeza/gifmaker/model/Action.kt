package com.landeza.gifmaker.model

import androidx.annotation.DrawableRes

/** One tool of the puzzle screen: its icon and label. */
data class Action(@DrawableRes val iconRes: Int, val label: String)
