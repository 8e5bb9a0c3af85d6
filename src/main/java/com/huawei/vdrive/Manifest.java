package com.huawei.vdrive;

/**
 * <p>权限常量</p>
 */
public final class Manifest {
    /**
     * HwVDRIVE_INTERNAL_COMMUNICATION duplicates AppConfig.PERMISSION_INTERNAL_COMMUNICATION. Both
     * strings must change together.
     */
    public static final class permission {
        public static final String HwVDRIVE_INTERNAL_COMMUNICATION =
            "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION";
        public static final String PLAY_MUSIC =
            "com.huawei.vdrive.permission.PLAY_MUSIC";
        public static final String READ_ONLY = "com.huawei.vdrive.clone.providers.READ_ONLY";
        public static final String WRITE_ONLY = "com.huawei.vdrive.clone.providers.WRITE_ONLY";
        public static final String SWITCH_REQUEST = "com.huawei.vdrive.permission.SWITCH_REQUEST";
    }
}
