/*
 * Loads the native SolviVio library when the class is initialized and declares two native methods.
 */
package com.solvivio;

public class SolviVio {
    static {
        System.loadLibrary("SolviVio");
    }

    public native int namexp_fini();
    public native String namexp_expand_mem(String str, String pProvinceDictStream, String pCityDictStream);
}
