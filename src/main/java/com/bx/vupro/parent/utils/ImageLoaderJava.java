/*
 * Loads an image URL into an ImageView through Glide, with one drawable used both while loading
 * and on failure. A separate logo view is made visible before each load and hidden by the request
 * listener once a picture is ready.
 */
package com.bx.vupro.parent.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoaderJava {

    /**
     * Loads the picture with the placeholder shown meanwhile and on error; the logo view shows
     * only while no picture is loaded.
     */
    public static void imageLoadUrlWithVodHolder(Context context, ImageView image, String url, int placeholder, ImageView logo) {
        // Shown before each load, so the logo reappears even if an earlier call hid it.
        logo.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable, while the
                        // logo stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false after hiding the logo lets Glide still set the drawable
                        // into the image itself.
                        logo.setVisibility(View.GONE);
                        return false;
                    }
                }).into(image);
    }
}
