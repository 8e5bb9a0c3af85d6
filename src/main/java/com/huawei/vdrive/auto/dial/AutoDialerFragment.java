/*
 * Dialer screen with three tabs in a ViewPager: call log at index 0, contacts at 1 and dial pad at
 * 2. A ViewPagerIndicator serves as the tab bar, and a digits bar takes its place while typed
 * digits are shown. The selected tab, whether the digits bar is shown, and its text are read from
 * DialerConfig in onCreate, applied in initView and written back in onPause; the tab is also saved
 * whenever it changes. All three child fragments are added once to the pager container, and
 * TabsAdapter only shows or hides them. updateTabStatus matches the digits bar and indicator to
 * the current tab and reports a usage event for it.
 */
package com.huawei.vdrive.auto.dial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.compat.contacts.ContactsUtils;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.dial.calllog.AutoCallLogFragment;
import com.huawei.vdrive.auto.dial.contact.AutoContactsFragment;
import com.huawei.vdrive.auto.dial.pad.DialpadFragment;
import com.huawei.vdrive.auto.dial.util.DialerConfig;
import com.huawei.vdrive.ui.widget.OnTabTitleClickListerner;
import com.huawei.vdrive.ui.widget.ViewPagerIndicator;
import com.huawei.vdrive.utils.ReporterUtils;

import java.util.ArrayList;

/**
 * <br> ClassName   : AutoDialerFragment
 * <br> Description : dialer fragment.
 *
 */
public class AutoDialerFragment extends AutoBaseFragment implements AutoCallLogFragment.OnCallLogItemClickListener {

    private static final String TAG = "AutoDialerFragment";

    /**
     * Used as both the pager page count and the visible tab count; it must match the three titles
     * in initDatas and the three cases of getItem.
     */
    private static final int TAB_SIZE = 3;

    private static final String KEY_CURRENT_PAGE_INDEX = "currentPageIndex";

    private static final String DIALER_TAG = "tab-pager-dialer";
    private static final String CALLLOG_TAG = "tab-pager-callog";
    private static final String CONTRACT_TAG = "tab-pager-contract";
    /**
     * Tab titles in page order; index i labels the page that getItem(i) returns.
     */
    private ArrayList<String> mTitles = new ArrayList<String>();
    /**
     * Selected page index, 0 to 2; an unhandled back resets it to 0, the call log.
     */
    private int mCurrentTab = 0;

    private ViewPagerIndicator mIndicator;
    private ViewPager mPager;

    private TabsAdapter mPageAdapter;

    private AutoCallLogFragment mCallLogFragment;
    private AutoContactsFragment mContactsFragment;
    private DialpadFragment mDialPadFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    private View mDigitsBar;
    private EditText mDigits;
    //用来保存数字键盘的状态
    private boolean isShowDigits;
    /**
     * Digits text put back into the digits bar when isShowDigits is set.
     */
    private String input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        VALog.d(TAG, "onCreateView");

        initDatas();
        mView = inflater.inflate(R.layout.fg_dialer_layout, container, false);
        // A saved bundle takes precedence over the stored preference. getInt keeps the current tab
        // when the key is absent.
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_PAGE_INDEX, mCurrentTab);
        }
        initView();
        return mView;
    }

    private void initView() {
        mDigitsBar = mView.findViewById(R.id.digits_container);
        mDigits = (EditText) mDigitsBar.findViewById(R.id.digits);
        mPager = (ViewPager) mView.findViewById(R.id.view_pager);
        mIndicator = (ViewPagerIndicator) mView.findViewById(R.id.tab_bar);
        mIndicator.setTabItemTitles(mTitles);
        mIndicator.setVisibleTabCount(TAB_SIZE);
        mIndicator.setOnTabTitleClickListerner(onTabTitleClickListerner);
        // Restores the typed digits with the cursor at the end and swaps the indicator for the
        // digits bar; both values come from onCreate.
        if (isShowDigits && input != null) {
            mDigits.setText(input);
            mDigits.setSelection(mDigits.length());
            mIndicator.setVisibility(View.GONE);
            mDigitsBar.setVisibility(View.VISIBLE);
        }

        // Uses the child manager so the tab fragments are tied to this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();
        mPageAdapter = new TabsAdapter(mFragmentManager);
        mPager.setAdapter(mPageAdapter);
        mPager.setOnPageChangeListener(new DialerOnPageChangeListener());
        mPager.setCurrentItem(mCurrentTab);
        mIndicator.setViewPagerPosition(mCurrentTab);

        // The tab fragments are created anew on every view creation and added under fixed tags.
        mCallLogFragment = new AutoCallLogFragment();
        mCallLogFragment.setOnCallLogItemClickListener(this);
        mContactsFragment = new AutoContactsFragment();

        // Receives the digits bar and the indicator so it can switch between them.
        mDialPadFragment = new DialpadFragment(mDigitsBar,mIndicator);
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.view_pager, mCallLogFragment, CALLLOG_TAG);
        mFragmentTransaction.add(R.id.view_pager, mContactsFragment, CONTRACT_TAG);
        mFragmentTransaction.add(R.id.view_pager, mDialPadFragment, DIALER_TAG);
        mFragmentTransaction.commitAllowingStateLoss();
        // Runs the adds at once, so the fragments are attached before the adapter's show and hide
        // transactions act on them.
        mFragmentManager.executePendingTransactions();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the bar state and reports the tab each time the fragment resumes.
        updateTabStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are defaults for the view; a saved bundle in onCreateView can still replace the
        // tab.
        mCurrentTab = DialerConfig.getCurrentTabSpf();
        isShowDigits = DialerConfig.getIsDigitsShow();
        input = DialerConfig.getDigitsInput();
        VALog.d(TAG, "onCreate->mCurrentTab = " + mCurrentTab);
        SimFactoryManager.init(DriveApp.getDriveApp());
    }

    @Override
    public void onPause() {
        super.onPause();
        VALog.e(TAG, "onPause");
        DialerConfig.saveCurrentTabSpf(mCurrentTab);
        // Relies on initView having created the dial pad fragment and the digits view.
        DialerConfig.setIsDigitsShow(mDialPadFragment.isDigitsShow());
        DialerConfig.setDigitsInput(mDigits.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.d(TAG, "onDestroy");
    }

    @Override
    public boolean onFragmentBackClick() {
        boolean ret = super.onFragmentBackClick();
        // On the contacts tab, the contacts fragment decides the result and replaces the base one.
        if (mCurrentTab == 1) {
            ret = mContactsFragment.onBackClick();
        }
        // An unhandled back resets the tab to the call log: if contacts returns false, tab 1
        // becomes 0 and is saved, while a handled back keeps tab 1.
        if (ret == false) {
            mCurrentTab = 0;
        }
        DialerConfig.saveCurrentTabSpf(mCurrentTab);
        return ret;
    }

    private class DialerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            VALog.e(TAG, "onPageSelected");
            // Keeps the indicator in step, then saves the new tab at once so a later onCreate
            // opens it even without onPause.
            mIndicator.onPageSelected(position);
            mCurrentTab = position;
            DialerConfig.saveCurrentTabSpf(mCurrentTab);
            updateTabStatus();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mIndicator.onPageScrollStateChanged(state);
        }

    }

    /**
     * Keeps all three fragments attached and toggles their visibility instead of attaching and
     * detaching them as the base adapter does, so pages keep their state when scrolled away.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        FragmentTransaction mCurTransaction = null;
        FragmentManager mFragmentManager = null;

        public TabsAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
            // One transaction is opened up front; after each commit in finishUpdate, the null
            // checks below open a new one when needed.
            mCurTransaction = fm.beginTransaction();
        }

        @Override
        public Fragment getItem(int position) {
            VALog.d(TAG, "getItem.....position = " + position);
            // Maps 1 to contacts, 2 to the dial pad, and every other index, including 0, to the
            // call log.
            return position == 1 ? mContactsFragment : (position == 2 ? mDialPadFragment : mCallLogFragment);
        }

        @Override
        public int getCount() {
            return TAB_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VALog.d(TAG, "instantiateItem..... position = " + position);
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }

            // Returns the fragment already added in initView rather than creating one.
            Fragment f = getItem(position);
            // Show the item.
            mCurTransaction.show(f);

            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            VALog.d(TAG, "destroyItem.....position = " + position);
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }

            // Hide the item, it can be shown again later.
            mCurTransaction.hide((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // Commits the show and hide steps collected since the last update and runs them at
                // once, so visibility is settled before the pager continues.
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
                mFragmentManager.executePendingTransactions();
            }
        }
    }

    private void updateTabStatus() {
        VALog.i(TAG, "updateTabStatus mCurrentTab = " + mCurrentTab);
        // Tab 1 hides the digits bar in favour of the indicator, tab 2 shows the digits bar if it
        // holds text, and any other tab hides it. Tabs 0 and 2 also call backToContact on the
        // contacts fragment. The code passed to rc differs per tab: 14, 15 or 13.
        if (mCurrentTab == 1) {
            ReporterUtils.rc(DriveApp.getDriveApp(), 14);
            if (mDigitsBar.isShown()) {
                mDigitsBar.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
            }
        } else if (mCurrentTab == 2) {
            ReporterUtils.rc(DriveApp.getDriveApp(), 15);
            if (mContactsFragment != null) {
                mContactsFragment.backToContact();
            }

            if (mDigits.length() > 0) {

                mDigitsBar.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            ReporterUtils.rc(DriveApp.getDriveApp(), 13);
            if (mContactsFragment != null) {
                mContactsFragment.backToContact();
            }
            if (mDigitsBar.isShown()) {
                mDigitsBar.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCallLogItemClick(String number, boolean isSipNumber, int subId) {
        ReporterUtils.rc(DriveApp.getDriveApp(), 9);
        // The number, isSipNumber and subId come from the clicked call log entry and are passed on
        // unchanged.
        ContactsUtils.dialNumber(DriveApp.getDriveApp(), number, isSipNumber, subId);
    }

    private void initDatas() {
        Resources r = DriveApp.getDriveApp().getResources();
        // Cleared first because the view, and so this method, can be created more than once for
        // the same fragment; the order must match getItem.
        mTitles.clear();
        mTitles.add(r.getString(R.string.label_call_logs));
        mTitles.add(r.getString(R.string.label_contact_panel));
        mTitles.add(r.getString(R.string.label_dial_panel));
    }

    private OnTabTitleClickListerner onTabTitleClickListerner = new OnTabTitleClickListerner() {

        @Override
        public void onTabClick(int position) {
            VALog.d(TAG, "onTabClick position = " + position);
            // The tab is set directly here as well as through onPageSelected, whose listener also
            // saves it to DialerConfig.
            mCurrentTab = position;
            if (mPager != null) {
                mPager.setCurrentItem(position);
            }
        }
    } ;

}
