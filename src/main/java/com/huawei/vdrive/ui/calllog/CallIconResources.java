/*
 * Reads four call-type drawables and two pixel sizes from the context's resources once, in the
 * constructor, and keeps them in final package-private fields that callers in the same package
 * read directly.
 */
package com.huawei.vdrive.ui.calllog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.huawei.vdrive.R;

/**
 * Call type icons and their spacing, loaded once for CallTypeIconsView. The icons are the call
 * log's own.
 */
final class CallIconResources
{
    final Drawable incoming;

    final Drawable outgoing;

    final Drawable missed;

    final Drawable voicemail;

    final int iconMargin;

    final int textSize;

    CallIconResources(Context context)
    {
        Resources r = context.getResources();
        // A null theme loads each drawable without resolving any theme attributes.
        incoming = r.getDrawable(R.drawable.ic_car_phone_incoming, null);
        outgoing = r.getDrawable(R.drawable.ic_car_phone_dial, null);
        missed = r.getDrawable(R.drawable.ic_car_phone_missed, null);
        voicemail = r.getDrawable(R.drawable.ic_call_voicemail_holo_dark, null);
        iconMargin = r.getDimensionPixelSize(R.dimen.call_log_icon_margin);
        textSize = r.getDimensionPixelSize(R.dimen.call_log_icon_text_size);
    }
}
