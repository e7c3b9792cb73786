package com.renrevo.sticky.editor;

import com.renrevo.umoji.editor.CollageView;

/**
 * Turns the view's edit-listener callbacks into a stream of the same view. The stream completes
 * after the callback for the last index.
 */
final class ViewDrawEmitter implements h.c.b_2<h.a_2<CollageView>> {
    final CollageView view;

    @Override
    public final void a(final h.a_2<CollageView> emitter) {
        d.c.b.d_2.b(emitter, "emitter");

        final class DrawCallback extends d.c.b.e_2 implements d.c.a.c_2 {

            public final void drawAt(int index, int count) {
                emitter.a(view);
                // index is zero-based, so count - 1 marks the final frame. Completion comes before
                // clearSelection.
                if (index == count - 1) {
                    emitter.m_();
                    view.clearSelection();
                }
            }
            DrawCallback() {
                // The 2 is passed to the superclass constructor and matches the two arguments that
                // a() receives.
                super(2);
            }

            @Override
            public Object a(Object o, Object o2) {
                drawAt(((Number) o).intValue(), ((Number) o2).intValue());
                return d.g_2.a;
            }
        }

        view.setOnEditListener((d.c.a.c_2) new DrawCallback());
    }

    ViewDrawEmitter(CollageView view) {
        this.view = view;
    }
}
