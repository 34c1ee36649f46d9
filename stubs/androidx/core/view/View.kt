// Stand-in for core-ktx's View extensions (androidx.core, not served as a jar): doOnPreDraw.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once, just before the view is next drawn. */
inline fun View.doOnPreDraw(crossinline action: (view: View) -> Unit) {
    val view = this
    view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            action(view)
            return true
        }
    })
}
