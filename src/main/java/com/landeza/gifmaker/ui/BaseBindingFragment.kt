package com.landeza.gifmaker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.landeza.gifmaker.utils.ViewBinder
import com.landeza.gifmaker.utils.inflateViewBindingWithParent

/**
 * Base fragment that inflates the data binding named by its subclass's type argument and fills it in
 * bindView once the view exists.
 */
abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment(), ViewBinder<VB> {
    /**
     * This is set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateViewBindingWithParent(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, and again each time the view is recreated, with a fresh
        // binding.
        binding.bindView()
    }
}
