/*
 * Shows the car launcher's app tiles in a paged grid gallery and passes the chosen tile to an
 * OnAppClickListener. onCreateView takes the list held by AppsMgr, lays it out and registers
 * itself as the gallery's item listener. onUpdateAppList fetches and lays out the list again while
 * keeping the current page. A centre-pad press finds the selected grid cell through its ViewHolder
 * and sends it down the same click path as a touch.
 */
package com.huawei.vdrive.auto.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.launcher.widget.AppGridViewGllery;
import com.huawei.vdrive.auto.launcher.widget.ViewPagerGridViewItemAdapter;

import java.util.ArrayList;

public class LaunchUIFragment extends AutoBaseFragment implements
        AppGridViewGllery.onGridViewItemClickListener {

    private AppGridViewGllery mGallery = null;

    /**
     * Holds the very list object AppsMgr returns and fills, not a copy, so it may still be empty
     * right after the first fetch while AppsMgr loads it on a background thread.
     */
    private ArrayList<VDAppInfo> mAppList = new ArrayList<VDAppInfo>();

    private OnAppClickListener onAppClickListener;

    private ImageView mDown;
    private ImageView mUp;
    private View mLine;

    public interface OnAppClickListener {
        void onAppClick(VDAppInfo info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_launchui_layout, container, false);
        // When AppsMgr has no tiles yet, this starts its background load and gets back the
        // still-empty list, so the first layout can be empty until onUpdateAppList runs.
        getAppList();
        VALog.d("LaunchUIFragment", "onCreateView + " + mAppList.size());
        mGallery = (AppGridViewGllery) mView.findViewById(R.id.ll_gallery);
        mGallery.initLayout(mAppList);
        mGallery.setCurrentItem(0);
        mGallery.setOnGridViewItemClickListener(this);
        initArrowView();
        // The page-count flag is passed, but updateArrowView ignores it and hides the arrows
        // anyway.
        updateArrowView(mGallery.getViewPagerSize() > 1);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VALog.d("LaunchUIFragment", "onDestroyView");
        // Detaches the listener so the gallery, which outlives nothing here, no longer calls back
        // into this fragment after its view is gone.
        mGallery.setOnGridViewItemClickListener(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.d("LaunchUIFragment", "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the orientation the gallery last laid out for with the current one, for example
        // a layout built in portrait seen again in landscape.
        boolean isSame = (mGallery.getUpdateOrientation() == getResources()
                .getConfiguration().orientation);
        VALog.d("LaunchUIFragment", "onResume->isSame = " + isSame);
        if (!isSame) {
            // Sends the same list-ready action AppsMgr broadcasts after a rebuild, limited to
            // receivers holding the internal permission.
            Intent broast = new Intent(
                    "com.huawei.vdrive.action.GETAPPLIST_OK");
            DriveApp.getDriveApp().sendBroadcast(broast,
                    "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.d("LaunchUIFragment", "onDestroy");
    }

    /**
     * Lays the current list out again without fetching it from AppsMgr.
     */
    public void refreshGallery() {
        if (mGallery != null) {
            mGallery.initLayout(mAppList);
        }
    }

    public void getAppList() {
        mAppList = AppsMgr.getInstance().getAllShowApps();
    }

    public void setOnAppClickListener(OnAppClickListener mOnAppClickListener) {
        onAppClickListener = mOnAppClickListener;
    }

    public void onAppClick(VDAppInfo info) {
        if (onAppClickListener != null) {
            onAppClickListener.onAppClick(info);
        }
    }

    @Override
    public void ongvItemClick(int position, VDAppInfo info) {
        onAppClick(info);
    }

    /**
     * Does nothing before onCreateView has created the gallery.
     */
    public void onUpdateAppList() {
        if (mGallery != null) {
            getAppList();
            mGallery.initLayout(mAppList);
            // Setting the current item again after initLayout keeps the page that was showing
            // instead of the one the new layout starts on.
            mGallery.setCurrentItem(mGallery.getCurrentItem());
            updateArrowView(mGallery.getViewPagerSize() > 1);
        }
    }

    private void initArrowView() {
        mLine = mView.findViewById(R.id.mild_line);
        mDown = (ImageView) mView.findViewById(R.id.pagedown);
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGallery != null) {
                    mGallery.setCurrentItem(mGallery.getCurrentItem() + 1);
                }
            }
        });
        mUp = (ImageView) mView.findViewById(R.id.pageup);
        mUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGallery != null) {
                    mGallery.setCurrentItem(mGallery.getCurrentItem() - 1);
                }
            }
        });
    }

    /**
     * The argument is not used; all three views are always set to GONE.
     */
    private void updateArrowView(final boolean isMoreOneScreen) {
        // Page arrows are always hidden, whatever the page count
        boolean isShow = false;
        mDown.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mUp.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPadCenterAction() {
        if (mGallery != null) {
            GridView gv = mGallery.getGvcontent();
            if (gv != null) {
                View focusView = gv.getSelectedView();
                VALog.i("onPadCenterAction", "focusView = " + focusView);
                if (focusView != null) {
                    ViewPagerGridViewItemAdapter.ViewHolder iv =
                            (ViewPagerGridViewItemAdapter.ViewHolder) focusView.getTag();
                    if (iv != null) {
                        VALog.i("onPadCenterAction", "count=" + iv.count);
                        // The bounds check keeps a stale index from reaching get, for example
                        // count 3 works with four tiles but is ignored when only three remain.
                        if (mAppList.size() > 0
                                && mAppList.size() > iv.count) {
                            ongvItemClick(iv.count, mAppList.get(iv.count));
                        }
                    }
                }
            }
        }
    }
}
