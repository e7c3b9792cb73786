/*
 * Supplies FiltersService instances, a new one per call, built on the Application context.
 */
package com.seltatia.filters;

import android.app.Application;

public class FiltersServiceModule {

  FiltersService provideFiltersService(Application context) {
    return new FiltersService(context);
  }
}
