/*
 * Draws a row of call-direction icons from left to right, and measures itself as the summed icon
 * widths plus margins by the tallest icon. addCallType appends a type to callTypeList and grows
 * mWidth and mHeight from the icon getDrawables picks for it. onDraw walks the same list again,
 * asks getDrawables for each type and places each icon after the previous one. clear empties the
 * list and zeroes the size. The icon set is a static shared by every instance and is created by
 * the first view constructed.
 */
package com.huawei.vdrive.ui.calllog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.provider.CallLog.Calls;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This view displays the call type icons for a given number of calls.
 */
public class CallTypeIconsView extends View
{
    /** list buffer */
    private List<Integer> callTypeList = new ArrayList<>(3);

    /** map buffer */
    private HashMap callTypeMap;

    /** resource buffer */
    private static CallIconResources iconResources;

    /** buffer */
    private Drawable[] drawableBuffer = new Drawable[1];

    /* Height of the tallest icon */
    private int mHeight;

    /* Total width of the icons */
    private int mWidth;

    /**
     * CallTypeIconsView constructed
     * @param context - view context
     */
    public CallTypeIconsView(Context context)
    {
        this(context, null);
        if (iconResources == null)
        {
            iconResources = new CallIconResources(context);
        }
    }

    public CallTypeIconsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The static icon set is built once, from the first view's context, and later views reuse
        // it whatever context they are given.
        if (iconResources == null)
        {
            iconResources = new CallIconResources(context);
        }
    }

    /**
     * Returns the one shared single-slot buffer, so each call overwrites what the previous call
     * returned and callers must use the result before calling again. Types 301, 302 and 303 pick
     * the same icons as incoming, outgoing and missed.
     */
    private Drawable[] getDrawables(int callType)
    {
        switch (callType)
        {
            case Calls.INCOMING_TYPE:
            case 301:
                drawableBuffer[0] = iconResources.incoming;
                break;

            case Calls.OUTGOING_TYPE:
            case 302:
                drawableBuffer[0] = iconResources.outgoing;
                break;

            case Calls.MISSED_TYPE:
            case 303:
                drawableBuffer[0] = iconResources.missed;
                break;

            case Calls.VOICEMAIL_TYPE:
                drawableBuffer[0] = iconResources.voicemail;
                break;
            // Before any known type has been seen the slot is still null, which both callers skip.
            default:
                // Unknown call types keep the previously buffered icon.
                break;
        }
        return drawableBuffer;
    }

    public void setCallTypeMap(HashMap callTypeMap)
    {
        this.callTypeMap = callTypeMap;
        invalidate();
    }

    /**
     * Remove all icons.
     */
    public void clear()
    {
        callTypeList.clear();
        mWidth = 0;
        mHeight = 0;
        invalidate();
    }

    /**
     * Add another icon to the set of icons.
     */
    public void addCallType(int callType)
    {
        callTypeList.add(callType);

        Drawable[] drawables = getDrawables(callType);
        // A null slot adds no width or height, so an unknown first type leaves the measured size
        // unchanged.
        for (int index = 0; index < drawables.length; index++)
        {
            final Drawable d = drawables[index];
            if (d == null)
            {
                continue;
            }

            // Each icon adds its width plus the margin. For example, two icons 24 wide with a
            // margin of 4 give mWidth = (24 + 4) + (24 + 4) = 56, including a trailing margin.
            mWidth += d.getIntrinsicWidth() + iconResources.iconMargin;
            mHeight = Math.max(mHeight, d.getIntrinsicHeight());
        }

        invalidate();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final Paint paint = new Paint();
        paint.setTextSize(iconResources.textSize);
        // x follows the same width-plus-margin steps that addCallType summed, so the drawn row
        // matches the measured width.
        int x = 0;
        for (Integer callType : callTypeList)
        {
            Drawable[] drawables = getDrawables(callType);
            for (int index = 0; index < drawables.length; index++)
            {
                final Drawable d = drawables[index];
                if (d == null)
                {
                    continue;
                }
                final int width = d.getIntrinsicWidth();
                final int height = d.getIntrinsicHeight();
                // Every icon is top-aligned at y = 0, so shorter icons leave space below them up
                // to mHeight.
                d.setBounds(x, 0, x + width, height);
                d.draw(canvas);
                x += width + iconResources.iconMargin;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Size is the summed icon widths and the tallest icon height.
        setMeasuredDimension(mWidth, mHeight);
    }
}
