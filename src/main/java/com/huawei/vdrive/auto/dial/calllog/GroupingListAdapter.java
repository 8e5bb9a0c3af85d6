package com.huawei.vdrive.auto.dial.calllog;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a cursor whose runs of rows can be folded into groups. addGroups names the
 * runs (cursor position, size, expanded); a collapsed group shows as one group row, an expanded
 * one as its group row followed by one child row per cursor row. Rows in no group stand alone.
 */
public abstract class GroupingListAdapter extends BaseAdapter {
    private static final int ITEM_TYPE_STANDALONE = 0;
    private static final int ITEM_TYPE_GROUP_HEADER = 1;
    private static final int ITEM_TYPE_IN_GROUP = 2;

    private final Context mContext;
    private Cursor mCursor;

    /**
     * Groups added by addGroups for the current cursor, in cursor order.
     */
    private final List<int[]> mGroups = new ArrayList<int[]>();

    /**
     * One entry per list row: {type, cursor position, group size}.
     */
    private final List<int[]> mRows = new ArrayList<int[]>();

    private final ContentObserver mChangeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    };

    public GroupingListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Finds the groups of the cursor and reports each through addGroup.
     */
    protected abstract void addGroups(Cursor cursor);

    protected abstract View newStandAloneView(Context context, ViewGroup parent);

    protected abstract View newGroupView(Context context, ViewGroup parent);

    protected abstract View newChildView(Context context, ViewGroup parent);

    protected abstract void bindStandAloneView(View view, Context context, Cursor cursor);

    protected abstract void bindGroupView(View view, Context context, Cursor cursor, int groupSize, boolean expanded);

    protected abstract void bindChildView(View view, Context context, Cursor cursor);

    /**
     * Called when the cursor's data changes in its provider.
     */
    protected abstract void onContentChanged();

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Replaces the cursor, closing the old one, and rebuilds the groups.
     */
    public void changeCursor(Cursor cursor) {
        if (cursor == mCursor) {
            return;
        }
        if (mCursor != null) {
            mCursor.unregisterContentObserver(mChangeObserver);
            mCursor.close();
        }
        mCursor = cursor;
        mGroups.clear();
        if (cursor != null) {
            cursor.registerContentObserver(mChangeObserver);
            addGroups(cursor);
            buildRows();
            notifyDataSetChanged();
        } else {
            mRows.clear();
            notifyDataSetInvalidated();
        }
    }

    /**
     * Records a group of size rows starting at the cursor position.
     */
    public void addGroup(int cursorPosition, int size, boolean expanded) {
        mGroups.add(new int[] {cursorPosition, size, expanded ? 1 : 0});
    }

    private void buildRows() {
        mRows.clear();
        int count = mCursor.getCount();
        int groupIndex = 0;
        int position = 0;
        while (position < count) {
            int[] group = groupIndex < mGroups.size() ? mGroups.get(groupIndex) : null;
            if (group != null && group[0] == position) {
                int size = group[1];
                mRows.add(new int[] {ITEM_TYPE_GROUP_HEADER, position, size});
                if (group[2] != 0) {
                    for (int i = 0; i < size; i++) {
                        mRows.add(new int[] {ITEM_TYPE_IN_GROUP, position + i, 1});
                    }
                }
                position += size;
                groupIndex++;
            } else {
                mRows.add(new int[] {ITEM_TYPE_STANDALONE, position, 1});
                position++;
            }
        }
    }

    @Override
    public int getCount() {
        return mCursor == null ? 0 : mRows.size();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[0];
    }

    /**
     * Returns the cursor moved to the row's (first) call, or null when there is none.
     */
    @Override
    public Object getItem(int position) {
        if (mCursor == null || position >= mRows.size() || !mCursor.moveToPosition(mRows.get(position)[1])) {
            return null;
        }
        return mCursor;
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if (item == null) {
            return -1;
        }
        long id = mCursor.getLong(0);
        return mRows.get(position)[0] == ITEM_TYPE_GROUP_HEADER ? ~id : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] row = mRows.get(position);
        View view = convertView;
        switch (row[0]) {
            case ITEM_TYPE_GROUP_HEADER:
                if (view == null) {
                    view = newGroupView(mContext, parent);
                }
                mCursor.moveToPosition(row[1]);
                bindGroupView(view, mContext, mCursor, row[2], isExpanded(row[1]));
                break;
            case ITEM_TYPE_IN_GROUP:
                if (view == null) {
                    view = newChildView(mContext, parent);
                }
                mCursor.moveToPosition(row[1]);
                bindChildView(view, mContext, mCursor);
                break;
            default:
                if (view == null) {
                    view = newStandAloneView(mContext, parent);
                }
                mCursor.moveToPosition(row[1]);
                bindStandAloneView(view, mContext, mCursor);
                break;
        }
        return view;
    }

    private boolean isExpanded(int cursorPosition) {
        for (int[] group : mGroups) {
            if (group[0] == cursorPosition) {
                return group[2] != 0;
            }
        }
        return false;
    }
}
