/*
 * Declares the member injector for EditorActivity and the abstract builder base from which the
 * injection framework creates it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.editor.EditorActivity;

import dagger.android.AndroidInjector;

public abstract class EditorActivityModule {

    public interface EditorActivitySubcomponent extends AndroidInjector<EditorActivity> {
        abstract class EditorActivitySubcomponentBuilder extends AndroidInjector.Builder<EditorActivity> { }
    }

}
