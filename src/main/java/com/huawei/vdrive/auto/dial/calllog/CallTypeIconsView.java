/*
 * Draws a horizontal strip of call-type icons, one per add call, from left to right with a fixed
 * margin after each. add records the type and grows the measured size, onMeasure reports that
 * size, and onDraw looks up each type's icon again and paints it; clear resets both. Icons and the
 * margin come from a static Resources holder that is created once, from the first instance's
 * context.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.vdrive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallTypeIconsView extends ImageView {
    /**
     * Shared by every instance; contexts passed to later instances are not used to reload it.
     */
    private static Resources sResources;
    private HashMap<Integer, Integer> mCallTypesCount;
    private List<Integer> mCallTypes = new ArrayList(3);
    private int mHeight;
    private int mWidth;
    /**
     * One-slot array that getCallTypeDrawable refills and returns on every call, so its content
     * holds only until the next lookup.
     */
    private Drawable[] normalDrawable = new Drawable[1];

    public CallTypeIconsView(Context context) {
        this(context, null);
    }

    public CallTypeIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sResources == null) {
            sResources = new Resources(context);
        }
    }

    public void clear() {
        this.mCallTypes.clear();
        this.mWidth = 0;
        this.mHeight = 0;
        invalidate();
    }

    /**
     * Width adds each icon's width plus the margin, and height keeps the tallest icon: two
     * 24-pixel icons with a 4-pixel margin give a width of 56.
     */
    public void add(int callType) {
        this.mCallTypes.add(Integer.valueOf(callType));
        Drawable[] drawables = getCallTypeDrawable(callType);
        if (drawables.length > 0) {
            this.mWidth += drawables[0].getIntrinsicWidth() + sResources.iconMargin;
            this.mHeight = this.mHeight > drawables[0].getIntrinsicHeight() ? this.mHeight : drawables[0].getIntrinsicHeight();
        }
        invalidate();
    }

    /**
     * True for types 1 to 5 and 301 to 303, and false for any other value.
     */
    public boolean isCallTypeOutgoing(int callType) {
        return callType == 2 || callType == 4 || callType == 302 || callType == 1 || callType == 301 || callType == 3 || callType == 303 || callType == 5;
    }

    public int getCount() {
        return this.mCallTypes.size();
    }

    /**
     * Types 301 to 303 reuse the icons of 1 to 3, and any unlisted type falls back to the missed
     * icon, so the result always holds exactly one drawable.
     */
    private Drawable[] getCallTypeDrawable(int callType) {
        switch (callType) {
            case 1:
            case 301:
                this.normalDrawable[0] = sResources.incoming;
                return this.normalDrawable;
            case 2:
            case 302:
                this.normalDrawable[0] = sResources.outgoing;
                return this.normalDrawable;
            case 3:
            case 303:
                this.normalDrawable[0] = sResources.missed;
                return this.normalDrawable;
            case 4:
                this.normalDrawable[0] = sResources.voicemail;
                return this.normalDrawable;
            case 5:
                this.normalDrawable[0] = sResources.hangup;
                return this.normalDrawable;
            default:
                this.normalDrawable[0] = sResources.missed;
                return this.normalDrawable;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, and the width includes the margin after the last
        // icon.
        setMeasuredDimension(this.mWidth, this.mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length = this.mCallTypes.size();
        int left = 0;
        for (int k = 0; k < length; k++) {
            Integer callType = this.mCallTypes.get(k);
            Drawable[] drawables = getCallTypeDrawable(callType.intValue());
            if (drawables.length > 0) {
                Drawable mTempDrawable = drawables[0];
                // Each icon is drawn at its intrinsic size from the top edge, and left advances by
                // the same width plus margin that add counted.
                mTempDrawable.setBounds(left, 0, left + mTempDrawable.getIntrinsicWidth(), mTempDrawable.getIntrinsicHeight());
                mTempDrawable.draw(canvas);
                left += mTempDrawable.getIntrinsicWidth() + sResources.iconMargin;
            }
        }
    }

    public void setCallTypeCount(HashMap<Integer, Integer> aCallTypesCount) {
        this.mCallTypesCount = aCallTypesCount;
        invalidate();
    }

    /**
     * Returns 0 until a map is set. After that, calltype must be a key, because a missing entry
     * unboxes null and throws NullPointerException.
     */
    public int getCallTypeCount(int calltype) {
        if (this.mCallTypesCount != null) {
            return this.mCallTypesCount.get(Integer.valueOf(calltype)).intValue();
        }
        return 0;
    }

    private static class Resources {
        public final Drawable hangup;
        public final Drawable incoming;
        public final int iconMargin;
        public final Drawable missed;
        public final Drawable outgoing;
        public final Drawable voicemail;

        public Resources(Context context) {
            android.content.res.Resources r = context.getResources();
            this.incoming = r.getDrawable(R.drawable.ic_car_phone_incoming);
            this.outgoing = r.getDrawable(R.drawable.ic_car_phone_dial);
            this.missed = r.getDrawable(R.drawable.ic_car_phone_missed);
            this.hangup = r.getDrawable(R.drawable.ic_car_phone_hangup);
            this.voicemail = r.getDrawable(R.drawable.ic_call_voicemail_holo_dark);
            this.iconMargin = r.getDimensionPixelSize(R.dimen.call_log_icon_margin);
        }
    }
}
