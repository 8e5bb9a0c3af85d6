/*
 * Mutable launcher tile record: icon as a resource id or a drawable, title, fragment tag, launch
 * intent, package name and two ids. The three filling constructors set different subsets: built-in
 * tiles get a resource icon and tag, with or without a package, while mirrored apps get a drawable
 * icon and an app id. Equality and hashing go by package name, so list lookups such as contains or
 * remove match tiles by package.
 */
package com.huawei.vdrive.auto.launcher.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.example.mirrorlinktogo.sample.services.AppData;

/**
 * Car mode application information
 * 車機模式的應用信息
 */

public class VDAppInfo {

    private int appIconId;
    private String title;
    private boolean predetermined;
    private String fragmentTag;
    private Intent intent;
    private String pkgName;
    /**
     * Position-style id set by the built-in tile constructors; appId below is the separate id
     * taken from AppData.
     */
    private int id;
    private Drawable appIcon;
    private long appId;

    public VDAppInfo() {

    }

    public VDAppInfo(int appIconId, String title, boolean predetermined, String fragmentTag,
            String pkgName, int id) {
        setAppIconId(appIconId);
        setTitle(title);
        setPredetermined(predetermined);
        setFragmentTag(fragmentTag);
        setAppPkgName(pkgName);
        setId(id);
    }

    /**
     * Leaves pkgName null, so tiles built this way are equal only to themselves.
     */
    public VDAppInfo(int appIconId, String title, boolean predetermined, String fragmentTag, int id) {
        setAppIconId(appIconId);
        setTitle(title);
        setPredetermined(predetermined);
        setFragmentTag(fragmentTag);
        setId(id);
    }

    /**
     * Leaves appIconId at 0 and fragmentTag null; the icon comes only from the AppData drawable.
     */
    public VDAppInfo(final AppData appData) {
        setTitle(appData.getName());
        setPredetermined(false);
        setAppPkgName(appData.getPkgName());
        setAppIcon(appData.getDrawable());
        setAppId(appData.getId());
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getAppPkgName() {
        return pkgName;
    }

    public void setAppPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppIconId() {
        return appIconId;
    }

    public void setAppIconId(int appIconId) {
        this.appIconId = appIconId;
    }

    public boolean isPredetermined() {
        return predetermined;
    }

    public void setPredetermined(boolean predetermined) {
        this.predetermined = predetermined;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VDAppInfo) {
            final VDAppInfo va = (VDAppInfo) o;
            // Two tiles count as equal when their package names match, whatever their other
            // fields.
            // A tile without a package name is only equal to itself.
            return pkgName != null ? pkgName.equals(va.pkgName) : this == va;
        }
        // A non-VDAppInfo argument can never be this object, so Object.equals returns false here.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: tiles with the same package share a hash, and a tile without a package
        // falls back to its identity hash.
        return pkgName != null ? pkgName.hashCode() : super.hashCode();
    }
}
