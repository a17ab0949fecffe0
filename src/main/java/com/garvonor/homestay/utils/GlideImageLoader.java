/*
 * Loads banner images with Glide, centre-cropping each one before applying the circle transform,
 * and shows a default drawable when loading fails. A null context skips loading, and any exception
 * is logged instead of being thrown.
 */
package com.garvonor.homestay.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvonor.homestay.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {

            // With a null context nothing is loaded, and the ImageView keeps its previous content.
            if (context != null) {

                imageView.setAdjustViewBounds(true);
                // Transforms run in the given order, so the image is centre-cropped before the
                // circle transform.
                Glide.with(context).load(path)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context, 3))
                        .error(R.mipmap.morentouxiang)
                        .into(imageView);
            }
        }catch (Exception e){
            Log.d("Glide","context is not");
            e.printStackTrace();
        }
    }
}
