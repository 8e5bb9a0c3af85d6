// Stand-in for support-v13's android.support.v13.app.FragmentPagerAdapter (not served): pages of android.app.Fragment over the served PagerAdapter.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private Fragment mCurrentPrimaryItem = null;

    /**
     * The manager is dropped. The library adapter keeps it to add or attach page fragments in
     * instantiateItem, which this stub does not override.
     */
    public FragmentPagerAdapter(FragmentManager fm) {
    }

    public abstract Fragment getItem(int position);

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
