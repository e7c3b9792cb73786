package com.renrevo.sticky;

/**
 * Root component that injects App; its builder base is extended by the generated component.
 */
public interface AppComponent extends b.a.b_2<App> {
    public abstract class AppComponentBuilderBase extends b.a.b_2.a_2<App> { }
}
