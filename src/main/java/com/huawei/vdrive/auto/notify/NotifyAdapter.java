/*
 * Adapts a list of NotifyInfo entries to ListView rows built from fg_notify_item. The list passed
 * to the constructor is kept by reference, so the caller's later changes show up once the list
 * view refreshes. Each row's child views are cached in a ViewHold tag, so recycled rows skip
 * findViewById.
 */
package com.huawei.vdrive.auto.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.vdrive.R;

import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {

    /**
     * inflater
     */
    private LayoutInflater mInflater;

    /**
     * notifyInfos data
     */
    private ArrayList<NotifyInfo> mNotifyInfos = new ArrayList<NotifyInfo>();

    public NotifyAdapter(Context context, ArrayList<NotifyInfo> notifyInfos) {
        mInflater = LayoutInflater.from(context);
        mNotifyInfos = notifyInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return mNotifyInfos != null ? mNotifyInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list a blank NotifyInfo is returned; an out-of-range position on a real list
        // throws from ArrayList.get.
        return mNotifyInfos != null ? mNotifyInfos.get(position) : new NotifyInfo();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entry if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fg_notify_item, parent, false);
            viewHold = new ViewHold();
            viewHold.mTitle = (TextView) convertView.findViewById(R.id.item_title);
            viewHold.mSummary = (TextView) convertView.findViewById(R.id.item_summary);
            viewHold.mIcon = (ImageView) convertView.findViewById(R.id.item_iconIV);
            viewHold.mTime = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        NotifyInfo notifyInfo = mNotifyInfos.get(position);
        // -1 means no icon; the row then keeps whatever background a recycled view already had.
        if (-1 != notifyInfo.getIconId()) {
            viewHold.mIcon.setBackgroundResource(notifyInfo.getIconId());
        }
        // TextUtils.isEmpty treats null and "" alike, hiding the summary. Visibility is reset both
        // ways because recycled rows carry the previous row's state.
        if (TextUtils.isEmpty(notifyInfo.getSummary())) {
            viewHold.mSummary.setVisibility(View.GONE);
        } else {
            viewHold.mSummary.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(notifyInfo.getTime())) {
            viewHold.mTime.setVisibility(View.GONE);
        } else {
            viewHold.mTime.setVisibility(View.VISIBLE);
        }

        viewHold.mSummary.setText(notifyInfo.getSummary());
        viewHold.mTitle.setText(notifyInfo.getTitle());
        viewHold.mTime.setText(notifyInfo.getTime());

        return convertView;
    }

    public static class ViewHold {
        public TextView mTitle;
        public TextView mSummary;
        public ImageView mIcon;
        public TextView mTime;
    }
}
