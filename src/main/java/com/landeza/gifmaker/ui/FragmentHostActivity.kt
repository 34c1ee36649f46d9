package com.landeza.gifmaker.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.landeza.gifmaker.settings.SettingsFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Shows one fragment that no screen hosts, filling the activity; the activity gets its component
 * from the graph, so Hilt fragments are injected in it.
 */
abstract class FragmentHostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * The manager is built lazily on first use, once the activity exists, and then kept for the
     * activity's life.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, createFragment()).commit()
        }
    }
}

/** Hosts the trending memes. */
class MemeActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment = MemeFragment()
}

/** Hosts the GIF picker; the intent's extras ([PickGifFragment.ARG_GIFS]) are its arguments. */
class PickGifActivity : FragmentHostActivity() {
    /**
     * The extras are passed as they are. With none, arguments is null and the picker shows an
     * empty grid.
     */
    override fun createFragment(): Fragment = PickGifFragment().apply { arguments = intent.extras }
}

/** Hosts the settings. */
class SettingsActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment = SettingsFragment()
}

/** Hosts the search panel. */
class SearchPanelActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment = SearchFragment()
}
