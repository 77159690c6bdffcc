package jp.co.melsalor.salonapps.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops a bitmap to height = ratio x width (1.0 gives a square), from its centre, and recycles the
 * source.
 */
public class ImageTransformer implements Transformation {

    private double mRatio;

    public ImageTransformer(Context context, double ratio) {
        mRatio = ratio;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = (int) Math.round(width * mRatio);
        if (source.getHeight() < height) {
            // Too short for the whole width: keep the full height and narrow the width instead.
            height = source.getHeight();
            width = (int) Math.round(height / mRatio);
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ratio=" + mRatio;
    }
}
