/*
 * Lists device media of one kind (GIF, image or video, chosen by the "type" extra) folder by
 * folder, paging the chosen folder into a grid adapter from a collected flow. Startup loads the
 * folder list, then the first folder with the stored or default sort order; later folder or
 * sort-order choices reload through loadFolderMedia, which records the current folder and order.
 * Tapping an item passes it to the subclass through onMediaSelected and adds it to the view model.
 * In puzzle mode (the "for_puzzle" extra), a bottom strip observes the view model's selection and
 * passes two or more items to onMediaListSelected.
 */
package com.github.pelvenor.ui

import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.utils.setup
import com.github.pelvenor.R
import com.github.pelvenor.loader.mediaPagingFlow
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import picker.binding.ActivityMediaSelectorBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import medialoader.MediaLoader

/**
 * Subclasses decide what happens with a picked item or list by implementing the two abstract
 * hooks.
 */
abstract class MediaSelectorActivity : AppCompatActivity() {
    companion object {
        const val TYPE_GIF = 0
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }

    /**
     * Holds one of the TYPE_ constants; onCreate overwrites it from the "type" extra, defaulting
     * to TYPE_GIF.
     */
    private var mediaType: Int = 0

    // 是否为拼图
    private var forPuzzle: Boolean = false

    private lateinit var binding: ActivityMediaSelectorBinding
    private val viewModel: MediaSelectorViewModel by lazy {
        ViewModelProvider(this)[MediaSelectorViewModel::class.java]
    }
    /**
     * Set only in loadFolderMedia, together with currentSortOrder; reloadWithSortOrder reads it,
     * so it must not run before the first folder has loaded.
     */
    private lateinit var currrentLocalMediaFolder: LocalMediaFolder
    private lateinit var currentSortOrder: String

    /**
     * Every tap runs the subclass hook first and then adds the item to the view model, in puzzle
     * mode and outside it.
     */
    private val adapter = MediaAdapter { media ->
        onMediaSelected(media, mediaType)
        viewModel.addMedia(media)
    }

    private var sortOrderDialog: SortOrderDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras must be read before initView and initMultiSelectView, because folder loading
        // and the bottom strip branch on them.
        mediaType = intent.getIntExtra("type", TYPE_GIF)
        forPuzzle = intent.getBooleanExtra("for_puzzle", false)

        initView(binding)
        initMultiSelectView(binding)
    }

    private fun initView(binding: ActivityMediaSelectorBinding) {
        binding.toolbar.setNavigationOnClickListener { onBackClicked() }
        binding.toolbar.setOnMenuItemClickListener { item -> onMenuItemSelected(item) }
        binding.rv.adapter = adapter
        loadFolders { folders ->
            binding.progressBar.visibility = View.GONE
            if (folders.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
            } else {
                binding.selectFolder.setOnClickListener {
                    showFolderSelectorDialog(folders)
                }
                binding.rv.visibility = View.VISIBLE
                val sharedPreferences = getSharedPreferences(
                    "ez_gif",
                    MODE_PRIVATE
                )
                // Falls back to "date_modified DESC", newest modification first, when nothing is
                // stored under "sort_order".
                val sortOrder = sharedPreferences.getString(
                    "sort_order", null
                ) ?: MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
                // The first folder is shown initially; this branch is only reached when the list
                // is non-empty.
                loadFolderMedia(folders.first(), sortOrder)
            }
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort_order -> showSortOrderDialog()
        }
        return true
    }

    abstract fun onMediaListSelected(localMediaList: List<LocalMedia>)

    abstract fun onMediaSelected(localMedia: LocalMedia, type: Int)

    private fun loadFolders(onFoldersLoaded: (List<LocalMediaFolder>) -> Unit) {
        // TYPE_VIDEO maps to 2 and both TYPE_GIF and TYPE_IMAGE map to 1, so GIFs are separated
        // from other images only by isGif.
        val mediaType = when (mediaType) {
            TYPE_VIDEO -> 2
            else -> 1
        }
        // isGif is true for TYPE_GIF, and the same comparison is passed to
        // mediaPagingFlow.
        val isGif = this.mediaType == TYPE_GIF
        val sharedPreferences = getSharedPreferences("ez_gif", MODE_PRIVATE)
        // Unlike initView, no default is applied here, so null reaches customSortOrder when
        // nothing is stored.
        val sortOrder = sharedPreferences.getString("sort_order", null)
        MediaLoader.create(this)
            .dataSource(mediaType)
            .isGif(isGif)
            .customSortOrder(sortOrder)
            .apply {
                // Restricting to "image/gif" only applies outside puzzle mode; puzzle selection
                // keeps every image mime type.
                if (!forPuzzle && isGif) {
                    setSelectMimeType("image/gif")
                }
            }
            .obtainMediaFolder {
                onFoldersLoaded(it)
            }
    }

    private fun loadFolderMedia(folder: LocalMediaFolder, sortOrder: String) {
        currrentLocalMediaFolder = folder
        currentSortOrder = sortOrder
        binding.selectFolder.text = folder.folderName
        val mediaType = if (this.mediaType == TYPE_VIDEO) 2 else 1
        // Uses the same type mapping and GIF flag as loadFolders, so the folder list and the
        // folder contents query the same kind of media.
        val data = mediaPagingFlow(
            lifecycleScope,
            this,
            mediaType,
            this.mediaType == TYPE_GIF,
            folder.bucketId,
            sortOrder,
            !forPuzzle
        )
        // collectLatest drops an unfinished submitData for an older paging snapshot as soon as a
        // newer one arrives.
        lifecycleScope.launch {
            data.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    private fun loadFolder(folder: LocalMediaFolder) {
        loadFolderMedia(folder, currentSortOrder)
    }

    private fun reloadWithSortOrder(sortOrder: String) {
        loadFolderMedia(currrentLocalMediaFolder, sortOrder)
    }


    /**
     * If a fragment tagged "folder_selector" already exists it is shown again, keeping the folder
     * list and callback it was created with.
     */
    private fun showFolderSelectorDialog(folders: List<LocalMediaFolder>) {
        val copyList = ArrayList<LocalMediaFolder>()
        copyList.addAll(folders)
        (supportFragmentManager.findFragmentByTag("folder_selector")
                as? MediaFolderFragment
                ?: MediaFolderFragment.newInstance(copyList) {
                    loadFolder(it)
                }).show(supportFragmentManager, "folder_selector")
    }


    /**
     * The dialog is built once and reused. Its callback reloads only after a folder has loaded and
     * only for a new order, so picking the current order does nothing.
     */
    private fun showSortOrderDialog() {
        if (sortOrderDialog == null) {
            sortOrderDialog = SortOrderDialog(this) { order ->
                if (::currentSortOrder.isInitialized && order != currentSortOrder) {
                    reloadWithSortOrder(order)
                }
            }
        }
        sortOrderDialog?.showDialog()
    }

    private fun initMultiSelectView(binding: ActivityMediaSelectorBinding) {
        // Outside puzzle mode the selection strip stays hidden and none of its observers or
        // listeners are set up.
        binding.selectedArea.visibility = if (forPuzzle)
            View.VISIBLE else View.GONE
        if (!forPuzzle) {
            return
        }

        val selectedMediasAdapter = binding.rvSelectedMedia.setup {
            addType<LocalMedia>(R.layout.item_bottom_select_media)
            onClick(R.id.item_selected_image) {
                viewModel.removeMedia(getModel<LocalMedia>())
            }
        }
        // On each selection change the strip is refreshed and the button restyled: counts 2 to 9
        // get the enabled background, while 0, 1 or 10 get the disabled one. For 3 items the label
        // reads "Puzzle(3)".
        viewModel.selectedMedias().observe(this) { selectedMedias ->
            selectedMediasAdapter.models = selectedMedias
            binding.rvSelectedMedia.smoothScrollToPosition(selectedMedias.size)
            val size = selectedMedias.size
            if (size in 2..9) {
                binding.startPuzzle.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.round_10_dp_primary_color,
                    null
                )
            } else {
                binding.startPuzzle.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.round_10_dp_primary_color_disabled,
                    null
                )
            }
            binding.startPuzzle.text =
                if (selectedMedias.isEmpty()) "Puzzle" else "Puzzle(${selectedMedias.size})"
        }
        // Shows a toast each time the view model reports true for the limit.
        viewModel.exceedLimit().observe(this) {
            if (it) {
                ToastUtils.showShort("Choose up to 9 pictures")
            }
        }
        binding.startPuzzle.setOnClickListener {
            // The background only signals state. This check is what keeps fewer than two items
            // from reaching onMediaListSelected.
            val selectedMedias = viewModel.selectedMedias().value ?: emptyList()
            if (selectedMedias.size < 2) {
                return@setOnClickListener
            }
            onMediaListSelected(selectedMedias)
        }
    }

}
