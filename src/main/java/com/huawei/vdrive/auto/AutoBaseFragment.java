package com.huawei.vdrive.auto;

import android.app.Fragment;
import android.view.View;

import com.huawei.vdrive.auto.music.AutoMusicMgrFragment;

/**
 * <p>AutoBaseFragment</p>
 */

public class AutoBaseFragment extends Fragment {
    protected View mView;
    private OnFragmentFinshListener onFragmentFinshListener;

    /**
     * Only one listener is kept, so a second call replaces the first. Passing null turns off
     * finish notifications.
     */
    public void setOnFragmentFinshListener(OnFragmentFinshListener listener) {
        onFragmentFinshListener = listener;
    }

    /**
     * setOnMusicStateChangeListener
     *
     * @param listener listener
     */
    public void setOnMusicStateChangeListener(AutoMusicMgrFragment.OnMusicStateChangeListener listener) {
    }

    /**
     * 通知外部终结Fragment
     *
     * @param tag tag
     */
    protected void onFragmentFinsh(String tag) {
        // Without a listener, finishing is silent and nothing outside is told.
        if (onFragmentFinshListener != null) {
            onFragmentFinshListener.onFragmentFinsh(tag);
        }
    }

    /**
     * onFragmentBackClick
     *
     * @return true if the back click was handled
     */
    public boolean onFragmentBackClick() {
        // The base class returns false, meaning the back click was not consumed. Subclasses that
        // handle it override this to return true.
        return false;
    }

    /**
     * onRemoveAllListener
     */
    public void onRemoveAllListener() {
    }

    /**
     * Fragment 中心点击响应接口，子类去具体实现
     */
    public void onPadCenterAction() {
    }

    /**
     * @return TRUE
     */
    public boolean onPadCallAction() {
        // The base class always returns true. Subclasses override this to change the result.
        return true;
    }

    /**
     * <p>每个Fragment 在finish 时，都会调用给外部传递Fragment 的Tag 便于处理相关逻辑</p>
     */
    public static interface OnFragmentFinshListener {
        /**
         * 子类在finish时调用给tag
         *
         * @param tag tag
         */
        void onFragmentFinsh(String tag);
    }

}
