/*
 * Sets up process-wide state when Android creates the application. It builds the Dagger
 * AppComponent with an OkHttp module carrying this app's interceptors and injects its fields. It
 * then runs a fixed series of init steps: HTTP, crash reporting, remote config, Branch, Facebook,
 * push device info, logging, sessions, language notifications and country data. Several steps run
 * on RxJava's io scheduler, so onCreate does not wait for them. Other code reaches the instance
 * through get(Context) and asks it for per-Activity and per-Fragment component builders.
 */
package com.cydanix.singlewikia.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.cydanix.api.BaseSubscriber;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.interceptor.DeviceIdInterceptor;
import com.cydanix.api.model.GeoIp;
import com.cydanix.api.request.GeoIpRequest;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.library.BaseApplication;
import com.cydanix.library.profile.ProfileManager;
import com.cydanix.library.tracker.ComScoreTracker;
import com.cydanix.library.tracker.CrashlyticsLogger;
import com.cydanix.library.tracker.QuantcastTracker;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ab.RemoteConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.app.AppComponent;
import com.cydanix.singlewikia.di.app.AppModule;
import com.cydanix.singlewikia.di.app.DaggerAppComponent;
import com.cydanix.singlewikia.di.http.OkHttpModule;
import com.cydanix.singlewikia.di.session.UserSessionManager;
import com.cydanix.singlewikia.di.session.WikiSessionManager;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;
import com.cydanix.singlewikia.interceptor.ThreadStatsTagInterceptor;
import com.cydanix.singlewikia.interceptor.UserAgentInterceptor;
import com.cydanix.singlewikia.notification.LanguageNotificationScheduler;
import com.cydanix.singlewikia.push.DeviceInfoUpdater;
import com.cydanix.singlewikia.util.BeaconIdUtils;
import com.cydanix.singlewikia.util.FacebookTracker;
import com.cydanix.singlewikia.util.WikiaTrackerInterface;
import com.cydanix.tracker.DummyTracker;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.WikiaTracker;
import com.cydanix.tracker.logger.ErrorLogger;
import com.cydanix.tracker.util.DeviceUtil;
import com.cydanix.tracker.util.PackageUtil;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SingleWikiaApplication extends BaseApplication {

    private static final String TAG = SingleWikiaApplication.class.getSimpleName();
    private static final String LOGGER_NAME = "wikia-api";

    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String FACEBOOK_DEBUG_APP_ID = "YOUR_FACEBOOK_DEBUG_APP_ID";
    /**
     * These injected fields stay null until appComponent.inject(this) runs in onCreate or
     * refreshAppComponent; nothing below may read them earlier.
     */
    @Inject
    Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>> activityComponentBuilders;
    @Inject
    Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>> fragmentComponentBuilders;
    @Inject
    OkHttpClient okHttpClient;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    DiscussionSessionManager discussionSessionManager;
    @Inject
    UserSessionManager userSessionManager;
    @Inject
    WikiSessionManager wikiSessionManager;
    @Inject
    WikiPreferences wikiPreferences;
    @Inject
    WikiaAccountManager wikiaAccountManager;
    @Inject
    ProfileManager profileManager;
    @Inject
    ComponentStateManager componentStateManager;
    /**
     * Replaced as a whole by refreshAppComponent; appComponent() returns whichever instance is
     * current.
     */
    private AppComponent appComponent;

    public static SingleWikiaApplication get(Context context) {
        // The cast succeeds only when the manifest names this class as the application, since
        // getApplicationContext returns that single instance.
        return (SingleWikiaApplication) context.getApplicationContext();
    }

    /**
     * Swapping the component re-injects every field. The HTTP singleton is then re-initialised
     * with the new client, and the user and wiki sessions are restarted, so none of them keep
     * objects from the old graph.
     */
    public void refreshAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.appComponent.inject(this);

        OkHttpClientSingleton.init(okHttpClient);
        refreshScopes();
    }

    @Override
    public void onCreate() {
        // StrictMode is set before super.onCreate so the base class's start-up work is also
        // checked; with DEBUG false in this build it is skipped.
        if (BuildConfig.DEBUG) {
            enableStrictMode();
        }

        super.onCreate();

        // The interceptors are built here, before injection, because the OkHttp module needs them
        // to create the injected client.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .okHttpModule(new OkHttpModule(getCacheDir(), getInterceptors()))
                .build();
        // Injection must come before the init calls below, since they read remoteConfig,
        // okHttpClient, wikiaAccountManager and the session managers.
        appComponent.inject(this);

        // Runs first so any later step that goes through OkHttpClientSingleton finds the injected
        // client.
        initOkHttp();
        initCrashlytics();
        initAbTests();
        initBranch();
        initFacebookSdk();
        initPushService();
        initLogger();
        initSessionAndProfileManager();
        refreshLanguageNotification();
        refreshUserCountryData();
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    private void initOkHttp() {
        OkHttpClientSingleton.init(okHttpClient);
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    private void refreshUserCountryData() {
        final CountryPreferences prefs = new CountryPreferences(this);
        // hasFreshData() is evaluated right here on the calling thread, because just() takes an
        // already computed value; only the GeoIp request itself moves to io.
        rx.Observable.just(prefs.hasFreshData())
                .filter(RxFunctions.isFalse())
                .flatMap(new Func1<Boolean, rx.Observable<GeoIp>>() {
                    @Override
                    public rx.Observable<GeoIp> call(Boolean isValid) {
                        return new GeoIpRequest()
                                .callObservable()
                                .compose(RxFunctions.ignoreError())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new BaseSubscriber<GeoIp>() {
                               @Override
                               public void onNext(GeoIp geoIp) {
                                   // Saving only in onNext means stored country data is updated
                                   // only when a GeoIp result arrives.
                                   prefs.saveGeoIp(geoIp);
                               }
                           }
                );
    }

    private void refreshLanguageNotification() {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                LanguageNotificationScheduler languageNotificationScheduler = new LanguageNotificationScheduler(
                        SingleWikiaApplication.this);
                // The language comes from the default Locale, e.g. "en". A notification is set
                // only if that language passes isUserLanguageAdded, but refreshCurrentData runs in
                // every case.
                String appDataLanguage = Locale.getDefault().getLanguage();
                if (languageNotificationScheduler.isUserLanguageAdded(appDataLanguage)) {
                    languageNotificationScheduler.setNotificationForLanguage(appDataLanguage);
                }
                languageNotificationScheduler.refreshCurrentData();
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Void>() {
            @Override
            public void onError(Throwable e) {
                // Errors from the callable reach here and are sent to ErrorLogger under this
                // class's tag.
                ErrorLogger.get().log(TAG, "refreshLanguageNotification", e);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary dex
        // classes loadable before any onCreate code uses them.
        MultiDex.install(this);
    }

    private void initCrashlytics() {
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);
    }

    public void initAbTests() {
        // Uses the injected remoteConfig, so it only works after injection; it is public and can
        // be called again later.
        remoteConfig.fetch();
    }

    private void initLogger() {
        // Registers the Crashlytics logger after Fabric has been set up in initCrashlytics,
        // earlier in onCreate.
        ErrorLogger.get().registerLogger(new CrashlyticsLogger());
    }

    private void initPushService() {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Done on the io scheduler so the device-info check does not block onCreate.
                DeviceInfoUpdater.refreshDeviceInfoIfNecessary(SingleWikiaApplication.this
                        .getBaseContext());
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void initBranch() {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                Branch.getAutoInstance(SingleWikiaApplication.this);
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void initFacebookSdk() {
        // CookieSyncManager is created and the app ID set before sdkInitialize, which reads that
        // ID.
        CookieSyncManager.createInstance(this);
        // The debug ID is chosen only when DEBUG is true; this build uses FACEBOOK_APP_ID.
        FacebookSdk.setApplicationId(BuildConfig.DEBUG ? FACEBOOK_DEBUG_APP_ID : FACEBOOK_APP_ID);
        FacebookSdk.setIsDebugEnabled(BuildConfig.DEBUG);
        FacebookSdk.sdkInitialize(this);
    }

    private Collection<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // Each interceptor is built from this application's own data (device UUID, context, user
        // agent) before injection, so it cannot use injected fields.
        interceptors.add(new DeviceIdInterceptor(DeviceUtil.getDeviceUuid(this)));
        interceptors.add(new ThreadStatsTagInterceptor());
        interceptors.add(new ServiceTrackingInterceptor(getApplicationContext()));
        interceptors.add(new UserAgentInterceptor(getUserAgent()));

        return interceptors;
    }

    private String getUserAgent() {
        // Example: with an app tag T on API level 28 the header reads "T/2.9.6 (Android: 28)", the
        // middle part being VERSION_NAME.
        return String.format("%s/%s (Android: %s)",
                PackageUtil.getAppTag(getPackageName()),
                BuildConfig.VERSION_NAME,
                Build.VERSION.SDK_INT);
    }

    @Override
    protected void registerTrackers() {
        initWikiaTracker();
        // WikiaTracker is initialised before its interface is registered with EventTracker.
        EventTracker.get().register(new WikiaTrackerInterface());

        // RELEASE is true in this build, so the release trackers are registered and the dummy
        // tracker is not.
        if (BuildConfig.RELEASE) {
            registerReleaseTrackers();
        } else {
            registerDummyTracker();
        }

        final AccountManager accountManager = AccountManager.get(getBaseContext());
        // With updateImmediately set to true, Android calls the listener right away with the
        // current accounts, on the main thread because the handler is null. It then removes
        // itself, so registerUserIdInTrackers runs only once; later changes are covered by the
        // callback that method adds.
        accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                registerUserIdInTrackers(SingleWikiaApplication.this);
                accountManager.removeOnAccountsUpdatedListener(this);
            }
        }, null, true);

    }

    private void initWikiaTracker() {
        WikiaTracker.init(this);
        // Dry and verbose modes follow DEBUG, so both are off in this build.
        WikiaTracker.setDryMode(BuildConfig.DEBUG);
        WikiaTracker.setVerboseMode(BuildConfig.DEBUG);
    }

    private void registerReleaseTrackers() {
        EventTracker.get()
                .register(new ComScoreTracker(this))
                .register(new MobileAppsGoogleAnalyticsTracker(this))
                .register(new QuantcastTracker(this));
        // The Facebook tracker is added only when the facebook_app_id string resource is not
        // empty.
        if (isFacebookEnable()) {
            EventTracker.get().register(new FacebookTracker());
        }
    }

    private void registerUserIdInTrackers(Context context) {
        BeaconIdUtils.setBeaconIdIfExists(context);

        // The current state is pushed first: the logged-in user's ID, or null when nobody is
        // logged in.
        if (wikiaAccountManager.isLoggedIn()) {
            final WikiaAccount account = wikiaAccountManager.getAccountForLoggedUser();
            saveUserIdInTrackers(account.getUserId());
        } else {
            saveUserIdInTrackers(null);
        }

        // Keeps tracker IDs in sync after the first push. A new account sets its user ID. A
        // removed account clears the ID only when isLogout is true; other removals leave it as it
        // is.
        wikiaAccountManager.addAccountManagerCallback(new WikiaAccountManager.OnAccountManagerCallback() {
            @Override
            public void onAccountCreated() {
                final WikiaAccount wikiaAccountForLoggedUser = wikiaAccountManager.getAccountForLoggedUser();
                saveUserIdInTrackers(wikiaAccountForLoggedUser.getUserId());
            }

            @Override
            public void onAccountRemoved(Account account, boolean isLogout) {
                if (isLogout) {
                    saveUserIdInTrackers(null);
                }
            }
        });
    }

    public void refreshScopes() {
        // User scopes are restarted before the wiki scope.
        refreshUserScopes();
        refreshWikiScope();
    }

    private void refreshUserScopes() {
        // The numeric wiki ID is turned into a string, e.g. 1234 becomes "1234", and both session
        // managers get that same string and the same logged-in user ID.
        String wikiId = String.valueOf(wikiPreferences.getWikiData().getId());
        discussionSessionManager.startSession(wikiaAccountManager.getLoggedInUserId(), wikiId);
        userSessionManager.startSession(wikiaAccountManager.getLoggedInUserId(), wikiId);
    }

    private void refreshWikiScope() {
        wikiSessionManager.startSession(wikiPreferences.getWikiData());
    }

    private void initSessionAndProfileManager() {
        // The wiki scope starts at once, but onCreate never calls refreshUserScopes directly. User
        // sessions start from this listener, and each account change restarts them and reloads the
        // user profile.
        refreshWikiScope();
        wikiaAccountManager.addOnAccountsUpdateListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                refreshUserScopes();
                profileManager.loadUserProfileAndSyncWithLocal();
            }
        });
    }

    private void saveUserIdInTrackers(String userId) {
        // Every change to the tracked user ID also calls DeviceInfoUpdater, both at start and from
        // the account callbacks.
        EventTracker.get().setUserId(userId);
        DeviceInfoUpdater.refreshDeviceInfoIfNecessary(this);
    }

    private boolean isFacebookEnable() {
        return !TextUtils.isEmpty(getString(R.string.facebook_app_id));
    }

    private void registerDummyTracker() {
        EventTracker.get().register(new DummyTracker());
    }

    @Override
    public ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity>
                                                                        activityClass) {
        // The class must be an exact key in the injected map; for any other class get returns null
        // and the call fails with a NullPointerException.
        return activityComponentBuilders.get(activityClass).get();
    }

    @Override
    public FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass) {
        // Same rule as for activities: a fragment class missing from the map leads to a
        // NullPointerException.
        return fragmentComponentBuilders.get(fragmentClass).get();
    }

    @Override
    public ComponentStateManager getComponentStateManager() {
        // Returns the injected instance, so it is null if called before injection in onCreate.
        return componentStateManager;
    }

}
