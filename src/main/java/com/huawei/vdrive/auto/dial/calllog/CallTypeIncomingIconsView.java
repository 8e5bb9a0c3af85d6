package com.huawei.vdrive.auto.dial.calllog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.vdrive.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * View that draws the call count of a call log entry.
 */
public class CallTypeIncomingIconsView extends View {
    private static final int TEXT_NUMBER_START_Y_OFFSET = 2;
    /**
     * Shared by all instances and loaded from the first context that creates a view, so dimensions
     * and colors are read once per process.
     */
    private static Resources sResources;
    private List<Integer> mCallTypes = new ArrayList<>(3);
    private int mWidth;
    private int mHeight;
    private Paint paint = new Paint();

    /**
     * Per-call-type counts from setCallTypeCount; while null, onDraw draws nothing.
     */
    private HashMap<Integer, Integer> mCallTypesCount;

    public CallTypeIncomingIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sResources == null) {
            sResources = new Resources(context);
        }
    }

    public CallTypeIncomingIconsView(Context context) {
        this(context, null);
        if (sResources == null) {
            sResources = new Resources(context);
        }
    }

    /**
     * clear current call type list
     */
    public void clear() {
        mCallTypes.clear();
        mWidth = 0;
        mHeight = 0;
        invalidate();
    }

    /**
     * Adds the given call type if its count is shown by this view.
     *
     * @param callType The type of call.
     */
    public void add(int callType) {

        // Other types are dropped, so getCount counts only accepted types. Height only grows to
        // mVieWHeight and is reset only by clear().
        if (isCallTypeMissedCall(callType)) {
            mCallTypes.add(callType);
            mHeight = (mHeight > sResources.mVieWHeight) ? mHeight : sResources.mVieWHeight;
        }
        invalidate();
    }

    /**
     * the number of the call type
     *
     * @return Total number of call types added to this view.
     */
    public int getCount() {
        return mCallTypes.size();
    }

    /**
     * Returns the call type at the given index, or the first one if the index is out of range.
     */
    public int getCallType(int index) {
        // Callers must have added at least one type; the fallback still reads index 0.
        if (index < getCount()) {
            return mCallTypes.get(index);
        } else {
            return mCallTypes.get(0);
        }
    }

    /**
     * whether is in missedcall type list
     *
     * @param callType call type
     * @return true if the call type is 1, 2, 3, 5 or 303
     */
    public boolean isCallTypeMissedCall(int callType) {

        return (callType == 1 || callType == 2
               || callType == 3
               || callType == 303 || callType == 5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the size comes only from add and setCallTypeCount, so the
        // view stays 0 wide until a count is set.
        setMeasuredDimension(mWidth, mHeight);
    }

    protected void onDraw(Canvas canvas){
        paint.setTextSize(sResources.mTextSize);
        int xOffset = 0;
        int size = mCallTypes.size();
        for (int index = 0; index < size; index++) {
            Integer callType = mCallTypes.get(index);
            int callTypeCount = 0;
            // A pair in the map wins over the entry's own count; with {3:2, 5:1} every entry shows
            // 3.
            if (isCallTypeMissedCall(callType) && mCallTypesCount != null && mCallTypesCount.containsKey(callType)) {
                if (mCallTypesCount.containsKey(3) && mCallTypesCount.containsKey(5)) {
                    callTypeCount = mCallTypesCount.get(3) + mCallTypesCount.get(5);
                } else if (mCallTypesCount.containsKey(1) && mCallTypesCount.containsKey(2)) {
                    callTypeCount = mCallTypesCount.get(1) + mCallTypesCount.get(2);
                } else {
                    callTypeCount = mCallTypesCount.get(callType);
                }
                // Counts of 0 or 1 are not drawn, only 2 and above.
                if (callTypeCount <= 1) {
                    continue;
                }
                paint.setColor(sResources.getColor(callType));
                NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
                String count = format.format((long)callTypeCount);
                // xOffset grows by mSpace before each drawn count, so later counts step to the
                // right.
                xOffset += sResources.mSpace;
                // Baseline sits 2 px above mTextTop, clamped at 0.
                float px = sResources.mTextTop - TEXT_NUMBER_START_Y_OFFSET;
                if(px < 0.0F)
                    px = 0.0F;

                // A single digit is shifted right by a third of mSpace, because narrower text
                // would otherwise sit left of where two digits start.
                if (callTypeCount < 10) {
                    canvas.drawText(count,  xOffset + sResources.mSpace/3, px,  paint);
                } else {
                    canvas.drawText(count,  xOffset, px,  paint);
                }
            }
        }
    }

    /**
     * Stores the map and returns the count the first type would show. If any type was added, the
     * map must be non-null and hold that type's key unless one of the pairs is present.
     */
    public int setCallTypeCount(HashMap<Integer, Integer> aCallTypesCount) {
        mCallTypesCount = aCallTypesCount;
        int re = 0;
        if (getCount() > 0) {
            int callType = getCallType(0);
            if (isCallTypeMissedCall(callType)) {
                if (mCallTypesCount.containsKey(3) && mCallTypesCount.containsKey(5)) {
                    re = mCallTypesCount.get(3) + mCallTypesCount.get(5);
                } else if (mCallTypesCount.containsKey(1) && mCallTypesCount.containsKey(2)) {
                    re = mCallTypesCount.get(1) + mCallTypesCount.get(2);
                } else {
                    re = mCallTypesCount.get(callType);
                }
                // A count of 1 returns before mWidth is touched, matching onDraw, which skips it.
                if(re == 1)
                    return re;
            }
            // Example: text 20 px, mSpace 8, mHeight 30 gives max(28, 30) = 30, or 38 when the
            // count has two or more digits.
            mWidth = getTextWidth("" + re);
            mWidth += sResources.mSpace;
            mWidth = (mHeight > mWidth) ? mHeight : mWidth;
            if (re >= 10) {
                mWidth += sResources.mSpace;
            }
            setMinimumWidth(mWidth);
            invalidate();
        }
        return re;
    }

    private int getTextWidth(String aText) {
        Paint p = new Paint();
        p.setTextSize(sResources.mTextSize);
        float width = p.measureText(aText);
        float px = 0.0F;
        if (width > px) {
            px = width;
        }
        // Rounds to the nearest pixel, e.g. 12.6 becomes 13; widths of 0 or less give 0.
        return Float.valueOf(px + 0.5F).intValue();
    }

    private static class Resources {

        public final int mVieWHeight;
        public float mSpace;
        public float mTextSize;
        public float mTextTop;
        private int mIncommingColor;
        private int mMissedColor;
        private int mCloudMissedColor;

        public Resources(Context context) {
            android.content.res.Resources r = context.getResources();
            // Height is a whole-pixel size, while the other dimensions keep fractional pixels.
            mVieWHeight = r.getDimensionPixelSize(R.dimen.calltype_missedcall_view_height);
            mSpace = context.getResources().getDimension(R.dimen.call_log_count_space);
            mTextSize = context.getResources().getDimension(R.dimen.call_log_count_text_size);
            mTextTop = context.getResources().getDimension(R.dimen.call_log_count_text_top);
            mIncommingColor = r.getColor(R.color.call_log_color);
            mMissedColor = r.getColor(R.color.call_log_missed_call_count);
            mCloudMissedColor = r.getColor(R.color.call_log_cloudmissed_call_count);
        }

        /**
         * Get the ARGB integer used for drawing the count of the call type.
         *
         * @param callType The type of call
         * @return The ARGB color to be used for the given call type.
         * @throws IllegalArgumentException if an invalid call type is provided.
         */
        private int getColor(Integer callType) {
            // Types 1 and 2 use call_log_color, 303 the cloud-missed color, 3 and 5 the missed
            // color. add already filters out anything else.
            int re = mMissedColor;
            switch (callType) {
                case 1:
                case 2:
                    re = mIncommingColor;
                    break;
                case 303:
                    re = mCloudMissedColor;
                    break;
                case 5:
                case 3:
                    re = mMissedColor;
                    break;
                default:
                    // It is an error to create this view for an invalid call type.
                    throw new IllegalArgumentException("invalid call type: " + callType);
            }
            return re;
        }
    }
}
