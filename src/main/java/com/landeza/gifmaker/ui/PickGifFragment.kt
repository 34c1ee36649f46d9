/*
 * Shows the GIFs passed under ARG_GIFS in a three-column grid, and picking one opens its save
 * screen. A missing argument gives an empty grid.
 */
package com.landeza.gifmaker.ui

import android.os.Bundle
import android.view.View
import adapter.PickGifAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.PickGifFragmentBinding
import com.landeza.gifmaker.R
import com.landeza.gifmaker.model.Data
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A grid of the GIFs its host hands over in the "gifs" argument; the one picked opens in the save screen.
 */
@AndroidEntryPoint
class PickGifFragment : Hilt_PickGifFragment(R.layout.fragment_pick_gif) {
    @Inject
    lateinit var pickGifAdapter: PickGifAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PickGifFragmentBinding.bind(view)
        binding.toolbar.setTitle(getString(R.string.pick_gif_title))
        binding.gifList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.gifList.adapter = pickGifAdapter
        // Set before submit, so the handler is in place once items appear.
        pickGifAdapter.onPick = { MemeSaveActivity.launch(requireContext(), it) }
        @Suppress("DEPRECATION")
        pickGifAdapter.submit(arguments?.getParcelableArrayList<Data>(ARG_GIFS).orEmpty())
    }

    companion object {
        /**
         * Key that the host activity fills by copying its intent extras into these arguments.
         */
        const val ARG_GIFS = "gifs"
    }
}
