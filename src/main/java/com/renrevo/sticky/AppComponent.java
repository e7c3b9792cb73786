/*
 * Root injector for App, with an abstract builder base used to create it.
 */
package com.renrevo.sticky;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<App> {
    public abstract class AppComponentBuilderBase extends AndroidInjector.Builder<App> { }
}
