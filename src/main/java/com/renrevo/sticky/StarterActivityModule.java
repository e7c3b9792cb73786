/*
 * Declares the member injector for StarterActivity, along with the abstract builder base the
 * injection framework extends to create it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.starter.ui.StarterActivity;

import dagger.android.AndroidInjector;

public abstract class StarterActivityModule {

    public interface StarterActivitySubcomponent extends AndroidInjector<StarterActivity> {
        abstract class StarterActivitySubcomponentBuilder extends AndroidInjector.Builder<StarterActivity> {
        }
    }

}
