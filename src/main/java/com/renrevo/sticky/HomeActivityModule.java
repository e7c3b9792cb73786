package com.renrevo.sticky;

import com.renrevo.sticky.home.HomeActivity;

/**
 * Only declares the subcomponent and builder types used to inject HomeActivity.
 */
public abstract class HomeActivityModule {

    public interface HomeActivitySubcomponent extends b.a.b_2<HomeActivity> {
        abstract class HomeActivitySubcomponentBuilder extends b.a.b_2.a_2<HomeActivity> {}
    }
}
