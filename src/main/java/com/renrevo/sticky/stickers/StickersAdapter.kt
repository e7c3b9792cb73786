/*
 * Shows sticker previews in a RecyclerView, each sized to its sticker's aspect ratio. Images load
 * from files chosen through StickerFiles. The adapter keeps its own list, which setStickers
 * replaces and removeSticker shrinks. Clicks on a preview pass that row's current sticker to the
 * callback.
 */
package com.renrevo.sticky.stickers

import android.content.Context
import android.support.percent.PercentFrameLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renrevo.recent.ImageRequestFactory
import com.renrevo.sticky.R

class StickersAdapter(private val context: Context,
                      private val imageLoader: ImageRequestFactory,
                      private val stickerFiles: StickerFiles,
                      private val callback: (Sticker) -> Unit) : RecyclerView.Adapter<StickersAdapter.ViewHolder>() {

    /**
     * Private copy, so later changes to a list given to setStickers do not reach the adapter
     * unnoticed.
     */
    private var stickers: ArrayList<Sticker> = ArrayList()

    private fun getStickerPath(sticker: Sticker): String {
        // Stickers with a burst are shown from their GIF file, and all others from their PNG file,
        // both keyed by sticker id.
        return if (sticker.hasBurst()) {
            stickerFiles.getGifFile(sticker.id).absolutePath
        } else {
            stickerFiles.getPngFile(sticker.id).absolutePath
        }
    }

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stickers_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sticker = stickers[position]
        val view = holder.preview
        val layoutParams = view.layoutParams as PercentFrameLayout.LayoutParams
        // Keep the preview at the sticker's own proportions; height follows from the aspect ratio
        layoutParams.percentLayoutInfo.apply {
            // Needs sticker.result to be non-null, or the !! throws. For example, a 300×600 result
            // gives a ratio of 0.5, so the height works out to twice the width.
            aspectRatio = sticker.result!!.width.toFloat() / sticker.result!!.height.toFloat()
        }
        layoutParams.height = 0
        view.layoutParams = layoutParams
        // Skipping both caches makes each bind read the file again instead of reusing an earlier
        // decoded copy for the same path.
        imageLoader.load(getStickerPath(sticker)).skipDiskCache().skipMemoryCache().into(view)
    }

    fun setStickers(stickers: List<Sticker>) {
        this.stickers = ArrayList(stickers)
        notifyDataSetChanged()
    }

    fun removeSticker(result: Sticker) {
        // The index is taken before removal, because afterwards the sticker can no longer be
        // found.
        val index = stickers.indexOf(result)
        stickers.remove(result)
        notifyItemRemoved(index)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val preview = itemView.findViewById<ImageView>(R.id.sticker_preview_image)

        init {
            // adapterPosition is read at click time, not bind time, so removals after binding
            // still resolve to the current sticker; a row being removed has none and is ignored.
            preview.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callback(stickers[adapterPosition])
                }
            }
        }
    }
}
