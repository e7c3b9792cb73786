/*
 * Backs the gallery grid with one leading "open photos" tile followed by one tile per image path.
 * Adapter position 0 has view type 0 and emits Unit into the open-photos action when tapped. Every
 * later position has type 1 and shows the image at position minus one, and a tap emits that path
 * into the image-click action. The list is replaced wholesale through setImages.
 */
package com.renrevo.sticky.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.sticky.R;

import kotlin.Unit;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is replaced by reference in setImages; the adapter never copies or changes
     * it.
     */
    private List<String> images;
    private final ImageRequestFactory imageLoader;
    private Action1<Unit> openPhotosSubject;
    private Action1<String> imageClickSubject;

    public void setImages(List<String> images) {
        this.images = images;
        // Rebinds every row, including the leading tile.
        notifyDataSetChanged();
    }

    public GalleryAdapter(ImageRequestFactory imageLoader, Action1<Unit> openPhotosSubject, Action1<String> imageClickSubject) {
        this.openPhotosSubject = openPhotosSubject;
        this.imageClickSubject = imageClickSubject;
        images = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        // One extra row for the leading tile; an empty list still shows one item.
        return images.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 has type 0, so there is exactly one open-photos tile.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.gallery_open_photos_item, parent, false);
            viewHolder = new OpenPhotosViewHolder(view, openPhotosSubject);
        } else {
            View view = inflater.inflate(R.layout.gallery_item, parent, false);
            viewHolder = new GalleryItemViewHolder(view, imageClickSubject);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The open-photos tile has nothing to bind, because its click behaviour is fixed when it
        // is created.
        if (holder.getItemViewType() == 1) {
            GalleryItemViewHolder itemViewHolder = (GalleryItemViewHolder) holder;
            // For example, position 1 binds images[0] and position 3 binds images[2].
            String imagePath = images.get(toImageIndex(position));
            // Images are center-cropped into the cell and skip the disk cache.
            imageLoader.load(imagePath).fitCenter().centerCrop().skipDiskCache().into(itemViewHolder.imageView);
        }
    }

    /**
     * Static because it needs only the action, not the adapter's list.
     */
    public static class OpenPhotosViewHolder extends RecyclerView.ViewHolder {

        private Action1<Unit> onClickSubject;

        public OpenPhotosViewHolder(View itemView, Action1<Unit> onClickSubject) {
            super(itemView);
            this.onClickSubject = onClickSubject;
            itemView.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubject.call(Unit.INSTANCE);
            }
        };
    }

    /**
     * Non-static so the click listener can read the adapter's current images list.
     */
    public class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private Action1<String> imageClickSubject;

        public GalleryItemViewHolder(View itemView, Action1<String> imageClickSubject) {
            super(itemView);
            this.imageView = (ImageView) itemView;
            this.imageClickSubject = imageClickSubject;
            imageView.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position can be -1 while the layout is changing; it maps to index -2 and is
                // rejected below.
                int position = getAdapterPosition();
                // Stops a stale position from indexing past the end after setImages has swapped in
                // a shorter list.
                if (isImagePosition(images, position)) {
                    String imagePath = images.get(toImageIndex(position));
                    imageClickSubject.call(imagePath);
                }
            }
        };
    }

    /**
     * Valid when 0 <= position-1 < size; with 2 images, positions 1 and 2 pass, while positions 0
     * and 3 fail.
     */
    private static boolean isImagePosition(List<String> images, int position) {
        int index = toImageIndex(position);
        return index >= 0 && index < images.size();
    }

    // Position 0 is the "open photos" tile, images follow it.
    private static int toImageIndex(int position) {
        return position - 1;
    }
}
