/*
 * Dagger root component, singleton-scoped and built from the application and HTTP modules; it can
 * inject SingleWikiaApplication.
 */
package com.cydanix.singlewikia.di.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cydanix.commons.di.*;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.di.http.OkHttpModule;

import java.util.Map;

import javax.inject.Singleton;

import dagger.Component;
import dagger.Module;
import dagger.multibindings.Multibinds;

@Singleton
@Component(modules = {AppModule.class, OkHttpModule.class, AppComponent.ComponentBuilders.class})
public interface AppComponent {

    void inject(SingleWikiaApplication application);

    @Module
    interface ComponentBuilders {
        @Multibinds
        Map<Class<? extends Activity>, ActivityComponentBuilder> activityComponentBuilders();

        @Multibinds
        Map<Class<? extends Fragment>, FragmentComponentBuilder> fragmentComponentBuilders();
    }
}
