package com.huawei.vdrive.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * The dial pad's number field. Long numbers are drawn smaller so that they fit the field.
 */
public class DigitsEditText extends EditText {
    /**
     * The text size the layout gives, which numbers that fit keep.
     */
    private final float mMaxTextSize;

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    /**
     * Shrinks the text size so the whole number fits the field's width, never above the layout's
     * size. Does nothing before the field is laid out.
     */
    public void adjustFontSize() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        paint.setTextSize(mMaxTextSize);
        float textWidth = paint.measureText(getText().toString());
        float size = textWidth > available ? mMaxTextSize * available / textWidth : mMaxTextSize;
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
