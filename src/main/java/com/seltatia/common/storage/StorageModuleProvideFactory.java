/*
 * Dagger factory that fetches the Application from its provider on each get() and passes it to
 * StorageModule. A null result from the module is rejected with a NullPointerException.
 */
package com.seltatia.common.storage;

import android.app.Application;

import com.seltatia.storage.files.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that asks StorageModule for a FileManager each time get() is called.
 */
public final class StorageModuleProvideFactory implements Factory<FileManager> {
  private final StorageModule module;
  private final Provider<Application> applicationProvider;

  public StorageModuleProvideFactory(StorageModule module, Provider<Application> applicationProvider) {
    // These checks run only when assertions are enabled, so a null argument otherwise goes
    // unnoticed until get() is called.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<FileManager> create(
      StorageModule module, Provider<Application> applicationProvider) {
    return new StorageModuleProvideFactory(module, applicationProvider);
  }

  @Override
  public FileManager get() {
    // provideFileManager builds a new object here, so this check only enforces the non-null
    // contract of the provides method.
    return Preconditions.checkNotNull(
        module.provideFileManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
