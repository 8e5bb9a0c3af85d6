/*
 * Read-only holder of noise-detection values: two int thresholds, a signal-to-noise ratio, a noise
 * level and a noise type. Each field starts from a constant below, and nothing in this class
 * changes it after construction.
 */
package com.huawei.ziri.speech.asr;

/**
 * NTD result.
 *
 */
public class NTDResult {
    public static final int VIT_NTD_NOISE_CAR = 0;

    public static final int VIT_NTD_NOISE_OTHER = 1;

    private static final float VIT_NTD_NOISE_LEVEL = -45F;

    private static final float VIT_NTD_SNR_VALUE = 20F;

    private static final int VIT_NTD_THRESHOLD_45 = 45;

    private int commandThresh = VIT_NTD_THRESHOLD_45;

    private int contactThresh = VIT_NTD_THRESHOLD_45;

    private float snr = VIT_NTD_SNR_VALUE;

    private float noiseLev = VIT_NTD_NOISE_LEVEL;

    /**
     * Defaults to VIT_NTD_NOISE_OTHER (1); VIT_NTD_NOISE_CAR (0) is the only other value defined
     * here.
     */
    private int noiseType = VIT_NTD_NOISE_OTHER;

    public int getCommandThresh() {
        return commandThresh;
    }

    public int getContactThresh() {
        return contactThresh;
    }

    public float getNoiseLev() {
        return noiseLev;
    }

    public int getNoiseType() {
        return noiseType;
    }

    public float getSnr() {
        return snr;
    }
}
