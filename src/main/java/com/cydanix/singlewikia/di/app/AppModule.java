/*
 * Dagger module that provides the given Application as the Context for every class that injects
 * one.
 */
package com.cydanix.singlewikia.di.app;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Application application;

    /**
     * The caller must pass the running Application; every Context injection returns this object.
     */
    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }
}
