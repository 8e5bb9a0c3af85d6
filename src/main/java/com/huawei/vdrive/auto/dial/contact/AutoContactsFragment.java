/*
 * Shows the device's raw contacts in a list with starred contacts first, dials a contact when its
 * row is tapped, and offers an alphabet pad that jumps to a letter's section. onCreateView builds
 * the views and starts two asynchronous queries, token 1 for starred rows and token 0 for all
 * rows. When both cursors are present, onQueryComplete merges them into the shared list, and
 * setAdapter builds a ContactsAdapter whose constructor indexes each section's first row into
 * alphaIndexer. Touch events on the list slide a search bar between top margin 0 and
 * -listItemHigh, using the shared fields currentY, lastTopY and downY and the single
 * mMoveAnimator. The pad swaps mViewS's child between mContactView and mTable, and letter taps
 * post a selection message to CFHandler.
 */
package com.huawei.vdrive.auto.dial.contact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.huawei.compat.contacts.ContactsUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.dial.util.DialerConfig;
import com.huawei.vdrive.utils.ReporterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoContactsFragment extends AutoBaseFragment {

    private static final String TAG = "AutoContactsFragment";

    /**
     * Message code handled by CFHandler. setListSelection removes any pending message with this
     * code before sending, so only the latest letter's jump is applied.
     */
    private static final int SET_LISTVIEW_SELEVTION = 110;

    /**
     * DialerConfig key under which onPause stores the first visible position and from which
     * setAdapter reads it back.
     */
    private static final String CURRENTPOSITION_CONTACTS = "mCurrentPosition_Contacts";

    private TextView noContactText;

    private ImageView noContactImage;

    private RelativeLayout mContactView;

    /*
     * 用于从数据库查询联系人数据
     */
    private ContactsAsyncQueryHandler mAsyncQueryHandler = new ContactsAsyncQueryHandler(
            DriveApp.getDriveApp().getContentResolver());

    /*
     * 自定义的Adapter
     */
    private ContactsAdapter mAdapter;

    private ListView mContactList;

    private LayoutInflater mInflater;

    /**
     * Result of the token 0 query; it stays null until that query completes. onCreateView clears
     * it so that a fresh result is needed before the list is rebuilt.
     */
    private Cursor contactCursor;

    /**
     * Result of the token 1 query, cleared and awaited in the same way as contactCursor.
     */
    private Cursor starCursor;

    /**
     * Either contactCursor alone, when there are no starred rows, or a MergeCursor with the
     * starred rows first. It is closed once the list has been filled.
     */
    private Cursor mergeCursor;

    /**
     * Outer container whose single child is swapped between mContactView (the list) and mTable
     * (the letter pad).
     */
    private LinearLayout mViewS;

    private TableLayout mTable;

    /*
     * 侧边栏上的字母本上中所有大写字母
     */
    private String[] alphaString = new String[] {
        "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
        "S", "T",
        "U", "V", "W", "X", "Y", "Z"};

    /*
     * 侧边栏上的字母本上中 id
     */
    private int[] alphaId = new int[] {
        R.id.alpha_pound, R.id.alpha_a, R.id.alpha_b, R.id.alpha_c, R.id.alpha_d, R.id.alpha_e,
        R.id.alpha_f, R.id.alpha_g, R.id.alpha_h, R.id.alpha_i, R.id.alpha_j, R.id.alpha_k,
        R.id.alpha_l, R.id.alpha_m, R.id.alpha_n, R.id.alpha_o, R.id.alpha_p, R.id.alpha_q,
        R.id.alpha_r, R.id.alpha_s, R.id.alpha_t, R.id.alpha_u, R.id.alpha_v, R.id.alpha_w,
        R.id.alpha_x, R.id.alpha_y, R.id.alpha_z};

    /**
     * Pad buttons in the same order as alphaString and alphaId, so index i in all three arrays is
     * the same letter. setPadButtonPress depends on this alignment.
     */
    private List<Button> alphaList;

    /**
     * True while mTable is the child shown in mViewS; backToContact checks it before swapping
     * back.
     */
    private boolean isShowPad;

    /**
     * Row count of the merged cursor. A starred contact matches both queries, so it is counted
     * twice; for example, 3 starred among 50 contacts gives 53.
     */
    private int contactsNum;

    /**
     * Number of leading rows in list that came from starCursor. The adapter treats positions below
     * this value as starred rows.
     */
    private int starContacts;

    /**
     * Maps a phonebook label to the list index of the first non-starred row with that label. The
     * adapter constructor builds it, and it stays null until the first adapter exists.
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * Rebuilt on every load. When the same id appears as both a starred row and a regular row, the
     * later put, the regular row, replaces the earlier one.
     */
    private SparseArray<ContactBean> contactIdMap = null;

    // 联系人列表滚动位置
    private int listPosition;

    /**
     * Rows in display order, starred first. It is shared by the adapter, the item click handler
     * and the more-than-4-rows check that enables moving the search bar.
     */
    private List<ContactBean> list = new ArrayList<ContactBean>();

    /**
     * Columns read by name in onQueryComplete. "phonebook_label" becomes each bean's sortKey and
     * section title.
     */
    private String[] projection = {
            ContactsContract.RawContacts._ID,
            ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,
            "phonebook_label",
            ContactsContract.Data.CONTACT_ID};

    /**
     * Dials the tapped row, using the id and name read from the raw-contact row in
     * onQueryComplete.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ReporterUtils.rc(DriveApp.getDriveApp(), 10);
            VALog.i(TAG, "onItemClickListener position = " + position);

            // The non-selectable header view sits at adapter position 0, so subtracting 1 maps to
            // an index in list. Position 1 becomes list index 0.
            position -= 1;
            if (position >= 0) {
                ContactBean contactBean = list.get(position);
                int contactId = contactBean.getContactId();
                String name = contactBean.getDisplayName();
                ContactsUtils.dialContact(getActivity(), contactId, name, false);
            }
        }
    };

    /**
     * Y of the touch point that the current drag is measured from. It is reset on ACTION_DOWN and
     * whenever currentY hits a bound.
     */
    float downY = 0;

    float moveY; // 滑动相对Y值

    float dy = 0; // 相对动画动图滑动路程

    float currentY = 0; // 当前  移动动画中的  正确的位置

    float lastTopY = 0; // 前一次的  顶端位置

    /**
     * Last result of getDirection: 1 to hide the bar, 0 to show it, -1 if neither. Its initial
     * value is -1, and the scroll listener only snaps the bar back while it is -1.
     */
    int mDirection = -1;

    /**
     * Distance the search bar slides to hide. The default of 240 is replaced in onCreateView by
     * the item-height dimension.
     */
    private float listItemHigh = 240;

    /**
     * Set when a hide starts while the list is at its first row. onAnimationStart then scrolls the
     * list up by the same distance, and onAnimationEnd clears it.
     */
    boolean isFirstMove = false;

    /**
     * The search view's own layout params, changed in place and reapplied each time the bar moves.
     */
    private RelativeLayout.LayoutParams mSearchViewLp;

    /**
     * Feeds every event to the velocity tracker and moves the bar while dragging. It returns false
     * so the ListView still does its own scrolling and item clicks.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float movey = event.getY();

            // handleUpEvent recycles and nulls the tracker, so a new tracker is obtained at the
            // start of the next gesture.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Ending a running animation jumps currentY to its target, and onAnimationEnd
                    // copies that into lastTopY, so the new drag starts from where the bar now
                    // rests.
                    if (mMoveAnimator.isRunning()) {
                        mMoveAnimator.end();
                    }
                    downY = movey;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    VALog.d(TAG, "Up currentY = " + currentY + ", moveY = " + moveY);
                    // Only lists with more than 4 rows move the bar, matching the check in the
                    // ACTION_MOVE branch.
                    if (list != null && list.size() > 4) {
                        handleUpEvent();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // dy cancels out, so currentY = lastTopY + moveY. Example: with lastTopY 0 and
                    // a drag up of 120 px with listItemHigh 240, moveY is -120, dy is -0.5 and
                    // currentY is -120, so the bar is half hidden.
                    moveY = movey - downY;
                    dy = moveY / listItemHigh;
                    currentY = lastTopY + listItemHigh * dy; // 如果dy为负，currentY也为负
                    // Clamps currentY to [-listItemHigh, 0] and rebases downY so that reversing
                    // direction moves the bar at once. Example: lastTopY -240 with a drag down of
                    // 300 gives 60, which is clamped to 0.
                    if (currentY > 0) {
                        currentY = 0;
                        lastTopY = 0;
                        downY = movey;
                    }
                    if (currentY < -listItemHigh) {
                        currentY = -listItemHigh;
                        lastTopY = -listItemHigh;
                        downY = movey;
                    }

                    if (list != null && list.size() > 4) {
                        // Dragging up always moves the bar. Dragging down moves it only while the
                        // first row is at the top, so pulling down mid-list leaves the bar where
                        // it is.
                        if (moveY < 0 || mContactList.getFirstVisiblePosition() == 0) {
                            mSearchViewLp.topMargin = (int) currentY;
                            searchView.setLayoutParams(mSearchViewLp);
                        }
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Interpolator that defines the rate of change of an animation.
     */
    private LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * One animator is reused for every bar movement. Each start sets its own from/to values and
     * duration, and the update listener writes currentY and the bar's top margin.
     */
    private ValueAnimator mMoveAnimator;

    /**
     * Handles SET_LISTVIEW_SELEVTION messages. It holds the fragment only weakly.
     */
    private Handler mHandler = new CFHandler(this);

    private VelocityTracker mVelocityTracker;

    /**
     * Moved through mSearchViewLp.topMargin; clicking it opens the letter pad.
     */
    private View searchView;

    private View sideBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.i(TAG, "onCreate");
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before listItemHigh is read, so the animator's initial range uses 240. Every start
        // site sets fresh values, so that initial range is never played.
        initAnimation();
        mInflater = inflater;

        mViewS = (LinearLayout) inflater.inflate(R.layout.contact_content_layout, container, false);

        // mContactView and mTable are inflated without a parent so either can be added to mViewS
        // when the views are swapped.
        mContactView = (RelativeLayout) inflater.inflate(R.layout.fg_contact_layout, null, false);
        listItemHigh = getResources().getDimension(R.dimen.normal_listview_item_height);
        mTable = (TableLayout) inflater.inflate(R.layout.fg_alphapad_layout, null);
        initPadView(mTable);
        // 显示无联系人提示字段
        noContactImage = (ImageView) mContactView.findViewById(R.id.noContact_image);
        noContactText = (TextView) mContactView.findViewById(R.id.contact_empty);

        mViewS.removeAllViews();
        mViewS.addView(mContactView);

        searchView = mContactView.findViewById(R.id.search_view);
        searchView.setOnClickListener(onClickListener);
        // The cast requires search_view's parent in this layout to be a RelativeLayout.
        mSearchViewLp = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        sideBar = mContactView.findViewById(R.id.side_bar);

        /*
         * 获取mContactList对象
         */
        mContactList = (ListView) mContactView.findViewById(R.id.contact_list);
        mContactList.setOnItemClickListener(onItemClickListener);
        mContactList.setOnTouchListener(onTouchListener);
        mContactList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    VALog.d(TAG, "onScrollStateChanged , visiablePosition = "
                            + mContactList.getFirstVisiblePosition());
                    // When scrolling stops at the top and the last release chose no direction, the
                    // bar is animated back to fully shown over 150 ms.
                    if (list.size() > 4 && mContactList.getFirstVisiblePosition() == 0 && mDirection == -1) {
                        if (mMoveAnimator.isRunning()) {
                            mMoveAnimator.end();
                        }
                        mMoveAnimator.setDuration(150);
                        mMoveAnimator.setFloatValues(currentY, 0);
                        mMoveAnimator.start();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        // Adding a non-selectable header shifts every adapter position by one. The item click
        // handler and setListSelection adjust for that shift.
        View headerView = inflater.inflate(R.layout.contact_list_head_ly, mContactList, false);
        mContactList.addHeaderView(headerView, null, false);
        if (sideBar != null) {
            ImageView up = (ImageView) mContactView.findViewById(R.id.up_arrow);
            ImageView down = (ImageView) mContactView.findViewById(R.id.down_arrow);
            up.setOnClickListener(onClickListener);
            down.setOnClickListener(onClickListener);
            sideBar.setVisibility(View.GONE);
        }
        // Both cursors are cleared so onQueryComplete waits for both new results. The star query
        // is started first, but either result may arrive first.
        contactCursor = null;
        starCursor = null;
        getStarContactData();
        getContactData();

        return mViewS;
    }

    /**
     * Collects the pad buttons in alphaId order so that index i matches alphaString[i].
     */
    private void initPadView(View view) {
        alphaList = new ArrayList<Button>();
        Button button;
        for (int id : alphaId) {
            button = (Button) view.findViewById(id);
            alphaList.add(button);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VALog.i(TAG, "onPause");
        // The saved value is an adapter position that includes the header; setAdapter passes it
        // straight back to setSelection.
        DialerConfig.setListPosition(mContactList.getFirstVisiblePosition(), CURRENTPOSITION_CONTACTS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestroy");
    }

    /*
     * 回调接口用于异步查询联系人数据库后返回数据进行处理
     */
    private class ContactsAsyncQueryHandler extends AsyncQueryHandler {

        public ContactsAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * A null cursor is ignored, and an unknown token's cursor is closed. A result stored while
         * the other cursor is still null skips the list build but still reaches setAdapter, which
         * does nothing while contactsNum is 0.
         */
        @Override
        synchronized protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);

            VALog.d(TAG, "cursor " + cursor);

            if (cursor != null) {

                switch (token) {
                    case 0:
                        contactCursor = cursor;
                        break;

                    case 1:
                        starCursor = cursor;
                        break;

                    default:
                        cursor.close();
                        return;
                }

                try {
                    /*
                     * 根据从数据库中获取到的联系人数据进行对mContactList的控制
                     */
                    if (contactCursor != null && starCursor != null) {
                        // Shows the empty-state views and hides the search bar. The code below
                        // still runs in case starred rows exist.
                        if (contactCursor.getCount() <= 0) {
                            noContactImage.setVisibility(View.VISIBLE);
                            noContactText.setVisibility(View.VISIBLE);
                            searchView.setVisibility(View.GONE);
                        }

                        contactIdMap = new SparseArray<ContactBean>();

                        list.clear();

                        starContacts = starCursor.getCount();
                        // With no starred rows, the star cursor is closed and the contact cursor
                        // is used directly. If both are empty, the early return also skips
                        // setAdapter.
                        if (starCursor.getCount() == 0) {
                            starCursor.close();
                            if (contactCursor.getCount() == 0) {
                                contactCursor.close();
                                return;
                            }
                            mergeCursor = contactCursor;
                        } else {
                            /**
                             * 将星标联系人与联系人数据合并
                             */
                            mergeCursor = new MergeCursor(new Cursor[] {
                                    starCursor, contactCursor});
                        }

                        contactsNum = mergeCursor.getCount();
                        mergeCursor.moveToFirst();
                        String name;
                        String sortKey;
                        // Each row becomes a bean holding its _ID, primary display name and
                        // phonebook label, in cursor order.
                        for (int i = 0; i < contactsNum; i++) {
                            mergeCursor.moveToPosition(i);
                            name = mergeCursor.getString(mergeCursor
                                    .getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                            int contactId = mergeCursor.getInt(mergeCursor
                                    .getColumnIndex(ContactsContract.RawContacts._ID));
                            sortKey = mergeCursor.getString(mergeCursor
                                    .getColumnIndex("phonebook_label"));
                            VALog.d(TAG, "sortKey =" + sortKey);

                            ContactBean contactBean = new ContactBean();
                            contactBean.setDisplayName(name);
                            contactBean.setContactId(contactId);
                            contactBean.setSortKey(sortKey);
                            list.add(contactBean);
                            contactIdMap.put(contactId, contactBean);
                        }
                        // Closing a MergeCursor also closes the cursors it wraps; without stars,
                        // this closes contactCursor itself.
                        mergeCursor.close();
                    }
                } catch (RuntimeException re) {
                    VALog.d(TAG, "RuntimeException, " + re.getMessage());
                } catch (Exception e) {
                    VALog.d(TAG, "Exception, " + e.getMessage());
                }
                setAdapter();
            }
        }
    }

    /**
     * 查询所有的联系人
     */
    private void getContactData() {
        // Token 0 requests every raw contact with a null sourceid. Sorting by sort_key keeps rows
        // with the same label next to each other, and the adapter's previous-row comparison relies
        // on that.
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI;
        String selection = "sourceid is Null";
        String sortOrder = "sort_key COLLATE LOCALIZED asc";
        mAsyncQueryHandler.startQuery(0, null, rawContactUri, projection, selection, null, sortOrder);
    }

    /**
     * 查询所有的星标联系人
     */
    private void getStarContactData() {
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI;
        // Token 1 uses the same filter and order, restricted to starred rows.
        String starredWhere = ContactsContract.RawContacts.STARRED + "= 1 AND sourceid is Null";
        String sortOrder = "sort_key COLLATE LOCALIZED asc";
        mAsyncQueryHandler.startQuery(1, null, rawContactUri, projection, starredWhere, null,
                sortOrder);
    }

    /*
     * 定义一个类用来自定义一个Adapter与mContactList绑定
     */
    private class ContactsAdapter extends BaseAdapter {

        /**
         * Records the first index of each label among non-starred rows. The first regular row is
         * compared with " ", so it is always recorded. Example: with 2 starred rows and labels A,
         * A, B at indices 2–4, this gives A→2 and B→4.
         */
        public ContactsAdapter() {
            alphaIndexer = new HashMap<String, Integer>();
            for (int i = starContacts; i < contactsNum; i++) {
                String currentHead = list.get(i).getSortKey();
                String preHead = (i - 1 >= starContacts) ? list.get(i - 1).getSortKey() : " ";
                if (!currentHead.equals(preHead)) {
                    alphaIndexer.put(currentHead, i);
                }
            }
        }

        /**
         * Returns null here and 0 from getItemId. The click handler reads list directly instead of
         * using these.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            VALog.d(TAG, "getCount " + list.size());
            return list.size();
        }

        /**
         * Reuses row views through ViewHolder. Every branch sets the photo and header visibility,
         * because a recycled view keeps its previous state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.contact_list_item, parent, false);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.photo);
                holder.name = (TextView) convertView.findViewById(R.id.contact_name);
                holder.alpha = (TextView) convertView.findViewById(R.id.section_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ContactBean contactBean = list.get(position);
            String name = contactBean.getDisplayName();

            // 设置名称
            holder.name.setText(name);

            // 星标联系人显示图标，其余联系人在分组首项显示分组标题
            if (position < starContacts) {
                holder.photo.setVisibility(View.VISIBLE);
                holder.alpha.setVisibility(View.GONE);
            } else if (position == starContacts) {
                holder.photo.setVisibility(View.GONE);

                String currentHead = contactBean.getSortKey();
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentHead);
            } else {
                holder.photo.setVisibility(View.GONE);

                String currentHead = contactBean.getSortKey();
                String preHead;
                // Shows the title only when the label differs from the previous row's, so each run
                // of equal labels gets one header.
                preHead = (position - 1 >= 0) ? list.get(position - 1).getSortKey() : " ";
                if (!currentHead.equals(preHead)) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentHead);
                } else {
                    holder.alpha.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * listView中的item
     */
    private static class ViewHolder {
        ImageView photo;

        TextView name;

        TextView alpha;
    }

    /**
     * Builds a new adapter on each load, which also rebuilds alphaIndexer, then restores the
     * position saved in onPause. When contactsNum is 0, no adapter is set.
     */
    private void setAdapter() {

        if (contactsNum > 0) {
            listPosition = DialerConfig.getListPosition(CURRENTPOSITION_CONTACTS);
            mAdapter = new ContactsAdapter();
            mContactList.setAdapter(mAdapter);
            mContactList.setSelection(listPosition);
        }
    }

    /**
     * Builds the shared linear animator. Its listeners keep searchView's margin, currentY and
     * lastTopY in step with the animated value.
     */
    private void initAnimation() {
        mMoveAnimator = ValueAnimator.ofFloat(0, -listItemHigh);
        mMoveAnimator.setStartDelay(0);
        mMoveAnimator.setDuration(250);
        mMoveAnimator.setInterpolator(interpolator);
        mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object object = animation.getAnimatedValue();
                if (object != null) {
                    currentY = ((Float) object).floatValue();
                    mSearchViewLp.topMargin = (int) currentY;
                    searchView.setLayoutParams(mSearchViewLp);
                }

            }
        });
        mMoveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // When hiding from the top, the list scrolls up by the bar height at the start, so
                // the header is pulled up together with the bar.
                if (isFirstMove) {
                    mContactList.setSelectionFromTop(0, (int) -listItemHigh);
                }
                VALog.d(TAG, "onAnimationStart, dy = " + dy + ", currentY = " + currentY
                        + ", lastTop = " + lastTopY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stores the end position, rounded to an int, as the base for the next drag's
                // currentY.
                lastTopY = (int) currentY;
                // If the bar finished hidden while the first row is visible, the list is scrolled
                // up by the same amount to match.
                if (mContactList.getFirstVisiblePosition() == 0 && lastTopY == (int) -listItemHigh) {
                    mContactList.setSelectionFromTop(0, (int) -listItemHigh);
                }
                isFirstMove = false;
                VALog.d(TAG, "onAnimationEnd , dy = " + dy + ", currentY = " + currentY
                        + ", lastTop = " + lastTopY);
            }
        });
    }

    /**
     * Static, and holds the fragment through a WeakReference so that queued messages do not keep
     * it alive. A message is dropped if the fragment has been collected.
     */
    private static class CFHandler extends Handler {

        private final WeakReference<AutoContactsFragment> mFragment;

        public CFHandler(AutoContactsFragment fragment) {
            mFragment = new WeakReference<AutoContactsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoContactsFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case SET_LISTVIEW_SELEVTION:
                        // arg1 already includes the header count, so it is a ListView position.
                        fragment.mContactList.setSelectionFromTop(msg.arg1, 0);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Chooses the bar's target from the release velocity. 1 hides the bar, 0 shows it, and -1
     * shows it only when the list is at its first row; otherwise the bar stays where it is.
     */
    private void handleUpEvent() {
        mDirection = getDirection();
        long animatorTime = 250;
        int firstPosition = mContactList.getFirstVisiblePosition();
        if (mDirection == 1) {
            if (firstPosition == 0) {
                isFirstMove = true;
            }
            if (mMoveAnimator.isRunning()) {
                mMoveAnimator.end();
            }
            mMoveAnimator.setDuration(animatorTime);
            mMoveAnimator.setFloatValues(currentY, -listItemHigh);
            mMoveAnimator.start();
        } else if (mDirection == 0) {
            if (mMoveAnimator.isRunning()) {
                mMoveAnimator.end();
            }
            mMoveAnimator.setDuration(animatorTime);
            mMoveAnimator.setFloatValues(currentY, 0);
            mMoveAnimator.start();
        } else {
            if (firstPosition == 0) {
                if (mMoveAnimator.isRunning()) {
                    mMoveAnimator.end();
                }
                mMoveAnimator.setDuration(animatorTime);
                mMoveAnimator.setFloatValues(currentY, 0);
                mMoveAnimator.start();
            }
        }
        // 回收
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Velocity is in pixels per second, and positive values mean downward. Above 10000 gives 0;
     * below -100 gives 1; otherwise a drag of more than 21 px upward gives 1. Example: v = -50
     * with moveY = -30 gives 1.
     */
    private int getDirection() {
        int direction = -1;
        VelocityTracker velocityTracker = mVelocityTracker;
        velocityTracker.computeCurrentVelocity(1000); // 单位：像素/s
        int v = (int) velocityTracker.getYVelocity();
        if (v > 10000) {
            direction = 0;
        } else if (v < -100) {
            direction = 1;
        } else if (moveY < -21) {
            direction = 1;
        } else {
            direction = -1;
        }
        return direction;
    }

    /**
     * Returns true when it closed the letter pad, so the caller can treat the back press as
     * handled.
     */
    public boolean onBackClick() {
        return backToContact();
    }

    /**
     * 从字母键盘返回至联系人列表
     */
    public boolean backToContact() {
        // Puts the list back in mViewS only while the pad is shown; otherwise it returns false and
        // changes nothing.
        boolean result = false;
        if (isShowPad) {
            mViewS.removeAllViews();
            mViewS.addView(mContactView);
            isShowPad = false;
            result = true;
        }
        return result;
    }

    /**
     * Refreshes the button states from the current alphaIndexer before showing the pad.
     */
    private void openAlphaPad() {
        isShowPad = true;
        setPadButtonPress(mTable);
        mViewS.removeAllViews();
        mViewS.addView(mTable);
    }

    /**
     * Shared by the pad letters, the side arrows and the search view. Each letter case first
     * restores the list, then jumps to that letter's section if it exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            ReporterUtils.rc(DriveApp.getDriveApp(), 27);
            switch (id) {
                case R.id.alpha_pound:
                    backToContact();
                    doCharacterEvent("#");
                    break;

                case R.id.alpha_a:
                    backToContact();
                    doCharacterEvent("A");
                    break;

                case R.id.alpha_b:
                    backToContact();
                    doCharacterEvent("B");
                    break;

                case R.id.alpha_c:
                    backToContact();
                    doCharacterEvent("C");
                    break;

                case R.id.alpha_d:
                    backToContact();
                    doCharacterEvent("D");
                    break;

                case R.id.alpha_e:
                    backToContact();
                    doCharacterEvent("E");
                    break;

                case R.id.alpha_f:
                    backToContact();
                    doCharacterEvent("F");
                    break;

                case R.id.alpha_g:
                    backToContact();
                    doCharacterEvent("G");
                    break;

                case R.id.alpha_h:
                    backToContact();
                    doCharacterEvent("H");
                    break;

                case R.id.alpha_i:
                    backToContact();
                    doCharacterEvent("I");
                    break;

                case R.id.alpha_j:
                    backToContact();
                    doCharacterEvent("J");
                    break;

                case R.id.alpha_k:
                    backToContact();
                    doCharacterEvent("K");
                    break;

                case R.id.alpha_l:
                    backToContact();
                    doCharacterEvent("L");
                    break;

                case R.id.alpha_m:
                    backToContact();
                    doCharacterEvent("M");
                    break;

                case R.id.alpha_n:
                    backToContact();
                    doCharacterEvent("N");
                    break;

                case R.id.alpha_o:
                    backToContact();
                    doCharacterEvent("O");
                    break;

                case R.id.alpha_p:
                    backToContact();
                    doCharacterEvent("P");
                    break;

                case R.id.alpha_q:
                    backToContact();
                    doCharacterEvent("Q");
                    break;

                case R.id.alpha_r:
                    backToContact();
                    doCharacterEvent("R");
                    break;

                case R.id.alpha_s:
                    backToContact();
                    doCharacterEvent("S");
                    break;

                case R.id.alpha_t:
                    backToContact();
                    doCharacterEvent("T");
                    break;

                case R.id.alpha_u:
                    backToContact();
                    doCharacterEvent("U");
                    break;

                case R.id.alpha_v:
                    backToContact();
                    doCharacterEvent("V");
                    break;

                case R.id.alpha_w:
                    backToContact();
                    doCharacterEvent("W");
                    break;

                case R.id.alpha_x:
                    backToContact();
                    doCharacterEvent("X");
                    break;

                case R.id.alpha_y:
                    backToContact();
                    doCharacterEvent("Y");
                    break;

                case R.id.alpha_z:
                    backToContact();
                    doCharacterEvent("Z");
                    break;

                case R.id.up_arrow:
                    dealUpArrow();
                    break;

                case R.id.down_arrow:
                    dealDownArrow();
                    break;

                case R.id.search_view:
                    openAlphaPad();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * False before the first adapter is built, because alphaIndexer is still null then.
     */
    private boolean isContains(String character) {
        return (alphaIndexer != null) && alphaIndexer.containsKey(character);
    }

    /**
     * Moves the first visible row down by one. Example: position 10 with contactsNum 53 selects
     * 11.
     */
    private void dealDownArrow() {
        int position = mContactList.getFirstVisiblePosition();
        if ((position + 1) < contactsNum) {
            mContactList.setSelection(position + 1);
        }
    }

    /**
     * Moves the first visible row up by one, stopping at position 0.
     */
    private void dealUpArrow() {
        int position = mContactList.getFirstVisiblePosition();
        if (position > 0) {
            mContactList.setSelection(position - 1);
        }
    }

    /**
     * Letters with no rows in alphaIndexer are ignored.
     */
    private void doCharacterEvent(String character) {
        if (isContains(character)) {
            setListSelection(character);
        }
    }

    /**
     * Converts the label index to a ListView position. For example, B→4 plus 1 header gives 5. The
     * jump then runs from the handler after this click handling returns.
     */
    private void setListSelection(String character) {
        Message msg = Message.obtain();
        msg.what = SET_LISTVIEW_SELEVTION;
        msg.arg1 = alphaIndexer.get(character) + mContactList.getHeaderViewsCount();
        if (mHandler.hasMessages(SET_LISTVIEW_SELEVTION)) {
            mHandler.removeMessages(SET_LISTVIEW_SELEVTION);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Letters that have rows get the click listener. Letters without rows are greyed out and made
     * non-clickable.
     */
    private void setPadButtonPress(View view) {
        for (int i = 0; i < alphaString.length; i++) {
            if (isContains(alphaString[i])) {
                alphaList.get(i).setOnClickListener(onClickListener);
            } else {
                alphaList.get(i).setTextColor(
                        DriveApp.getDriveApp().getResources().getColor(R.color.grey));
                alphaList.get(i).setClickable(false);
            }
        }
    }

    /**
     * Row model filled in onQueryComplete. Only the id, name and sortKey are set there; phoneNum
     * and photoId are not.
     */
    public static class ContactBean {

        private int contactId;

        private String displayName;

        private String phoneNum;

        private Long photoId;

        private String sortKey;

        public int getContactId() {
            return contactId;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public Long getPhotoId() {
            return photoId;
        }

        public void setPhotoId(Long photoId) {
            this.photoId = photoId;
        }

    }
}
