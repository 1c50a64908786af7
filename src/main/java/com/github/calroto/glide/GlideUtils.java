/*
 * Static helpers that load an image model into an ImageView through Glide. Every helper ends in
 * the five-argument load, which picks the decoded resource type from an integer code, asks for a
 * half-size thumbnail and applies either the caller's options or the shared defaults. The rounded
 * and circle helpers build fresh transform options, while the GIF helper clones the defaults.
 */
package com.github.calroto.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import xyz.talvevo.wildebeest.glide.R;

public class GlideUtils {

    /**
     * Shared by every call that passes null options, so clone it before adding settings, as
     * showAsGif does.
     */
    private static final RequestOptions defaultRequestOptions = new RequestOptions()
            .placeholder(R.drawable.shape_default_view)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    public static void load(Context context, Object model, ImageView target, RequestOptions requestOptions) {
        load(context, model, target, requestOptions, 0);
    }

    public static void load(Context context, Object model, ImageView target, RequestOptions requestOptions, int resourceType) {
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<?> requestBuilder;
        // Codes map as 1 bitmap, 2 GIF, 3 file; any other value, including the 0 passed by the
        // four-argument overload, decodes as a drawable.
        switch (resourceType) {
            case 1:
                requestBuilder = requestManager.asBitmap();
                break;
            case 2:
                requestBuilder = requestManager.asGif();
                break;
            case 3:
                requestBuilder = requestManager.asFile();
                break;
            default:
                requestBuilder = requestManager.asDrawable();
                break;
        }
        // thumbnail(0.5f) also requests a copy at half the full size. Null options fall back to
        // the defaults, which is how showNormal gets the placeholder and automatic disk caching.
        requestBuilder.load(model).thumbnail(0.5f).apply(requestOptions == null ? defaultRequestOptions : requestOptions).into(target);
    }

    public static void showNormal(Context context, Object model, ImageView target) {
        load(context, model, target, null);
    }

    public static void showAsGif(Context context, Object model, ImageView target) {
        showAsGif(context, model, target, R.drawable.shape_default_view);
    }

    public static void showAsGif(Context context, Object model, ImageView target, int holderDrawable) {
        // Copy the shared defaults so the custom placeholder does not leak into later loads
        load(context, model, target, defaultRequestOptions.clone().placeholder(holderDrawable), 2);
    }

    public static void showAsRounded(Context context, Object model, ImageView target, int rounded) {
        showAsRounded(context, model, target, rounded, R.drawable.shape_default_view);
    }

    public static void showAsRounded(Context context, Object model, ImageView target, int rounded, int holderDrawable) {
        // These options start from scratch, so the defaults' disk cache strategy is not added
        // here; rounded is the corner radius passed to RoundedCorners.
        load(context, model, target, RequestOptions.bitmapTransform(new RoundedCorners(rounded))
                .placeholder(holderDrawable));
    }

    public static void showAsCircle(Context context, Object model, ImageView target, int holderDrawable) {
        // The same drawable is both placeholder and error image, so a failed load still shows it.
        load(context, model, target, RequestOptions.circleCropTransform()
                .placeholder(holderDrawable).error(holderDrawable).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
    }

    public static void showAsCircle(Context context, Object model, ImageView target) {
        showAsCircle(context, model, target, R.drawable.shape_default_view);
    }
}
