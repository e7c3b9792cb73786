/*
 * Injects a HomeActivity. The two Dagger fragment injectors are passed on to
 * DaggerAppCompatActivity_MembersInjector, then appForegroundDetector and deleteStickerService are
 * filled from their providers. The four providers are held from construction, whether that goes
 * through the constructor or create. Each injectMembers call reads those two field values anew
 * from the providers.
 */
package com.renrevo.sticky.home;

import android.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.stickers.StickerManager;

import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<com.renrevo.sticky.home.HomeActivity> {

	private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;
	private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
	private final Provider<AppForegroundDetector> stickerRepositoryProvider;
	private final Provider<StickerManager> stickerManagerProvider;

	/**
	 * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise
	 * a null provider is stored as it is.
	 */
	public HomeActivityMembersInjector(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
	    Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
	    Provider<AppForegroundDetector> stickerRepositoryProvider, Provider<StickerManager> stickerManagerProvider) {

		assert supportFragmentInjectorProvider != null;
		this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
	
		assert fragmentInjectorProvider != null;
		this.fragmentInjectorProvider = fragmentInjectorProvider;
	
		assert stickerRepositoryProvider != null;
		this.stickerRepositoryProvider = stickerRepositoryProvider;
	
		assert stickerManagerProvider != null;
		this.stickerManagerProvider = stickerManagerProvider;
	}

	/**
	 * Static factory, equivalent to calling the constructor with the same four providers in the
	 * same order.
	 */
	public static MembersInjector<com.renrevo.sticky.home.HomeActivity> create(Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
	    Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
	    Provider<AppForegroundDetector> stickerRepositoryProvider, Provider<StickerManager> stickerManagerProvider) {
		return new HomeActivityMembersInjector(supportFragmentInjectorProvider, fragmentInjectorProvider, stickerRepositoryProvider, stickerManagerProvider);
	}

	@Override
	public void injectMembers(com.renrevo.sticky.home.HomeActivity instance) {
		// Rejects a null activity explicitly, before any provider is touched, so no field is set
		// on failure.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
		DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjectorProvider);
		instance.appForegroundDetector = stickerRepositoryProvider.get();
		instance.deleteStickerService = stickerManagerProvider.get();
	}
}
