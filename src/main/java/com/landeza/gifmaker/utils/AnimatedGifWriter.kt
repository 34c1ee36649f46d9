package com.landeza.gifmaker.utils

import android.graphics.Bitmap
import com.waynejo.androidndkgif.GifEncoder

/**
 * Writes an animated GIF frame by frame: start names the file, the first added frame fixes the
 * size, every frame is shown for the current delay, finish closes the file.
 */
class AnimatedGifWriter {
    private val encoder = GifEncoder()
    private var path: String? = null
    private var started = false
    /**
     * Frames get 100 ms each until setDelay is called.
     */
    private var delayMs = 100

    fun start(path: String) {
        this.path = path
        // The encoder opens on the next addFrame, which needs the frame size.
        started = false
    }

    fun setDelay(delayMs: Int) {
        this.delayMs = delayMs
    }

    fun setFrameDelay(delayMs: Int) = setDelay(delayMs)

    fun addFrame(bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        // A null frame or no start adds nothing and returns false.
        val target = path ?: return false
        if (!started) {
            // The first frame's size becomes the GIF's size; if opening fails, the next frame
            // tries to open again.
            started = encoder.init(bitmap.width, bitmap.height, target, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY)
            if (!started) return false
        }
        // The delay is read per frame, so setDelay between frames changes only the frames after
        // it.
        return encoder.encodeFrame(bitmap, delayMs)
    }

    fun finish() {
        if (started) encoder.close()
        // path stays set, so a frame added after finish opens the same file anew.
        started = false
    }
}
