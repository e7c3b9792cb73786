/*
 * Loads a sticker by the id in the launching intent and renders it into a touchable view inside
 * the collage: one bitmap, or a list of frames for burst stickers shown in a SlideshowImageView.
 * The user can then cycle filters, toggle an outline, and add, edit, move or drag-delete text
 * labels. Each rendering call goes through the injected StickerRenderer and is subscribed via
 * viewBinder. Saving or sharing exports the collage with StickerExporter, then persistSticker
 * copies the image transform, label views and background back into the sticker and stores it. The
 * sticker field is lateinit and is set only in the load callback, so the click handlers that read
 * it depend on that load having finished.
 */
package com.renrevo.sticky.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.percent.PercentFrameLayout
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.renrevo.sticky.BaseActivity
import com.renrevo.sticky.R
import com.renrevo.sticky.editor.render.StickerRenderer
import com.renrevo.sticky.editor.render.WatermarkDrawer
import com.renrevo.sticky.editor.save.SaveProgress
import com.renrevo.sticky.editor.touch.GestureListener
import com.renrevo.sticky.editor.touch.HitTester
import com.renrevo.sticky.rx.applySchedulers
import com.renrevo.sticky.stickers.ImageLayer
import com.renrevo.sticky.stickers.ImageMeta
import com.renrevo.sticky.stickers.Sticker
import com.renrevo.sticky.stickers.StickerBitmapCache
import com.renrevo.sticky.stickers.StickerFiles
import com.renrevo.sticky.stickers.StickersRepository
import com.renrevo.sticky.stickers.TextLayer
import com.renrevo.sticky.stickers.analytics.StickerShareEvent
import com.renrevo.sticky.tooltip.TooltipManager
import com.renrevo.umoji.editor.CollageView
import com.seltatia.ui.WindowFlags
import com.seltatia.rx.Callback
import dagger.android.AndroidInjection
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import timber.log.Timber
import javax.inject.Inject

class EditorActivity : BaseActivity() {

    companion object {
        /**
         * Key under which callers put the sticker id in the intent; getStickerId reads it back
         * through getIdExtraKey.
         */
        private var stickerIdExtra: String = "id_extra"
        fun getIdExtraKey(): String {
            return stickerIdExtra
        }
    }

    @Inject
    lateinit var stickerProcessingService: StickerRenderer
    @Inject
    lateinit var stickersRepository: StickersRepository
    @Inject
    lateinit var stickerFiles: StickerFiles
    @Inject
    lateinit var stickerService: StickerBitmapCache
    /**
     * These helpers are built in onCreate rather than injected.
     */
    lateinit var blendingService: StickerExporter
    lateinit var shareService: ShareHelper
    lateinit var resourceHelper: LabelRenderer

    /**
     * Created in setupImageView; for burst stickers it is a SlideshowImageView, which is why the
     * burst branches cast it.
     */
    private lateinit var imageView: ImageView
    private lateinit var editorLabelView: LabelEditorView
    /**
     * Picks the outline colour through getOutlineColor. It is seeded from the stored image layer,
     * flipped by the toggle button and saved by captureStickerState.
     */
    private var outlined = false
    /**
     * These flags are set just before subscribing and cleared in onComplete. While a flag is set,
     * further taps are dropped, not queued.
     */
    private var outlineInProgress = false
    private var filterInProgress = false

    private lateinit var sticker: Sticker

    /**
     * Holds the label views in creation order; collectTextLayers saves exactly these, so a
     * drag-deleted label must also leave this list.
     */
    private val labelViews = arrayListOf<TextView>()

    /**
     * Key for TooltipManager's show-once counting of the tap hint.
     */
    private val tapHintId = "tap_on_picture"

    private lateinit var hintService: TooltipManager

    /**
     * Set true when a render succeeds and never reset, so after any successful render confirmExit
     * always asks before leaving.
     */
    private var unsavedChanges = false

    /**
     * Injection runs before any injected field is used, and the layout is set before the
     * findViewById calls. The sticker itself arrives asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        resourceHelper = LabelRenderer(resources)

        setContentView(R.layout.editor_activity)
        WindowFlags.setTranslucentStatus(this)

        findViewById<FloatingActionButton>(R.id.add_text_button).setOnClickListener {
            openLabelEditor(null)
        }
        // Assigned here, before any click can reach saveAndFinish or exportAndShare.
        blendingService = StickerExporter(stickerService, WatermarkDrawer(resources))
        shareService = ShareHelper()
        findViewById<FloatingActionButton>(R.id.share_button).setOnClickListener { exportAndShare() }
        findViewById<FloatingActionButton>(R.id.close_button).setOnClickListener { confirmExit() }
        // The flag is flipped before applyOutline so that getOutlineColor reads the new value.
        findViewById<FloatingActionButton>(R.id.toggle_outline_button).setOnClickListener {
            outlined = !outlined
            applyOutline()
        }

        viewBinder.subscribe(stickersRepository.getSticker(getStickerId()).applySchedulers(),
            object : Callback<Sticker> {
                override fun onComplete() {}

                // The stored outline flag is restored first. setupImageView adds the image view to
                // the collage before restoreLabels adds the labels.
                override fun onSuccess(result: Sticker) {
                    sticker = result
                    outlined = sticker.imageLayer.isOutline()
                    setupImageView()
                    restoreLabels()
                }

                // If the sticker cannot be loaded, the editor closes.
                override fun onError(e: Throwable) {
                    Timber.e(e, "failed to load sticker")
                    finish()
                }
            })

        hintService = TooltipManager(this)
    }

    /**
     * getStringExtra returns null if the extra is absent.
     */
    private fun getStickerId() = intent.getStringExtra(getIdExtraKey())

    /**
     * Back uses the same confirmation path as the close button.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * On the save-changes dialog, the negative button discards and closes. The positive button
     * closes only after saveAndFinish's export succeeds. Any other action leaves the editor open.
     */
    private fun confirmExit() {
        if (unsavedChanges) {
            SaveChangesDialog.showSaveChangesDialog(this, object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    if (which == DialogAction.NEGATIVE) {
                        finish()
                    } else if (which == DialogAction.POSITIVE) {
                        saveAndFinish()
                    }
                }

            })
        } else {
            finish()
        }
    }

    private fun saveAndFinish() {
        // Passing false dims the share button instead of swapping its icon for the spinner;
        // clearProcessingState(false) undoes exactly that.
        setProcessingState(false)
        // Exports the collage view under the sticker id with the result padding; the burst flag
        // selects the burst output.
        val singleSave = blendingService.createSticker(
                findViewById(R.id.collage_view),
                sticker.stickerId,
                resources.getDimensionPixelSize(R.dimen.result_padding),
                sticker.hasBurst()
        ).applySchedulers()
        // SaveProgress is told complete or fail with the outcome of this export.
        val saveProgress = SaveProgress(sticker.hasBurst())

        viewBinder.subscribe(singleSave, object : Callback<ImageMeta> {
            override fun onComplete() {
                clearProcessingState(false)
            }

            override fun onSuccess(result: ImageMeta) {
                saveProgress.complete()
                // The sticker is persisted with the export's metadata before the activity
                // finishes.
                persistSticker(result)
                finish()
            }

            override fun onError(e: Throwable) {
                saveProgress.fail(e)
                Timber.e(e, "failed to save")
            }
        })
    }

    /**
     * Uses the same export as saveAndFinish but keeps the editor open. It shares the file and then
     * persists the sticker.
     */
    private fun exportAndShare() {
        setProcessingState(true)
        val singleSave = blendingService.createSticker(
                findViewById(R.id.collage_view),
                sticker.stickerId,
                resources.getDimensionPixelSize(R.dimen.result_padding),
                sticker.hasBurst()
        ).applySchedulers()
        // Captured because this inside the anonymous callback would refer to the callback object.
        val activity = this
        val saveProgress = SaveProgress(sticker.hasBurst())

        viewBinder.subscribe(singleSave, object : Callback<ImageMeta> {
            override fun onComplete() {
                clearProcessingState(true)
            }

            override fun onSuccess(result: ImageMeta) {
                saveProgress.complete()
                shareFile(activity)
                persistSticker(result)
            }

            override fun onError(e: Throwable) {
                saveProgress.fail(e)
                Timber.e(e, "failed to save")
            }
        })
    }

    /**
     * Dims the close, add-text and outline buttons to 30% alpha. In share mode the share icon is
     * hidden (imageAlpha 0) and a spinner is shown in its place. Either way, the transparent
     * progress view becomes visible.
     */
    private fun setProcessingState(shouldShare: Boolean) {
        findViewById<FloatingActionButton>(R.id.close_button).alpha = 0.3f
        findViewById<FloatingActionButton>(R.id.add_text_button).alpha = 0.3f
        findViewById<FloatingActionButton>(R.id.toggle_outline_button).alpha = 0.3f
        if (shouldShare) {
            findViewById<FloatingActionButton>(R.id.share_button).imageAlpha = 0
            findViewById<CircularProgressBar>(R.id.share_progress).visibility = View.VISIBLE
        } else {
            findViewById<FloatingActionButton>(R.id.share_button).alpha = 0.3f
        }
        findViewById<TransparentProgressView>(R.id.transparent_progress_view).visibility = View.VISIBLE
    }

    /**
     * Must receive the same flag as setProcessingState so the matching share-button change is
     * reverted: imageAlpha goes back to 255, or alpha goes back to 1.
     */
    private fun clearProcessingState(isShare: Boolean) {
        findViewById<FloatingActionButton>(R.id.close_button).alpha = 1f
        findViewById<FloatingActionButton>(R.id.add_text_button).alpha = 1f
        findViewById<FloatingActionButton>(R.id.toggle_outline_button).alpha = 1f
        if (isShare) {
            findViewById<FloatingActionButton>(R.id.share_button).imageAlpha = 255
            findViewById<CircularProgressBar>(R.id.share_progress).visibility = View.GONE
        } else {
            findViewById<FloatingActionButton>(R.id.share_button).alpha = 1f
        }
        findViewById<TransparentProgressView>(R.id.transparent_progress_view).visibility = View.GONE
    }

    /**
     * Picks the file from stickerFiles by sticker id, GIF for burst stickers and PNG otherwise, so
     * it is called only after the export succeeds.
     */
    private fun shareFile(activity: EditorActivity) {
        if (sticker.hasBurst()) {
            shareService.shareImage(activity, stickerFiles.getGifFile(sticker.stickerId))
        } else {
            shareService.shareImage(activity, stickerFiles.getPngFile(sticker.stickerId))
        }
        // Analytics event tagged with the source "editor".
        StickerShareEvent(sticker, "editor").track()
    }

    /**
     * Shows a cached preview, or the raw photo, in the loading view while rendering runs. It then
     * adds the image view to the collage straight away, before any bitmap arrives. On a successful
     * render it applies the stored transform and reveals the editing controls.
     */
    private fun setupImageView() {
        if (sticker.hasBurst()) {
            imageView = SlideshowImageView(this, null, 0)
        } else {
            imageView = ImageView(this)
        }

        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.adjustViewBounds = true

        val loadingView = findViewById<LoadingView>(R.id.loading_view)
        // A cached preview is preferred. Otherwise, loadStickerBitmap gives the first burst photo
        // or the single photo.
        val bmp = if (stickerService.hasPreview(sticker.stickerId))
            stickerService.loadPreview(sticker.stickerId) else loadStickerBitmap(sticker)
        loadingView.setBitmap(bmp)

        val collageView: CollageView = findViewById(R.id.collage_view)
        // The burst flag is passed along with the stored background colour.
        collageView.selectBackgroundColor(sticker.background, sticker.hasBurst())

        if (sticker.hasBurst()) {
            viewBinder.subscribe(stickerProcessingService.renderStickerFrames(sticker).applySchedulers(), object : Callback<List<Bitmap>> {
                override fun onComplete() {
                    findViewById<LoadingView>(R.id.loading_view).visibility = View.GONE
                }

                override fun onSuccess(result: List<Bitmap>) {
                    unsavedChanges = true
                    showEditingControls()
                    // The first frame sizes the default scale. The slideshow then receives every
                    // frame and is stopped.
                    applyStickerTransform(sticker, result[0])
                    (imageView as SlideshowImageView).setBitmapList(result)
                    (imageView as SlideshowImageView).stop()
                }

                override fun onError(e: Throwable) {
                    Timber.e(e, "error when doing segmentation")
                }
            })
        } else {
            viewBinder.subscribe(stickerProcessingService.renderSticker(sticker).applySchedulers(), object : Callback<Bitmap> {
                override fun onComplete() {
                    // hide loading view
                    findViewById<LoadingView>(R.id.loading_view).visibility = View.GONE
                }

                override fun onSuccess(result: Bitmap) {
                    unsavedChanges = true
                    showEditingControls()
                    showTapHint()
                    // The transform is set before the bitmap is shown; only the non-burst path
                    // shows the tap hint.
                    applyStickerTransform(sticker, result)
                    imageView.setImageBitmap(result)
                }

                override fun onError(e: Throwable) {
                    Timber.e(e, "error when doing segmentation")
                }
            })
        }

        // The hit tester lets touches on transparent sticker pixels pass through. Only a tap does
        // anything here: it advances the filter.
        collageView.addTouchViewWithIgnore(imageView, object : GestureListener {
            override fun onTap() {
                applyFilter()
            }

            override fun onMove(event: MotionEvent) {}

            override fun onDragStart() {}

            override fun onDragEnd(event: MotionEvent) {}
        }, object : HitTester {
            override fun ignoresTouchAt(x: Float, y: Float): Boolean {
                return this@EditorActivity.ignoresTouchAt(x, y)
            }

        })
    }

    /**
     * Burst stickers use their first photo (index 0).
     */
    private fun loadStickerBitmap(sticker: Sticker): Bitmap {
        return if (sticker.hasBurst())
            stickerService.loadPhotoAt(sticker.stickerId, 0)
        else stickerService.loadPhoto(sticker.stickerId)
    }

    /**
     * If the mapped point has fewer than two coordinates, it returns false, so the touch is kept
     * by the image.
     */
    private fun ignoresTouchAt(x: Float, y: Float): Boolean {
        val point = mapTouchToImage(x, y)
        // A touch counts as a hit only where the rendered sticker is not transparent, so taps on
        // empty corners pass through to labels or the background. The mask sits half the outline
        // margin into the rendered image.
        val margin = stickerProcessingService.outlineTolerance / 2
        return if (point.size >= 2) stickerProcessingService.isTransparentAt(point[0].toInt() - margin, point[1].toInt() - margin) else false
    }

    /**
     * The hint appears only when shouldShowOnce allows it, and the shown count is raised before
     * display. Tapping the hint applies a filter, just like tapping the image.
     */
    private fun showTapHint() {
        if (hintService.shouldShowOnce(tapHintId)) {
            hintService.incrementShownCount(tapHintId)
            val hintView: View = LayoutInflater.from(this).inflate(
                    R.layout.editor_tap_on_picture_tooltip,
                    findViewById(R.id.editor_activity_root), false)
            hintView.setOnClickListener { applyFilter() }

            hintService.show(findViewById(R.id.editor_activity_root), hintView, tapHintId)
        }
    }

    /**
     * The hint is dismissed on every call, even when a filter is already running. Burst stickers
     * get a whole new frame list from renderAllFilters; the others get one bitmap from nextFilter.
     */
    private fun applyFilter() {
        hintService.dismiss(tapHintId)
        if (!filterInProgress) {
            if (sticker.hasBurst()) {
                filterInProgress = true
                viewBinder.subscribe(stickerProcessingService.renderAllFilters().applySchedulers(), object : Callback<List<Bitmap>> {
                    override fun onComplete() {
                        filterInProgress = false
                    }

                    override fun onSuccess(result: List<Bitmap>) {
                        (imageView as SlideshowImageView).setBitmapList(result)
                        (imageView as SlideshowImageView).stop()
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "error when adding filter")
                    }
                })
            } else {
                filterInProgress = true
                viewBinder.subscribe(stickerProcessingService.nextFilter().applySchedulers(), object : Callback<Bitmap> {
                    override fun onComplete() {
                        filterInProgress = false
                    }

                    override fun onSuccess(result: Bitmap) {
                        imageView.setImageBitmap(result)
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "error when adding filter")
                    }
                })
            }
        }
    }

    /**
     * A null view means a new label; otherwise the existing view's tagged Label seeds the editor.
     * The editor is added on top of the activity root, and the collage dims every child except the
     * given view.
     */
    private fun openLabelEditor(view: TextViewWithBackground?) {
        hideMainControls()
        editorLabelView = layoutInflater.inflate(R.layout.label_editor_layout,
                findViewById(R.id.editor_activity_root), false) as LabelEditorView

        // Editing an existing label hides the original view until save or discard shows it again.
        if (view != null) {
            view.visibility = View.GONE
            val label = view.getTag(R.string.editor_label_tag) as Label
            editorLabelView.label = label
        }

        findViewById<CollageView>(R.id.collage_view).dimOtherChildren(view)

        editorLabelView.setEditorListener(object : EditorCallback {
            // A new label gets a fresh view. An existing one is updated in place, and its tag is
            // replaced so that later saves read the edited Label.
            override fun onSave() {
                val label = editorLabelView.label
                if (view == null) {
                    createLabelView(label)
                } else {
                    view.visibility = View.VISIBLE
                    view.text = label.text
                    view.setTextBackgroundColor(label.color)
                    view.setTextColor(label.textColor)
                    view.setTag(R.string.editor_label_tag, label)
                }

                showMainControls()
                findViewById<PercentFrameLayout>(R.id.editor_activity_root).removeView(editorLabelView)
                applyOutline()
                findViewById<CollageView>(R.id.collage_view).resetAlpha()
            }

            // Discarding only restores visibility and controls; the label view and its tag stay as
            // they were.
            override fun onDiscard() {
                view?.visibility = View.VISIBLE
                showMainControls()
                findViewById<CollageView>(R.id.collage_view).removeView(editorLabelView)
                findViewById<PercentFrameLayout>(R.id.editor_activity_root).removeView(editorLabelView)
                findViewById<CollageView>(R.id.collage_view).resetAlpha()
            }

        })

        findViewById<PercentFrameLayout>(R.id.editor_activity_root).addView(editorLabelView)
    }

    /**
     * Rebuilds label views from the stored text layers. The single stored scale is applied to both
     * axes, matching collectTextLayers, which saves only scaleX.
     */
    private fun restoreLabels() {
        sticker.textLayers.forEach {
            val view = createLabelView(Label(it.text, it.backgroundColor, it.textColor))
            view.translationX = it.translationX
            view.translationY = it.translationY
            view.scaleX = it.scale
            view.scaleY = it.scale
            view.rotation = it.rotation
        }
    }

    /**
     * The Label tag set here is what the editor and collectTextLayers read back. Adding the view
     * to labelViews is what makes it part of saves.
     */
    private fun createLabelView(label: Label): TextView {
        val view = layoutInflater.inflate(R.layout.editor_label_view,
                findViewById(R.id.editor_activity_root), false) as TextViewWithBackground

        view.text = label.text
        view.setTextBackgroundColor(label.color)
        view.setTextColor(label.textColor)
        view.setTag(R.string.editor_label_tag, label)

        labelViews.add(view)

        findViewById<CollageView>(R.id.collage_view).addTouchView(view, object : GestureListener {
            override fun onTap() {
                openLabelEditor(view)
            }

            // While dragging, the normal and hover delete buttons are swapped whenever the label's
            // on-screen rect overlaps the delete button's rect. Rect.intersect overwrites
            // labelRect, which is not reused here.
            override fun onMove(event: MotionEvent) {
                val deleteButtonRect: Rect = Rect()
                findViewById<FloatingActionButton>(R.id.delete_zone).getGlobalVisibleRect(deleteButtonRect)
                val labelRect = Rect()
                view.getGlobalVisibleRect(labelRect)
                if (labelRect.intersect(deleteButtonRect)) {
                    findViewById<FloatingActionButton>(R.id.delete_zone).visibility = View.GONE
                    findViewById<FloatingActionButton>(R.id.delete_zone_hover).visibility = View.VISIBLE
                } else {
                    findViewById<FloatingActionButton>(R.id.delete_zone).visibility = View.VISIBLE
                    findViewById<FloatingActionButton>(R.id.delete_zone_hover).visibility = View.GONE
                }
            }

            // A drag hides the main controls and dims the other children, as the label editor
            // does.
            override fun onDragStart() {
                hideMainControls()
                findViewById<CollageView>(R.id.collage_view).dimOtherChildren(view)
                findViewById<FloatingActionButton>(R.id.delete_zone).visibility = View.VISIBLE
            }

            // On release the controls and alpha are restored. If the label's rect overlaps the
            // delete button's rect, the label leaves both the collage and labelViews, so it is no
            // longer saved.
            override fun onDragEnd(event: MotionEvent) {
                findViewById<FloatingActionButton>(R.id.delete_zone).visibility = View.GONE
                findViewById<FloatingActionButton>(R.id.delete_zone_hover).visibility = View.GONE
                showMainControls()
                findViewById<CollageView>(R.id.collage_view).resetAlpha()

                val deleteButtonRect: Rect = Rect()
                findViewById<FloatingActionButton>(R.id.delete_zone).getGlobalVisibleRect(deleteButtonRect)
                val labelRect = Rect()
                view.getGlobalVisibleRect(labelRect)
                if (labelRect.intersect(deleteButtonRect)) {
                    findViewById<CollageView>(R.id.collage_view).removeView(view)
                    labelViews.remove(view)
                }
            }
        })

        return view
    }

    /**
     * Reads each label's text and colours from its tag and its transform from the view. scaleX
     * stands in for both axes.
     */
    private fun collectTextLayers(): List<TextLayer> {
        val layers = arrayListOf<TextLayer>()
        labelViews.forEach {
            val label = it.getTag(R.string.editor_label_tag) as Label
            layers.add(TextLayer(
                    label.text,
                    label.color,
                    label.textColor,
                    it.translationX,
                    it.translationY,
                    it.rotation,
                    it.scaleX))
        }
        return layers
    }

    /**
     * Stores the renderer's current mode name and the outline flag with the view transform; scaleX
     * again stands for uniform scale.
     */
    private fun captureStickerState(): ImageLayer = ImageLayer(
            stickerProcessingService.getCurrentModeName(),
            outlined,
            imageView.translationX,
            imageView.translationY,
            imageView.rotation,
            imageView.scaleX)

    /**
     * A stored transform is reused as is. Otherwise the scale is the larger of size divided by
     * size minus outlineTolerance. Example: a 200×100 bitmap with tolerance 20 gives 200/180 ≈
     * 1.11 and 100/80 = 1.25, so 1.25 is used.
     */
    private fun applyStickerTransform(sticker: Sticker, bmp: Bitmap) {
        imageView.rotation = sticker.imageLayer.rotation
        imageView.translationX = sticker.imageLayer.translationX
        imageView.translationY = sticker.imageLayer.translationY
        if (sticker.imageLayer.hasTransform()) {
            imageView.scaleX = sticker.imageLayer.scale
            imageView.scaleY = sticker.imageLayer.scale
        } else {
            val scaleX = bmp.width / (bmp.width - stickerProcessingService.outlineTolerance).toFloat()
            val scaleY = bmp.height / (bmp.height - stickerProcessingService.outlineTolerance).toFloat()
            val scale = Math.max(scaleX, scaleY)
            imageView.scaleX = scale
            imageView.scaleY = scale
        }
    }

    private fun persistSticker(meta: ImageMeta) {
        // Copies the current editor state into the sticker before the async save; the save's
        // outcome goes to ResultCallback.
        sticker.imageLayer = captureStickerState()
        sticker.textLayers = collectTextLayers()
        sticker.result = meta
        sticker.background = findViewById<CollageView>(R.id.collage_view).getBackgroundColor()
        viewBinder.subscribe(stickersRepository.saveStickerAsync(sticker).applySchedulers(), ResultCallback())
    }

    // Maps view coordinates into the image's own pixel space.
    private fun mapTouchToImage(x: Float, y: Float): FloatArray {
        val matrix = Matrix()
        imageView.imageMatrix.invert(matrix)
        // Inverting the image matrix undoes the CENTER_INSIDE fit. postTranslate then adds the
        // view's scroll offset after that inverse mapping.
        matrix.postTranslate(imageView.scrollX.toFloat(), imageView.scrollY.toFloat())
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        return point
    }

    /**
     * Works like applyFilter: burst stickers get a new frame list from renderOutlines, and the
     * others get one bitmap from renderOutline.
     */
    private fun applyOutline() {
        if (!outlineInProgress) {
            if (sticker.hasBurst()) {
                outlineInProgress = true
                viewBinder.subscribe(stickerProcessingService.renderOutlines(getOutlineColor()).applySchedulers(), object : Callback<List<Bitmap>> {
                    override fun onComplete() {
                        outlineInProgress = false
                    }

                    override fun onSuccess(result: List<Bitmap>) {
                        (imageView as SlideshowImageView).setBitmapList(result)
                        (imageView as SlideshowImageView).stop()
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "failed to apply outline")
                    }
                })
            } else {
                outlineInProgress = true
                viewBinder.subscribe(stickerProcessingService.renderOutline(getOutlineColor()).applySchedulers(), object : Callback<Bitmap> {
                    override fun onComplete() {
                        outlineInProgress = false
                    }

                    override fun onSuccess(result: Bitmap) {
                        imageView.setImageBitmap(result)
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "failed to apply outline")
                    }
                })
            }
        }
    }

    /**
     * Turning the outline off renders it in transparent colour; it is not skipped.
     */
    private fun getOutlineColor(): Int {
        return if (outlined) Color.WHITE else Color.TRANSPARENT
    }

    /**
     * Restores what hideMainControls hides; the add-text and outline buttons are handled by
     * showEditingControls.
     */
    private fun showMainControls() {
        findViewById<FloatingActionButton>(R.id.share_button).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.edit_toolbar).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.close_button).visibility = View.VISIBLE
    }

    /**
     * Called after the first successful render, so these buttons appear only once an image exists.
     */
    private fun showEditingControls() {
        findViewById<FloatingActionButton>(R.id.add_text_button).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.share_button).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.toggle_outline_button).visibility = View.VISIBLE
    }

    private fun hideMainControls() {
        findViewById<FloatingActionButton>(R.id.share_button).visibility = View.GONE
        findViewById<LinearLayout>(R.id.edit_toolbar).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.close_button).visibility = View.GONE
    }
}
