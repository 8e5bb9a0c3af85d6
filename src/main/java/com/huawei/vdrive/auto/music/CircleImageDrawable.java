package com.huawei.vdrive.auto.music;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to a circle, centred on its shorter side.
 */
public class CircleImageDrawable extends Drawable {
    private final Paint mPaint;
    private final Bitmap mBitmap;
    private final int mSize;

    public CircleImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * @param bitmap source bitmap
     * @return a drawable showing the bitmap as a circle, or null for a null bitmap
     */
    public static Drawable getRoundDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new CircleImageDrawable(bitmap);
    }

    /**
     * Renders a drawable into a new ARGB bitmap of its intrinsic size (its bounds when it has none).
     *
     * @param drawable drawable
     * @return the bitmap, or null for a null or empty drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = drawable.getBounds().width();
            height = drawable.getBounds().height();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Scales the shorter side of the bitmap to the shorter side of the bounds and centres it.
        float scale = (float) Math.min(bounds.width(), bounds.height()) / mSize;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX() - mBitmap.getWidth() * scale / 2f,
                bounds.exactCenterY() - mBitmap.getHeight() * scale / 2f);
        mPaint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
