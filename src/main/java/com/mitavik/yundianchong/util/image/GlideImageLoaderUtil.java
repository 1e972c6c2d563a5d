/*
 * Loads remote images into ImageViews through Glide in three shapes: unchanged, cut to a circle,
 * or with rounded corners. An empty url never starts a request. It clears whatever Glide request
 * the view still holds and then shows either nothing or the placeholder. The circle and round
 * loaders use the application context from AppContext and chain CenterCrop before their own
 * transform, so the shape is cut from a bitmap already cropped to the output size. Both transforms
 * end in round(), which paints the bitmap through a BitmapShader onto a bitmap taken from Glide's
 * pool.
 */
package com.mitavik.yundianchong.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.util.StringUtils;

/**
 * Image loading with Glide. An empty url shows only the placeholder.
 */
public class GlideImageLoaderUtil {

    /**
     * Uses the caller's context, so Glide ties the request to that context's lifecycle.
     */
    public static void loadImageFromUrl(Context context, String url, ImageView imageView) {
        if (StringUtils.isEmpty(url)) {
            // Clearing first cancels an earlier load still running for this view; otherwise that
            // load could finish later and overwrite the empty state, as happens with recycled list
            // rows.
            Glide.clear(imageView);
            // This variant has no placeholder, so an empty url leaves the view blank.
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageFromUrlCircle(String url, ImageView imageView, int placeholder) {
        // The application context ties these requests to the application's lifecycle rather than
        // to an activity.
        Context context = AppContext.getInstance();
        if (StringUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(placeholder);
            return;
        }
        // The placeholder shows while loading and also when the load fails; CenterCrop runs first,
        // so CircleTransform gets a bitmap of the output size.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new CircleTransform(context)).into(imageView);
    }

    public static void loadImageFromUrlRound(String url, ImageView imageView, int placeholder, int radius) {
        Context context = AppContext.getInstance();
        if (StringUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundTransform(context, radius)).into(imageView);
    }

    /**
     * Crops the bitmap to a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the largest centred square, e.g. a 300x200 bitmap gives size 200, x 50 and y
            // 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Corners of half the side make a circle.
            return round(pool, squared, size / 2f);
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key of transformed results; a fixed string is enough
            // because the circle has no parameter.
            return "GlideImageLoaderUtil.CircleTransform";
        }
    }

    /**
     * Rounds the corners with the given radius in pixels.
     */
    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Runs after CenterCrop, so the radius is in pixels of the cropped output bitmap.
            return round(pool, toTransform, radius);
        }

        @Override
        public String getId() {
            // The radius is part of the id so different radii never share a cached result, e.g.
            // radius 8 gives "GlideImageLoaderUtil.RoundTransform8".
            return "GlideImageLoaderUtil.RoundTransform" + radius;
        }
    }

    /**
     * Draws the bitmap with corners of the given radius on a bitmap from the pool.
     */
    private static Bitmap round(BitmapPool pool, Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The pool may have no matching bitmap to reuse and return null; a new bitmap of the same
        // size is made then.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle drawn matches the source size, so the shader maps source pixels one to one
        // and the clamp edges are never reached.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}
