package com.huawei.vdrive.ui.widget;

/**
 * Told which tab title of a ViewPagerIndicator was tapped.
 */
public interface OnTabTitleClickListerner {
    /**
     * @param position index of the tapped tab, from 0
     */
    void onTabClick(int position);
}
