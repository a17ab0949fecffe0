/*
 * Glide bitmap transformation with two modes fixed at construction: a centered circle, optionally
 * ringed by a border, or a rounded rectangle the full size of the source. The constructors convert
 * dp arguments to pixels with the display density and set isCircle. transform dispatches on that
 * flag. getId builds a cache key from the same fields, so differently configured instances keep
 * separate cached results. The output size comes only from the source bitmap; outWidth and
 * outHeight are ignored.
 */
package com.garvonor.homestay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片变换：一个参数为圆形(头像)，传圆角为圆角矩形，传边框宽度和颜色为带边框的圆形
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels, set only by the rounded-rectangle constructor; round 5 at density 3
     * gives 15.
     */
    private float radius;
    /**
     * Border stroke width in pixels; it stays 0 for the plain circle, which then skips the border
     * pass.
     */
    private float borderWidth;
    private int borderColor;
    private boolean isCircle;

    //圆形
    public GlideCircleTransform(Context context) {
        super(context);
        isCircle = true;
    }

    //圆角(dp)
    public GlideCircleTransform(Context context, int round) {
        super(context);
        radius = context.getResources().getDisplayMetrics().density * round;
    }

    //带边框的圆形(边框宽度dp，颜色值)
    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        isCircle = true;
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (isCircle) {
            return circleCrop(pool, toTransform);
        }
        return roundCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // Takes the largest centered square: a 200x100 source gives size 100, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of this size and config is reused when Glide has one; a new bitmap is
        // allocated only otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        //边框
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the whole ring inside the bitmap: r 50 and width 6 give radius 47, with the ring
            // covering 44 to 50.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    //缓存key，不同模式和参数不能相同
    @Override
    public String getId() {
        if (isCircle) {
            // A plain circle's key ends in circle0.0_0, while a border changes both numbers, so
            // bordered and plain results are cached apart.
            return getClass().getName() + ".circle" + borderWidth + "_" + borderColor;
        }
        return getClass().getName() + ".round" + radius;
    }
}
