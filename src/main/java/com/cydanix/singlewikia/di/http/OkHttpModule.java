/*
 * Dagger module that builds the single OkHttpClient from a cache directory and a caller-supplied
 * list of interceptors.
 */
package com.cydanix.singlewikia.di.http;

import java.io.File;
import java.util.Collection;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.*;

@Module
public class OkHttpModule {

    private final File cacheDir;
    private final Collection<Interceptor> interceptors;

    public OkHttpModule(File cacheDir, Collection<Interceptor> interceptors) {
        this.cacheDir = cacheDir;
        this.interceptors = interceptors;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(new File(cacheDir, "http"), 10 * 1024 * 1024));
        // These become application interceptors in collection order. Each runs once per call,
        // ahead of the cache and redirect handling.
        builder.interceptors().addAll(interceptors);
        return builder.build();
    }
}
