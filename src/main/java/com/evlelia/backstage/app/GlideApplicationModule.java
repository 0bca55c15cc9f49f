/*
 * Sets Glide defaults for the app: cached images are encoded as PNG, all data is cached on disk,
 * bitmaps decode as ARGB_8888 without hardware bitmaps, and failed loads show a broken-image
 * drawable.
 */
package com.evlelia.backstage.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evlelia.backstage.R;

@GlideModule
public final class GlideApplicationModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .encodeFormat(Bitmap.CompressFormat.PNG)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig()
                        .error(R.drawable.ic_broken_image)
        );
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading modules declared in the manifest, so only
        // annotated modules like this one apply.
        return false;
    }
}
