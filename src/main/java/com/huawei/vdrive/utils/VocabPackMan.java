/*
 * Loads and caches a wakeup word for each language from a plain-text config file on the system
 * partition. getWakeupWord asks getPack, which reads the matching file through readPack once and
 * keeps the result in one of two static fields that later calls reuse. readPack scans the file
 * line by line, tracks the current "::" section header and keeps the value found under the
 * wakeup-word section. closeStream releases the readers on every path.
 */
package com.huawei.vdrive.utils;

import android.text.TextUtils;

import com.huawei.vassistant.util.VALog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class VocabPackMan {
    private static final String CONFIG_FILE_CN = "/system/asr/sensory/vocab/cn/config.txt";
    private static final String CONFIG_FILE_EN = "/system/asr/sensory/vocab/config.txt";
    public static final String RESOURCE_PACKAGE_DIR_IFLYTEK = "/system/asr/iflytek/";
    public static final String RESOURCE_PACKAGE_DIR_SENSORY = "/system/asr/sensory/";
    private static final String TAG = "VocabPackMan";
    public static final int VALUE_LANGUAGE_CN = 0;
    public static final int VALUE_LANGUAGE_EN = 1;
    public static final String XIAOE_WAKEUP_WORD = "::WAKEUP_WORD";
    /**
     * Cached parse results, one per language. A field stays null when readPack returned null, so
     * the next getPack call tries the file again.
     */
    private static PackClass packCN = null;
    private static PackClass packEN = null;

    public static class PackClass {
        public String wakeupWord;
    }

    /**
     * Any language value other than VALUE_LANGUAGE_CN falls through to the English config, not
     * only VALUE_LANGUAGE_EN; for example, language=5 returns packEN.
     */
    public static PackClass getPack(int language) {
        VALog.i(TAG, "getPack, language=" + language);
        if (language == VALUE_LANGUAGE_CN) {
            if (packCN == null) {
                packCN = readPack(CONFIG_FILE_CN);
                VALog.i(TAG, "getPack, packCN is init for CN, packCN=" + packCN);
            }
            return packCN;
        }
        if (packEN == null) {
            packEN = readPack(CONFIG_FILE_EN);
            VALog.i(TAG, "getPack, packCN is init for EN, packCN=" + packEN);
        }
        return packEN;
    }

    /**
     * Returns null when the path is empty, the file is missing or the file is over the size limit.
     * Otherwise it returns a PackClass whose wakeupWord is still null if no line follows the
     * wakeup section. If an IOException is thrown after the pack is created, the partly filled
     * pack is still returned.
     */
    private static PackClass readPack(String configPath) {
        String section = null;
        if (TextUtils.isEmpty(configPath)) {
            VALog.e(TAG, "readPack, configPath is empty, not continue");
            return null;
        }
        VALog.i(TAG, "readPack, enter, configPath=" + configPath);
        FileInputStream fis = null;
        InputStreamReader input = null;
        BufferedReader dataIO = null;
        PackClass pack = null;
        try {
            File fi = new File(configPath);
            if (!fi.exists()) {
                VALog.e(TAG, "readPack, config file not exist, not continue, fi=" + fi);
                return null;
            }
            // Refuse config files larger than 8 MB
            if (fi.length() > 8388608) {
                return null;
            }
            if (fi.length() == -1) {
                return null;
            }
            fis = new FileInputStream(configPath);
            input = new InputStreamReader(fis, "UTF-8");
            dataIO = new BufferedReader(input, 2048);
            pack = new PackClass();
            String configLine;
            // Each non-blank trimmed line either switches the section or, under "::WAKEUP_WORD",
            // overwrites wakeupWord, so the last such line wins: "::WAKEUP_WORD", "a", "b" leaves
            // "b". Lines before any header or under other headers are ignored.
            while ((configLine = dataIO.readLine()) != null) {
                configLine = configLine.trim();
                if (configLine.length() != 0) {
                    // Lines starting with "::" name the section the following lines belong to
                    if (configLine.startsWith("::")) {
                        section = configLine;
                    } else if (XIAOE_WAKEUP_WORD.equals(section)) {
                        pack.wakeupWord = configLine;
                    }
                }
            }
            VALog.i(TAG, "readPack, wakeupWord=" + pack.wakeupWord);
        } catch (FileNotFoundException e) {
            VALog.e(TAG, "readPack: unexpected FileNotFoundException: " + e.getMessage());
        } catch (IOException e) {
            VALog.e(TAG, "readPack: unexpected IOException: " + e.getMessage());
        } catch (NumberFormatException e) {
            VALog.e(TAG, "readPack: unexpected NumberFormatException: " + e.getMessage());
        } finally {
            // Runs on every path, including the early returns, where all three references are
            // still null and closeStream skips them. The outermost wrapper is closed first.
            closeStream(dataIO, "dataIO");
            closeStream(input, "input");
            closeStream(fis, "fis");
        }
        return pack;
    }

    /**
     * Returns "" only when no pack could be read at all. A file with no wakeup section yields a
     * pack with a null word, so callers can get either "" or null.
     */
    public static String getWakeupWord(int language) {
        VALog.i(TAG, "getWakeupWord, enter, language=" + language);
        PackClass packConfig = getPack(language);
        if (packConfig == null) {
            VALog.e(TAG, "getWakeupWord, getPack is null, will return null string, language=" + language);
            return "";
        }
        VALog.i(TAG, "getWakeupWord, wakeupWord=" + packConfig.wakeupWord + ", language=" + language);
        return packConfig.wakeupWord;
    }

    /**
     * Null streams are skipped and close failures are only logged, so calling this from a finally
     * block never throws an IOException.
     */
    public static void closeStream(Closeable stream, String tag) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                VALog.e(TAG, "tag = " + tag + ",closeStream->>IOException msg = " + e.getMessage());
            }
        }
    }
}
