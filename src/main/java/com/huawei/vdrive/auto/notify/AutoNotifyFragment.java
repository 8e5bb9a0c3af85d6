/*
 * Shows a list of notifications built from five fixed sample entries with ids 0 to 4. It inflates
 * fg_notify_layout and binds mNotifyInfos to a ListView through NotifyAdapter. onCreateView fills
 * the data before building the view, so the adapter starts with a populated list.
 */
package com.huawei.vdrive.auto.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;

import java.util.ArrayList;

public class AutoNotifyFragment extends AutoBaseFragment {

    private static final String TAG = "AutoNotifyFragment";

    /**
     * Notify list
     */
    private ListView mListView;

    /**
     * notify adapter
     */
    private NotifyAdapter mAdapter;

    /**
     * Notify info list
     */
    private ArrayList<NotifyInfo> mNotifyInfos = new ArrayList<NotifyInfo>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_notify_layout, container, false);
        // initData must come before initView: the adapter keeps a reference to this same list, so
        // its contents are in place before the ListView first asks for rows.
        initData();
        initView();
        return mView;
    }

    private void initView() {
        TextView text = (TextView) mView.findViewById(R.id.txt_title_notify);
        text.setText("Notifys");

        mListView = (ListView) mView.findViewById(R.id.notify_listView);

        mAdapter = new NotifyAdapter(this.getActivity(), mNotifyInfos);

        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Clearing first keeps entries from doubling if this fragment instance creates its view
        // again.
        mNotifyInfos.clear();
        int id = 0;
        mNotifyInfos.add(new NotifyInfo(id++, "Dad", "call", "7:00", R.drawable.ic_car_arrow_right));
        mNotifyInfos.add(new NotifyInfo(id++, "MaMa", "call", "17:00", R.drawable.ic_car_arrow_right));
        // Empty summaries make NotifyAdapter hide the summary line for these rows.
        mNotifyInfos.add(new NotifyInfo(id++, "Alarm get up.", "", "8:00", R.drawable.ic_car_arrow_right));
        mNotifyInfos.add(new NotifyInfo(id++, "notepad get out.", "", "18:00", R.drawable.ic_car_arrow_right));
        mNotifyInfos.add(new NotifyInfo(id++, "calendar go go.", "", "19:00", R.drawable.ic_car_arrow_right));

    }

}
