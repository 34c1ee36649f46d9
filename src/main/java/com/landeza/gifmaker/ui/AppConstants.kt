/*
 * Declares a log tag string that, being private, only this file can see.
 */
package com.landeza.gifmaker.ui

private const val TAG = "GIF助手"
