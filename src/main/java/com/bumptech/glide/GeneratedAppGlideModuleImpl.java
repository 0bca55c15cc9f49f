package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evlelia.backstage.app.GlideApplicationModule;
import com.evlelia.backstage.app.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by this name when it starts. It hands Glide the options of the app's
 * GlideApplicationModule and makes every request manager a GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideApplicationModule appGlideModule;

    /**
     * Glide creates this class reflectively through this constructor, with the application
     * context.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideApplicationModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * No library modules are excluded.
     */
    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
