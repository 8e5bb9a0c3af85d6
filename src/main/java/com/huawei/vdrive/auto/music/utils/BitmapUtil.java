package com.huawei.vdrive.auto.music.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;

import java.io.IOException;

/**
 * Bitmap decoding and recycling for album art and backgrounds
 */
public final class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * Reads the album art embedded in an audio file and scales it to the given size.
     *
     * @param path audio file path
     * @param width target width
     * @param height target height
     * @return the scaled art, or null when the file has none or cannot be read
     */
    public static Bitmap createAudioAlbumArtScall(String path, int width, int height) {
        if (path == null || width <= 0 || height <= 0) {
            return null;
        }
        byte[] art = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            art = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            VALog.w(TAG, "createAudioAlbumArtScall->" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                VALog.w(TAG, "createAudioAlbumArtScall release->" + e.getMessage());
            }
        }
        if (art == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(art, 0, art.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeByteArray(art, 0, art.length, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * Decodes a resource image sampled down to about the requested size.
     *
     * @param res resources
     * @param resId image resource
     * @param reqWidth requested width
     * @param reqHeight requested height
     * @return the decoded bitmap, or null when it cannot be decoded
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Detaches and recycles the bitmap an ImageView shows.
     */
    public static void recycleImageViewBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            imageView.setImageDrawable(null);
            recycleBitmapDrawable((BitmapDrawable) drawable);
        }
    }

    /**
     * Detaches and recycles a view's bitmap background.
     */
    public static void recycleBackgroundBitmap(View view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable instanceof BitmapDrawable) {
            view.setBackground(null);
            recycleBitmapDrawable((BitmapDrawable) drawable);
        }
    }

    /**
     * Recycles the bitmap of a drawable that nothing shows any more.
     */
    public static void recycleBitmapDrawable(BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable == null) {
            return;
        }
        VAUtils.recycleBitmap(bitmapDrawable.getBitmap());
    }
}
