package com.huawei.vdrive.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.vdrive.R;

import java.util.List;

/**
 * A row of tab titles over a ViewPager, with an underline that follows the pager. Tapping a title
 * tells the OnTabTitleClickListerner; the pager's page callbacks move the underline and the
 * highlighted title.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int SCROLL_STATE_IDLE = 0;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private final int mNormalColor;
    private final int mSelectedColor;
    private final float mTextSize;

    private int mVisibleTabCount = 1;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;
    private OnTabTitleClickListerner mListener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        Resources res = context.getResources();
        mLineHeight = res.getDimensionPixelSize(R.dimen.vp_indicator_line_height);
        mTextSize = res.getDimension(R.dimen.vp_indicator_text_size);
        mNormalColor = res.getColor(R.color.vp_indicator_text_normal);
        mSelectedColor = res.getColor(R.color.vp_indicator_text_selected);
        mLinePaint.setColor(mSelectedColor);
    }

    /**
     * Replaces the tabs with one title view per title.
     */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTabClick(position);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        highlight();
    }

    /**
     * Sets how many tabs share the width.
     */
    public void setVisibleTabCount(int count) {
        mVisibleTabCount = Math.max(1, count);
        setWeightSum(mVisibleTabCount);
        invalidate();
    }

    public void setOnTabTitleClickListerner(OnTabTitleClickListerner listener) {
        mListener = listener;
    }

    /**
     * Selects the tab and puts the underline under it at once.
     */
    public void setViewPagerPosition(int position) {
        mSelected = position;
        mScrollPosition = position;
        mScrollOffset = 0;
        highlight();
        invalidate();
    }

    public void onPageSelected(int position) {
        mSelected = position;
        highlight();
    }

    /**
     * Moves the underline with the pager, offset being the fraction of the way to the next page.
     */
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        mScrollPosition = position;
        mScrollOffset = offset;
        invalidate();
    }

    /**
     * Once the pager settles, the underline rests under the selected tab.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            mScrollPosition = mSelected;
            mScrollOffset = 0;
            invalidate();
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mSelected ? mSelectedColor : mNormalColor);
            }
            child.setSelected(i == mSelected);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float tabWidth = (float) getWidth() / mVisibleTabCount;
        float left = (mScrollPosition + mScrollOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - mLineHeight, left + tabWidth, getHeight(), mLinePaint);
    }
}
