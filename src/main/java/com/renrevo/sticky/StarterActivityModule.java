package com.renrevo.sticky;

import com.renrevo.sticky.starter.ui.StarterActivity;

/**
 * Only declares the subcomponent and builder types used to inject StarterActivity.
 */
public abstract class StarterActivityModule {

    public interface StarterActivitySubcomponent extends b.a.b_2<StarterActivity> {
        abstract class StarterActivitySubcomponentBuilder extends b.a.b_2.a_2<StarterActivity> {
        }
    }

}
