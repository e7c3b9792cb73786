package com.renrevo.sticky;

import com.renrevo.sticky.editor.EditorActivity;

/**
 * Only declares the subcomponent and builder types used to inject EditorActivity.
 */
public abstract class EditorActivityModule {

    public interface EditorActivitySubcomponent extends b.a.b_2<EditorActivity> {
        abstract class EditorActivitySubcomponentBuilder extends b.a.b_2.a_2<EditorActivity> { }
    }

}
