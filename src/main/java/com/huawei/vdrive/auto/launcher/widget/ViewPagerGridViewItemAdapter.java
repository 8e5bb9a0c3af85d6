/*
 * Supplies the views for one page of a paged grid of app icons: each adapter holds the app entries
 * from its page onward, reports only as many as fit on that page, and binds each cell's icon,
 * title and, for the dialer entry, a missed-call badge. Pressing an icon darkens it through a
 * color filter, and releasing it restores the image and passes the page-local position to an
 * optional IconTouchListener. In right-to-left locales the phone icon is drawn mirrored. With no
 * listener set, touches only change brightness.
 */
package com.huawei.vdrive.auto.launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewPagerGridViewItemAdapter extends BaseAdapter {
    private static final String TAG = "ViewPagerGridViewItemAdapter";

    private Context context;
    /**
     * Holds entries from this page's first item to the end of the source list; getView and getItem
     * index it from the page's first entry.
     */
    private List<VDAppInfo> list_info;
    /**
     * Zero-based page number; stays 0 with the single-page constructor.
     */
    private int index;
    private int pageItemCount;
    /**
     * Size of the full source list, used by getCount to size the last page.
     */
    private int totalSize;
    private IconTouchListener iconTouchListener;

    public static interface IconTouchListener {
        /**
         * touchPosition is the cell's position within this page, not within the full list.
         */
        void onIconTouch(int touchPosition);
    }

    public ViewPagerGridViewItemAdapter(Context context, List<?> list) {
        super();
        this.context = context;
        // Unchecked cast; elements are only cast to VDAppInfo when read.
        this.list_info = (List<VDAppInfo>) list;
        // The whole list is one page.
        this.totalSize = list.size();
        this.pageItemCount = list.size();
    }

    public ViewPagerGridViewItemAdapter(Context context, List<?> list, int index, int pageItemCount) {
        super();
        this.context = context;
        this.index = index;
        this.pageItemCount = pageItemCount;
        // For example, page 2 with 4 items per page starts copying at source index 8.
        this.list_info = new ArrayList<VDAppInfo>();
        this.totalSize = list.size();
        // Copy the items from the start of this page to the end of the list
        for (int listIndex = index * pageItemCount, size = list.size(); listIndex < size; listIndex++) {
            list_info.add((VDAppInfo) list.get(listIndex));
        }
    }

    public void setIconTouchListener(IconTouchListener touchListener) {
        this.iconTouchListener = touchListener;
    }

    @Override
    public int getCount() {
        // A page size of zero is replaced with 3 and stored, so the division below never divides
        // by zero; an empty single-page list then gives 0 / 3 = 0 and a count of 0.
        this.pageItemCount = (this.pageItemCount == 0 ? 3 : this.pageItemCount);
        int size = totalSize / pageItemCount;
        // Only the page whose number equals the count of full pages is partial: with 10 items and
        // 4 per page, pages 0 and 1 get 4 and page 2 gets 10 - 8 = 2; with exactly 8 items, page 2
        // would get 0.
        return index == size ? (totalSize - this.pageItemCount * index) : pageItemCount;
    }

    @Override
    public Object getItem(int index) {
        return this.list_info.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder iv;
        if (null == convertView) {
            iv = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.fg_app_gridview_item, parent, false);
            iv.iv_icon = (ImageView) convertView.findViewById(R.id.iv_gv_item_icon);
            iv.tv_name = (TextView) convertView.findViewById(R.id.tv_gv_item_Name);
            iv.tv_icon_count = (TextView) convertView.findViewById(R.id.iv_gv_item_icon_count);
            iv.rl_item_icon_ly = (RelativeLayout) convertView.findViewById(R.id.rl_gv_item_layout);
            // count records the position the view was first created for and is not updated when
            // the view is recycled.
            iv.count = position;
            convertView.setTag(iv);
        } else {
            iv = (ViewHolder) convertView.getTag();
        }

        // A new listener is attached on every bind because a recycled view may now show a
        // different position.
        iv.iv_icon.setOnTouchListener(new IconOnTouchListener(position));
        VDAppInfo info = list_info.get(position);
        String language = Locale.getDefault().toString();
        // Substring test on the locale string, such as a language_COUNTRY form, for Arabic,
        // Persian, Hebrew (old code iw) and Urdu.
        boolean isMirrorLanguage = language.contains("ar") || language.contains("fa") || language.contains("iw") || language.contains("ur");
        VALog.i(TAG, "isMirrorLanguage = " + isMirrorLanguage + "language = " + language);
        // Predetermined entries carry a drawable resource id; others supply a Drawable directly.
        if (info.isPredetermined()) {
            if (info.getAppIconId() == R.drawable.ic_car_icon_phone && isMirrorLanguage) {
                // Mirror the phone icon horizontally for right-to-left languages
                Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_car_icon_phone);
                // BitmapFactory results are immutable, and a Canvas needs a mutable bitmap, so the
                // flipped image is drawn into a new mutable ARGB_8888 bitmap of the same size.
                Bitmap source = bitmap;
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.save();
                // Scaling x by -1 around the bitmap's horizontal center flips it left to right
                // while keeping it inside the canvas; save and restore bracket the transform.
                canvas.scale(-1F, 1F, bitmap.getWidth() / 2F, bitmap.getHeight() / 2F);
                canvas.drawBitmap(source, 0, 0, null);
                canvas.restore();
                iv.iv_icon.setImageBitmap(bitmap);

            } else {
                int resId = info.getAppIconId();
                iv.iv_icon.setImageResource(resId);
            }
        } else {
            Drawable drawable = info.getAppIcon();
            iv.iv_icon.setImageDrawable(drawable);
        }
        iv.tv_name.setText(info.getTitle());
        boolean isShowPhoneCount;
        int phoneCount = 0;

        // Only the dialer entry can show a badge, and only when its missed-call count is above
        // zero.
        if ("tag-dialer".equals(info.getFragmentTag())) {
            phoneCount = AppConfig.getMissCallCount();
            isShowPhoneCount = phoneCount > 0 ? true : false;
        } else {
            isShowPhoneCount = false;
        }

        if (isShowPhoneCount) {
            iv.tv_icon_count.setVisibility(View.VISIBLE);
            // Formats with the default locale's digits and grouping, so 42 may appear in non-Latin
            // digits.
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
            String showCount = numberFormat.format(phoneCount);

            Resources rs = this.context.getResources();
            // The outer icon layout and the badge are resized together so the badge fits its tier;
            // the casts rely on the parent types in the inflated layout.
            LinearLayout.LayoutParams layoutParent = (LinearLayout.LayoutParams) iv.rl_item_icon_ly.getLayoutParams();
            RelativeLayout.LayoutParams layoutchild = (RelativeLayout.LayoutParams) iv.tv_icon_count.getLayoutParams();
            // The badge has three width tiers: 0-9, 10-99, and above 99, which is shown as "99+".
            if (phoneCount < 10) {
                layoutchild.width = (int) rs.getDimension(R.dimen.item_layout_width_9);
                layoutParent.width = (int) rs.getDimension(R.dimen.item_p_layout_width_9);
            } else if (phoneCount <= 99) {
                layoutchild.width = (int) rs.getDimension(R.dimen.item_layout_width_10);
                layoutParent.width = (int) rs.getDimension(R.dimen.item_p_layout_width_10);
                iv.tv_icon_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
            } else {
                // For example, 150 missed calls shows "99+" at 18dip in the widest tier, while 42
                // shows "42" at 22dip in the middle tier.
                showCount = "99+";
                layoutchild.width = (int) rs.getDimension(R.dimen.item_layout_width_99);
                layoutParent.width = (int) rs.getDimension(R.dimen.item_p_layout_width_99);
                iv.tv_icon_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            }
            iv.rl_item_icon_ly.setLayoutParams(layoutParent);
            iv.tv_icon_count.setLayoutParams(layoutchild);
            iv.tv_icon_count.setText(showCount);
        } else {
            // Hidden on each bind without a badge so a recycled cell does not keep another entry's
            // count.
            iv.tv_icon_count.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void changeLight(ImageView imageview, int brightness) {
        ColorMatrix cMatrix = new ColorMatrix();
        // Row-major 4x5 matrix: identity for RGBA plus brightness added to the red, green and blue
        // offsets, so -50 darkens each channel by 50 (clamped at 0) and 0 leaves the image
        // unchanged.
        cMatrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        imageview.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }

    private void onIconTouchListener(int position) {
        if (null != iconTouchListener) {
            iconTouchListener.onIconTouch(position);
        }
    }

    /**
     * Caches a cell's child views in its tag so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
        TextView tv_icon_count;
        RelativeLayout rl_item_icon_ly;
        public int count;
    }

    /**
     * Created on each bind with the position that bind used.
     */
    private class IconOnTouchListener implements View.OnTouchListener {
        int mTouchPosition;

        public IconOnTouchListener(int position) {
            mTouchPosition = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent me) {
            int action = me.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    changeLight((ImageView) v, -50);
                    break;
                case MotionEvent.ACTION_UP:
                    changeLight((ImageView) v, 0);
                    VALog.d(TAG, "action up");
                    // Runs on any ACTION_UP, including one where the finger lifts outside the
                    // icon.
                    onIconTouchListener(mTouchPosition);
                    break;
                // A cancel, such as when a parent takes over the gesture, restores brightness
                // without reporting a touch.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    VALog.d(TAG, "on out side or cancel.");
                    changeLight((ImageView) v, 0);
                    break;
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, is what lets the later UP and CANCEL
            // events reach this listener.
            return true;
        }

    }
}
