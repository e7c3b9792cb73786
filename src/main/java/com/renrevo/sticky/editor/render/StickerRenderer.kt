/*
 * Renders stickers from cached photos by loading or computing a segmentation mask, then an outline
 * mask made from that segmentation, and keeping them per sticker and frame in a shared list. The
 * active filter is the head of a rotating queue, and that filter (toon, ink or none) is applied to
 * the photo before the compositor draws the result with the outline paint. Computed masks and
 * filter results are written back to the cache so later calls load them instead. Most methods read
 * the first entry of the list, so a render call must have added one first. Model and filter work
 * reports success or failure through timed analytics events.
 */
package com.renrevo.sticky.editor.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import com.renrevo.sticky.editor.analytics.FilterRequest
import com.renrevo.sticky.editor.analytics.OutlineRequest
import com.renrevo.sticky.editor.analytics.SegmentationRequest
import com.renrevo.sticky.stickers.Sticker
import com.renrevo.sticky.stickers.StickerBitmapCache
import com.seltatia.a.a.TimedAnalyticsEvent
import com.seltatia.filters.FiltersService
import rx.Observable
import java.util.LinkedList

class StickerRenderer(
    private val segmentationService: SegmentationModel,
    private val filtersService: FiltersService,
    private val outlineService: OutlineGenerator,
    private val stickersService: StickerBitmapCache
) {

    /**
     * Both the compositor and the outline generator get this same tolerance.
     */
    val outlineTolerance = 100

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One entry per rendered sticker or burst frame. This class only appends to it, so index 0
     * stays the first entry ever rendered.
     */
    private val bitmaps = ArrayList<StickerBitmaps>()
    private val outlineDrawer = StickerCompositor(outlineTolerance)
    // The head of the queue is the active filter mode; rotating the queue switches modes.
    private val modeQueue = LinkedList<OutlineStyle>().apply {
        add(OutlineStyle.NONE)
        add(OutlineStyle.INK)
        add(OutlineStyle.TOON)
    }

    /**
     * Only the color changes. The pattern set by the last filter call is reused.
     */
    fun renderOutline(color: Int) = Observable.fromCallable {
        outlinePaint.color = color
        outlineDrawer.composite(bitmaps[0], outlinePaint)
    }

    fun renderSticker(sticker: Sticker) = Observable.fromCallable<Bitmap> {
        // The outline is built from the segmentation mask, not from the photo, so segmentation has
        // to come first.
        val original = stickersService.loadPhoto(sticker.stickerId)
        val segmentation = loadSegmentation(sticker.stickerId, original)
        val outlineMask = outlineOrLoad(sticker.stickerId, segmentation)

        bitmaps += StickerBitmaps(
            sticker.stickerId,
            0,
            original,
            segmentation,
            outlineMask
        )

        // For example, a filterType of "ink" is uppercased to INK and the queue is rotated until
        // INK is at its head. A name that is not an OutlineStyle makes valueOf throw.
        selectFilterMode(parseFilterMode(sticker.imageLayer.filterType))
        val filterImage = applyFilterMode(bitmaps[0])
        outlineDrawer.setPatternBitmap(filterImage)
        // A transparent paint is used when the layer has no outline.
        outlinePaint.color = if (sticker.imageLayer.isOutline) Color.WHITE else Color.TRANSPARENT

        outlineDrawer.composite(bitmaps[0], outlinePaint)
    }.doOnNext {
        // Runs after the bitmap is emitted. A mask already in the cache is never rewritten, and
        // the segmentation model is released once its masks are stored.
        if (!stickersService.hasSegmentation(sticker.stickerId)) {
            stickersService.saveSegmentation(sticker.stickerId, bitmaps[0].segmentation)
        }
        if (!stickersService.hasOutline(sticker.stickerId)) {
            stickersService.saveOutline(sticker.stickerId, bitmaps[0].outline)
        }
        segmentationService.releaseModel()
    }

    fun isTransparentAt(x: Int, y: Int): Boolean {
        // Negative coordinates, an empty list, or points past the mask's width or height all give
        // false. Only a pixel whose mask alpha is exactly 0 counts as transparent.
        return if (x < 0 || y < 0 || bitmaps.isEmpty()) false
        else x < bitmaps[0].segmentation.width
                && y < bitmaps[0].segmentation.height
                && Color.alpha(bitmaps[0].segmentation.getPixel(x, y)) == 0
    }

    fun nextFilter() = Observable.fromCallable<Bitmap> {
        // Moves the head to the tail. For example, [NONE, INK, TOON] becomes [INK, TOON, NONE], so
        // INK is active, and the paint keeps its current color.
        modeQueue.offer(modeQueue.poll())
        val filterImage = applyFilterMode(bitmaps[0])
        outlineDrawer.setPatternBitmap(filterImage)

        outlineDrawer.composite(bitmaps[0], outlinePaint)
    }

    fun renderOutlines(color: Int): Observable<List<Bitmap>> {
        // The color is set when this method is called, not when the Observable is subscribed.
        outlinePaint.color = color

        return Observable.from(bitmaps)
            .map {
                val filterImage = applyFilterMode(it)
                // The compositor holds one pattern at a time, so each entry sets its own pattern
                // before it is composited.
                outlineDrawer.setPatternBitmap(filterImage)
                outlineDrawer.composite(it, outlinePaint)
            }
            .toList()
    }

    fun renderStickerFrames(sticker: Sticker): Observable<List<Bitmap>> {
        // The filter mode is chosen as soon as this method is called, before any frame is loaded.
        selectFilterMode(parseFilterMode(sticker.imageLayer.filterType))

        // Emits burstCount indices starting at 0, one per frame; each frame is worked through while
        // it is the last entry of bitmaps, which may already hold other stickers' entries.
        return Observable.range(0, sticker.burstCount)
            .map {
                val original = stickersService.loadPhotoAt(sticker.stickerId, it)
                val segmentation = segmentOrLoadFrame(sticker.stickerId, it, original)
                val outlineMask = loadOutlineFrame(sticker.stickerId, it, segmentation)

                bitmaps += StickerBitmaps(
                    sticker.stickerId,
                    it,
                    original,
                    segmentation,
                    outlineMask
                )
                it
            }
            .doOnNext {
                // Each frame's masks are saved under its own index, and only when the cache lacks
                // them.
                if (!stickersService.hasSegmentationAt(sticker.stickerId, it)) {
                    stickersService.saveSegmentationAt(sticker.stickerId, it, bitmaps.last().segmentation)
                }
                if (!stickersService.hasOutlineAt(sticker.stickerId, it)) {
                    stickersService.saveOutlineAt(sticker.stickerId, it, bitmaps.last().outline)
                }
            }
            .map {
                val filterImage = applyFilterMode(bitmaps.last())
                outlineDrawer.setPatternBitmap(filterImage)
                outlinePaint.color = if (sticker.imageLayer.isOutline) Color.WHITE else Color.TRANSPARENT
                outlineDrawer.composite(bitmaps.last(), outlinePaint)
            }
            .toList()
            .doOnNext {
                // Runs once, after the list of every frame has been emitted.
                segmentationService.releaseModel()
            }
    }

    fun renderAllFilters(): Observable<List<Bitmap>> {
        // Moves to the next filter mode and re-renders every entry with the paint color as it
        // stands.
        modeQueue.offer(modeQueue.poll())

        return Observable.from(bitmaps)
            .map {
                val filterImage = applyFilterMode(it)
                outlineDrawer.setPatternBitmap(filterImage)
                outlineDrawer.composite(it, outlinePaint)
            }
            .toList()
    }

    /**
     * For example, this gives "toon" when TOON is at the head.
     */
    fun getCurrentModeName() = modeQueue.peek().toString().lowercase()
    /**
     * Filter results are cached by sticker id, style name and frame index, where a single sticker
     * uses index 0. NONE returns the original photo and stores nothing.
     */
    private fun applyFilterMode(stickerBitmaps: StickerBitmaps) = when (modeQueue.peek()) {
        OutlineStyle.TOON -> {
            val styleName = OutlineStyle.TOON.name

            if (stickersService.hasFilter(stickerBitmaps.id, styleName, stickerBitmaps.count)) {
                stickersService.loadFilter(stickerBitmaps.id, styleName, stickerBitmaps.count)
            } else {
                runWithRequest(FilterRequest(styleName)) {
                    filtersService.applyToonFilter(stickerBitmaps.original)
                }.let { storeFrame(stickerBitmaps.id, styleName, stickerBitmaps.count, it)  }
            }
        }
        OutlineStyle.INK -> {
            val styleName = OutlineStyle.INK.name

            if (stickersService.hasFilter(stickerBitmaps.id, styleName, stickerBitmaps.count)) {
                stickersService.loadFilter(stickerBitmaps.id, styleName, stickerBitmaps.count)
            } else {
                runWithRequest(FilterRequest(styleName)) {
                    filtersService.applyInkFilter(stickerBitmaps.original)
                }.let { storeFrame(stickerBitmaps.id, styleName, stickerBitmaps.count, it) }
            }
        }
        OutlineStyle.NONE -> stickerBitmaps.original
    }

    private fun storeFrame(id: String, styleName: String, index: Int, filterBitmap: Bitmap) =
        filterBitmap.also { stickersService.saveFilter(id, styleName, index, filterBitmap) }

    private fun selectFilterMode(mode: OutlineStyle) {
        // With the three modes in the queue, at most two rotations are needed.
        while (modeQueue.peek() != mode) {
            modeQueue.offer(modeQueue.poll())
        }
    }

    private fun parseFilterMode(style: String) =
        OutlineStyle.valueOf(style.uppercase())

    /**
     * Each of these four helpers loads from the cache on a hit and otherwise calls the model under
     * an analytics event. The frame variants use the burst index as part of the key.
     */
    private fun segmentOrLoadFrame(id: String, index: Int, bitmap: Bitmap) = if (stickersService.hasSegmentationAt(id, index)) {
        stickersService.loadSegmentationMaskAt(id, index)
    } else {
        runWithRequest(SegmentationRequest()) {
            segmentationService.segment(bitmap)
        }
    }

    private fun loadSegmentation(id: String, bitmap: Bitmap) = if (stickersService.hasSegmentation(id)) {
        stickersService.loadSegmentationMask(id)
    } else {
        runWithRequest(SegmentationRequest()) {
            segmentationService.segment(bitmap)
        }
    }

    private fun loadOutlineFrame(id: String, index: Int, bitmap: Bitmap) = if (stickersService.hasOutlineAt(id, index)) {
        stickersService.loadOutlineMaskAt(id, index)
    } else {
        runWithRequest(OutlineRequest()) {
            outlineService.createOutline(bitmap, outlineTolerance)
        }
    }

    private fun outlineOrLoad(id: String, bitmap: Bitmap) = if (stickersService.hasOutline(id)) {
        stickersService.loadOutlineMask(id)
    } else {
        runWithRequest(OutlineRequest()) {
            outlineService.createOutline(bitmap, outlineTolerance)
        }
    }

    /**
     * succeed() is called only after the block returns. On an exception, fail(e) records it and
     * the exception is rethrown, so the enclosing Observable ends with an error.
     */
    private fun <T : TimedAnalyticsEvent> runWithRequest(event: T, block: () -> Bitmap): Bitmap {
        return try {
            block().also { event.succeed() }
        } catch (e: Exception) {
            event.fail(e)
            throw e
        }
    }
}
