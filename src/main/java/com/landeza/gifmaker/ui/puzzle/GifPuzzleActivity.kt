/*
 * Lets the user arrange several picked images and GIFs into a collage and export the collage as
 * one animated GIF. bindView reads the picked media from the intent and builds two lists of
 * layouts for that media count, then sets up the main PuzzleView, the tool strip and the layout
 * thumbnails. Tool clicks set controlMode, which decides what the seek bar changes, and a
 * thumbnail click swaps the main view's layout and reloads every piece from localMediaList. Export
 * draws each piece frame by frame on a background dispatcher, feeds the frames to
 * AnimatedGifWriter and opens ShareActivity with the resulting content Uri.
 */
package com.landeza.gifmaker.ui.puzzle

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.ImageView
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ExportService
import com.landeza.gifmaker.ShareActivity
import com.landeza.gifmaker.model.Action
import com.landeza.gifmaker.model.CheckedPuzzleLayout
import com.landeza.gifmaker.ui.BaseActivity
import com.landeza.gifmaker.utils.AnimatedGifWriter
import com.landeza.gifmaker.utils.GifPicker
import com.landeza.gifmaker.utils.toContentUri
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.impl.LoadingPopupView
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzlePiece
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.PuzzleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import com.lxj.xpopup.XPopup.Builder as LoadingDialogBuilder
import app.binding.ActivityGifPuzzleBinding
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

class GifPuzzleActivity : BaseActivity<ActivityGifPuzzleBinding>() {

    /**
     * Current piece padding and corner radius; tool clicks add a fixed step to them, while the
     * seek bar sets them to its progress.
     */
    private var borderSize = 0
    private var cornerSize = 0f
    private val tools: List<Action> = listOf(
        Action(R.drawable.ic_content_copy, "Replace"),
        Action(R.drawable.ic_rotate_right, "Rotate"),
        Action(R.drawable.ic_flip, "Flip"),
        Action(R.drawable.ic_flip_vertical, "Flip vertical"),
        Action(R.drawable.ic_border, "Border"),
        Action(R.drawable.ic_rounded_corner, "Rounded corner"),
    )

    /**
     * Label of the last clicked tool, compared against the Action labels; until a tool is clicked
     * it is empty and the seek bar changes nothing.
     */
    private var controlMode = ""
    /**
     * Picked media in piece order; replaceSelectedPiece writes into it so that a later layout
     * change reloads the replacement and not the old media.
     */
    private lateinit var localMediaList: MutableList<LocalMedia>
    /**
     * Both lists are filled by separate calls with the same media count: templateLayouts backs the
     * thumbnails and previewLayouts backs the main view, and applyLayout matches them by index.
     */
    private val previewLayouts: MutableList<PuzzleLayout> = mutableListOf()
    private val templateLayouts: MutableList<PuzzleLayout> = mutableListOf()

    override fun shouldDisplayHomeAsUp(): Boolean = true

    override fun getMenuResId() = R.menu.save

    /**
     * The options-menu path exports directly, while the toolbar menu listener set in initListeners
     * goes through ExportService first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            lifecycleScope.launch(Dispatchers.Main) {
                exportPuzzleGif()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun ActivityGifPuzzleBinding.bindView() {
        supportActionBar?.setTitle("GIF\u62fc\u56fe")

        // Without the extra the method returns here, so no view is set up and localMediaList stays
        // uninitialized.
        localMediaList =
            intent.getParcelableArrayListExtra<LocalMedia>("local_media_list")
                ?: return

        previewLayouts.clear()
        templateLayouts.clear()

        previewLayouts.addAll(PuzzleUtils.getPuzzleLayouts(localMediaList.size))
        templateLayouts.addAll(PuzzleUtils.getPuzzleLayouts(localMediaList.size))

        // Listeners and the puzzle view come before the thumbnail list, and initPuzzleView needs
        // previewLayouts to be filled already.
        initListeners(binding)
        initPuzzleView(binding)
        initTools(binding)
        initPuzzleLayouts(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initPuzzleLayouts(binding: ActivityGifPuzzleBinding) {
        binding.rvPuzzleLayout.setHasFixedSize(true)
        val bindingAdapter = binding.rvPuzzleLayout.setup {
            addType<CheckedPuzzleLayout>(R.layout.item_puzzle)

            // Rebuilds every model so that only the clicked layout is checked, then redraws all
            // rows and loads that layout into the main view.
            onClick(R.id.item_puzzle) {
                getModelOrNull<CheckedPuzzleLayout>()?.let {
                    models?.forEachIndexed { index, puzzle ->
                        puzzle as CheckedPuzzleLayout
                        if (it.puzzleLayout == puzzle.puzzleLayout) {
                            (models as ArrayList<CheckedPuzzleLayout>)[index] =
                                CheckedPuzzleLayout(it.puzzleLayout, true)
                        } else {
                            (models as ArrayList<CheckedPuzzleLayout>)[index] =
                                CheckedPuzzleLayout(puzzle.puzzleLayout, false)
                        }
                    }

                    notifyDataSetChanged()

                    applyLayout(it)
                }
            }

            // Called for checked-state changes made through the adapter, such as setChecked below;
            // it replaces the row's model with one carrying the new flag.
            onChecked { position, checked, _ ->
                val model = getModel<CheckedPuzzleLayout>(position)
                (models as ArrayList<CheckedPuzzleLayout>)[position] =
                    CheckedPuzzleLayout(model.puzzleLayout, checked)
                notifyItemChanged(position)
            }

            onBind {
                val previewPiece: PuzzleView = findView(R.id.preview_puzzle)
                getModelOrNull<CheckedPuzzleLayout>()?.let { model: CheckedPuzzleLayout ->
                    previewPiece.run {
                        setBackgroundColor(Color.WHITE)

                        // The selected state marks the checked thumbnail.
                        isSelected = model.isChecked

                        puzzleLayout = model.puzzleLayout
                    }
                }
            }
        }
        // Every thumbnail starts unchecked, and singleMode lets at most one be checked at a time.
        bindingAdapter.models = templateLayouts.map { CheckedPuzzleLayout(it) }
        bindingAdapter.singleMode = true

        // Selecting the first layout fails when there is nothing to select
        try {
            bindingAdapter.setChecked(0, true)
        } catch (ignored: Exception) {
        }
    }

    private fun initPuzzleView(binding: ActivityGifPuzzleBinding) {
        binding.puzzleView.setTouchEnable(true)
        binding.puzzleView.setPiecePadding(binding.puzzleView.piecePadding)
        // first() throws if PuzzleUtils returned no layout for this media count, so at least one
        // layout is required here.
        binding.puzzleView.puzzleLayout = previewLayouts.first()

        fillPuzzleView(binding.puzzleView, localMediaList)
    }

    private fun initTools(binding: ActivityGifPuzzleBinding) {
        binding.rvTools.hasFixedSize()
        binding.rvTools.divider {
            setDivider(8, true)
        }
            .setup {
                addType<Action>(R.layout.item_editor)

                // Checks only the clicked tool, then stores its label in controlMode so the seek
                // bar knows which value to adjust.
                onClick(R.id.myToolBarItem) {
                    getModelOrNull<Action>()?.let { action ->
                        models?.forEachIndexed { index, savedItem ->
                            savedItem as Action
                            if (action.label == savedItem.label) {
                                (models as ArrayList<Action>)[index] =
                                    Action(
                                        savedItem.iconRes,
                                        savedItem.label,
                                        true
                                    )
                            } else {
                                (models as ArrayList<Action>)[index] =
                                    Action(
                                        savedItem.iconRes,
                                        savedItem.label,
                                        false
                                    )
                            }
                        }

                        notifyDataSetChanged()

                        controlMode = action.label
                        when (controlMode) {
                            "Replace" -> replaceSelectedPiece()

                            "Border" -> {
                                // Each Border click widens the padding by 2: from 0 the first
                                // click sets 2, the next sets 4.
                                binding.puzzleView.setPiecePadding(borderSize + 2)
                                borderSize += 2
                            }

                            "Rotate" -> {
                                // Rotate and both flips act on the piece the PuzzleView is
                                // currently handling.
                                binding.puzzleView.rotate(90f)
                            }

                            "Flip" -> {
                                binding.puzzleView.flipHorizontally()
                            }

                            "Flip vertical" -> {
                                binding.puzzleView.flipVertically()
                            }

                            "Rounded corner" -> {
                                // Each Rounded corner click adds 5 to the radius, so 0 becomes 5,
                                // then 10.
                                binding.puzzleView.setPieceRadian(cornerSize + 5)
                                cornerSize += 5
                            }
                        }
                    }
                }

                onBind {
                    val previewPiece: ImageView = findView(R.id.previewMyToolBarItemIcon)
                    getModelOrNull<Action>()?.let { model: Action ->
                        previewPiece.run {
                            isSelected = model.isChecked

                            setImageResource(model.iconRes)
                        }
                    }
                }
            }
            .models = tools
    }

    private fun initListeners(binding: ActivityGifPuzzleBinding) {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user change the collage; progress set from code is ignored.
                if (!fromUser) {
                    return
                }

                // The seek bar replaces the value with its progress, so a progress of 12 in Border
                // mode sets the padding to exactly 12, whatever earlier clicks added.
                when (controlMode) {
                    "Rounded corner" -> {
                        cornerSize = progress.toFloat()
                        binding.puzzleView.setPieceRadian(cornerSize)
                    }

                    "Border" -> {
                        borderSize = progress
                        binding.puzzleView.setPiecePadding(borderSize)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Returning true marks every toolbar menu item as handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_save) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ExportService(this@GifPuzzleActivity).export(true) {
                        exportPuzzleGif()
                    }
                }
            }
            true
        }
    }

    private fun fillPuzzleView(puzzleView: PuzzleView, medias: List<LocalMedia>) {
        // Pieces are added in list order, so the media at index i becomes the piece at position i.
        for (localMedia in medias) {
            loadMediaIntoPiece(puzzleView, localMedia)
        }
    }

    private fun loadMediaIntoPiece(puzzleView: PuzzleView, localMedia: LocalMedia) {
        // The suffix test is case-sensitive; a path ending in "GIF" is decoded as a still bitmap
        // and shows only one frame.
        if (localMedia.realPath.endsWith("gif")) {
            val gifDrawable = GifDrawable(localMedia.realPath)
            // The callback receives the drawable's invalidation requests, so animation frames can
            // reach the view; the drawable is started before it is added.
            gifDrawable.callback = PuzzleDrawableCallback(puzzleView)
            gifDrawable.start()
            puzzleView.addPiece(gifDrawable)
        } else {
            puzzleView.addPiece(BitmapFactory.decodeFile(localMedia.realPath))
        }
    }

    private fun replaceSelectedPiece() {
        // A handlingPiecePosition of -1 means no piece is selected, so there is nothing to
        // replace.
        if (binding.puzzleView.handlingPiecePosition == -1) {
            ToastUtils.showShort("Please select an image to replace")
            return
        }

        with(GifPicker) { pickGifMedia { localMedia ->
            val isGif = localMedia.realPath.endsWith("gif")
            // The picked media is stored at the selected piece's position before the drawable is
            // replaced, keeping the list in step with the view.
            localMediaList[binding.puzzleView.handlingPiecePosition] = localMedia

            if (isGif) {
                val gifDrawable = GifDrawable(localMedia.realPath)
                gifDrawable.callback = ActivityDrawableCallback(this@GifPuzzleActivity)
                gifDrawable.start()
                binding.puzzleView.replace(gifDrawable, "")
            } else {
                binding.puzzleView.replace(
                    BitmapFactory.decodeFile(localMedia.realPath),
                    ""
                )
            }
        } }
    }

    // Average delay per frame of a GIF piece; 1000 ms for still images or no drawable
    private fun computeFrameDelay(drawable: Drawable?): Int {
        // For a GIF the result is total duration over frame count: 2000 ms over 20 frames rounds
        // to 100 ms.
        if (drawable == null) return 1000
        return if (drawable is GifDrawable) {
            (drawable.duration.toFloat() / drawable.numberOfFrames).roundToInt()
        } else {
            1000
        }
    }

    /**
     * The dialog is shown first; the encoder is set up on the main thread, and the dialog is
     * dismissed only after the background block returns.
     */
    private fun exportPuzzleGif() {
        val processingDialog: LoadingPopupView = LoadingDialogBuilder(this@GifPuzzleActivity).asLoading(
            getString(R.string.processing)
        )

        // The dialog is shown through runOnUiThread, and the frames below are encoded on a
        // background thread.
        runOnUiThread { processingDialog.show() }

        lifecycleScope.launch(Dispatchers.Main) {
            val file = File(filesDir, UUID.randomUUID().toString() + ".gif")
            val gifEncoder = AnimatedGifWriter()
            gifEncoder.start(file.absolutePath)

            // The output runs as long as the longest GIF and as fast as the fastest one
            val pieces = binding.puzzleView.puzzlePieces
            // For example, pieces with 10 and 24 frames plus a still image give 24 output frames,
            // and delays of 100, 40 and 1000 ms give 40 ms per frame.
            val longestPiece = pieces.maxByOrNull { (it.drawable as? GifDrawable)?.numberOfFrames ?: 1 }
            val maxFrames = (longestPiece?.drawable as? GifDrawable)?.numberOfFrames ?: 1
            val fastestPiece = pieces.minByOrNull { computeFrameDelay(it.drawable) }
            val frameDelay = computeFrameDelay(fastestPiece?.drawable)
            gifEncoder.setFrameDelay(frameDelay)

            // The size is read on the main thread before switching to Dispatchers.IO, and every
            // frame bitmap is drawn at this on-screen size.
            val previewWidth = binding.puzzleView.width
            val previewHeight = binding.puzzleView.height

            val contentUri = withContext(Dispatchers.IO) {
                for (frameIndex in 0 until maxFrames) {
                    val frameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(frameBitmap)

                    for (piece in pieces) {
                        // Every GIF piece is drawn by hand at its current frame, while other
                        // pieces draw themselves through piece.draw.
                        if (isGifPiece(piece)) {
                            val drawable = getGifDrawable(piece)
                            val frameCount = drawable.numberOfFrames
                            // A GIF reporting zero frames is left out of the frame instead of
                            // causing a modulo by zero.
                            if (frameCount != 0) {
                                // Shorter GIFs loop until the longest one ends
                                val activeFrame = frameIndex % frameCount
                                val frameDrawable = BitmapDrawable(
                                    resources,
                                    getGifDrawable(piece).seekToFrameAndGet(activeFrame)
                                )

                                // Saving, clipping to the piece's area path, applying the piece
                                // matrix and restoring repeats the piece's own placement, so the
                                // frame lands in its slot without affecting later pieces.
                                canvas.save()
                                canvas.clipPath(piece.area.areaPath)
                                canvas.concat(piece.matrix)
                                frameDrawable.bounds = piece.drawableBounds
                                frameDrawable.alpha = 255
                                frameDrawable.draw(canvas)
                                canvas.restore()
                            }
                        } else {
                            piece.draw(canvas, false)
                        }
                    }

                    // Scale each frame so its longer side is 350 px
                    val maxDimension = 350F
                    // A 1080 x 720 preview gives a ratio of 350 / 1080, about 0.324, and a 350 x
                    // 233 frame; smaller previews are scaled up the same way.
                    val ratio = maxDimension / maxOf(frameBitmap.width, frameBitmap.height)
                    val targetWidth = (frameBitmap.width * ratio).roundToInt()
                    val targetHeight = (frameBitmap.height * ratio).roundToInt()
                    val scaledFrame = Bitmap.createScaledBitmap(frameBitmap, targetWidth, targetHeight, true)
                    gifEncoder.addFrame(scaledFrame)
                }

                // finish is called before the Uri is built, so the file is complete when it is
                // shared.
                gifEncoder.finish()

                // The content Uri is the value of the withContext block and is handed to
                // ShareActivity back on the main thread.
                file.toContentUri(this@GifPuzzleActivity)
            }

            processingDialog.dismiss()

            ShareActivity.start(this@GifPuzzleActivity, contentUri)
        }
    }

    /**
     * The cast only holds for pieces that isGifPiece accepted, which is how the export loop uses
     * it.
     */
    private fun getGifDrawable(piece: PuzzlePiece): GifDrawable {
        return piece.drawable as GifDrawable
    }

    private fun isGifPiece(piece: PuzzlePiece): Boolean {
        return piece.drawable is GifDrawable
    }

    private fun applyLayout(layout: CheckedPuzzleLayout) {
        // The thumbnail models are built from templateLayouts, so indexOf finds the clicked layout
        // there, and the same index then picks its counterpart in previewLayouts.
        val selectedIndex = templateLayouts.indexOf(layout.puzzleLayout)

        val puzzleLayout = previewLayouts[selectedIndex]
        binding.puzzleView.puzzleLayout = puzzleLayout

        // Pieces are added again from localMediaList after the layout is set, so replaced media
        // stays in place after a layout change.
        fillPuzzleView(binding.puzzleView, localMediaList)
    }
}
