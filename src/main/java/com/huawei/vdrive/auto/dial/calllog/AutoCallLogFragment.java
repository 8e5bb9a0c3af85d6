/*
 * Shows the phone's call log in a list and hands a tapped entry's number to a registered click
 * listener. onCreate builds a CallLogQueryHandler and a CallLogAdapter, and registers a content
 * observer on the call log. Resume, visibility changes and observer callbacks go through
 * refreshData, which calls startCallsQuery and so the query handler. Results come back through
 * onCallsFetched, which posts the cursor to MyHandler so the adapter's cursor is swapped in a
 * later message. A single-contact mode instead queries calls for the numbers behind a contact URI,
 * and ViewCacher pre-inflates list item views on a background thread.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ListFragment;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.compat.contacts.ContactsUtils;
import com.huawei.compat.contacts.compatibility.QueryUtil;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.compat.contacts.hap.sim.SimStateListener;
import com.huawei.compat.contacts.util.EmptyLoader;
import com.huawei.compat.phone.VDPhoneNumberUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.util.DialerConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Receives query results as the handler's Listener and SIM changes as a SimStateListener. Several
 * lifecycle methods use getActivity(), mAdapter and mListView without null checks, so they assume
 * the fragment is attached and its view exists.
 */
public class AutoCallLogFragment extends ListFragment implements Listener, SimStateListener {
    public static final int ALL_TAB = 0;
    public static final int EMERGENCY_CALLS = 5;
    /**
     * Shares one message-code space with UPDATE_CALL_LOG_DATA_NULL (1) and UPDATE_CALL_LOG_DATA
     * (2) in MyHandler, so the three values must stay distinct.
     */
    public static final int NOTIFY_DATA_SET_CHANGED = 3;

    private static final String TAG = "AutoCallLogFragment";
    private static final int UPDATE_CALL_LOG_DATA = 2;
    private static final String KEY_LIST_STATE = "liststate";
    private static final String CURRENT_FILTER = "currentFilter";

    private static final String SINGLE_CONTACT_CALL_LOG = "singleContactCallLog";
    private static final String KEY_CONTACT_CALL_LOGT_URI = "contactCallLogUri";
    private static final int UPDATE_CALL_LOG_DATA_NULL = 1;
    /**
     * Key under which DialerConfig stores the first visible row; it is written in onPause and read
     * back in onCallsFetched.
     */
    private static final String CURRENTPOSITION_CAllLOG = "mCurrentPosition_CallLog";

    public int mCurrentCheckTab;
    /**
     * ViewCacher adds to this list from its own thread while onDestroyView clears it on the UI
     * thread; Vector's synchronized methods make each single add or clear atomic.
     */
    public List<View> mCalllogItemViewArray = new Vector<View>();
    /**
     * Saved and restored with the instance state, reset to DEFAULT_FILTER when the fragment is
     * hidden, and passed to setFilterMode on every refresh.
     */
    public int mCurrentFilter;

    private static final int DEFAULT_FILTER = 0;
    private static final int EMPTY_LOADER_ID = 0;
    private CallLogQueryHandler mCallLogQueryHandler;
    private ListView mListView;
    private KeyguardManager mKeyguardManager;
    private ImageView mEmptyImage;
    private TextView mEmptyView;
    /**
     * Together with mVoicemailStatusFetched and mEmptyLoaderRunning, decides when the empty loader
     * can be destroyed.
     */
    private boolean mCallLogFetched;
    private boolean mVoicemailStatusFetched = false;
    private boolean mEmptyLoaderRunning;
    private boolean mIsMultiSim;

    private Context mContext;

    private Cursor mCursor;
    private ViewCacher mViewCacher;
    ArrayList<String> mEmergencynumbers = new ArrayList<String>();
    private boolean mShowingVoicemailOnly = false;
    /**
     * refreshData runs only while this is true and clears it afterwards; onResume and
     * setRefreshDataRequired set it again.
     */
    private boolean mRefreshDataRequired = true;
    private boolean mMenuVisible = true;
    /**
     * Static, so the value is shared by every instance of the fragment and outlives any single
     * one.
     */
    private static boolean mIsMoreCallLogs;

    public static boolean getIsMoreCallLogs() {
          return mIsMoreCallLogs;
    }

    public static void setIsMoreCallLogs(boolean isMoreCallLogs) {
         AutoCallLogFragment.mIsMoreCallLogs = isMoreCallLogs;
    }

    public CallLogAdapter mAdapter;

    /**
     * Passed unchanged to every fetchCalls call; nothing in this class assigns it another value.
     */
    private int mCallTypeFilter = -1;

    private int listPosition;
    private boolean isCallLogForSingleContact;
    private Parcelable mListState;
    private Uri mContactCallLogUri;

    /**
     * Holds the fragment weakly so the adapter does not keep a destroyed fragment alive; once the
     * fragment is collected, fetchCalls does nothing.
     */
    private static class LocalCallFetcher implements CallLogAdapter.CallFetcher {
        private final WeakReference< AutoCallLogFragment> mFragment;

        public LocalCallFetcher(AutoCallLogFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void fetchCalls() {
            AutoCallLogFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.fetchCalls();
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        VALog.i(TAG, "onCreate");
        if (state != null) {
            isCallLogForSingleContact = state.getBoolean(SINGLE_CONTACT_CALL_LOG, false);
            if (isCallLogForSingleContact) {
                // Read only when the single-contact flag was saved as true, which mirrors
                // onSaveInstanceState: it writes both values only in that mode.
                mContactCallLogUri = state.getParcelable(KEY_CONTACT_CALL_LOGT_URI);
            }
            mCurrentFilter = state.getInt(CURRENT_FILTER);
            mListState = state.getParcelable(KEY_LIST_STATE);

        }
        // The application context is used for registering and unregistering the observer, so the
        // registration does not depend on the activity.
        mContext =  DriveApp.getDriveApp();
        Activity activity = getActivity();
        mCallLogQueryHandler = new CallLogQueryHandler(mContext, getActivity().getContentResolver(), this);
        mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        mIsMultiSim = SimFactoryManager.isDualSim();
        String countryIso = ContactsUtils.getCurrentCountryIso(activity);
        mAdapter = new CallLogAdapter(activity, new LocalCallFetcher(this), new ContactInfoHelper(activity, countryIso));
        if (AppConfig.getMissCallCount() > 0) {
            AppConfig.setMissCallCountZero();
        }
        mContext.getContentResolver().registerContentObserver(CallLog.CONTENT_URI, true, mCallLogObserver);
        setHasOptionsMenu(false);

    }
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /* Callback after call log query is done. Callback from CallLogQueryHandler after the query is done.
     * @see Listener#onCallsFetched(android.database.Cursor)
     */
    @Override
    public void onCallsFetched(Cursor cursor) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            closeCursor(cursor);
            return;
        }
        boolean empty = cursor != null && cursor.getCount() == 0;
        if (mEmptyImage != null) {
            mEmptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // Whichever branch runs, the arrow container ends up GONE whenever it exists.
        boolean isShowArrow = false;
        if (!isShowArrow && null != mArrowContainer) {
            mArrowContainer.setVisibility(View.GONE);
        } else {
            if (null != mArrowContainer) {
                mArrowContainer.setVisibility(View.GONE);
            }
        }

        // Kept so the down arrow can bound its step by the row count.
        mCursor = cursor;
        mAdapter.setLoading(false);
        Message msg = new Message();
        if (null == mAdapter.getCursor()) {
            msg.what = UPDATE_CALL_LOG_DATA_NULL;
        } else {
            msg.what = UPDATE_CALL_LOG_DATA;
        }
        msg.obj = cursor;
        myHandler.sendMessage(msg);
        mCallLogFetched = true;
        destroyEmptyLoaderIfAllDataFetched();
        // First scrolls to the position saved in onPause. A saved list state from recreation then
        // overrides it once and is cleared, so later fetches don't rewind the list.
        listPosition = DialerConfig.getListPosition(CURRENTPOSITION_CAllLOG);
        if (mListView != null) {
            mListView.setSelectionFromTop(listPosition, 0);
            if (mListState != null) {
                mListView.onRestoreInstanceState(mListState);
                mListState = null;
            }
        }
    }

    @Override
    public void onVoicemailStatusFetched(Cursor statusCursor) {
        Activity activity = getActivity();
        closeCursor(statusCursor);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mVoicemailStatusFetched = true;
        destroyEmptyLoaderIfAllDataFetched();
    }


    /**
     * Destroys the loader only after both results have arrived; resetting the flag first keeps a
     * later callback from destroying it twice.
     */
    private void destroyEmptyLoaderIfAllDataFetched() {
        if (mCallLogFetched && mVoicemailStatusFetched && mEmptyLoaderRunning) {
            mEmptyLoaderRunning = false;
            getLoaderManager().destroyLoader(EMPTY_LOADER_ID);
        }
    }

    private View mArrowContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.call_log_fragment, container, false);
        mListView = (ListView) view.findViewById(android.R.id.list);
        HandlerThread handlerThread = new HandlerThread("Callog View cacher");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            mViewCacher = new ViewCacher(looper, mCalllogItemViewArray, mListView, inflater);
            mViewCacher.sendEmptyMessage((0));
        }
        mArrowContainer = view.findViewById(R.id.side_view);
        ImageView upArrowView = (ImageView) view.findViewById(R.id.calllog_up_arrow);
        ImageView downArrowView = (ImageView) view.findViewById(R.id.calllog_down_arrow);
        if (upArrowView != null) {
            upArrowView.setOnClickListener(onClickListener);
        }
        if (downArrowView != null) {
            downArrowView.setOnClickListener(onClickListener);
        }
        mEmptyView = (TextView) view.findViewById(R.id.calllog_empty);
        mEmptyImage = (ImageView) view.findViewById(R.id.noCall_image);
        mEmptyImage.setImageResource(R.drawable.ic_phone_no_phone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is also the scroll listener, which is how setRefreshDataRequired can ask it
        // whether the list is flinging.
        setListAdapter(mAdapter);
        getListView().setItemsCanFocus(true);
        getListView().setOnTouchListener(onTouchListener);
        getListView().setOnScrollListener(mAdapter);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onStart() {
        Bundle args = new Bundle();
        getLoaderManager().initLoader(EMPTY_LOADER_ID, args, new EmptyLoader.Callback(getActivity()));
        mEmptyLoaderRunning = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        // Forcing mRefreshDataRequired to true guarantees refreshData queries on every resume. The
        // multi-SIM listeners registered here are removed in onPause, so the two calls stay
        // paired.
        super.onResume();
        VALog.i(TAG, "onResume");
        mRefreshDataRequired = true;
        if (isCallLogForSingleContact) {
            readCallInfo();
        } else {
            refreshData(true);
        }
        if (mIsMultiSim) {
            if (mAdapter != null) {
                mAdapter.updateSimStatesAndResources();
            }
            SimFactoryManager.listenPhoneState(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            SimFactoryManager.addSimStateListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isCallLogForSingleContact) {
            outState.putBoolean(SINGLE_CONTACT_CALL_LOG, isCallLogForSingleContact);
            if (mContactCallLogUri != null) {
                outState.putParcelable(KEY_CONTACT_CALL_LOGT_URI, mContactCallLogUri);
            }
        }
        outState.putInt(CURRENT_FILTER, mCurrentFilter);
        if (mListView != null) {
            outState.putParcelable(KEY_LIST_STATE, mListView.onSaveInstanceState());
        }
    }

    private ArrayList<String> mContactNumbersList = new ArrayList<String>();
    /**
     * With no URI this does nothing; with an empty or null number list it only clears the loading
     * flag, so the adapter keeps showing its previous cursor.
     */
    private void readCallInfo() {
        if (mContactCallLogUri != null) {
            mContactNumbersList = getNumberList(mContactCallLogUri);
            if (mContactNumbersList == null || mContactNumbersList.size() == 0) {
                mAdapter.setLoading(false);
                return;
            }
            getCallDetailsByContactNumber(mContactNumbersList);
        }
    }

    /**
     * Clears the adapter's cache and switches the handler into contact mode before issuing the
     * query, so the result is handled as a contact call log.
     */
    private void getCallDetailsByContactNumber(ArrayList<String> numbers) {
        if (mCallLogQueryHandler != null) {
            mAdapter.invalidateCache();
            mAdapter.setLoading(true);
            mCallLogQueryHandler.setUpContactCallLog(true);
            mCallLogQueryHandler.getCallDetailsByContactNumber(numbers);
        }
    }

    /**
     * Returns null when the handler or activity is missing; readCallInfo treats null like an empty
     * list.
     */
    private ArrayList<String> getNumberList(Uri contactUri) {
        if (mCallLogQueryHandler != null) {
            Activity activity = getActivity();
            if (activity != null) {
                return mCallLogQueryHandler.getNumberList(activity.getContentResolver(), contactUri);
            }
        }
        return null;
    }

    /**
     * Always stores the URI but queries only when single-contact mode is already on; in this class
     * that flag is set only from saved state.
     */
    public void setUpContactLookupUti(Uri hisUri) {
        mContactCallLogUri = hisUri;
        if (isCallLogForSingleContact) {
            readCallInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Kill the requests thread
        mAdapter.stopRequestProcessing();
        if (mIsMultiSim) {
            SimFactoryManager.listenPhoneState(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            SimFactoryManager.removeSimStateListener(this);
        }

        DialerConfig.setListPosition(mListView.getFirstVisiblePosition(), CURRENTPOSITION_CAllLOG);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isRemoving()
                || getActivity().isChangingConfigurations()
                || getActivity().isFinishing()) {
            mAdapter.stopRequestProcessing();
            mCallLogQueryHandler.destroy();
        }
        updateOnExit();
    }

    @Override
    public void onDestroyView() {
        VALog.i(TAG, "onDestroyView()");
        if (mViewCacher != null) {
            mViewCacher.getLooper().quit();
            mViewCacher.removeCallbacksAndMessages(null);
            mViewCacher = null;
        }
        mCalllogItemViewArray.clear();
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "OnDestory()");
        if (mCallLogQueryHandler != null) {
            mCallLogQueryHandler.removeCallbacksAndMessages(null);
        }
        // Cleanup the call log adapter to prevent memory leak.
        mAdapter.clearProcessing();
        mAdapter.changeCursor(null);
        mContext.getContentResolver().unregisterContentObserver(mCallLogObserver);
    }

    /**
     * Chosen by mode: voicemail-only passes no emergency numbers, single-contact re-reads that
     * contact's calls, and the default clears contact mode and passes mEmergencynumbers.
     */
    private void fetchCalls() {
        if (mShowingVoicemailOnly) {
            mCallLogQueryHandler.fetchCalls(mCallTypeFilter, null);
        } else if (isCallLogForSingleContact) {
            readCallInfo();
        } else {
            mCallLogQueryHandler.setUpContactCallLog(false);
            mCallLogQueryHandler.fetchCalls(mCallTypeFilter, mEmergencynumbers);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        callSelectedEntry(position);
    }

    private OnCallLogItemClickListener mOnCallLogItemClickListener = null;

    public void setOnCallLogItemClickListener(OnCallLogItemClickListener onCallLogItemClickListener) {
        VALog.e(TAG, "setOnCallLogItemClickListener = " + onCallLogItemClickListener);
        mOnCallLogItemClickListener = onCallLogItemClickListener;
    }

    /**
     * A negative position is clamped to 0, so -1 opens row 0. The sub id stays -1 unless dual SIM
     * is supported. Non-dialable rows, and taps with no listener set, do nothing.
     */
    private void callSelectedEntry(int position) {
        if (position < 0) {
            position = 0;
        }
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        if (cursor != null) {
            String number = cursor.getString(1);
            int numberPresentation = cursor.getInt(CallLogQuery.NUMBER_PRESENTATION);
            int subId = -1;
            if (QueryUtil.isSupportDualSim()) {
                subId = cursor.getInt(17);
            }
            boolean isDialable = ContactsUtils.isNumberDialable(number, numberPresentation);
            if (isDialable) {
                boolean sip = false;
                if (VDPhoneNumberUtils.isUriNumber(number)) {
                    sip = true;
                } else {
                    int callType = cursor.getInt(4);
                    // For non-SIP numbers without a leading plus on incoming, missed or rejected
                    // calls, the adapter looks up a better number from contacts using the row's
                    // country ISO; other call types keep the stored number.
                    if (!number.startsWith("+")
                            && (callType == CallLog.Calls.INCOMING_TYPE || callType == CallLog.Calls.MISSED_TYPE
                            || callType == CallLog.Calls.REJECTED_TYPE)) {
                        String countryIso = cursor.getString(5);
                        number = mAdapter.getBetterNumberFromContacts(number, countryIso);
                    }
                }
                if (mOnCallLogItemClickListener != null) {
                    mOnCallLogItemClickListener.onCallLogItemClick(number, sip, subId);
                }
            }
        }
    }

    /**
     * Returning false leaves every touch to the list's normal handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Each arrow moves the first visible row by one. With row 3 on top, up selects 2, and down
     * selects 4 only if 4 is below the row count of the last fetched cursor.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            int position;
            if (viewId == R.id.calllog_up_arrow) {
                position = mListView.getFirstVisiblePosition();
                if (position > 0) {
                    mListView.setSelection(position - 1);
                }
            } else if (viewId == R.id.calllog_down_arrow) {
                position = mListView.getFirstVisiblePosition();
                if (position + 1 < mCursor.getCount()) {
                    mListView.setSelection(position + 1);
                }
            }
        }
    };

    CallLogAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!(mMenuVisible != menuVisible)) {
            return;
        }
        mMenuVisible = menuVisible;
        if (!menuVisible) {
            mCurrentFilter = DEFAULT_FILTER;
            updateOnExit();
        } else if (isResumed() && isCallLogForSingleContact){
            readCallInfo();
        } else if (isResumed()) {
            refreshData(true);
        }
    }

    /**
     * Returns early while the fragment is being removed, detached, finishing, or no refresh is
     * pending. Clearing the flag at the end makes repeated calls no-ops until something requests a
     * refresh again.
     */
    private void refreshData(boolean refreshCallStatusAndNotification) {
        Activity actRef = getActivity();
        if (isRemoving() || actRef == null || actRef.isFinishing() || !mRefreshDataRequired) {
            return;
        }
        mAdapter.invalidateCache();
        mCallLogQueryHandler.setUpContactCallLog(false);
        mCallLogQueryHandler.setFilterMode(mCurrentCheckTab, mCurrentFilter, false);
        startCallsQuery();
        if (refreshCallStatusAndNotification) {
            updateOnEntry();
        }
        mRefreshDataRequired = false;
    }

    private void updateOnExit() {
        updateOnTransition(false);
    }

    private void updateOnEntry() {
        updateOnTransition(true);
    }

    /* Used to update call status and clear missed call notifications. Should be called
     * Whenever the Call Log Activity is active
     */
    private void updateOnTransition(boolean onEntry) {
        if (mKeyguardManager == null || mKeyguardManager.inKeyguardRestrictedInputMode() || onEntry) {
            return;
        }
        mCallLogQueryHandler.markMissedCallsAsRead();
        mCallLogQueryHandler.markRejectCallsAsRead();
    }

    @Override
    public void simStateChanged(final int aSubScription) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdapter) {
                    mAdapter.updateSimStatesAndResources();
                }
                getListView().invalidateViews();
            }
        });
    }
    /**
     * While the list is flinging, only the flag is set; the refresh waits until the next onResume,
     * visibility change or observer callback.
     */
    public void setRefreshDataRequired(boolean aClearMissedCallNotification) {
        Activity actRef = getActivity();
        if (!isRemoving() && actRef != null && !actRef.isFinishing()) {
            mRefreshDataRequired = true;
            if (!mAdapter.isFling()) {
                refreshData(aClearMissedCallNotification);
            }
        }
    }

    /**
     * This field must stay declared before mCallLogObserver, because field initializers run in
     * order and the observer is constructed with this handler. The no-argument Handler binds to
     * the looper of the thread that constructs the fragment.
     */
    private MyHandler myHandler = new MyHandler(this);

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Any state other than off-hook, such as idle or ringing, rebinds the visible rows
            // through MyHandler.
            if (state != TelephonyManager.CALL_STATE_OFFHOOK) {
                Message msg = new Message();
                msg.what = NOTIFY_DATA_SET_CHANGED;
                myHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Delivered on myHandler's thread; each change in the call log requests a data refresh without
     * the entry step.
     */
    private final ContentObserver mCallLogObserver = new ContentObserver(myHandler) {
        public void onChange(boolean selfChange) {
            VALog.i(TAG, "dialtactactivity onchange called");
            setRefreshDataRequired(false);
        }
    };

    /**
     * Unlike refreshData, this bypasses the mRefreshDataRequired guard and always starts a query.
     */
    public void startCallsQuery() {
        mAdapter.setLoading(true);
        mCallLogQueryHandler.fetchCalls(mCallTypeFilter, mEmergencynumbers);
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive.
     */
    private static class MyHandler extends Handler {

        WeakReference<AutoCallLogFragment> mWeakReference;

        MyHandler (AutoCallLogFragment autoCallLogFragment) {
            mWeakReference = new WeakReference<AutoCallLogFragment>(autoCallLogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoCallLogFragment autoCallLogFragment = mWeakReference.get();
            Cursor tempCursor = (Cursor) msg.obj;
            if (autoCallLogFragment != null) {
                switch (msg.what) {
                    case UPDATE_CALL_LOG_DATA_NULL:
                        autoCallLogFragment.mAdapter.changeCursor(tempCursor);
                        break;
                    case UPDATE_CALL_LOG_DATA: // onCallFetch serail data task queue
                        Activity actRef = autoCallLogFragment.getActivity();
                        // When the fragment is leaving, the cursor is closed instead of being
                        // handed to the adapter.
                        if (actRef == null || actRef.isFinishing() || autoCallLogFragment.isRemoving()) {
                            autoCallLogFragment.closeCursor(tempCursor);
                            return;
                        }
                        autoCallLogFragment.mAdapter.changeCursor(tempCursor);
                        // Rebuilds the options menu after the swap so it reflects the new data.
                        actRef.invalidateOptionsMenu();
                        break;
                    case NOTIFY_DATA_SET_CHANGED:
                        if (null != autoCallLogFragment.mAdapter) {
                            autoCallLogFragment.mAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The listener to listen to the call log item click event.
     */
    public interface OnCallLogItemClickListener {
        /**
         * aSubId is -1 when dual SIM is not supported.
         */
        void onCallLogItemClick(String aNum, boolean aIsSip, int aSubId);
    }

    /**
     * Runs on the background looper created in onCreateView and fills the list that the fragment
     * shares with it.
     */
    private static class ViewCacher extends Handler {
        private List<View> mCalllogItemViewArray;
        private ListView mListView;
        private LayoutInflater mInflater;

        public ViewCacher(Looper aLooper, List<View> aCalllogItemViewArray, ListView aListView, LayoutInflater aInflater) {
            super(aLooper);
            mCalllogItemViewArray = aCalllogItemViewArray;
            mListView = aListView;
            mInflater = aInflater;
        }

        @Override
        public void handleMessage(Message aMsg) {
            // Each message inflates five item views; onCreateView sends exactly one message per
            // view creation.
            for (int i = 0; i < 5; i++) {
                mCalllogItemViewArray.add(mInflater.inflate(R.layout.call_log_list_item_time_axis, mListView, false));
            }
        }
    }

}
