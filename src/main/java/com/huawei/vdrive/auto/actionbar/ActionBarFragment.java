/*
 * Shows an action bar with a back button and an exit button, and passes their clicks to an
 * OnActionBarClickListener that the host sets. The buttons are looked up in onCreateView, so every
 * visibility method null-checks them and does nothing before the view exists. Visibility depends
 * on isMainActivity(). When it is true, onResume shows back and hidExitBtn hides exit; when it is
 * false, the reverse holds. The host can also set the state directly through the two
 * onMainContentUIChange overloads.
 */
package com.huawei.vdrive.auto.actionbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.ui.LauncherActivity;

/**
 * <br> ClassName   : ActionBarFragment
 * <br> Description : actionbar.
 */
public class ActionBarFragment extends AutoBaseFragment implements View.OnClickListener {
    private ImageView mBackIV;
    private ImageView mExitIV;
    /**
     * Receives both button clicks; it may stay null, in which case clicks are dropped.
     */
    private OnActionBarClickListener onActionBarClickListener;


    /**
     * <br> ClassName : ActionBarFragment
     * <br> Description : actionBar响应点击.
     */
    public interface OnActionBarClickListener {
        /**
         * 退出点击.
         */
        void onExitClick();

        /**
         * 后退点击.
         */
        void onBackClick();
    }

    /**
     * 设置actionBar响应.
     *
     * @param onActionBarClickListener 监听器
     */
    public void setOnActionBarClickListener(
            OnActionBarClickListener onActionBarClickListener) {
        this.onActionBarClickListener = onActionBarClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_actionbar_layout, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mBackIV = (ImageView) mView.findViewById(R.id.actionbar_back);
        mExitIV = (ImageView) mView.findViewById(R.id.actionbar_exit);
        mBackIV.setOnClickListener(this);
        mExitIV.setOnClickListener(this);
        // Applies the exit-button rule once the views exist, because calls made earlier found null
        // views and changed nothing.
        hidExitBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBackIV != null) {
            // Back is visible exactly when isMainActivity() is true, so it is hidden only inside
            // LauncherActivity while the current UI tag is tag-mainui.
            mBackIV.setVisibility(isMainActivity() ? View.VISIBLE : View.GONE);
        }
        hidExitBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_exit:
                onExitClick();
                break;
            case R.id.actionbar_back:
                onBackClick();
                break;
            default:
                break;
        }
    }

    void onBackClick() {
        if (onActionBarClickListener != null) {
            onActionBarClickListener.onBackClick();
        }
    }

    void onExitClick() {
        if (onActionBarClickListener != null) {
            onActionBarClickListener.onExitClick();
        }
    }

    /**
     * 页面展示改变.
     */
    public void onMainContentUIChange() {
        // AutoThirdActivity calls this before its transaction commits, when both views are still
        // null, so that call has no effect and onResume sets the state shown.
        if (mBackIV != null) {
            mBackIV.setVisibility(View.VISIBLE);
        }
        if (mExitIV != null) {
            mExitIV.setVisibility(View.GONE);
        }
    }

    /**
     * 页面展示改变.
     *
     * @param isShowBack 是否显示后退按钮
     */
    public void onMainContentUIChange(boolean isShowBack) {
        // A button without a drawable keeps its current visibility.
        if (mBackIV != null && mBackIV.getDrawable() != null) {
            mBackIV.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        }
        hidExitBtn();
    }

    /**
     * 隐藏退出按钮.
     */
    public void hidExitBtn() {
        boolean isVDriveMode = false;
        // With isVDriveMode false, the exit button is hidden exactly when isMainActivity() is
        // true.
        boolean isHideExit = isMainActivity() || isVDriveMode;
        if (mExitIV != null && mExitIV.getDrawable() != null) {
            mExitIV.setVisibility(isHideExit ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isMainActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // True unless the host is a LauncherActivity showing tag-mainui; a missing activity counts
        // as false.
        boolean isMainActivity = !(activity instanceof LauncherActivity) || !"tag-mainui".equals(UIConfig.obtainsCurrentTag());
        return isMainActivity;
    }

}
