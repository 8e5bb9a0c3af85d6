/*
 * Shows a list of apps as pages of grids inside a ViewPager, with a row of indicator dots marking
 * the current page. initLayout copies the list; initView then finds the pager and dot container,
 * initDots works out the page count and builds the dots, and setAdapter inflates one GridView per
 * page. A tap maps its position within a page to a list index using currentIndex, and the
 * page-change listener keeps that value up to date through setCurDot. The layout must contain
 * appViewPager and ll_indicates_dots before initLayout is called, because mIndicatesView is used
 * without a null check.
 */
package com.huawei.vdrive.auto.launcher.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppGridViewGllery extends RelativeLayout {
	public static final String TAG = "AppGridViewGllery";

	private ViewPager mAppViewPager;

	private LinearLayout mIndicatesView;

	private ArrayList<VDAppInfo> mAppList = new ArrayList<VDAppInfo>();

	private List<View> list_Views;

	/**
	 * Index of the selected page, used to turn a tap's page position into a list index. initDots
	 * resets it to 0, and setCurDot moves it only when there is more than one page, since only
	 * then is the listener attached.
	 */
	private int currentIndex;

	private ImageView[] dots;
	private Context mContext;

	/**
	 * These pixel defaults are replaced in the constructor by dimension resources.
	 */
	private int mDotNormal_w_h = 15;

	private int mDotSelector_w_h = 21;

	private int mDotMargin = 12;

	/**
	 * Number of pages: ceil(app count / pageItemCount). It stays 1 until initDots first runs.
	 */
	private int viewPager_size = 1;

	/**
	 * Apps per page: 8 on an 18-type screen, 6 otherwise. The same value drives both paging and
	 * index mapping.
	 */
	private int pageItemCount = (CommonUtils.is18Screen() ? 8 : 6);

	private onGridViewItemClickListener onGridViewItemClickListener;

	/**
	 * Grid side padding, applied only on the landscape drive-mode path; LML is chosen when there
	 * is more than one page.
	 */
	private int gridviewPaddingL = 47;
	private int gridviewPaddingLML = 47;

	private int dotsMarginE = 8;
	private int dotsMarginEML = 36;
	private GridView mgridView;
	/**
	 * Orientation recorded by the last setAdapter call.
	 */
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
	public AppGridViewGllery(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		mContext = context;
		Resources res = getResources();
		mDotNormal_w_h = res.getDimensionPixelSize(R.dimen.indicates_dots_normal_w_h);
		mDotSelector_w_h = res.getDimensionPixelSize(R.dimen.indicates_dots_selector_w_h);
		mDotMargin = res.getDimensionPixelSize(R.dimen.indicates_dots_margin);
		gridviewPaddingL = res.getDimensionPixelSize(R.dimen.gridview_app_padding_land);
		gridviewPaddingLML = res.getDimensionPixelSize(R.dimen.gridview_ml_app_padding_land);
		dotsMarginE = res.getDimensionPixelSize(R.dimen.gridview_margrin_end_land);
		dotsMarginEML = res.getDimensionPixelSize(R.dimen.gridview_ml_margrin_end_land);
	}
	public AppGridViewGllery(Context p_context) {
		this(p_context, null);
	}

	public void setOnGridViewItemClickListener(onGridViewItemClickListener onGridViewItemClickListener) {
		this.onGridViewItemClickListener = onGridViewItemClickListener;
	}

	/**
	 * Drops the copied list and page views on detach. Taps that arrive later fail the bounds check
	 * and are ignored, and initLayout must run again to rebuild the pages.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mAppList != null) {
			mAppList.clear();
		}
		if(list_Views != null){
			list_Views.clear();
			list_Views = null;
		}

		dots = null;
	}

	/**
	 * 更新app列表
	 */
	public void initLayout(ArrayList<VDAppInfo> app_list) {
		// The list is copied, so later changes to the caller's list do not show until initLayout
		// is called again.
		mAppList.clear();
		mAppList.addAll(app_list);
		initView();
	}

	public int getViewPagerSize() {
		return viewPager_size;
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	/**
	 * Clamps the request into 0..viewPager_size-1; with 3 pages, a request for 5 becomes 2 and -1
	 * becomes 0. It does not touch currentIndex directly; the pager's page-change listener does
	 * that.
	 */
	public void setCurrentItem(int curentItem) {
		if (viewPager_size <= curentItem) {
			curentItem = viewPager_size - 1;
		}
		if (curentItem < 0) {
			curentItem = 0;
		}
		if (mAppViewPager != null) {
			mAppViewPager.setCurrentItem(curentItem);
		}
	}

	/**
	 * initDots must run before setAdapter, because it sets viewPager_size, which the offscreen
	 * limit and the page loop both read.
	 */
	private void initView() {
		VALog.d(TAG, "initView");
		mAppViewPager = (ViewPager) findViewById(R.id.appViewPager);

		mIndicatesView = (LinearLayout) findViewById(R.id.ll_indicates_dots);

		initDots();

		if (mAppViewPager != null ) {
			mAppViewPager.setOffscreenPageLimit(viewPager_size);
		}
		setAdapter();

	}

	/**
	 * Builds a fresh list of page views and a new pager adapter on every call, using the
	 * orientation at that moment.
	 */
	private void setAdapter() {
		mOrientation = getResources().getConfiguration().orientation;
		boolean isPort = mOrientation == Configuration.ORIENTATION_PORTRAIT;
		// Held false here, so landscape always uses dotsMarginE and no grid padding is set.
		boolean isDriveMode = false;
		if (!isPort) {
			int marginE = dotsMarginE;
			if (isDriveMode) {
				marginE = dotsMarginEML;
			}
			RelativeLayout.LayoutParams lp = (LayoutParams) mIndicatesView.getLayoutParams();
			lp.setMargins(0, 0, marginE, 0);
			mIndicatesView.setLayoutParams(lp);
		}
		list_Views = new ArrayList<View>();
		for (int i = 0; i < viewPager_size; i++) {
			View view = getViewPagerItem(i, isPort, isDriveMode);
			list_Views.add(view);
		}
		if (mAppViewPager != null) {
			mAppViewPager.setAdapter(new ViewPagerGridViewGlleryAdapter(list_Views));
		}
	}

	/**
	 * Inflates one grid page for the given page index and wires both icon touches and item clicks
	 * to the same index mapping.
	 */
	private View getViewPagerItem(int index, boolean isPort, boolean isDriveMode) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.fg_app_viewpage_gridview, null);

		GridView gv = (GridView) view.findViewById(R.id.vp_gv);

		if (!isPort && isDriveMode) {
			int paddingLanmain = viewPager_size > 1? gridviewPaddingLML : gridviewPaddingL;
			gv.setPadding(paddingLanmain, 0, paddingLanmain, 0);
		}

		gv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

		// Landscape shows 4 columns on an 18-type screen and 3 otherwise; portrait always shows 2.
		// For example, 8 items in 4 columns make 2 rows, and in portrait they make 4 rows.
		int col = CommonUtils.is18Screen() ? 4 : 3;
		if (isPort) {
			col = 2;
		}
		VALog.d(TAG, "getViewPagerItem->col = " + col);
		gv.setNumColumns(col);
		ViewPagerGridViewItemAdapter adapter = new ViewPagerGridViewItemAdapter(mContext, mAppList, index, pageItemCount);
		adapter.setIconTouchListener(new ViewPagerGridViewItemAdapter.IconTouchListener() {
			@Override
			public void onIconTouch(int position) {
				// Turns a page position into a list index: position 2 while on page 1 with 6 per
				// page gives 2 + 1*6 = 8. Indexes outside the list are dropped.
				int count = position + (currentIndex * pageItemCount);
				VALog.d(TAG, "getViewPagerItem->position = " + position + ", count = " + count);
				if (count < 0 || count >= mAppList.size()) {
					return;
				}
				try {
					ongvItemClick(count, mAppList.get(count));
				} catch (IndexOutOfBoundsException e) {
					VALog.w(TAG, "getViewPagerItem->position = " + position + ", count = " + count + ", size = " + mAppList.size());
				}
			}
		});
		gv.setAdapter(adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int count = position + (currentIndex * pageItemCount);
				VALog.d(TAG, "getViewPagerItem->position = " + position + ", count = " + count + ", size = " + mAppList.size());
				if (count < 0 || count >= mAppList.size()) {
					return;
				}
				try {
					ongvItemClick(count, mAppList.get(count));
				} catch (IndexOutOfBoundsException e) {
					VALog.w(TAG, "getViewPagerItem->position = " + position + ", count = " + count + ", size = " + mAppList.size());
				}
			}

		});
		// Overwritten for each page built, so getGvcontent returns the grid of the last page
		// inflated.
		mgridView = gv;
		return view;
	}
	public GridView getGvcontent(){
		return mgridView;
	}

	private void ongvItemClick(int position,VDAppInfo appInfo) {
		if (onGridViewItemClickListener != null) {
			onGridViewItemClickListener.ongvItemClick(position, appInfo);
		}
	}

	/**
	 * 初始化指示点
	 */
	private void initDots() {
		// Example: 14 apps at 6 per page gives 14/6 = 2 with remainder 2, so 3 pages. An empty
		// list gives 0 pages, and the indicator views are left untouched.
		viewPager_size = mAppList.size() / pageItemCount;
		if (mAppList.size() % pageItemCount != 0) {
			viewPager_size++;
		}

		if (viewPager_size > 0) {
			mIndicatesView.removeAllViews();

			// A single page needs no indicator, so the container is hidden.
			if (1 == viewPager_size) {
				mIndicatesView.setVisibility(View.GONE);
			} else if (1 < viewPager_size) {
				mIndicatesView.setVisibility(View.VISIBLE);

				int dotSize = mDotNormal_w_h;


				boolean isPort = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
				for (int j = 0; j < viewPager_size; j++) {
					ImageView image = new ImageView(mContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
					// Portrait spaces the dots with left and right margins; landscape uses top and
					// bottom margins instead.
					if (isPort) {
						params.setMargins(mDotMargin, 0, mDotMargin, 0);
					} else {
						params.setMargins(0, mDotMargin, 0, mDotMargin);
					}
					image.setBackgroundResource(R.drawable.shape_indicates_dots_normal);
					mIndicatesView.addView(image, params);
				}
			}
		}
		currentIndex = 0;
		// Caches the dot views in page order and enlarges the first one to mark page 0 as
		// selected.
		if (viewPager_size > 1) {
			// 默认选中第0个位置的点为颜色不同的点
			dots = new ImageView[viewPager_size];
			for (int i = 0; i < viewPager_size; i++) {
				dots[i] = (ImageView) mIndicatesView.getChildAt(i);
			}
			currentIndex = 0;
			dots[currentIndex].setBackgroundResource(R.drawable.shape_indicates_dots_selector);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dots[currentIndex].getLayoutParams();
			params.width = mDotSelector_w_h;
			params.height = mDotSelector_w_h;
			dots[currentIndex].setLayoutParams(params);
			if (mAppViewPager != null)
				mAppViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						setCurDot(position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		}
	}

	/**
	 * Ignores out-of-range positions and the page that is already selected. Otherwise it shrinks
	 * every dot back to normal and then enlarges the new one, so exactly one dot shows as
	 * selected.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > viewPager_size - 1 || currentIndex == positon) {
			return;
		}

		for (ImageView i : dots) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) i.getLayoutParams();
			params.width = mDotNormal_w_h;
			params.height = mDotNormal_w_h;
			i.setLayoutParams(params);
			i.setBackgroundResource(R.drawable.shape_indicates_dots_normal);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dots[positon].getLayoutParams();
		params.width = mDotSelector_w_h;
        params.height = mDotSelector_w_h;
			dots[positon].setLayoutParams(params);
        dots[positon].setBackgroundResource(R.drawable.shape_indicates_dots_selector);
		currentIndex = positon;
	}
	/**
	 * Returns the orientation recorded at the last adapter build; it is portrait until initLayout
	 * runs.
	 */
	public int getUpdateOrientation(){
		return mOrientation;
	}
	/**
	 * Receives the index into the app list together with the matching VDAppInfo; the position
	 * within the page is not passed.
	 */
	public interface onGridViewItemClickListener {
		void ongvItemClick(int position,VDAppInfo appInfo);
	}
}
