/*
 * Holds a private tag string that only code in this file can read.
 */
package com.landeza.gifmaker.ui

private const val TAG = "MemeFragment"
