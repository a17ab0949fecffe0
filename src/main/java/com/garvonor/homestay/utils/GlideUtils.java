/*
 * Loads images into ImageViews through Glide. It always center-crops them and can add a
 * GlideCircleTransform pass configured with a rounding value, with a border width and colour, or
 * with no arguments, and falls back to a mipmap image on error. Each style has a Context overload
 * and an Activity overload; the Activity ones also skip loading while the activity is finishing,
 * and some set a placeholder as well. Exceptions thrown while building or starting the request are
 * printed and swallowed, so callers never see a load failure.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvonor.homestay.R;

/**
 * Glide 图片框架工具类
 */
public class GlideUtils {
    //处理圆角
    public static void loadImageRound(Context context, Object object, ImageView imageView,int Round) {
        // A null context or source returns before Glide is touched, so the ImageView keeps
        // whatever it showed before.
        if (context == null || object ==null) {
            return;
        }
        // Transforms run in array order: CenterCrop first, then GlideCircleTransform on the
        // cropped bitmap with the Round value. This overload sets only an error image, so the view
        // shows nothing while loading.
        try{Glide.with(context).load(object).transform(new BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context,Round)}).error(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
    }
    public static void loadImageRound(Activity activity, Object object, ImageView imageView,int Round) {
            // The null and isFinishing checks sit inside the try here, unlike the Context
            // overloads, so any exception from them is swallowed too.
            try{if (activity == null || activity.isFinishing() || object ==null) {
                return;
            }
            Glide.with(activity).load(object).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideCircleTransform(activity,Round)}).error(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
    }
    //处理边框
    public static void loadImageKuan(Context context, Object object, ImageView imageView,int kuan,int color) {
        if (context == null || object ==null) {
            return;
        }
        // Same pipeline as the rounded variant, but GlideCircleTransform receives the border width
        // and colour instead of a rounding value.
        try{Glide.with(context).load(object).transform(new BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context,kuan,color)}).error(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
    }
    public static void loadImageKuan(Activity activity, Object object, ImageView imageView,int kuan,int color) {
            try{  if (activity == null || activity.isFinishing() || object ==null) {
                return;
            }
            // Unlike its Context counterpart, this overload also shows morentu as a placeholder
            // while the request is in flight.
            Glide.with(activity).load(object).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideCircleTransform(activity,kuan,color)}).error(R.mipmap.morentu).placeholder(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
            }

    //处理头像
    public static void loadImageCircle(Context context, Object object, ImageView imageView) {
        if (context == null || object ==null) {
            return;
        }
        // The no-argument GlideCircleTransform is used here, with morentu as both placeholder and
        // error image.
        try{Glide.with(context).load(object).transform(new BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)}).error(R.mipmap.morentu).placeholder(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
    }
    public static void loadImageCircle(Activity activity, Object object, ImageView imageView) {
            try{ if (activity == null || activity.isFinishing() || object ==null) {
                return;
            }
            // The Activity overload differs from the Context one by using morentouxiang for both
            // error and placeholder.
            Glide.with(activity).load(object).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideCircleTransform(activity)}).error(R.mipmap.morentouxiang).placeholder(R.mipmap.morentouxiang).into(imageView);}catch (Exception e){e.printStackTrace();}
            }

    public static void loadImage(Context context, Object object, ImageView imageView) {
        if (context == null || object ==null) {
            return;
        }
        // Uses Glide's built-in centerCrop and no custom transform, so the image keeps square
        // corners.
        try{Glide.with(context).load(object).centerCrop().error(R.mipmap.morentu).into(imageView);}catch (Exception e){e.printStackTrace();}
    }

    public static void loadImage(Activity activity, Object object, ImageView imageView) {
      // Delegates with morentu as the error image, which matches the Context overload's fallback.
      loadImage(activity,object,imageView,R.mipmap.morentu);
    }
    public static void loadImage(Activity activity, Object object, ImageView imageView,int defaultPic) {
        try{  if (activity == null || activity.isFinishing() || object ==null) {
            return;
        }
        // defaultPic is applied only as the error drawable; no placeholder is set.
        Glide.with(activity).load(object).centerCrop().error(defaultPic).into(imageView);}catch (Exception e){e.printStackTrace();}
    }
}
