package com.huawei.vdrive.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.vdrive.R;

import java.util.Calendar;

/**
 * A list row with a time axis: on the left the date and time of the row's moment beside a
 * vertical line with a node, on the right the row's content view.
 */
public class TimeAxisWidget extends LinearLayout {
    /**
     * Mode showing the date above the time.
     */
    public static final int MODE_DATE_AND_TIME = 0;

    /**
     * Axis style drawing the line through the row with the node on it.
     */
    public static final int AXIS_STYLE_LINE = 0;

    private final TextView mDateView;
    private final TextView mTimeView;
    private final FrameLayout mContentFrame;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mNodeRadius;
    private View mContent;
    private int mAxisStyle = AXIS_STYLE_LINE;

    public TimeAxisWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        Resources res = context.getResources();
        mNodeRadius = res.getDimension(R.dimen.time_axis_node_radius);
        mAxisPaint.setColor(res.getColor(R.color.time_axis_line));
        mAxisPaint.setStrokeWidth(res.getDimension(R.dimen.time_axis_line_width));

        LinearLayout axis = new LinearLayout(context);
        axis.setOrientation(VERTICAL);
        axis.setGravity(Gravity.CENTER);
        mDateView = new TextView(context);
        mTimeView = new TextView(context);
        mDateView.setTextColor(res.getColor(R.color.time_axis_text));
        mTimeView.setTextColor(res.getColor(R.color.time_axis_text));
        axis.addView(mDateView);
        axis.addView(mTimeView);
        int axisWidth = res.getDimensionPixelSize(R.dimen.time_axis_width);
        addView(axis, new LayoutParams(axisWidth, LayoutParams.MATCH_PARENT));

        mContentFrame = new FrameLayout(context);
        addView(mContentFrame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    /**
     * Returns the row's content view, or null before setContent.
     */
    public View getContent() {
        return mContent;
    }

    /**
     * Puts the view into the row beside the axis, replacing an earlier content view.
     */
    public void setContent(View content) {
        mContentFrame.removeAllViews();
        mContent = content;
        if (content != null) {
            mContentFrame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * MODE_DATE_AND_TIME shows the date above the time; any other mode shows the time alone.
     */
    public void setMode(int mode) {
        mDateView.setVisibility(mode == MODE_DATE_AND_TIME ? VISIBLE : GONE);
    }

    /**
     * AXIS_STYLE_LINE draws the line through the row; any other style draws the node alone.
     */
    public void setAxisStyle(int style) {
        mAxisStyle = style;
        invalidate();
    }

    /**
     * Shows the moment's date and time.
     */
    public void setCalendar(Calendar calendar) {
        mDateView.setText(DateFormat.getDateFormat(getContext()).format(calendar.getTime()));
        mTimeView.setText(DateFormat.getTimeFormat(getContext()).format(calendar.getTime()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = mContentFrame.getLeft() - mNodeRadius * 2;
        if (mAxisStyle == AXIS_STYLE_LINE) {
            canvas.drawLine(x, 0, x, getHeight(), mAxisPaint);
        }
        canvas.drawCircle(x, getHeight() / 2.0f, mNodeRadius, mAxisPaint);
    }
}
