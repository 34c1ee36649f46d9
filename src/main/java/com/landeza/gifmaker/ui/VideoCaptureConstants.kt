package com.landeza.gifmaker.ui

/**
 * 录制视频的请求码
 */
const val REQUEST_VIDEO_CAPTURE = 1
