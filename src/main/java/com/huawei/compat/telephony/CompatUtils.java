package com.huawei.compat.telephony;

import java.lang.reflect.Field;

/**
 * Reflection helpers for classes and fields that only some platforms have. Both return null when
 * the class or field is absent, so callers can test for the platform feature.
 */
public final class CompatUtils {
    private CompatUtils() {
    }

    /**
     * Returns the class of the given name, or null when it cannot be loaded.
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the field declared by the class under the given name, or null when there is none.
     */
    public static Field getDeclaredField(Class<?> clazz, String fieldName) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
