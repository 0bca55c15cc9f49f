package com.evlelia.backstage.app;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type. GlideRequests stores its default options as this class.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
