/*
 * Base activity that lazily inflates a data binding, makes its root the content view, then lets
 * subclasses bind views. Subclasses can also turn off the home-as-up arrow and supply an options
 * menu resource.
 */
package com.landeza.gifmaker.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.landeza.gifmaker.utils.ViewBinder
import com.landeza.gifmaker.utils.inflateViewBinding
import kotlin.LazyThreadSafetyMode

/**
 * Base activity that inflates a data binding and uses it as the root view.
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity(), ViewBinder<VB> {

    /**
     * Inflated on first access, which onCreate triggers; NONE skips locking, so reads must stay on
     * the main thread.
     */
    val binding: VB by lazy(LazyThreadSafetyMode.NONE) {
        inflateViewBinding(layoutInflater)
    }

    open fun shouldDisplayHomeAsUp(): Boolean = true

    open fun getMenuResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before bindView runs, so bindings act on views already
        // attached to the activity.
        setContentView(binding.root)
        binding.bindView()

        supportActionBar?.setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true shows the inflated menu; with no resource id, false shows no menu.
        getMenuResId()?.let {
            menuInflater.inflate(it, menu)
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like Back, but super still handles the item too.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
