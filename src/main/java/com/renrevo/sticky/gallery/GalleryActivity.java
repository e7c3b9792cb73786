/*
 * Shows a three-column grid of recent device photos, led by a tile that opens the system image
 * picker, and turns whichever image the user chooses into a sticker before opening the editor for
 * it. onCreate sets up the grid and subscribes to two relays that the adapter emits into: a tapped
 * grid path becomes a file Uri, and the tile launches the picker, whose result comes back through
 * onActivityResult. Both routes end in savePickedImage, which loads a Sticker and on success
 * tracks a create event and navigates by sticker id. onResume reloads up to galleryLimit recent
 * paths into the adapter, so it depends on setupGrid having run in onCreate.
 */
package com.renrevo.sticky.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.recent.RecentPhotosSource;
import com.renrevo.sticky.BaseActivity;
import com.renrevo.sticky.Navigator;
import com.renrevo.sticky.R;
import com.renrevo.sticky.ResourceIds;
import com.renrevo.sticky.camera.StickerLoader;
import com.renrevo.sticky.rx.ObservableExtensionsKt;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.analytics.StickerCreateEvent;
import com.renrevo.sticky.widgets.b.GridSpacingDecoration;
import com.renrevo.sticky.widgets.c.ToolbarBackNavigator;
import com.seltatia.rx.Callback;
import com.seltatia.subscription.SimpleCallback;
import com.seltatia.subscription.SubscriptionManager;

import com.jakewharton.rxrelay.PublishRelay;

import dagger.android.AndroidInjection;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class GalleryActivity extends BaseActivity {
    /**
     * Shared instance whose limitOf reads galleryLimit through getGalleryLimit; onResume uses it
     * as the load limit.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Request code for the picker intent.
     */
    private static final int PICK_IMAGE = 443;
    /**
     * Maximum number of recent photo paths requested on each resume; the load starts at offset 0,
     * so up to 1000 newest paths are shown.
     */
    private static int galleryLimit = 1000;
    /**
     * Carries the path of a tapped grid image from the adapter to the subscription made in
     * onCreate.
     */
    private final PublishRelay<String> imagePathRelay = PublishRelay.create();
    /**
     * Fires once per tap on the open-photos tile; the Unit value carries no data.
     */
    private final PublishRelay<Unit> openPhotosRelay = PublishRelay.create();
    /**
     * Created lazily by findViewCached and maps a view id to the View found for it.
     */
    private HashMap viewCache;
    /**
     * Assigned by the members injector and read in setupGrid, which throws if the field is still
     * null.
     */
    public ImageRequestFactory imageLoader;

    /**
     * Assigned by the members injector; savePickedImage throws if it is still null when an image
     * is chosen.
     */
    public StickerLoader savePictureService;

    /**
     * Created in onCreate; onResume throws if it has not been set.
     */
    private RecentPhotosSource deviceGallery;
    private GalleryAdapter galleryAdapter;
    private Navigator router;

    /**
     * These static forwarders let the anonymous callbacks below reach private instance methods.
     */
    public static final void launchPicker(GalleryActivity activity) {
        activity.startImagePicker();
    }

    public static final void showPreparedImage(GalleryActivity activity, Sticker sticker) {
        activity.handlePreparedImage(sticker);
    }

    public static final void showDeviceImages(GalleryActivity activity, List<String> images) {
        activity.setDeviceImages(images);
    }

    public static final int getGalleryLimit() {
        return galleryLimit;
    }

    /**
     * Each id is looked up with findViewById only once. A null result is stored too, but a later
     * get returns null again, so a missing view is looked up on every call.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and results without an Intent are ignored.
        if ((requestCode == PICK_IMAGE) && (resultCode == RESULT_OK) && (data != null)) {
            Uri pickedUri = data.getData();
            // Throws if the returned Intent carries no Uri.
            Intrinsics.checkExpressionValueIsNotNull(pickedUri, "data.data");
            savePickedImage(pickedUri);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setupGrid, which reads imageLoader.
        AndroidInjection.inject(this);
        this.setContentView(R.layout.gallery_activity);
        this.deviceGallery = new RecentPhotosSource((Context) this);
        this.router = new Navigator((Activity) this);
        new ToolbarBackNavigator(this, (Toolbar) this.findViewCached(ResourceIds.Id.toolbar));
        // The grid and its adapter must exist before onResume, which passes the loaded paths to
        // the adapter.
        this.setupGrid();
        SubscriptionManager pathBinder = this.getViewBinder();
        Action1<String> onImagePicked = new Action1<String>() {
            @Override
            public final void call(String path) {
                // Converting the path to a file Uri lets grid taps and picker results share
                // savePickedImage.
                Uri uri = Uri.fromFile(new File(path));
                GalleryActivity activity = GalleryActivity.this;
                Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
                activity.savePickedImage(uri);
            }
        };
        // Each relay gets one subscription, made once per onCreate through the view binder.
        pathBinder.subscribe(this.imagePathRelay, onImagePicked);
        SubscriptionManager openPhotosBinder = this.getViewBinder();
        Action1<Unit> onOpenPhotos = new Action1<Unit>() {
            @Override
            public final void call(Unit unit) {
                launchPicker(GalleryActivity.this);
            }
        };
        openPhotosBinder.subscribe(this.openPhotosRelay, onOpenPhotos);
    }


    @Override
    protected void onResume() {
        // The recent photos are reloaded on every resume, so images added while the activity was
        // in the background show up when the user returns.
        super.onResume();
        SubscriptionManager viewBinder = this.getViewBinder();
        RecentPhotosSource recentPhotosSource = this.deviceGallery;

        if (recentPhotosSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceGallery");
        }

        // Requests up to the companion limit, starting at offset 0, and passes the stream through
        // applySchedulers before subscribing.
        Observable<List<String>> recentPaths = ObservableExtensionsKt.applySchedulers(
                recentPhotosSource.loadRecentPaths(Companion.limitOf(Companion), 0));
        viewBinder.subscribe(recentPaths, (Callback<List<String>>) (new SimpleCallback<List<String>>() {
            @Override
            public void onError(Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");
                super.onError(error);
                // After a failure the grid keeps its previous list, which at first is empty and
                // leaves only the open-photos tile.
                Timber.e(error, "failed to load gallery");
            }

            @Override
            public void onSuccess(List<String> deviceImages) {
                Intrinsics.checkParameterIsNotNull(deviceImages, "deviceImages");
                // Replaces the adapter's whole list with the loaded paths.
                showDeviceImages(GalleryActivity.this, deviceImages);
            }
        }));
    }


    private final void handlePreparedImage(Sticker sticker) {
        // The event is tagged with the source "gallery" and whether the sticker has a burst, and
        // it is tracked before the editor opens.
        new StickerCreateEvent("gallery", sticker.hasBurst()).track();
        Navigator navigator = this.router;

        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
        }

        navigator.openEditor(sticker.getStickerId());
    }

    private final void setDeviceImages(List<String> images) {
        GalleryAdapter adapter = this.galleryAdapter;

        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryAdapter");
        }

        adapter.setImages(images);
    }


    private final void setupGrid() {
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager((Context) this, 3);
        ((RecyclerView) this.findViewCached(ResourceIds.Id.images_list)).setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ((RecyclerView) this.findViewCached(ResourceIds.Id.images_list)).setHasFixedSize(true);
        // The same pixel inset is passed for both spacing arguments of the decoration.
        int gridInset = this.getResources().getDimensionPixelSize(R.dimen.grid_inset);
        ((RecyclerView) this.findViewCached(ResourceIds.Id.images_list))
                .addItemDecoration((RecyclerView.ItemDecoration) (new GridSpacingDecoration(gridInset, gridInset)));
        ImageRequestFactory loader = this.imageLoader;

        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
        }

        // The relays are given to the adapter as plain actions, so the adapter can only emit
        // into them and never subscribes.
        Action1<Unit> openPhotosAction = this.openPhotosRelay;
        Action1<String> imagePathAction = this.imagePathRelay;
        // The adapter receives the loader plus both relays and uses them for every row it creates.
        this.galleryAdapter = new GalleryAdapter(loader, openPhotosAction, imagePathAction);
        RecyclerView imagesList = (RecyclerView) this.findViewCached(ResourceIds.Id.images_list);
        GalleryAdapter adapter = this.galleryAdapter;

        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryAdapter");
        }

        imagesList.setAdapter((RecyclerView.Adapter) adapter);
    }


    private final void startImagePicker() {
        // A GET_CONTENT request for any image type is wrapped in a chooser; the chosen image
        // returns through onActivityResult under PICK_IMAGE.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        this.startActivityForResult(Intent.createChooser(intent,
                this.getString(R.string.pick_from_gallery_chooser)), PICK_IMAGE);
    }

    protected final void savePickedImage(Uri imageUri) {
        Intrinsics.checkParameterIsNotNull(imageUri, "imageUri");
        StickerLoader stickerLoader = this.savePictureService;

        if (stickerLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savePictureService");
        }

        // Both the grid and picker routes prepare the sticker here from a Uri.
        Observable<Sticker> preparedSticker = ObservableExtensionsKt.applySchedulers(stickerLoader.loadFromUri(imageUri));
        this.getViewBinder().subscribe(preparedSticker, (Callback<Sticker>) (new Callback<Sticker>() {
            // Completion needs no handling; onSuccess alone drives navigation.
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Sticker result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                showPreparedImage(GalleryActivity.this, result);
            }

            @Override
            public void onError(Throwable error) {
                // A failed preparation is only logged as a warning; the user stays on the grid.
                Timber.w(error, "failed to prepare image");
            }
        }));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads the static limit at call time, so a changed galleryLimit takes effect on the next
         * resume.
         */
        private int currentLimit() {
            return GalleryActivity.getGalleryLimit();
        }

        public static final int limitOf(Companion companion) {
            return companion.currentLimit();
        }
    }

}
