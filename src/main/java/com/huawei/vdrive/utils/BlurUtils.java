package com.huawei.vdrive.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs and darkens album art for the main screen's background, in plain Java over the pixels.
 */
public class BlurUtils {

    /** Album art is blurred at a quarter of its size; the background view scales it up. */
    private static final int SCALE = 4;

    /** Share of the brightness coverImage keeps. */
    private static final int COVER_PERCENT = 60;

    /**
     * Returns a blurred copy of the bitmap (box blur across and down), or null for no bitmap.
     */
    public static Bitmap blurImage(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        boxBlur(pixels, tmp, width, height, r, 1, width);
        boxBlur(tmp, pixels, height, width, r, width, 1);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Returns a darkened copy of the bitmap, or null for no bitmap.
     */
    public static Bitmap coverImage(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int red = ((p >> 16) & 0xff) * COVER_PERCENT / 100;
            int green = ((p >> 8) & 0xff) * COVER_PERCENT / 100;
            int blue = (p & 0xff) * COVER_PERCENT / 100;
            pixels[i] = (p & 0xff000000) | (red << 16) | (green << 8) | blue;
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Averages each pixel with its r neighbours on each side along lines of length len; step is
     * the distance between neighbours in a line and lineStep the distance between lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                int from = Math.max(0, i - r);
                int to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = in[base + k * step];
                    a += (p >>> 24);
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                }
                int n = to - from + 1;
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }
}
