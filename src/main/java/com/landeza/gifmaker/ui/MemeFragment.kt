/*
 * Grid of trending GIFs paged from GIPHY. Each page request passes the number of GIFs already
 * shown, and the result is appended through the page layout. A tap goes through the
 * activity-scoped view model, and its trendingSave value opens the save screen. Coroutines run in
 * a scope that bindView makes fresh and onDestroyView cancels.
 */
package com.landeza.gifmaker.ui

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import api.GiphyApiService
import app.binding.FragmentMemeBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.divider
import com.landeza.gifmaker.R
import com.landeza.gifmaker.db.AppDatabase
import com.landeza.gifmaker.model.Data
import com.landeza.gifmaker.utils.bindPreviewGif
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The trending GIFs of GIPHY in a paged grid; the search bar opens the search screen and a tap the GIF's
 * save screen.
 */
class MemeFragment : Hilt_MemeFragment<FragmentMemeBinding>() {
    lateinit var giphyApiService: GiphyApiService

    lateinit var db: AppDatabase

    private val adapter = BindingAdapter()
    private var scope = MainScope()

    override fun FragmentMemeBinding.bindView() {
        // A cancelled scope cannot start new work, so a view rebuilt after onDestroyView needs a
        // new one.
        scope = MainScope()
        val viewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(MemeViewModel::class.java)
        toolbar.setTitle(getString(R.string.meme_title))
        rvMeme.layoutManager = GridLayoutManager(requireContext(), 2)
        rvMeme.divider(DividerConfigurator)
        adapter.addType<Data>(R.layout.item_meme)
        adapter.onBind { bindPreviewGif(findView(R.id.iv_meme), getModel()) }
        adapter.onClick(R.id.card_meme) { viewModel.saveMeme(getModel()) }
        rvMeme.adapter = adapter
        searchView.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        // The observer is tied to the activity, which matches the view model's scope.
        viewModel.trendingSave.observe(requireActivity()) { MemeSaveActivity.launch(requireContext(), it) }

        page.onRefresh { layout ->
            scope.launch {
                // The adapter's model count is the offset, so the next page starts after the GIFs
                // already loaded; on failure the page layout is told the load did not succeed.
                runCatching { giphyApiService.trending(adapter.modelCount).data }
                    .onSuccess { data -> layout.addData(data, null, null, HasResultsCheck(data)) }
                    .onFailure { layout.finish(false) }
            }
        }
        // Starts the first load.
        page.refresh()
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }
}
