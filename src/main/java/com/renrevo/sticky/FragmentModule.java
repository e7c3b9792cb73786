package com.renrevo.sticky;

import com.renrevo.sticky.stickers.StickersFragment;

/**
 * Only declares the subcomponent and builder types used to inject StickersFragment.
 */
public abstract class FragmentModule {

    public interface FragmentSubcomponent extends b.a.b_2<StickersFragment> {
        public abstract class FragmentSubcomponentBuilder extends b.a.b_2.a_2<StickersFragment> {}
    }
}
