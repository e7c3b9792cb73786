/*
 * Builds the app's object graph by hand. A root component holds app-wide providers, and inner
 * builder and subcomponent pairs inject single Android objects: four activities, two Firebase
 * services and two support fragments. StickyAppComponentBuilder collects the App and module
 * instances, then initialize() links providers in dependency order. Later, a dispatching injector
 * looks up the class of the object being injected, gets a fresh builder from the matching
 * provider, seeds it with that object and builds a subcomponent. That subcomponent's own
 * initialize() wires per-object providers on top of the root's fields. The five providers wrapped
 * in DoubleCheck hold one instance each for the component's life; the others are not memoized
 * here.
 */
package com.renrevo.sticky;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;
import com.renrevo.processing.ImageProcessor;
import com.renrevo.processing.ImageProcessorModule;
import com.renrevo.processing.ImageProcessorModuleProvideFactory;
import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.recent.PicassoModule;
import com.renrevo.recent.PicassoModuleProvideFactory;
import com.renrevo.network.OkHttpModule;
import com.renrevo.network.OkHttpModuleProvideFactory;
import com.renrevo.sticky.AppComponent.AppComponentBuilderBase;
import com.renrevo.sticky.ActivityInjectorModule.ActivitySubcomponentBuilder;
import com.renrevo.sticky.ActivityInjectorModule.ActivitySubcomponentBuilder.ActivitySubcomponentBuilderBase;
import com.renrevo.sticky.EditorActivityModule.EditorActivitySubcomponent;
import com.renrevo.sticky.EditorActivityModule.EditorActivitySubcomponent.EditorActivitySubcomponentBuilder;
import com.renrevo.sticky.GalleryActivityModule.GalleryActivitySubcomponent;
import com.renrevo.sticky.GalleryActivityModule.GalleryActivitySubcomponent.GalleryActivitySubcomponentBuilder;
import com.renrevo.sticky.HomeActivityModule.HomeActivitySubcomponent;
import com.renrevo.sticky.HomeActivityModule.HomeActivitySubcomponent.HomeActivitySubcomponentBuilder;
import com.renrevo.sticky.MessagingBindings.InstanceIdInjector;
import com.renrevo.sticky.MessagingBindings.InstanceIdInjector.InstanceIdInjectorBuilder;
import com.renrevo.sticky.MessagingBindings.MessagingInjector;
import com.renrevo.sticky.MessagingBindings.MessagingInjector.InjectorBuilder;
import com.renrevo.sticky.StarterActivityModule.StarterActivitySubcomponent;
import com.renrevo.sticky.StarterActivityModule.StarterActivitySubcomponent.StarterActivitySubcomponentBuilder;
import com.renrevo.sticky.FragmentModule.FragmentSubcomponent;
import com.renrevo.sticky.FragmentModule.FragmentSubcomponent.FragmentSubcomponentBuilder;
import com.renrevo.sticky.config.ConfigFactory;
import com.renrevo.sticky.config.ConfigModule;
import com.renrevo.sticky.config.VersionFactory;
import com.renrevo.sticky.editor.EditorActivity;
import com.renrevo.sticky.editor.EditorActivityMembersInjector;
import com.renrevo.sticky.editor.EditorCacheFactory;
import com.renrevo.sticky.editor.EditorModule;
import com.renrevo.sticky.editor.EditorServiceFactory;
import com.renrevo.sticky.editor.EditorStorageFactory;
import com.renrevo.sticky.editor.render.OutlineGenerator;
import com.renrevo.sticky.editor.render.SegmentationModel;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.gallery.GalleryActivity;
import com.renrevo.sticky.gallery.GalleryActivityMembersInjector;
import com.renrevo.sticky.network2.NetworkModule;
import com.renrevo.sticky.network2.NetworkModule_ProvideClientFactory;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.home.HomeActivityMembersInjector;
import com.renrevo.sticky.storage.StickerStorage;
import com.renrevo.sticky.storage.StickerStorageModule;
import com.renrevo.sticky.storage.StickerStorageModule_ProvideStickerStorageFactory;
import com.renrevo.sticky.camera.CameraFragment;
import com.renrevo.sticky.camera.StickerLoader;
import com.renrevo.sticky.camera.StickerLoaderFactory;
import com.renrevo.sticky.camera.CameraFragmentMembersInjector;
import com.renrevo.sticky.camera.StickerLoaderModule;
import com.renrevo.sticky.network.ApiFactory;
import com.renrevo.sticky.network.PushApi;
import com.renrevo.sticky.network.PushApiProvider;
import com.renrevo.sticky.notifications.PushTokenModule;
import com.renrevo.sticky.notifications.PushTokenUploader;
import com.renrevo.sticky.notifications.PushTokenUploaderFactory;
import com.renrevo.sticky.notifications.StickyFirebaseInstanceIdService;
import com.renrevo.sticky.notifications.StickyFirebaseInstanceIdServiceMembersInjector;
import com.renrevo.sticky.notifications.StickyFirebaseMessagingService;
import com.renrevo.sticky.notifications.StickyFirebaseMessagingServiceMembersInjector;
import com.renrevo.sticky.notifications.TokenProviderFactory;
import com.renrevo.sticky.starter.ui.StarterActivity;
import com.renrevo.sticky.starter.ui.StarterActivityMembersInjector;
import com.renrevo.sticky.stickers.DeleteStickerUseCaseFactory;
import com.renrevo.sticky.stickers.RouterFactory;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickerFilesFactory;
import com.renrevo.sticky.stickers.StickerManager;
import com.renrevo.sticky.stickers.StickersFragment;
import com.renrevo.sticky.stickers.StickersFragment_MembersInjector;
import com.renrevo.sticky.stickers.StickersModule;
import com.renrevo.sticky.stickers.StickersRepository;
import com.renrevo.sticky.stickers.StickersRepositoryFactory;
import com.seltatia.core.device.AppIdSource;
import com.seltatia.core.device.DeviceInfo;
import com.seltatia.storage.files.FileManager;
import com.seltatia.common.storage.StorageModule;
import com.seltatia.common.storage.StorageModuleProvideFactory;
import com.seltatia.filters.FiltersService;
import com.seltatia.filters.FiltersServiceFactory;
import com.seltatia.filters.FiltersServiceModule;

import okhttp3.OkHttpClient;

import java.util.Map;

import javax.inject.Provider;

/**
 * The only entry points shown are builder() and inject(App). Every field is assigned once, during
 * construction. The inner subcomponent classes are non-static, so their initialize() methods read
 * these fields directly when a subcomponent is built.
 */
public final class StickyAppComponent implements AppComponent {

    /**
     * Each get() on this provider returns a new StarterSubcomponentBuilder. The next field is the
     * same object, typed for the activity map.
     */
    private Provider<StarterActivitySubcomponent.StarterActivitySubcomponentBuilder> starterBuilderProvider;

    /**
     * This is the same provider as starterBuilderProvider, cast raw so it fits the map's value
     * type. It works because a dagger.android subcomponent builder is also an
     * AndroidInjector.Factory, whose create() seeds the instance and then calls build().
     */
    private Provider<AndroidInjector.Factory<? extends Activity>> starterActivityProvider;

    /**
     * The home, editor and gallery pairs below follow the same pattern: a builder provider plus a
     * raw-cast twin typed as an injector factory.
     */
    private Provider<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder> homeBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Activity>> homeActivityProvider;

    private Provider<EditorActivitySubcomponent.EditorActivitySubcomponentBuilder> editorBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Activity>> editorActivityProvider;

    private Provider<GalleryActivitySubcomponent.GalleryActivitySubcomponentBuilder> galleryBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Activity>> galleryActivityProvider;

    /**
     * Maps each activity class to the provider of its injector factory. It holds exactly the four
     * activities put in initialize(), so an activity of any other class finds no entry.
     */
    private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>> activityInjectorFactories;

    /**
     * App receives this through appInjector. It is not memoized, so each get() builds a new
     * DispatchingAndroidInjector over the map that activityInjectorFactories yields.
     */
    private Provider<DispatchingAndroidInjector<Activity>> activityInjector;

    /**
     * Backed by an empty map, so no BroadcastReceiver class has a factory here.
     */
    private Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjector;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector;

    /**
     * Each get() yields a new builder for the messaging-service subcomponent. The raw-cast twin
     * below is what serviceInjectorFactories stores.
     */
    private Provider<InjectorBuilder> messagingInjectorBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Service>> messagingServiceBuilderProvider;

    private Provider<InstanceIdInjectorBuilder> instanceIdInjectorBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Service>> instanceIdServiceBuilderProvider;

    private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>> serviceInjectorFactories;

    private Provider<DispatchingAndroidInjector<Service>> serviceInjector;

    /**
     * Backed by an empty map, as for broadcast receivers.
     */
    private Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjector;

    /**
     * Wraps the App given to seedInstance. Every get() returns that same object.
     */
    private Provider<App> appProvider;

    /**
     * The same provider as appProvider, cast to Application for the module factories that ask for
     * one.
     */
    private Provider<Application> applicationProvider;

    private Provider<AppIdSource> appIdSourceProvider;

    /**
     * This provider is not memoized at this level. apiClientProvider reads it once, on its own
     * first get().
     */
    private Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Assigned after all five dispatchers and deviceInfoProvider, because create() captures those
     * provider fields as they stand when it runs.
     */
    private MembersInjector<App> appInjector;

    /**
     * Every activity subcomponent and both fragment subcomponents use this as their CameraFragment
     * factory. Each get() yields a new ImageSubcomponentBuilder.
     */
    private Provider<ActivitySubcomponentBuilderBase> imageSubcomponentBuilderProvider;

    /**
     * The StickersFragment counterpart of imageSubcomponentBuilderProvider. Each get() yields a
     * new PresenterSubcomponentBuilder.
     */
    private Provider<FragmentSubcomponentBuilder> presenterBuilderProvider;

    /**
     * Memoized, so all four activities and the messaging service receive the same detector
     * instance.
     */
    private Provider<AppForegroundDetector> appForegroundDetectorProvider;

    /**
     * Read by every subcomponent except MessagingServiceSubcomponent: by five for StickerStorage
     * and by two for PushApi.
     */
    private Provider<Moshi> okHttpClientProvider;

    /**
     * Read only by the two PushApi factories, in StarterSubcomponent and
     * InstanceIdServiceSubcomponent.
     */
    private Provider<OkHttpClient> apiClientProvider;

    /**
     * Read only by EditorSubcomponent, for its SegmentationModel.
     */
    private Provider<ImageProcessor> imageProcessorProvider;

    /**
     * Holds the ConfigModule the builder ended up with, which may be a default created in build().
     * StarterSubcomponent and InstanceIdServiceSubcomponent pass it to their own VersionFactory
     * and ConfigFactory chains, so those chains use the same module instance as the root's.
     */
    private final ConfigModule sharedPreferencesHolder;

    /**
     * Read by PresenterSubcomponent and GallerySubcomponent.
     */
    private Provider<ImageRequestFactory> imageLoaderProvider;

    /**
     * Private, so instances come only from StickyAppComponentBuilder.build(), which has already
     * filled in defaults and checked that app is set.
     */
    private StickyAppComponent(StickyAppComponentBuilder builder) {
        // Checked only when the JVM runs with assertions enabled. Otherwise a null builder fails
        // with a NullPointerException at the first builder read inside initialize().
        assert builder != null;
        initialize(builder);
        // initialize() reads builder.configModule itself, so it does not need this field yet. The
        // field is read later, by subcomponents that are built only after the constructor returns.
        this.sharedPreferencesHolder = builder.configModule;
    }

    /**
     * Returns a fresh builder. seedInstance(App) must be called before build(), or build() throws
     * IllegalStateException.
     */
    public static AppComponentBuilderBase builder() {
        return new StickyAppComponentBuilder();
    }

    /**
     * Assigns providers in dependency order. Each create() call captures the provider objects
     * passed to it, so a field used as an argument must be assigned above the call that uses it;
     * otherwise the factory would hold null. No module method runs here, because factories and
     * DoubleCheck wrappers do their work on later get() calls.
     */
    private void initialize(final StickyAppComponentBuilder builder) {
        // A new builder per get() is needed because a builder keeps the object it was seeded with.
        // Sharing one builder would carry one activity into the next activity's dispatch.
        this.starterBuilderProvider =
                new dagger.internal.Factory<StarterActivitySubcomponent.StarterActivitySubcomponentBuilder>() {
                    @Override
                    public StarterActivitySubcomponent.StarterActivitySubcomponentBuilder get() {
                        return new StarterSubcomponentBuilder();
                    }
                };
        // The raw cast bridges the builder type to AndroidInjector.Factory<? extends Activity>.
        // The object itself is unchanged.
        this.starterActivityProvider = (Provider) starterBuilderProvider;
        this.homeBuilderProvider =
                new dagger.internal.Factory<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder>() {
                    @Override
                    public HomeActivitySubcomponent.HomeActivitySubcomponentBuilder get() {
                        return new HomeSubcomponentBuilder();
                    }
                };
        this.homeActivityProvider = (Provider) homeBuilderProvider;
        this.editorBuilderProvider =
                new dagger.internal.Factory<EditorActivitySubcomponent.EditorActivitySubcomponentBuilder>() {
                    @Override
                    public EditorActivitySubcomponent.EditorActivitySubcomponentBuilder get() {
                        return new EditorSubcomponentBuilder();
                    }
                };
        this.editorActivityProvider = (Provider) editorBuilderProvider;
        this.galleryBuilderProvider =
                new dagger.internal.Factory<GalleryActivitySubcomponent.GalleryActivitySubcomponentBuilder>() {
                    @Override
                    public GalleryActivitySubcomponent.GalleryActivitySubcomponentBuilder get() {
                        return new GallerySubcomponentBuilder();
                    }
                };
        this.galleryActivityProvider = (Provider) galleryBuilderProvider;
        // Capacity 4 matches the four puts. For example, injecting a HomeActivity looks up
        // HomeActivity.class and calls homeActivityProvider.get() for a new
        // HomeSubcomponentBuilder. It then seeds that builder with the activity, builds a
        // HomeSubcomponent and runs its inject().
        this.activityInjectorFactories =
                MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(4)
                        .put(StarterActivity.class, starterActivityProvider)
                        .put(HomeActivity.class, homeActivityProvider)
                        .put(EditorActivity.class, editorActivityProvider)
                        .put(GalleryActivity.class, galleryActivityProvider)
                        .build();
        // The dispatcher reads the map through its provider, so it sees exactly the four entries
        // above.
        this.activityInjector = DispatchingAndroidInjector_Factory.create(activityInjectorFactories);
        // With an empty map, maybeInject() returns false and inject() throws for every receiver
        // class.
        this.broadcastReceiverInjector =
                DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends BroadcastReceiver>, AndroidInjector.Factory<? extends BroadcastReceiver>>empty());
        // Empty map for android.app.Fragment. Support Fragments are registered per activity
        // subcomponent instead; this injector is still handed to activities as their
        // platform-fragment injector.
        this.fragmentInjector =
                DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>>empty());
        // Like the activity builders, this creates a new MessagingServiceSubcomponentBuilder per
        // get(), so each service dispatch gets its own seeded builder.
        this.messagingInjectorBuilderProvider =
                new dagger.internal.Factory<MessagingBindings.MessagingInjector.InjectorBuilder>() {
                    @Override
                    public InjectorBuilder get() {
                        return new MessagingServiceSubcomponentBuilder();
                    }
                };
        this.messagingServiceBuilderProvider = (Provider) messagingInjectorBuilderProvider;
        this.instanceIdInjectorBuilderProvider =
                new dagger.internal.Factory<MessagingBindings.InstanceIdInjector.InstanceIdInjectorBuilder>() {
                    @Override
                    public InstanceIdInjectorBuilder get() {
                        return new InstanceIdServiceSubcomponentBuilder();
                    }
                };
        this.instanceIdServiceBuilderProvider = (Provider) instanceIdInjectorBuilderProvider;
        // Capacity 2 matches the two puts. Only StickyFirebaseMessagingService and
        // StickyFirebaseInstanceIdService can be dispatched through serviceInjector.
        this.serviceInjectorFactories =
                MapProviderFactory.<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>builder(2)
                        .put(StickyFirebaseMessagingService.class, messagingServiceBuilderProvider)
                        .put(StickyFirebaseInstanceIdService.class, instanceIdServiceBuilderProvider)
                        .build();
        this.serviceInjector = DispatchingAndroidInjector_Factory.create(serviceInjectorFactories);
        // Empty map, as for broadcast receivers, so no ContentProvider class can be dispatched.
        this.contentProviderInjector =
                DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<? extends ContentProvider>, AndroidInjector.Factory<? extends ContentProvider>>empty());
        // build() has already checked builder.app for null, so this wrapper never holds null.
        this.appProvider = InstanceFactory.create(builder.app);
        this.applicationProvider = (Provider) appProvider;
        // VersionFactory and ConfigFactory are not wrapped in DoubleCheck. Each DeviceInfo request
        // therefore calls through the ConfigModule factory again, with an AppIdSource obtained on
        // that call.
        this.appIdSourceProvider = VersionFactory.create(builder.configModule);
        this.deviceInfoProvider = ConfigFactory.create(builder.configModule, applicationProvider, appIdSourceProvider);
        // Captures the five dispatchers and the DeviceInfo provider. App receives values from them
        // only when inject(App) runs.
        this.appInjector =
                AppMembersInjector.create(
                        activityInjector,
                        broadcastReceiverInjector,
                        fragmentInjector,
                        serviceInjector,
                        contentProviderInjector,
                        deviceInfoProvider);
        // Assigned after appInjector, which does not use it. Subcomponents read this field only
        // when they are built, and that happens only after initialize() has finished.
        this.imageSubcomponentBuilderProvider =
                new dagger.internal.Factory<ActivitySubcomponentBuilderBase>() {
                    @Override
                    public ActivitySubcomponentBuilderBase get() {
                        return new ImageSubcomponentBuilder();
                    }
                };
        // Same pattern as the field above: a new PresenterSubcomponentBuilder per get(), read
        // later by every subcomponent's fragment map.
        this.presenterBuilderProvider =
                new dagger.internal.Factory<FragmentSubcomponentBuilder>() {
                    @Override
                    public FragmentSubcomponentBuilder get() {
                        return new PresenterSubcomponentBuilder();
                    }
                };
        // DoubleCheck makes the first get() create the detector and cache it. It locks, so
        // concurrent first calls still see one instance.
        this.appForegroundDetectorProvider =
                DoubleCheck.provider(
                        AppForegroundModuleProvideFactory.create(
                                builder.appForegroundModule, applicationProvider));
        // One shared instance of OkHttpClient, built from DeviceInfo on the first get(). Later DeviceInfo
        // instances are not seen by it.
        this.apiClientProvider =
                DoubleCheck.provider(
                        OkHttpModuleProvideFactory.create(builder.okHttpModule, deviceInfoProvider));
        // One shared instance of Moshi for the whole component. Every StickerStorage and PushApi built
        // below uses this same client.
        this.okHttpClientProvider =
                DoubleCheck.provider(NetworkModule_ProvideClientFactory.create(builder.networkModule));
        // Created on the first get() and then reused by every EditorSubcomponent for the life of
        // this component.
        this.imageProcessorProvider =
                DoubleCheck.provider(ImageProcessorModuleProvideFactory.create(builder.imageProcessorModule));
        // One image request factory per component, created from the Application on first use.
        this.imageLoaderProvider =
                DoubleCheck.provider(PicassoModuleProvideFactory.create(builder.picassoModule, applicationProvider));
    }

    @Override
    public void inject(App instance) {
        // Each call runs appInjector again. The dispatchers are not memoized, so App receives
        // newly built DispatchingAndroidInjector objects every time.
        appInjector.injectMembers(instance);
    }

    /**
     * The module fields have no setters in this class. build() fills each null field with a new
     * instance and keeps it, so a second build() on the same builder reuses the first call's
     * modules and App.
     */
    private static final class StickyAppComponentBuilder extends AppComponentBuilderBase {
        private ConfigModule configModule;

        private AppForegroundModule appForegroundModule;

        private OkHttpModule okHttpModule;

        private NetworkModule networkModule;

        private ImageProcessorModule imageProcessorModule;

        private PicassoModule picassoModule;

        private App app;

        @Override
        public AppComponent build() {
            // Defaults are stored first and the App check comes last, so a missing App throws only
            // after the defaults have been assigned.
            if (configModule == null) {
                this.configModule = new ConfigModule();
            }
            if (appForegroundModule == null) {
                this.appForegroundModule = new AppForegroundModule();
            }
            if (okHttpModule == null) {
                this.okHttpModule = new OkHttpModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (imageProcessorModule == null) {
                this.imageProcessorModule = new ImageProcessorModule();
            }
            if (picassoModule == null) {
                this.picassoModule = new PicassoModule();
            }
            // The App is the only required input. Without it, build() throws IllegalStateException
            // naming App's canonical class.
            if (app == null) {
                throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
            }
            return new StickyAppComponent(this);
        }

        @Override
        public void seedInstance(App app) {
            // Rejects null at once with a NullPointerException, instead of waiting for build().
            this.app = Preconditions.checkNotNull(app);
        }
    }

    /**
     * Builds the CameraFragment graph. The fragment dispatchers in every activity and fragment
     * subcomponent obtain this builder through imageSubcomponentBuilderProvider.
     */
    private final class ImageSubcomponentBuilder extends ActivitySubcomponentBuilderBase {
        private StorageModule storageModule;

        private StickersModule stickersModule;

        private StickerStorageModule stickerStorageModule;

        private StickerLoaderModule stickerLoaderModule;

        private CameraFragment cameraFragment;

        @Override
        public ActivitySubcomponentBuilder build() {
            // A new builder is made on each dispatch, so these four modules are new instances for
            // every CameraFragment injected. Only cameraFragment is required.
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (stickersModule == null) {
                this.stickersModule = new StickersModule();
            }
            if (stickerStorageModule == null) {
                this.stickerStorageModule = new StickerStorageModule();
            }
            if (stickerLoaderModule == null) {
                this.stickerLoaderModule = new StickerLoaderModule();
            }
            if (cameraFragment == null) {
                // Thrown when build() runs without a seeded fragment. Under
                // AndroidInjector.Factory.create() the fragment is always seeded first.
                throw new IllegalStateException(CameraFragment.class.getCanonicalName() + " must be set");
            }
            return new ImageSubcomponent(this);
        }

        @Override
        public void seedInstance(CameraFragment cameraFragment) {
            this.cameraFragment = Preconditions.checkNotNull(cameraFragment);
        }
    }

    /**
     * Per-CameraFragment graph. Its providers are unscoped, so each get() creates new FileStorage,
     * StickerFiles, StickerStorage and StickersRepository objects; only the Moshi instance and the
     * Application are shared with the app.
     */
    private final class ImageSubcomponent implements ActivitySubcomponentBuilder {
        /**
         * Holds the same object as the root's imageSubcomponentBuilderProvider, so a
         * CameraFragment nested under this one gets another ImageSubcomponent.
         */
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        /**
         * Handed to the injected CameraFragment. It can dispatch only to CameraFragment and
         * StickersFragment.
         */
        private Provider<DispatchingAndroidInjector<Fragment>>
                fragmentInjector;

        /**
         * A FileManager provider on the app's Application. It is not memoized, so StickerFiles and
         * StickerStorage each request their own FileManager on their own get().
         */
        private Provider<FileManager> fileStorageProvider;

        private Provider<StickerFiles> stickerFilesProvider;

        private Provider<StickerStorage> stickerStorageProvider;

        private Provider<StickersRepository> stickersRepositoryProvider;

        private Provider<StickerLoader> stickerLoaderProvider;

        private MembersInjector<CameraFragment> cameraFragmentMembersInjector;

        private ImageSubcomponent(ImageSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ImageSubcomponentBuilder builder) {
            // These raw casts reuse the root's builder providers, so nested fragments get their
            // builders from the root-level factories, not from providers local to this graph.
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            // Capacity 2 covers the two fragment classes. Any other support fragment class has no
            // entry and cannot be dispatched here.
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // This provider must exist before the StickerFiles and StickerStorage factories below,
            // because each captures it at create() time.
            this.fileStorageProvider = StorageModuleProvideFactory.create(builder.storageModule, applicationProvider);
            this.stickerFilesProvider =
                    StickerFilesFactory.create(builder.stickersModule, fileStorageProvider);
            // Uses the app-wide Moshi but a FileStorage local to this subcomponent.
            this.stickerStorageProvider =
                    StickerStorageModule_ProvideStickerStorageFactory.create(
                            builder.stickerStorageModule, okHttpClientProvider, fileStorageProvider);
            // The repository sits on StickerStorage, which in turn sits on FileManager and the
            // shared Moshi. The fields are assigned in this order so each create() receives a
            // non-null provider.
            this.stickersRepositoryProvider =
                    StickersRepositoryFactory.create(builder.stickersModule, stickerStorageProvider);
            // StickerLoader combines the Application, StickerFiles and the repository. None of
            // these is memoized, so both storage chains resolve again on each StickerLoader get().
            this.stickerLoaderProvider =
                    StickerLoaderFactory.create(
                            builder.stickerLoaderModule,
                            applicationProvider,
                            stickerFilesProvider,
                            stickersRepositoryProvider);
            // The injector captures fragmentInjector and stickerLoaderProvider. Both are assigned
            // above, so the CameraFragment receives values from those two providers.
            this.cameraFragmentMembersInjector =
                    CameraFragmentMembersInjector.create(fragmentInjector, stickerLoaderProvider);
        }

        @Override
        public void inject(CameraFragment instance) {
            // Runs once per dispatch. A fresh ImageSubcomponent is built for each CameraFragment
            // injected.
            cameraFragmentMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Builds the StickersFragment graph. Unlike ImageSubcomponentBuilder, it has no
     * StickerLoaderModule, because PresenterSubcomponent builds no StickerLoader.
     */
    private final class PresenterSubcomponentBuilder extends FragmentSubcomponentBuilder {
        private StorageModule storageModule;

        private StickerStorageModule stickerStorageModule;

        private StickersModule stickersModule;

        private StickersFragment fragment;

        @Override
        public FragmentSubcomponent build() {
            // The three modules default to new instances. A builder is created per dispatch, so
            // each StickersFragment gets its own modules.
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (stickerStorageModule == null) {
                this.stickerStorageModule = new StickerStorageModule();
            }
            if (stickersModule == null) {
                this.stickersModule = new StickersModule();
            }
            // The fragment is the only required input. Its absence throws IllegalStateException
            // naming StickersFragment.
            if (fragment == null) {
                throw new IllegalStateException(StickersFragment.class.getCanonicalName() + " must be set");
            }
            return new PresenterSubcomponent(this);
        }

        @Override
        public void seedInstance(StickersFragment fragment) {
            // Rejects null at once with a NullPointerException, so build() only ever sees a
            // missing fragment, never a null one.
            this.fragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Per-StickersFragment graph. It has the same FileManager, StickerStorage and repository chain
     * as ImageSubcomponent, plus a StickerManager built from StickerFiles and the repository.
     */
    private final class PresenterSubcomponent implements FragmentSubcomponent {
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

        private Provider<FileManager> fileStorageProvider;

        private Provider<StickerStorage> stickerStorageProvider;

        private Provider<StickersRepository> stickersRepositoryProvider;

        private Provider<StickerFiles> stickerFilesProvider;

        private Provider<StickerManager> stickerManagerProvider;

        private MembersInjector<StickersFragment> stickersFragmentMembersInjector;

        private PresenterSubcomponent(PresenterSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PresenterSubcomponentBuilder builder) {
            // Same reuse of the root's two builder providers as in ImageSubcomponent, so fragments
            // nested in a StickersFragment dispatch the same way.
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // This FileManager provider feeds both StickerStorage and StickerFiles. The order
            // differs from ImageSubcomponent, but each line still comes after the providers it
            // uses.
            this.fileStorageProvider = StorageModuleProvideFactory.create(builder.storageModule, applicationProvider);
            this.stickerStorageProvider =
                    StickerStorageModule_ProvideStickerStorageFactory.create(
                            builder.stickerStorageModule, okHttpClientProvider, fileStorageProvider);
            this.stickersRepositoryProvider =
                    StickersRepositoryFactory.create(builder.stickersModule, stickerStorageProvider);
            this.stickerFilesProvider =
                    StickerFilesFactory.create(builder.stickersModule, fileStorageProvider);
            // StickerManager needs both StickerFiles and the repository, so it must be assigned
            // after both.
            this.stickerManagerProvider =
                    DeleteStickerUseCaseFactory.create(
                            builder.stickersModule, stickerFilesProvider, stickersRepositoryProvider);
            // StickersFragment gets the app-wide memoized image request factory alongside the
            // storage providers local to this fragment.
            this.stickersFragmentMembersInjector =
                    StickersFragment_MembersInjector.create(
                            fragmentInjector,
                            imageLoaderProvider,
                            stickersRepositoryProvider,
                            stickerFilesProvider,
                            stickerManagerProvider);
        }

        @Override
        public void inject(StickersFragment instance) {
            // Runs on each dispatch of a StickersFragment, each time through a newly built
            // PresenterSubcomponent.
            stickersFragmentMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Builds the EditorActivity graph. Five modules default to new instances, and the activity is
     * required.
     */
    private final class EditorSubcomponentBuilder extends EditorActivitySubcomponentBuilder {
        private FiltersServiceModule filtersServiceModule;

        private EditorModule editorModule;

        private StorageModule storageModule;

        private StickersModule stickersModule;

        private StickerStorageModule stickerStorageModule;

        private EditorActivity editorActivity;

        @Override
        public EditorActivitySubcomponent build() {
            if (filtersServiceModule == null) {
                this.filtersServiceModule = new FiltersServiceModule();
            }
            if (editorModule == null) {
                this.editorModule = new EditorModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (stickersModule == null) {
                this.stickersModule = new StickersModule();
            }
            if (stickerStorageModule == null) {
                this.stickerStorageModule = new StickerStorageModule();
            }
            // Missing the activity throws IllegalStateException after the five defaults are
            // stored.
            if (editorActivity == null) {
                throw new IllegalStateException(EditorActivity.class.getCanonicalName() + " must be set");
            }
            return new EditorSubcomponent(this);
        }

        @Override
        public void seedInstance(EditorActivity activity) {
            // Rejects null at once with a NullPointerException.
            this.editorActivity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Per-EditorActivity graph. Only the ImageProcessor, the Moshi instance, the foreground detector and
     * the Application are shared with the rest of the app.
     */
    private final class EditorSubcomponent implements EditorActivitySubcomponent {
        /**
         * The editor holds its own CameraFragment and StickersFragment factories, taken from the
         * root as in the other activity graphs.
         */
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        private Provider<DispatchingAndroidInjector<Fragment>>
                fragmentInjector;

        /**
         * A FiltersService provider built from the Application for this editor graph only.
         */
        private Provider<FiltersService> filtersServiceProvider;

        private Provider<SegmentationModel> segmentationModelProvider;

        private Provider<OutlineGenerator> outlineGeneratorProvider;

        private Provider<FileManager> fileStorageProvider;

        private Provider<StickerFiles> stickerFilesProvider;

        /**
         * Passed both to the renderer and to the activity, through this same provider, which is
         * not memoized.
         */
        private Provider<StickerBitmapCache> stickerBitmapCacheProvider;

        private Provider<StickerRenderer> stickerRendererProvider;

        private Provider<StickerStorage> stickerStorageProvider;

        private Provider<StickersRepository> stickersRepositoryProvider;

        private MembersInjector<EditorActivity> editorActivityMembersInjector;

        private EditorSubcomponent(EditorSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final EditorSubcomponentBuilder builder) {
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // FiltersService needs only the Application, so it can come first among the editor
            // providers.
            this.filtersServiceProvider =
                    FiltersServiceFactory.create(builder.filtersServiceModule, applicationProvider);
            // SegmentationModel is the only editor provider that uses the memoized ImageProcessor.
            // It also takes the Application.
            this.segmentationModelProvider =
                    EditorStorageFactory.create(builder.editorModule, imageProcessorProvider, applicationProvider);
            // OutlineGenerator depends on nothing but EditorModule.
            this.outlineGeneratorProvider = EditorCacheFactory.create(builder.editorModule);
            this.fileStorageProvider = StorageModuleProvideFactory.create(builder.storageModule, applicationProvider);
            // StickerFiles must precede the bitmap cache, whose factory captures it.
            this.stickerFilesProvider =
                    StickerFilesFactory.create(builder.stickersModule, fileStorageProvider);
            // StickerBitmapCache rests on StickerFiles, and it must exist before the renderer that
            // combines it.
            this.stickerBitmapCacheProvider =
                    RouterFactory.create(builder.stickersModule, stickerFilesProvider);
            // The renderer combines four providers, so all four must be assigned above this call.
            this.stickerRendererProvider =
                    EditorServiceFactory.create(
                            builder.editorModule,
                            filtersServiceProvider,
                            segmentationModelProvider,
                            outlineGeneratorProvider,
                            stickerBitmapCacheProvider);
            // The renderer does not need StickerStorage, so StickerStorage is assigned after it.
            // It reuses fileStorageProvider from above and the shared Moshi.
            this.stickerStorageProvider =
                    StickerStorageModule_ProvideStickerStorageFactory.create(
                            builder.stickerStorageModule, okHttpClientProvider, fileStorageProvider);
            this.stickersRepositoryProvider =
                    StickersRepositoryFactory.create(builder.stickersModule, stickerStorageProvider);
            // Two fragment injectors are passed: this subcomponent's own for support fragments, and the
            // app-level one for android.app.Fragment, whose map is empty.
            this.editorActivityMembersInjector =
                    EditorActivityMembersInjector.create(
                            fragmentInjector,
                            StickyAppComponent.this.fragmentInjector,
                            appForegroundDetectorProvider,
                            stickerRendererProvider,
                            stickersRepositoryProvider,
                            stickerFilesProvider,
                            stickerBitmapCacheProvider);
        }

        @Override
        public void inject(EditorActivity instance) {
            // Runs on each dispatch of an EditorActivity, each time through a newly built
            // EditorSubcomponent.
            editorActivityMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Builds the GalleryActivity graph. Its modules match ImageSubcomponentBuilder's, since both
     * graphs end in a StickerLoader.
     */
    private final class GallerySubcomponentBuilder extends GalleryActivitySubcomponentBuilder {
        private StorageModule storageModule;

        private StickersModule stickersModule;

        private StickerStorageModule stickerStorageModule;

        private StickerLoaderModule stickerLoaderModule;

        private GalleryActivity galleryActivity;

        @Override
        public GalleryActivitySubcomponent build() {
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (stickersModule == null) {
                this.stickersModule = new StickersModule();
            }
            if (stickerStorageModule == null) {
                this.stickerStorageModule = new StickerStorageModule();
            }
            if (stickerLoaderModule == null) {
                this.stickerLoaderModule = new StickerLoaderModule();
            }
            // The activity is required. Its absence throws IllegalStateException naming
            // GalleryActivity.
            if (galleryActivity == null) {
                throw new IllegalStateException(GalleryActivity.class.getCanonicalName() + " must be set");
            }
            return new GallerySubcomponent(this);
        }

        @Override
        public void seedInstance(GalleryActivity activity) {
            // Rejects null at once with a NullPointerException.
            this.galleryActivity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Per-GalleryActivity graph. It has the storage chain up to StickerLoader, plus the root's
     * image request factory and foreground detector.
     */
    private final class GallerySubcomponent implements GalleryActivitySubcomponent {
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

        private Provider<FileManager> fileStorageProvider;

        private Provider<StickerFiles> stickerFilesProvider;

        private Provider<StickerStorage> stickerStorageProvider;

        private Provider<StickersRepository> stickersRepositoryProvider;

        private Provider<StickerLoader> stickerLoaderProvider;

        private MembersInjector<GalleryActivity> galleryActivityMembersInjector;

        private GallerySubcomponent(GallerySubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final GallerySubcomponentBuilder builder) {
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // The FileManager, StickerFiles, StickerStorage and repository order is the same as in
            // ImageSubcomponent, and each factory captures the provider assigned just above it.
            this.fileStorageProvider = StorageModuleProvideFactory.create(builder.storageModule, applicationProvider);
            this.stickerFilesProvider =
                    StickerFilesFactory.create(builder.stickersModule, fileStorageProvider);
            this.stickerStorageProvider =
                    StickerStorageModule_ProvideStickerStorageFactory.create(
                            builder.stickerStorageModule, okHttpClientProvider, fileStorageProvider);
            this.stickersRepositoryProvider =
                    StickersRepositoryFactory.create(builder.stickersModule, stickerStorageProvider);
            // StickerLoader needs the Application, StickerFiles and the repository, all assigned
            // above.
            this.stickerLoaderProvider =
                    StickerLoaderFactory.create(
                            builder.stickerLoaderModule,
                            applicationProvider,
                            stickerFilesProvider,
                            stickersRepositoryProvider);
            // The gallery activity receives no repository directly. It reaches stickers through
            // StickerLoader and the shared image request factory.
            this.galleryActivityMembersInjector =
                    GalleryActivityMembersInjector.create(
                            fragmentInjector,
                            StickyAppComponent.this.fragmentInjector,
                            appForegroundDetectorProvider,
                            imageLoaderProvider,
                            stickerLoaderProvider);
        }

        @Override
        public void inject(GalleryActivity instance) {
            // Runs on each dispatch of a GalleryActivity, each time through a newly built
            // GallerySubcomponent.
            galleryActivityMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Builds the HomeActivity graph from three storage modules. The activity is required.
     */
    private final class HomeSubcomponentBuilder extends HomeActivitySubcomponentBuilder {
        private StorageModule storageModule;

        private StickersModule stickersModule;

        private StickerStorageModule stickerStorageModule;

        private HomeActivity homeActivity;

        @Override
        public HomeActivitySubcomponent build() {
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (stickersModule == null) {
                this.stickersModule = new StickersModule();
            }
            if (stickerStorageModule == null) {
                this.stickerStorageModule = new StickerStorageModule();
            }
            // Missing the activity throws IllegalStateException after the defaults are stored.
            if (homeActivity == null) {
                throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeSubcomponent(this);
        }

        @Override
        public void seedInstance(HomeActivity activity) {
            // Rejects null at once with a NullPointerException.
            this.homeActivity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Per-HomeActivity graph. It has the storage chain ending in a StickerManager, like
     * PresenterSubcomponent, but with no image request factory.
     */
    private final class HomeSubcomponent implements HomeActivitySubcomponent {
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

        private Provider<FileManager> fileStorageProvider;

        private Provider<StickerFiles> stickerFilesProvider;

        private Provider<StickerStorage> stickerStorageProvider;

        private Provider<StickersRepository> stickersRepositoryProvider;

        private Provider<StickerManager> stickerManagerProvider;

        private MembersInjector<HomeActivity> homeActivityMembersInjector;

        private HomeSubcomponent(HomeSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeSubcomponentBuilder builder) {
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // FileManager feeds StickerFiles and StickerStorage. Both must exist before the
            // repository and manager below.
            this.fileStorageProvider = StorageModuleProvideFactory.create(builder.storageModule, applicationProvider);
            this.stickerFilesProvider =
                    StickerFilesFactory.create(builder.stickersModule, fileStorageProvider);
            this.stickerStorageProvider =
                    StickerStorageModule_ProvideStickerStorageFactory.create(
                            builder.stickerStorageModule, okHttpClientProvider, fileStorageProvider);
            this.stickersRepositoryProvider =
                    StickersRepositoryFactory.create(builder.stickersModule, stickerStorageProvider);
            // StickerManager is assigned last among the providers, since it needs both
            // StickerFiles and the repository.
            this.stickerManagerProvider =
                    DeleteStickerUseCaseFactory.create(
                            builder.stickersModule, stickerFilesProvider, stickersRepositoryProvider);
            // HomeActivity receives the two fragment injectors, the shared foreground detector and
            // the StickerManager.
            this.homeActivityMembersInjector =
                    HomeActivityMembersInjector.create(
                            fragmentInjector,
                            StickyAppComponent.this.fragmentInjector,
                            appForegroundDetectorProvider,
                            stickerManagerProvider);
        }

        @Override
        public void inject(HomeActivity instance) {
            // Runs on each dispatch of a HomeActivity, each time through a newly built
            // HomeSubcomponent.
            homeActivityMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Builds the StarterActivity graph. ApiFactory and PushTokenModule default to new instances.
     * No storage modules are needed, because StarterSubcomponent builds only the push-token chain.
     */
    private final class StarterSubcomponentBuilder extends StarterActivitySubcomponentBuilder {
        private ApiFactory apiFactory;

        private PushTokenModule pushTokenModule;

        private StarterActivity starterActivity;

        @Override
        public StarterActivitySubcomponent build() {
            if (apiFactory == null) {
                this.apiFactory = new ApiFactory();
            }
            if (pushTokenModule == null) {
                this.pushTokenModule = new PushTokenModule();
            }
            if (starterActivity == null) {
                // The activity is required. Its absence throws IllegalStateException naming
                // StarterActivity.
                throw new IllegalStateException(StarterActivity.class.getCanonicalName() + " must be set");
            }
            return new StarterSubcomponent(this);
        }

        @Override
        public void seedInstance(StarterActivity activity) {
            // Rejects null at once with a NullPointerException.
            this.starterActivity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Per-StarterActivity graph. It builds a push-token uploader from PushApi, DeviceInfo and a
     * token provider.
     */
    private final class StarterSubcomponent implements StarterActivitySubcomponent {
        private Provider<AndroidInjector.Factory<? extends Fragment>> cameraFactoryProvider;

        private Provider<AndroidInjector.Factory<? extends Fragment>> stickersFactoryProvider;

        private Provider<
                Map<
                        Class<? extends Fragment>,
                        Provider<AndroidInjector.Factory<? extends Fragment>>>>
                fragmentInjectorFactories;

        private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

        private Provider<PushApi> pushApiProvider;

        private Provider<AppIdSource> appIdSourceProvider;

        private Provider<DeviceInfo> deviceInfoProvider;

        private Provider tokenProvider;

        private Provider<PushTokenUploader> pushTokenUploaderProvider;

        private MembersInjector<StarterActivity> starterActivityMembersInjector;

        private StarterSubcomponent(StarterSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final StarterSubcomponentBuilder builder) {
            this.cameraFactoryProvider = (Provider) imageSubcomponentBuilderProvider;
            this.stickersFactoryProvider = (Provider) presenterBuilderProvider;
            this.fragmentInjectorFactories =
                    MapProviderFactory
                            .<Class<? extends Fragment>,
                                    AndroidInjector.Factory<? extends Fragment>>
                                    builder(2)
                            .put(CameraFragment.class, cameraFactoryProvider)
                            .put(StickersFragment.class, stickersFactoryProvider)
                            .build();
            this.fragmentInjector =
                    DispatchingAndroidInjector_Factory.create(fragmentInjectorFactories);
            // PushApi is built on both app-wide clients, OkHttpClient and Moshi.
            this.pushApiProvider =
                    PushApiProvider.create(builder.apiFactory, apiClientProvider, okHttpClientProvider);
            // Builds a DeviceInfo chain local to this subcomponent from the root's ConfigModule,
            // instead of reusing the root's deviceInfoProvider. It reads sharedPreferencesHolder,
            // which the constructor has set by the time any subcomponent is built.
            this.appIdSourceProvider = VersionFactory.create(sharedPreferencesHolder);
            this.deviceInfoProvider = ConfigFactory.create(sharedPreferencesHolder, applicationProvider, appIdSourceProvider);
            // A raw Provider whose value type is not declared here. It is passed straight to
            // PushTokenUploaderFactory.
            this.tokenProvider = TokenProviderFactory.create(builder.pushTokenModule);
            // The uploader combines PushApi, DeviceInfo and the token provider. All three are
            // assigned above, so the factory captures non-null providers.
            this.pushTokenUploaderProvider =
                    PushTokenUploaderFactory.create(
                            builder.pushTokenModule, pushApiProvider, deviceInfoProvider, tokenProvider);
            // StarterActivity receives the uploader along with the two fragment injectors and the
            // shared foreground detector.
            this.starterActivityMembersInjector =
                    StarterActivityMembersInjector.create(
                            fragmentInjector,
                            StickyAppComponent.this.fragmentInjector,
                            appForegroundDetectorProvider,
                            pushTokenUploaderProvider);
        }

        @Override
        public void inject(StarterActivity instance) {
            // Runs on each dispatch of a StarterActivity, each time through a newly built
            // StarterSubcomponent.
            starterActivityMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Has no modules; only the service instance is required before build().
     */
    private final class MessagingServiceSubcomponentBuilder extends InjectorBuilder {
        private StickyFirebaseMessagingService messagingService;

        @Override
        public MessagingInjector build() {
            if (messagingService == null) {
                // Thrown when build() runs without a seeded service.
                throw new IllegalStateException(StickyFirebaseMessagingService.class.getCanonicalName() + " must be set");
            }
            return new MessagingServiceSubcomponent(this);
        }

        @Override
        public void seedInstance(StickyFirebaseMessagingService service) {
            // Rejects null at once with a NullPointerException.
            this.messagingService = Preconditions.checkNotNull(service);
        }
    }

    /**
     * The smallest graph here: the service gets only the app-wide foreground detector.
     */
    private final class MessagingServiceSubcomponent implements MessagingInjector {
        private MembersInjector<StickyFirebaseMessagingService> serviceMembersInjector;

        private MessagingServiceSubcomponent(MessagingServiceSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        private void initialize(final MessagingServiceSubcomponentBuilder builder) {
            // The only dependency is the root's memoized detector, so every messaging service
            // instance sees the same detector object.
            this.serviceMembersInjector =
                    StickyFirebaseMessagingServiceMembersInjector.create(appForegroundDetectorProvider);
        }

        @Override
        public void inject(StickyFirebaseMessagingService instance) {
            // Runs each time the service dispatcher injects a StickyFirebaseMessagingService,
            // through a newly built subcomponent.
            serviceMembersInjector.injectMembers(instance);
        }
    }

    /**
     * Seeds a StickyFirebaseInstanceIdService. ApiFactory and PushTokenModule default to new
     * instances on each build().
     */
    private final class InstanceIdServiceSubcomponentBuilder extends InstanceIdInjectorBuilder {
        private ApiFactory apiFactory;

        private PushTokenModule pushTokenModule;

        private StickyFirebaseInstanceIdService instanceIdService;

        @Override
        public InstanceIdInjector build() {
            if (apiFactory == null) {
                this.apiFactory = new ApiFactory();
            }
            if (pushTokenModule == null) {
                this.pushTokenModule = new PushTokenModule();
            }
            // The service is the only required input. Its absence throws IllegalStateException
            // after the two defaults are stored.
            if (instanceIdService == null) {
                throw new IllegalStateException(StickyFirebaseInstanceIdService.class.getCanonicalName() + " must be set");
            }
            return new InstanceIdServiceSubcomponent(this);
        }

        @Override
        public void seedInstance(StickyFirebaseInstanceIdService service) {
            // Rejects null at once with a NullPointerException.
            this.instanceIdService = Preconditions.checkNotNull(service);
        }
    }

    /**
     * Per-service graph for push-token upload, built like StarterSubcomponent's.
     */
    private final class InstanceIdServiceSubcomponent implements InstanceIdInjector {
        private Provider<PushApi> pushApiProvider;

        private Provider<AppIdSource> appIdSourceProvider;

        private Provider<DeviceInfo> deviceInfoProvider;

        private Provider tokenProvider;

        private Provider<PushTokenUploader> pushTokenUploaderProvider;

        private MembersInjector<StickyFirebaseInstanceIdService> serviceMembersInjector;

        private InstanceIdServiceSubcomponent(InstanceIdServiceSubcomponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final InstanceIdServiceSubcomponentBuilder builder) {
            // Like StarterSubcomponent, this uses both app-wide clients. PushApi itself is not
            // memoized, so each uploader get() requests a new one through the factory.
            this.pushApiProvider =
                    PushApiProvider.create(builder.apiFactory, apiClientProvider, okHttpClientProvider);
            // The same local DeviceInfo chain as in StarterSubcomponent, built on the root's
            // ConfigModule rather than on the root's deviceInfoProvider.
            this.appIdSourceProvider = VersionFactory.create(sharedPreferencesHolder);
            this.deviceInfoProvider = ConfigFactory.create(sharedPreferencesHolder, applicationProvider, appIdSourceProvider);
            // A raw Provider passed unchanged to the uploader factory below.
            this.tokenProvider = TokenProviderFactory.create(builder.pushTokenModule);
            this.pushTokenUploaderProvider =
                    PushTokenUploaderFactory.create(
                            builder.pushTokenModule, pushApiProvider, deviceInfoProvider, tokenProvider);
            // The service receives only the uploader, so it has no access to the root's fragment
            // injectors or foreground detector.
            this.serviceMembersInjector =
                    StickyFirebaseInstanceIdServiceMembersInjector.create(pushTokenUploaderProvider);
        }

        @Override
        public void inject(StickyFirebaseInstanceIdService instance) {
            // Runs each time the service dispatcher injects a StickyFirebaseInstanceIdService,
            // through a newly built subcomponent.
            serviceMembersInjector.injectMembers(instance);
        }
    }
}
