/*
 * Declares the member injector for StickersFragment and the abstract builder base the injection
 * framework extends to build it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.stickers.StickersFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentModule {

    public interface FragmentSubcomponent extends AndroidInjector<StickersFragment> {
        public abstract class FragmentSubcomponentBuilder extends AndroidInjector.Builder<StickersFragment> {}
    }
}
