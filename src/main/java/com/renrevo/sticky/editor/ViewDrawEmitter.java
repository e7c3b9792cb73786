/*
 * Adapts the CollageView's edit listener into an rx emitter. Each callback emits the same view
 * instance, and the call whose index equals count minus one also completes the stream and clears
 * the view's selection.
 */
package com.renrevo.sticky.editor;

import com.renrevo.umoji.editor.CollageView;

final class ViewDrawEmitter implements rx.functions.Action1<rx.Emitter<CollageView>> {
    final CollageView view;

    @Override
    public final void call(final rx.Emitter<CollageView> emitter) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(emitter, "emitter");

        final class DrawCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

            public final void drawAt(int index, int count) {
                emitter.onNext(view);
                // With count 3, indices 0, 1 and 2 each emit, and index 2 also completes the
                // stream.
                if (index == count - 1) {
                    emitter.onCompleted();
                    view.clearSelection();
                }
            }
            DrawCallback() {
                // The 2 is passed to the superclass constructor and matches the two arguments that
                // invoke() receives.
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o2) {
                drawAt(((Number) o).intValue(), ((Number) o2).intValue());
                return kotlin.Unit.INSTANCE;
            }
        }

        // Subscribing only registers the listener; frames arrive whenever the view calls it.
        view.setOnEditListener(new DrawCallback());
    }

    ViewDrawEmitter(CollageView view) {
        this.view = view;
    }
}
