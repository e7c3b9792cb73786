/*
 * Reads and writes Sticker objects in the "stickers" folder of a StickerStorage. Saving, loading
 * one sticker and listing are wrapped in Observable.fromCallable, so storage work runs only on
 * subscription and on the scheduler the subscriber chooses. saveSticker, deleteSticker and
 * getLocalStickers call the storage directly on the caller's thread. Stickers are split by whether
 * getResult() is null: getStickers returns those with a result, getLocalStickers those without.
 */
package com.renrevo.sticky.stickers;

import com.renrevo.sticky.storage.StickerStorage;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class StickersRepository {
    private final StickerStorage storage;
    /**
     * Every storage call in this class uses this fixed folder name.
     */
    private final String folder;

    public StickersRepository(StickerStorage storage) {
        Intrinsics.checkParameterIsNotNull(storage, "storage");
        this.storage = storage;
        this.folder = "stickers";
    }

    public final Observable<Unit> saveStickerAsync(Sticker sticker) {
        Intrinsics.checkParameterIsNotNull(sticker, "sticker");
        // Nothing is written until subscription. An IOException from saveSticker then reaches the
        // subscriber's onError instead of being thrown to the caller.
        Observable result = Observable.fromCallable(new Callable<Unit>() {
            public final Unit saveStickerSync() throws IOException {
                StickersRepository.this.saveSticker(sticker);
                return Unit.INSTANCE;
            }

            @Override
            public Unit call() throws IOException {
                return this.saveStickerSync();
            }
        });
        // The message only names the Kotlin expression in case the null check fails.
        Intrinsics.checkExpressionValueIsNotNull(result, "Observable.fromCallable(\u2026rSync(sticker)\n        })");
        return result;
    }

    public final Observable<Sticker> getSticker(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Observable result = Observable.fromCallable(new Callable<Sticker>() {
            public final Sticker loadSticker() throws IOException {
                // Loads the object stored under this id in the sticker folder and casts it to
                // Sticker.
                return (Sticker) StickersRepository.this.getStorage().load(StickersRepository.this.getFolder(), id, Sticker.class);
            }

            @Override
            public Sticker call() throws IOException {
                return this.loadSticker();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(result, "Observable.fromCallable(\u2026r::class.java)\n        })");
        return result;
    }

    public final String getFolder() {
        return this.folder;
    }

    public final Observable<List<Sticker>> getStickers() {
        Observable result = Observable.fromCallable(new Callable<List<Sticker>>() {
            // Only stickers that already have a result are listed.
            public final List<Sticker> loadStickers() throws IOException {
                Iterable stickers = (Iterable) StickersRepository.this.getStorage().loadAll(StickersRepository.this.getFolder(), Sticker.class);
                // A fresh list is filled, so a folder whose stickers all lack a result gives an
                // empty list.
                Collection filtered = (Collection) (new ArrayList());
                for (Object element : stickers) {
                    Sticker sticker = (Sticker) element;
                    if (sticker.getResult() != null) {
                        filtered.add(element);
                    }
                }

                return (List) filtered;
            }

            @Override
            public List<Sticker> call() throws IOException {
                return this.loadStickers();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(result, "Observable.fromCallable(\u2026\n            }\n        })");
        return result;
    }

    public final void saveSticker(Sticker sticker) throws IOException {
        Intrinsics.checkParameterIsNotNull(sticker, "sticker");
        // The write is synchronous and may throw IOException; saveStickerAsync wraps this call for
        // Rx callers.
        this.storage.save(this.folder, sticker, Sticker.class);
    }

    public final void deleteSticker(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        // This call runs immediately and, unlike the load and save methods, declares no
        // IOException.
        this.storage.delete(this.folder, id);
    }

    // Stickers that have no result yet.
    public final List<Sticker> getLocalStickers() throws IOException {
        Iterable stickers = (Iterable) this.storage.loadAll(this.folder, Sticker.class);
        // Example: three stored stickers, two with a result, give one here and two from
        // getStickers.
        Collection filtered = (Collection) (new ArrayList());
        for (Object element : stickers) {
            Sticker sticker = (Sticker) element;
            if (sticker.getResult() == null) {
                filtered.add(element);
            }
        }

        return (List) filtered;
    }

    public final StickerStorage getStorage() {
        return this.storage;
    }
}
