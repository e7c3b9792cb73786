/*
 * Declares the member injector for HomeActivity and the abstract builder base the injection
 * framework uses to create it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.home.HomeActivity;

import dagger.android.AndroidInjector;

public abstract class HomeActivityModule {

    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        abstract class HomeActivitySubcomponentBuilder extends AndroidInjector.Builder<HomeActivity> {}
    }
}
