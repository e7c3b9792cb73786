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
  private final Provider<Application> application;

  public StorageModuleProvideFactory(StorageModule module, Provider<Application> application) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  public static Factory<FileManager> create(
      StorageModule module, Provider<Application> application) {
    return new StorageModuleProvideFactory(module, application);
  }

  @Override
  public FileManager get() {
    return Preconditions.checkNotNull(
        module.provideFileStorage(application.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
