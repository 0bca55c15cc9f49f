package com.evlelia.backstage.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.annotation.AnimRes;
import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evlelia.backstage.app.GlideApp;
import com.evlelia.backstage.app.GlideRequest;
import com.evlelia.backstage.ui.ProgressDrawable;

public final class TypeAdapters
{
    /**
     * Create a request for the specified ImageView and load the specified local or http(s) url with all the correspondent transformations applied.
     *
     * @param view ImageView in which the image is going to be loaded.
     * @param url URL to load the image
     * @param errorImg The fallback image which should be shown when the url is null.
     */
    @BindingAdapter({"imageUrl", "error"})
    public static void setImageResource(ImageView view, String url, Integer errorImg)
    {
        // A null view is ignored. Data binding picks this adapter only when both imageUrl and
        // error are set, since all listed attributes are required by default.
        if (view == null)
            return;

        // A ProgressDrawable shows while loading. The optional fallback covers only a null url,
        // which is when Glide uses a fallback.
        GlideRequest<Drawable> request = GlideApp.with(view)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(new ProgressDrawable(view.getContext()));

        (errorImg != null ? request.fallback(errorImg) : request).into(view);
    }

    /**
     * Create a request for the specified ImageView and load the specified local or http(s) url with all the correspondent transformations applied.
     *
     * @see TypeAdapters#setImageResource(ImageView, String, Integer)
     */
    public static void setImageResource(ImageView view, String url)
    {
        // Not a binding adapter; used from code when there is no fallback image.
        setImageResource(view, url, null);
    }

    /**
     * Set the specified drawable resource directly in the ImageView.
     *
     * @see TypeAdapters#setImageResource(ImageView, String, Integer)
     */
    @BindingAdapter({"imageResource"})
    public static void setImageResource(ImageView view, int resId)
    {
        // Set directly, without going through Glide.
        view.setImageResource(resId);
    }

    /**
     * Create a request for the specified ImageView and load the specified local or http(s) url cropping the resource transformation.
     *
     * @param view ImageView in which the image is going to be loaded.
     * @param url URL to load the image
     * @param errorImg The fallback image which should be shown when the url is null.
     *
     */
    @BindingAdapter({"circularUrl", "error"})
    public static void setCircularImageResource(ImageView view, Object url, Integer errorImg)
    {
        if (view == null)
            return;

        // The model is an Object, so anything Glide can load is accepted, not only strings. No
        // placeholder shows while it loads.
        GlideRequest<Drawable> request = GlideApp.with(view)
                .load(url)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade());

        (errorImg != null ? request.fallback(errorImg) : request).into(view);
    }

    /**
     * Create a request for the specified ImageView and load the specified local or http(s) url cropping the resource transformation.
     *
     * @see TypeAdapters#setCircularImageResource(ImageView, Object, Integer)
     */
    public static void setCircularImageResource(ImageView view, String url)
    {
        setCircularImageResource(view, url, null);
    }

    /**
     * Create a request for the specified ImageView and load the specified local drawable resource.
     *
     * @see TypeAdapters#setImageResource(ImageView, String, Integer)
     *
     */
    @BindingAdapter({"resource"})
    public static void setSvgResource(ImageView view, @DrawableRes int res)
    {
        // A null view or resource id 0 is ignored, leaving the current image in place.
        if (view == null || res == 0)
            return;

        // DiskCacheStrategy.DATA stores the original data on disk rather than transformed results.
        GlideApp.with(view)
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }

    /**
     * Create a request for the specified ImageView and load the specified cached local gif resource.
     *
     * @param view ImageView in which the image is going to be loaded.
     * @param res Resource integer to fetch the gif resource from.
     *
     */
    @BindingAdapter({"gif"})
    public static void setGifResource(ImageView view, @DrawableRes int res)
    {
        // The single-attribute form loops by default.
        setGifResource(view, res, true);
    }

    /**
     * Create a request for the specified ImageView and load the specified cached local gif resource.
     *
     * @param view ImageView in which the image is going to be loaded.
     * @param res Resource integer to fetch the gif resource from.
     * @param repeat Whether to loop the animation (true) or play it only once (false).
     *
     */
    @BindingAdapter({"gif", "repeat"})
    public static void setGifResource(ImageView view, @DrawableRes int res, boolean repeat)
    {
        if (view == null || res == 0)
            return;

        // Both branches cache the decoded GIF on disk and load at IMMEDIATE priority; only the
        // non-repeating one attaches a listener.
        if (repeat)
        {
            GlideApp.with(view)
                    .asGif()
                    .load(res)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.IMMEDIATE)
                    .into(view);
        }
        else
        {
            GlideApp.with(view)
                    .asGif()
                    .load(res)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<GifDrawable>()
                    {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            // Don't loop the animation
                            resource.setLoopCount(1);
                            // Returning false lets Glide still set the drawable on the view; true
                            // would skip that.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource)
                        {
                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false;
                        }
                    })
                    .into(view);
        }
    }

    /**
     * Start pre-defined layout animation in parent view.
     *
     * @param parent ViewGroup to load pre-defined layout animation.
     * @param layoutAnimation Animation resource id.
     *
     */
    @BindingAdapter({"layoutAnim"})
    public static void applyLayoutAnimation(ViewGroup parent, @AnimRes int layoutAnimation)
    {
        // Resource 0 leaves any existing layout animation untouched.
        if (layoutAnimation != 0)
        {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(parent.getContext(), layoutAnimation);
            // The controller runs when the group next lays out its children, not at this call.
            parent.setLayoutAnimation(animation);
        }
    }
}
