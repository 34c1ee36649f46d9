/*
 * Shows one media bucket as a paged three-column grid. Callers use loadFromFolders or
 * startInternal. If the grid view does not exist yet, the bucket and type are kept and replayed
 * once onViewCreated runs. startInternal sets up an adapter that forwards clicks to the host
 * activity, reads a sort order from shared preferences, and collects the paging flow in the view's
 * lifecycle scope.
 */
package com.github.pelvenor.fragment

import adapter.MediaAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.pelvenor.AbsPickerActivityPaging
import com.github.pelvenor.R
import com.github.pelvenor.loader.mediaPagingFlow
import com.luck.picture.lib.entity.LocalMediaFolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.GridSpacingItemDecoration
import utils.ScreenUtils

class MediasFragment2 : Fragment() {

    private var recyclerView: RecyclerView? = null

    private var bucketId: Long? = null
    private var type: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_recent_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.list_recentVideo)
        recyclerView!!.layoutManager = GridLayoutManager(context, 3)
        recyclerView!!.addItemDecoration(
            GridSpacingItemDecoration(
                ScreenUtils.dp2px(requireContext(), 6f),
                3
            )
        )

        // Replays a request that startInternal kept while the view was missing.
        if (bucketId != null && type != null) {
            startInternal(bucketId!!, type!!)
        }
    }

    fun loadFromFolders(mediaFolders: ArrayList<LocalMediaFolder>, type: Int) {
        // Only the first folder's bucketId is used, and an empty list loads nothing.
        if (mediaFolders.size > 0) {
            val bucketId = mediaFolders[0].bucketId
            this.startInternal(bucketId, type)
        }
    }

    fun startInternal(bucketId: Long, type: Int) {
        // The view does not exist yet: keep the request until onViewCreated
        if (recyclerView == null) {
            this.bucketId = bucketId
            this.type = type
            return
        }

        // A click reaches the host only when the activity is an AbsPickerActivityPaging, and is
        // ignored otherwise.
        val mediaAdapter = MediaAdapter {
            val host = activity
            if (host is AbsPickerActivityPaging) {
                host.onMediaClick(it)
            }
        }

        recyclerView!!.adapter = mediaAdapter

        // Type 2 maps to loader type 2, and any other value, such as 0 or 3, maps to 1.
        val loaderType = if (type == 2) 2 else 1

        val sharedPreferences = requireContext().getSharedPreferences("ez_gif", Context.MODE_PRIVATE)
        // If the preference is missing, an empty string is passed as orderSql.
        val sortOrder = sharedPreferences.getString("sort_order", null) ?: ""

        // hasVideo and hasImage are both true only for type 1, so type 2 passes false for both.
        val flow = mediaPagingFlow(
            scope = viewLifecycleOwner.lifecycleScope,
            context = requireContext(),
            type = loaderType,
            hasVideo = type == 1,
            bucketId = bucketId,
            orderSql = sortOrder,
            hasImage = type == 1,
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an older PagingData as soon as a newer one arrives.
            flow.collectLatest {
                mediaAdapter.submitData(it)
            }
        }
    }

}
