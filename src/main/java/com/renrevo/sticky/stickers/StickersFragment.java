/*
 * Shows the stored stickers in a three-column staggered grid and lets the user edit, share or
 * delete one from a bottom sheet. In onViewCreated the adapter is built with a click callback that
 * records selectedSticker and opens the sheet, and each sheet action then works on that selection.
 * Every onResume loads the stickers and hands them to the adapter. An adapter observer, attached
 * from onResume to onPause, shows or hides the no-stickers text. Views are looked up through an id
 * cache that onDestroyView clears.
 */
package com.renrevo.sticky.stickers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.sticky.BaseFragment;
import com.renrevo.sticky.Navigator;
import com.renrevo.sticky.R;
import com.renrevo.sticky.editor.ShareHelper;
import com.renrevo.sticky.rx.ObservableExtensionsKt;
import com.renrevo.sticky.stickers.analytics.StickerDeleteEvent;
import com.renrevo.sticky.stickers.analytics.StickerEditEvent;
import com.renrevo.sticky.stickers.analytics.StickerShareEvent;
import com.seltatia.rx.Callback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import timber.log.Timber;

import java.util.HashMap;
import java.util.List;

public final class StickersFragment extends BaseFragment {
    /**
     * StickersFragment_MembersInjector.injectMembers assigns these dependencies directly, which is
     * why they are public.
     */
    public ImageRequestFactory imageLoader;
    public StickersRepository stickersRepository;
    public StickerFiles stickerFiles;
    public StickerManager deleteStickerUseCase;
    private Navigator router;
    /**
     * Created lazily by findViewCached and maps a view id to its looked-up view, which may be
     * null.
     */
    private HashMap<Integer, View> viewCache;
    private StickersAdapter stickersAdapter;
    private ShareHelper shareService;
    /**
     * The sticker tapped last. Edit, share and delete all read it, so it is set before the sheet
     * opens.
     */
    private Sticker selectedSticker;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stickers_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        router = new Navigator(getActivity());
        shareService = new ShareHelper();
        Context context = getContext();
        ImageRequestFactory loader = imageLoader;
        StickerFiles files = stickerFiles;

        // The click callback is a Kotlin function type, so it has to return Unit.INSTANCE.
        stickersAdapter = new StickersAdapter(context, loader, files, sticker -> {
            selectedSticker = sticker;
            showBottomSheet();
            return Unit.INSTANCE;
        });

        // Three vertical spans; moving items between spans lets the grid close gaps caused by
        // uneven item heights.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        ((RecyclerView) findViewCached(R.id.stickers_list)).setAdapter(stickersAdapter);
        ((RecyclerView) findViewCached(R.id.stickers_list)).setLayoutManager(manager);
    }

    private void showBottomSheet() {
        Context context = getContext();
        // Chooses the action by the clicked view's id, and an id outside the three items does
        // nothing.
        StickerBottomSheet sheet = new StickerBottomSheet(context, view -> {
            if (view.getId() == R.id.edit_bottom_sheet_item) {
                editSticker();
            } else if (view.getId() == R.id.share_bottom_sheet_item) {
                shareSticker();
            } else if (view.getId() == R.id.delete_bottom_sheet_item) {
                deleteSticker();
            }
        });
        sheet.show();
    }

    private void editSticker() {
        new StickerEditEvent().track();
        router.openEditor(selectedSticker.getId());
    }

    private void shareSticker() {
        new StickerShareEvent(selectedSticker, "stickers").track();
        // Shares the result image when the sticker has one and the original photo otherwise, both
        // looked up by sticker id.
        if (selectedSticker.hasResultImage()) {
            shareService.shareImage(getActivity(), stickerFiles.getResultImage(selectedSticker.getId()));
        } else {
            shareService.shareImage(getActivity(), stickerFiles.getOriginalPhotoFile(selectedSticker.getId()));
        }
    }

    private void deleteSticker() {
        StickerDeleteEvent deleteEvent = new StickerDeleteEvent();
        Observable<Sticker> result = ObservableExtensionsKt.applySchedulers(deleteStickerUseCase.deleteSticker(selectedSticker));
        // On success the emitted sticker is removed from the adapter. On failure the error is
        // logged and the analytics event is marked failed, and the grid stays unchanged.
        getViewBinder().subscribe(result, new Callback<Sticker>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Sticker result) {
                deleteEvent.succeed();
                stickersAdapter.removeSticker(result);
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "error when deleting sticker");
                deleteEvent.fail(e);
            }
        });
    }

    /**
     * Only full changes and range removals refresh the empty view; insertions and item updates do
     * not.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Observable<List<Sticker>> result = ObservableExtensionsKt.applySchedulers(stickersRepository.getStickers());

        // Registered here and unregistered in onPause(), so the observer is attached exactly while the
        // fragment is in this state. Registering before the load means the first setStickers also
        // updates the empty view.
        stickersAdapter.registerAdapterDataObserver(adapterObserver);

        getViewBinder().subscribe(result, new Callback<List<Sticker>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Load errors get no handling beyond the null check, so the adapter keeps whatever
                // it showed before.
                Intrinsics.checkParameterIsNotNull(e, "e");
            }

            @Override
            public void onSuccess(List<Sticker> result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // Replaces the adapter's list with stickers that already have a result, because
                // getStickers filters out the rest.
                stickersAdapter.setStickers(result);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here matches the registration in onResume, so the observer is never registered
        // twice.
        stickersAdapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks views up by id once and keeps them until the cache is cleared.
    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // Returns null while the fragment has no view. A found view, or a null result, is
            // cached until clearViewCache.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed layout, so a recreated layout is looked up again rather
        // than served stale views.
        clearViewCache();
    }

    /**
     * Example: two stickers gives getItemCount() 2 and hides the text; deleting both leaves 0 and
     * shows it again.
     */
    private void updateEmptyView() {
        if (stickersAdapter.getItemCount() > 0) {
            ((TextView) findViewCached(R.id.no_stickers)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewCached(R.id.no_stickers)).setVisibility(View.VISIBLE);
        }
    }
}
