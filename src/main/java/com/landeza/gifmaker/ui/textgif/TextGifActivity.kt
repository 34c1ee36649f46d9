/*
 * Lets the user type text, preview it with an animated text view, pick templates and export the
 * animation as a GIF. Template choices replace the shared drawData and restart the preview. An
 * export goes from recordFrames, which captures PNG frames between animation loop boundaries, to
 * encodeGif on an IO thread, and then to the share screen. Cached frame files are deleted when the
 * activity is destroyed.
 */
package com.landeza.gifmaker.ui.textgif

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.telmetor.api.model.Font
import com.landeza.gifmaker.ExportService
import com.landeza.gifmaker.R
import com.landeza.gifmaker.ShareActivity
import com.landeza.gifmaker.model.TextAnimationModel
import com.landeza.gifmaker.ui.BaseActivity
import com.landeza.gifmaker.utils.AnimatedGifWriter
import com.landeza.gifmaker.utils.toContentUri
import com.talnevio.freefont.core.animation.BaseAnimation
import com.talnevio.freefont.core.data.DrawData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.binding.TextGifActivityBinding
import log.Logger
import api.applicationScope
import app.model2.EffectModel
import app.model2.TemplateModel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.fold
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

@AndroidEntryPoint
class TextGifActivity : BaseActivity<TextGifActivityBinding>(), GeneratedComponentManagerHolder {

    // Hooked into the component tree as the Hilt activity bases are: injected once its context
    // exists, view models made by the Hilt factory.
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * The cast requires the generated component to implement TextGifEntryPoint, or it throws
     * ClassCastException.
     */
    init {
        addOnContextAvailableListener { (generatedComponent() as TextGifEntryPoint).injectTextGifActivity(this) }
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    private val viewModel : TextGifViewModel by lazy {
        ViewModelProvider(this)[TextGifViewModel::class.java]
    }

    /**
     * Holds the current text style shared by the click handlers. onTemplateClick and
     * onAnimationClick read it, so they throw UninitializedPropertyAccessException until a
     * template or font has set it.
     */
    private lateinit var drawData: DrawData

    val viewBinding: TextGifActivityBinding
        get() = binding

    override fun TextGifActivityBinding.bindView() {
        supportActionBar?.title = getString(R.string.text_gif)
        initView()
        observeViewModel()
    }

    private fun initView() {
        viewBinding.apply {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.export) {
                    // Export goes through ExportService first, and exportGif only runs in its
                    // callback.
                    ExportService(this@TextGifActivity).export(true) {
                        exportGif()
                    }
                }
                // Returning true marks every toolbar menu click as handled, not just export.
                true
            }

            // Show the loading state until the templates arrive
            state.showLoading()

            // Runs on every edit, so the preview always shows the current text, including an empty
            // one.
            editText.doAfterTextChanged { preview.text = it }

            cropView.setGuidelines(1)

            // Accent color for the crop overlay
            val color = ContextCompat.getColor(this@TextGifActivity, R.color.colorAccent)
            cropView.setBorderColor(color)
            cropView.setGuideLineColor(color)
            cropView.setCornerColor(color)
            cropView.refresh()

            icCheck.setOnClickListener { KeyboardUtils.hideSoftInput(this@TextGifActivity) }

            // Text size
            seekBarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags resize the text, and progress is used directly in sp, so
                    // progress 24 gives 24 sp.
                    if (fromUser) {
                        viewBinding.preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress.toFloat())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        }
        setupPreDrawListener()
    }

    private fun observeViewModel() {
        // Each new emission builds a new TemplateFragment and replaces the previous one. Templates
        // are copied with isSelected false, so none starts selected, and null templates give an
        // empty list.
        viewModel.fragmentData.observe(this) { entity ->
            viewBinding.apply {
                state.showContent()

                val templates = entity.templates?.map { it.copy(isSelected = false) } ?: emptyList()

                val fragment = TemplateFragment(
                    templates,
                    viewModel
                ) {
                    Logger.log(it.toString())
                    applyTemplate(it)
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
        }
    }

    override fun shouldDisplayHomeAsUp(): Boolean {
        return true
    }

    override fun getMenuResId(): Int? {
        return R.menu.compress
    }

    private fun exportGif() {
        recordFrames()
    }

    private fun recordFrames() {
        // The popup is shown before recording starts and is dismissed by shareGif on the UI
        // thread.
        val loadingView = XPopup.Builder(this@TextGifActivity).asLoading(getString(R.string.processing)).show()
        lifecycleScope.launch {
            val animation = viewBinding.preview.tAnimation.value
            var isStarted = false
            var isFinished = false
            var frameCount = 0
            val minFrameCount = 10
            var loopCount = 0
            // Records from one loop boundary to the next until enough frames were captured
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animator: Animator) {
                    if (!isStarted) {
                        isStarted = true
                    } else {
                        loopCount++
                        if (frameCount >= minFrameCount) {
                            isFinished = true
                        }
                    }
                }
            }
            if (animation is BaseAnimation) {
                animation.addListener(listener)
            }
            // The loop runs on IO because of flowOn, but each frame is drawn on Main because
            // saveFrame reads views. isFinished is checked before every frame, so capture stops at
            // the first check after the finishing repeat.
            val frames = flow {
                while (!isFinished) {
                    if (isStarted) {
                        emit(withContext(Dispatchers.Main) { saveFrame() })
                    } else {
                        yield()
                    }
                }
                // Detaching here keeps later repeats from changing loopCount after capture is
                // done.
                if (animation is BaseAnimation) {
                    animation.removeListener(listener)
                }
            }.flowOn(Dispatchers.IO)

            // Collects frame paths in capture order. The frameCount it bumps is what the listener
            // compares against minFrameCount.
            val paths = frames.fold(ArrayList<String>()) { accumulator, path ->
                accumulator.add(path)
                frameCount++
                accumulator
            }

            // Decoding and encoding the frames runs off the main thread. shareGif returns to the
            // UI thread itself for the popup and navigation.
            withContext(Dispatchers.IO) {
                shareGif(paths, loadingView, loopCount)
            }
        }
    }

    private fun shareGif(frames: List<String>, loadingView: BasePopupView, loopCount: Int) {
        Logger.log("frame count = " + frames.size)
        val gifPath = encodeGif(frames, loopCount)
        val uri = File(gifPath).toContentUri(this)
        runOnUiThread {
            loadingView.dismiss()
            ShareActivity.start(this, uri)
        }
    }

    private fun encodeGif(paths: List<String>, loopCount: Int): String {
        val encoder = AnimatedGifWriter()
        val outputFile = File(cacheDir, "${UUID.randomUUID()}.gif")
        encoder.start(outputFile.absolutePath)
        // Splits loopCount times the animation duration evenly over the frames, so the GIF lasts
        // as long as the recorded loops. For example, duration 1000, 12 frames and 3 loops give
        // 1000 / 12 * 3 = 250 per frame.
        encoder.setDelay((viewBinding.preview.tAnimation.duration / (paths.size * 1.0f) * loopCount).roundToInt())
        paths.forEach { path ->
            encoder.addFrame(BitmapFactory.decodeFile(path))
        }
        encoder.finish()
        return outputFile.absolutePath
    }

    /**
     * Draws the preview, scales it to at most 350 px on the longer side,
     * crops it to the crop overlay and stores it as a PNG frame.
     */
    private fun saveFrame(): String {
        val preview: View = viewBinding.preview
        val fileName = UUID.randomUUID().toString() + ".png"
        val framesDir = File(cacheDir, "text_gif_frames")
        if (!framesDir.exists()) framesDir.mkdir()
        val file = File(framesDir, fileName)
        val bitmap = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(bitmap))
        // Only shrinks, never enlarges. A 700 x 400 preview gets scale 0.5 and becomes 350 x 200,
        // while a 300 x 200 preview stays at scale 1.
        val maxSide = max(preview.width, preview.height)
        var scale = 1.0f
        if (350 < maxSide) {
            scale = 350 * 1.0f / maxSide
        }
        val width = (preview.width * scale).roundToInt()
        val height = (preview.height * scale).roundToInt()
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        // The crop rect is used as fractions of the view size. With left 0.1 and width 0.5 on a
        // 350 px wide frame, the crop starts at x 35 and is 175 px wide.
        val cropRect = viewBinding.cropView.cropRectF
        val cropWidth = (cropRect.width() * width).roundToInt()
        val cropHeight = (cropRect.height() * height).roundToInt()
        val cropped = Bitmap.createBitmap(
            scaled,
            (width * cropRect.left).roundToInt(),
            (height * cropRect.top).roundToInt(),
            cropWidth,
            cropHeight
        )
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { fos ->
            cropped.compress(Bitmap.CompressFormat.PNG, 80, fos)
        }
        return file.absolutePath
    }

    /**
     * Runs on applicationScope rather than lifecycleScope so the deletion is not cancelled when
     * the activity is destroyed. Only the frame folder is cleared, and the exported GIF in
     * cacheDir is left for sharing.
     */
    private fun clearCachedFrames() {
        applicationScope.launch(Dispatchers.IO) {
            val framesDir = File(cacheDir, "text_gif_frames")
            framesDir.listFiles()?.forEach {
                it.delete()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearCachedFrames()
    }

    /**
     * This path calls exportGif directly, without the ExportService step used by the toolbar
     * listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.export) {
            exportGif()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The font id must be non-null or !! throws. If no template with drawData is found, the
     * current drawData is replayed unchanged.
     */
    private fun onFontClick(font: Font) {
        lifecycleScope.launch {
            val data = viewModel.findTemplateById(font.id!!)
            if (data?.drawData != null) {
                drawData = data.drawData!!
                drawData.aniType = data.aniType
            }
            // Stopping before setData halts the old animation, and start replays the new data from
            // the beginning. The other handlers below follow the same pattern.
            viewBinding.preview.also { preview ->
                preview.tAnimation?.stop()
                preview.setData(drawData)
                preview.tAnimation?.start()
            }
        }
    }

    /**
     * Keeps the current animation type when swapping in the effect's drawData. An effect without
     * drawData just restarts the current style.
     */
    private fun onTemplateClick(effect: EffectModel) {
        val aniType = drawData.aniType
        if (effect.drawData == null){
            viewBinding.preview.also { preview ->
                preview.tAnimation?.stop()
                preview.setData(drawData)
                preview.tAnimation?.start()
            }
        }else{
            val data = effect.drawData ?: return
            drawData = data
            drawData.aniType = aniType
            viewBinding.preview.also { preview ->
                preview.tAnimation?.stop()
                preview.setData(drawData)
                preview.tAnimation?.start()
            }
        }
    }

    /**
     * Does nothing when the effect or its drawData is missing. The template's aniType is written
     * onto the effect's own drawData object, which then becomes the shared drawData.
     */
    private fun applyTemplate(template: TemplateModel) {
        val effect = viewModel.findTemplateById(template.effectId)
        val data = effect?.drawData ?: return
        drawData = data
        data.aniType = template.aniType
        viewBinding.preview.also { preview ->
            preview.tAnimation?.stop()
            preview.setData(drawData)
            preview.tAnimation?.start()
        }
    }

    /**
     * 设置动画
     * 1. 设置动画类型
     * 2. 播放动画
     */
    private fun onAnimationClick(animation: TextAnimationModel){
        // Only the animation type changes, and setData is called again so the preview restarts
        // with it.
        drawData.aniType = animation.value
        viewBinding.preview.also { preview ->
            preview.tAnimation?.stop()
            preview.setData(drawData)
            preview.tAnimation?.start()
        }
    }

    /**
     * On Android Q and later, starts the preview animation once, just before the preview's first
     * draw. On older versions this method starts nothing.
     */
    private fun setupPreDrawListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewBinding.preview.doOnPreDraw {
                viewBinding.preview.tAnimation?.start()
            }
        }
    }
}
