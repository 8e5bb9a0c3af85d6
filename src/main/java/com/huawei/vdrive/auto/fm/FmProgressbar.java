/*
 * A horizontal progress bar fixed to the range 0 to 100 that draws a white percentage label
 * centred over the bar. setProgressText only changes the label and redraws, while the fill still
 * follows setProgress, so callers update both. onDraw draws the platform bar first and then the
 * text on top.
 */
package com.huawei.vdrive.auto.fm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Download progress bar (0..100) with its percentage written in the middle
 */
public class FmProgressbar extends ProgressBar {
    private static final int MAX_PROGRESS = 100;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect mTextBounds = new Rect();

    private String mProgressText = "";

    public FmProgressbar(Context context, AttributeSet attrs) {
        // Uses the platform horizontal style as the default, so a layout needs no style attribute
        // to get a bar rather than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public FmProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX_PROGRESS);
        mTextPaint.setColor(Color.WHITE);
        // Multiplying 12 by scaledDensity follows the user's font size setting; at scaledDensity
        // 2.0 the text is 24 pixels high.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param percent progress in percent, shown as "N%"
     */
    public synchronized void setProgressText(int percent) {
        mProgressText = percent + "%";
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mTextBounds);
        // Half of the spare width and height: in a 200 by 20 view, text 30 wide and 10 high gets x
        // 85 and baseline y 15.
        float x = (getWidth() - mTextBounds.width()) / 2f;
        float y = (getHeight() + mTextBounds.height()) / 2f;
        canvas.drawText(mProgressText, x, y, mTextPaint);
    }
}
