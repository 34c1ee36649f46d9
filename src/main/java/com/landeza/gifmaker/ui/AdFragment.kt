/*
 * Fills the container handed over by the base loading fragment with a native ad card.
 */
package com.landeza.gifmaker.ui

import android.widget.FrameLayout
import com.ad.topon.TopOnNative
import com.landeza.gifmaker.maker.VideoLoadingFragment

class AdFragment: VideoLoadingFragment(){
    override fun onAdContainerReady(container: FrameLayout) {
        TopOnNative().loadNativeCard(requireActivity(),container)
    }
}
