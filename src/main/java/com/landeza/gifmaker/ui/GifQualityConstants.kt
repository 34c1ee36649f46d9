package com.landeza.gifmaker.ui

/**
 * 默认gif质量
 */
private const val GIF_QUALITY_DEFAULT = 0

/**
 * 中等gif质量
 */
private const val GIF_QUALITY_MEDIUM = 1

/**
 * 高等gif质量
 */
private const val GIF_QUALITY_HIGH = 2

/**
 * "images/gif"
 */
private const val MIME_GIF = "images/gif"
