package com.evlelia.backstage.app;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to the app's Glide API. Requests started here are GlideRequests, because
 * GeneratedAppGlideModuleImpl makes Glide build its request managers as GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The request manager follows the lifecycle of the fragment or activity that holds the view.
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
