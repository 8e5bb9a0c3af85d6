/*
 * Feeds grouped call-log rows to a list view and fills each row with contact details taken from an
 * in-memory expirable cache, or from the cursor's own cached columns when the cache has nothing
 * better. When a number is missing from the cache, or its entry is expired or differs from the
 * cursor, bindView posts a delayed request onto mRequests. A low-priority QueryThread drains that
 * queue, looks each number up through ContactInfoHelper, refreshes the cache, writes changed
 * fields back to the call log provider, and asks LocalHandler for a REDRAW once the queue runs
 * dry. Scroll state gates this work: during a fling the thread stalls and notifyDataSetChanged is
 * suppressed, and content changes are deferred until CallLogAdapterHandler sees the list idle for
 * one second. A pre-draw listener registered in bindView starts the thread one second after a
 * draw, and stopRequestProcessing, clearProcessing and invalidateCache tear that machinery down
 * again.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import com.huawei.compat.contacts.PhoneCallDetails;
import com.huawei.compat.contacts.PhoneCallDetailsHelper;
import com.huawei.compat.contacts.compatibility.QueryUtil;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.compat.contacts.util.ExpirableCache;
import com.huawei.compat.contacts.util.UriUtils;
import com.huawei.compat.phone.VDPhoneNumberUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.ui.widget.TimeAxisWidget;
import com.huawei.vdrive.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

public class CallLogAdapter extends GroupingListAdapter implements ViewTreeObserver.OnPreDrawListener,
        CallLogGroupBuilder.GroupCreator, AbsListView.OnScrollListener {
    private static final String TAG = "CallLogAdapter";

    /**
     * Message code handled by LocalHandler (mHandler); it makes QueryThread's lookups visible by
     * re-notifying the list. It shares the value 1 with POLL_STATE_MESSAGE, but the two go to
     * different handlers and never collide.
     */
    private static final int REDRAW = 1;

    /**
     * Message code on mHandler that starts QueryThread; onPreDraw sends it with
     * START_PROCESSING_REQUESTS_DELAY_MILLIS and stopRequestProcessing removes it.
     */
    private static final int START_THREAD = 2;

    /**
     * Maximum number of number/country pairs kept in mContactInfoCache.
     */
    private static final int CONTACT_INFO_CACHE_SIZE = 100;

    /**
     * Delay between a pre-draw callback and the thread start; each new pre-draw resets it, so a
     * burst of redraws pushes the start back.
     */
    private static final int START_PROCESSING_REQUESTS_DELAY_MILLIS = 1000;

    /**
     * Message code on mPollListStateHandler; when handled it marks the list idle and runs any
     * fetch that was deferred.
     */
    private static final int POLL_STATE_MESSAGE = 1;

    /**
     * How long the list must stay in SCROLL_STATE_IDLE before the poll message fires; any
     * scroll-state change before then cancels it.
     */
    private static final int POLL_STATE_MESSAGE_INTERVAL_MILLIS = 1000;

    /**
     * CallFetcher是一个访问电话记录的借口
     * 这个是个获得呼叫电话记录的接口
     */
    public static interface CallFetcher {
        /**
         * 获得呼叫电话记录
         */
        public void fetchCalls();
    }

    /**
     * 视图的观察者
     * 将一个或多个回调与一个视图关联，以监听视图树中全局事件，例如所有视图的布局或是绘制，或者即将绘制等。
     */
    private ViewTreeObserver mViewTreeObserver = null;

    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 一般的 Fetcher
     */
    private final CallFetcher mCallFetcher;

    /**
     * 是否正在加载
     */
    private boolean mLoading = true;

    /**
     * 通讯录信息
     */
    private final ContactInfoHelper mContactInfoHelper;

    /**
     * 布局填充器
     */
    private LayoutInflater mInflater = null;

    /**
     * 请求相关信息
     */
    private final LinkedList<ContactInfoRequest> mRequests;

    /**
     * 是否禁用请求处理
     */
    private volatile boolean mRequestProcessingDisabled = false;

    /**
     * 号码和国际区号到来电信息的缓存
     */
    private ExpirableCache<NumberWithCountryIso, ContactInfo> mContactInfoCache;

    /**
     * Holds the adapter weakly, so queued REDRAW or START_THREAD messages do not keep a discarded
     * adapter alive.
     */
    private LocalHandler mHandler = new LocalHandler(this);

    /**
     * 提交查询请求的线程
     */
    private QueryThread mCallerIdThread;

    /**
     * callLog数据库变化时，被设置为true
     */
    private boolean mIsContentChange = false;

    /**
     * 在列表滚动动作之间的间隔时间内为true，否则为false
     */
    private boolean mStayInIdle = true;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the adapter. Besides the idle poll, it carries the 300 ms enqueue runnables
     * posted by bindView, which is why removing its callbacks also cancels lookups that have not
     * yet been queued.
     */
    private Handler mPollListStateHandler = new CallLogAdapterHandler(this);

    /**
     * 是否手指甩动
     */
    boolean fling;


    /**
     * 构造，初始化变量
     * @param context
     * @param callFetcher
     * @param contactInfoHelper
     */
    public CallLogAdapter(Context context, CallFetcher callFetcher, ContactInfoHelper contactInfoHelper) {
        // The superclass receives the context before any helper exists; the helpers created below
        // are used only once rows are bound.
        super(context);

        mContext = context;
        mCallFetcher = callFetcher;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the fetcher is the fragment, its pool of prebuilt item views is reused by the
        // new*View methods before anything is inflated.
        if (mCallFetcher instanceof AutoCallLogFragment) {
            mCallLogFragment = (AutoCallLogFragment)mCallFetcher;
        }

        mContactInfoHelper = contactInfoHelper;

        // Entries can go stale via expireAll, but getPossiblyExpired and getCachedValue still
        // return them, so stale names stay visible until a lookup replaces them.
        mContactInfoCache = ExpirableCache.create(CONTACT_INFO_CACHE_SIZE);
        mRequests = new LinkedList<ContactInfoRequest>();
        final Resources resources = mContext.getResources();
        CallTypeHelper callTypeHelper = new CallTypeHelper(resources);

        // The number helper is shared by the details helper and the list-item helper, and bindView
        // also uses it to decide whether a number can be called and so looked up.
        mPhoneNumberHelper = new PhoneNumberHelper(resources);
        phoneCallDetailsHelper = new PhoneCallDetailsHelper(mContext, callTypeHelper, mPhoneNumberHelper);
        mCallLogViewsHelper = new CallLogListItemHelper(phoneCallDetailsHelper, mPhoneNumberHelper, resources);
        mCallLogGroupBuilder = new CallLogGroupBuilder(this);
        // Dual-SIM state and the SIM combination are read once here; updateSimStatesAndResources
        // relies on mSIMcombination, and bindView relies on mIsDualSim to decide whether to label
        // the card.
        mIsDualSim = SimFactoryManager.isDualSim();
        mSIMcombination = SimFactoryManager.getSimCombination();
    }

    /**
     * 绘制前事件监听回调，在绘图之前做一些工作
     * 每次电话记录更新，list更新，都会触发此函数。
     * @return true 会继续执行，false 就会跳过此次draw
     */
    @Override
    public boolean onPreDraw() {
        // The listener is removed on its first callback, so each registration made in bindView
        // fires once; clearing mViewTreeObserver lets the next bind register again.
        unregisterPreDrawListener();
        synchronized (this) {
            // Runs under the same lock as startRequestProcessing, so a thread created in between
            // is seen. Any pending START_THREAD is replaced, which restarts the one-second delay
            // instead of stacking starts.
            if (mCallerIdThread == null) {
                if (mHandler.hasMessages(START_THREAD)) {
                    mHandler.removeMessages(START_THREAD);
                }

                mHandler.sendEmptyMessageDelayed(START_THREAD, START_PROCESSING_REQUESTS_DELAY_MILLIS);
            }
            // Returning true lets the current frame draw; the listener only schedules background
            // work.
            return true;
        }
    }

    /**
     * 内容改变是被调用
     */
    @Override
    protected void onContentChanged() {
        // While the list has been idle long enough, the calls are fetched again at once. Otherwise
        // the flag is set, and CallLogAdapterHandler runs the fetch after one second of idle.
        if (mStayInIdle) {
            mCallFetcher.fetchCalls();
            mIsContentChange = false;
        } else {
            mIsContentChange = true;
        }
    }

    /**
     * 设定是否正在加载
     * @param loading true，正在加载，false没有加载
     */
    void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * 是否为空，false，exist; true, doesn't exist
     * @return
     */
    @Override
    public boolean isEmpty() {
        // During loading the adapter reports itself as non-empty, so a list bound to it does not
        // show its empty view before the first cursor arrives.
        if (mLoading) {
            return false;
        }
        return super.isEmpty();
    }

    /**
     * 通过呼叫电话号码和国际区号，来找到匹配的来电人对象信息
     * @param number
     * @param countryIso
     * @return
     */
    public ContactInfo getContactInfo(String number, String countryIso) {
        // Returns the entry even if it has expired. The result is null for a pair never cached and
        // ContactInfo.EMPTY for a pair whose lookup bindView has scheduled but which has not yet
        // been filled.
        return mContactInfoCache.getPossiblyExpired(new NumberWithCountryIso(number, countryIso));
    }

    /**
     * 发送查询请求
     */
    private synchronized void startRequestProcessing() {
        // 如果没有禁用RequestProcessing，且当前没有queryThread，则创建
        if (!mRequestProcessingDisabled && mCallerIdThread == null) {
            // 创建callerIdThread,并启用。
            mCallerIdThread = new QueryThread(this);
            // Thread.MIN_PRIORITY最小优先级
            mCallerIdThread.setPriority(Thread.MIN_PRIORITY);
            // The thread runs at minimum priority and takes its work from mRequests; requests
            // queued before this point are kept and processed.
            mCallerIdThread.start();
        }
    }

    /**
     * 停止请求处理
     */
    public synchronized void stopRequestProcessing() {
        VALog.d(TAG, "stopRequestProcessing()");
        // Cancels a scheduled start, so a later pre-draw must schedule it again.
        mHandler.removeMessages(START_THREAD);
        synchronized (mRequests) {
            // Wakes a QueryThread blocked in mRequests.wait; together with mDone and the interrupt
            // below, this lets it leave its loop.
            mRequests.notifyAll();
        }
        // Also drops the delayed enqueue runnables posted by bindView. A pending idle poll is posted again.
        boolean pollPending = mPollListStateHandler.hasMessages(POLL_STATE_MESSAGE);
        mPollListStateHandler.removeCallbacksAndMessages(null);
        if (pollPending) {
            mPollListStateHandler.sendEmptyMessageDelayed(POLL_STATE_MESSAGE, POLL_STATE_MESSAGE_INTERVAL_MILLIS);
        }
        // mRequests is not cleared, so a thread started later picks up the requests still queued.
        // Setting the field to null is what allows startRequestProcessing to create a new thread.
        if (mCallerIdThread != null) {
            mCallerIdThread.stopProcessing();
            mCallerIdThread.interrupt();
            mCallerIdThread = null;
        }
    }

    /**
     * 清除进程
     */
    public void clearProcessing() {
        // Stops the thread first; the handler sweeps that follow then leave neither handler with
        // queued work.
        stopRequestProcessing();
        // Also drops a queued REDRAW, which stopRequestProcessing leaves in place, and the idle poll
        // it posts again.
        mHandler.removeCallbacksAndMessages(null);
        mPollListStateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消pre-draw监听
     */
    private void unregisterPreDrawListener() {
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException on Android, so that case is skipped and only the reference is
        // dropped.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnPreDrawListener(this);
        }
        mViewTreeObserver = null;
    }

    /**
     * 缓存的来电人信息失效
     */
    public void invalidateCache() {
        // Entries are only marked expired, not removed. bindView therefore keeps showing the old
        // values and queues a fresh lookup for each visible row, which can start once the pre-draw
        // listener, unregistered here, is registered again by the next bind.
        mContactInfoCache.expireAll();
        stopRequestProcessing();
        unregisterPreDrawListener();
    }


    /**
     * 添加查询请求到里列表中
     * @param number
     * @param countryIso
     * @param callLogInfo
     * @param immediate
     */
    void enqueueRequest(String number, String countryIso, ContactInfo callLogInfo, boolean immediate) {
        // Requests count as duplicates only when number, country and call-log info all match (see
        // ContactInfoRequest.equals). The contains check scans the whole list.
        ContactInfoRequest request = new ContactInfoRequest(number, countryIso, callLogInfo);
        synchronized (mRequests) {
            // 添加query请求到request list队列上
            if (!mRequests.contains(request)) {
                mRequests.add(request);
                // Wakes QueryThread if it is waiting for work.
                mRequests.notifyAll();
            }
        }

        // bindView passes true only for numbers not yet cached, so first-seen numbers start the
        // thread at once; stale entries wait for the pre-draw start.
        if (immediate) {
            startRequestProcessing();
        }
    }


    /**
     * 查询来电人信息
     * @param number
     * @param countryIso
     * @param callLogInfo
     * @return
     */
    private boolean queryContactInfo(String number, String countryIso, ContactInfo callLogInfo) {
        // Runs on QueryThread. When the lookup finds nothing, the cache and call log are left
        // untouched and no redraw is requested.
        final ContactInfo info = mContactInfoHelper.lookupNumber(number, countryIso);

        if (info != null) {
            // Fills in the lookup URI from the cursor's cached string when the cursor did not
            // already give one; the remote-source test below depends on it.
            if ( callLogInfo.obtainlookupUri() == null) {
                callLogInfo.setuplookupUri(UriUtils.parseUriOrNull(callLogInfo.obtainmCachedLookUpUriString()));
            }

            boolean isRemoteSource;
            // 有名称但没有lookupUri
            if (!TextUtils.isEmpty(callLogInfo.obtainnameNew()) && callLogInfo.obtainlookupUri() == null) {
                isRemoteSource = true;
            } else {
                isRemoteSource = false;
            }

            final NumberWithCountryIso numberCountryIso = new NumberWithCountryIso(number, countryIso);
            // 查询缓存中该号码和国际区号对应的来电人信息
            final ContactInfo existingInfo = mContactInfoCache.getPossiblyExpired(numberCountryIso);

            // Example: bindView put EMPTY for a new number and the cursor row has a lookup URI.
            // isRemoteSource is then false and existingInfo == EMPTY, so isChanged is false and
            // this lookup alone does not trigger a redraw. A name without a lookup URI makes the
            // row count as changed whenever info differs from the cached value.
            final boolean isChanged = (existingInfo != ContactInfo.EMPTY || isRemoteSource) && !info.equals(existingInfo);
            // 更新来电人信息缓存
            mContactInfoCache.put(numberCountryIso, info);

            // 更新通话记录中来电人信息
            updateCallLogContactInfoCache(number, countryIso, info, callLogInfo);

            return isChanged;
        }
        return false;
    }

    @Override
    protected void addGroups(Cursor cursor) {
        // The group builder scans the cursor and calls back addGroup for each run of adjacent
        // matching rows.
        mCallLogGroupBuilder.addGroups(cursor);
    }

    @Override
    protected View newStandAloneView(Context context, ViewGroup parent) {
        // Views are taken from the front of the fragment's pool while it has any. A pooled view's
        // TimeAxisWidget may already hold content, in which case it is used as is; otherwise
        // content is inflated and the mode and style are set.
        View new_Index = null;
        View new_Content = null;

        if (this.mCallLogFragment != null) {
            if (this.mCallLogFragment.mCalllogItemViewArray.size() > 0) {
                new_Index = this.mCallLogFragment.mCalllogItemViewArray.remove(0);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = timeAxisWidget.getContent();
                if (new_Content == null) {
                    new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                    timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
                    timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                    timeAxisWidget.setContent(new_Content);
                }
            } else {
                new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
                timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                timeAxisWidget.setContent(new_Content);
            }
        } else {
            new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

            TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
            new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
            timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
            timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
            timeAxisWidget.setContent(new_Content);
        }
        // Every path stores a CallLogListItemViews in the tag, which bindView reads without a null
        // check.
        findAndCacheTimeAxisWidgetViews(new_Index, new_Content);

        return new_Index;
    }

    @Override
    protected void bindStandAloneView(View view, Context context, Cursor cursor) {
        // Stand-alone rows are a single call, so bindView reads one call type.
        bindView(view, cursor, 1);
    }

    @Override
    protected View newChildView(Context context, ViewGroup parent) {
        View new_Index = null;
        View new_Content = null;

        if (this.mCallLogFragment != null) {
            if (this.mCallLogFragment.mCalllogItemViewArray.size() > 0) {
                new_Index = this.mCallLogFragment.mCalllogItemViewArray.remove(0);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = timeAxisWidget.getContent();
                if (new_Content == null) {
                    new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                    timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
                    timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                    timeAxisWidget.setContent(new_Content);
                }
            } else {
                new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
                timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                timeAxisWidget.setContent(new_Content);
            }
        } else {
            new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

            TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
            new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
            timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
            timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
            timeAxisWidget.setContent(new_Content);
        }
        findAndCacheTimeAxisWidgetViews(new_Index, new_Content);

        return new_Index;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor) {
        // Child rows also pass 1 and show only their own call type.
        bindView(view, cursor, 1);
    }

    @Override
    protected View newGroupView(Context context, ViewGroup parent) {
        View new_Index = null;
        View new_Content = null;

        if (this.mCallLogFragment != null) {
            if (this.mCallLogFragment.mCalllogItemViewArray.size() > 0) {
                new_Index = this.mCallLogFragment.mCalllogItemViewArray.remove(0);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = timeAxisWidget.getContent();
                if (new_Content == null) {
                    new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                    timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
                    timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                    timeAxisWidget.setContent(new_Content);
                }
            } else {
                // When the pool runs dry, the fragment reference is dropped, so from then on this
                // method and the other two new*View methods always inflate. Unlike the other two,
                // the group path never calls setMode on the widget.
                this.mCallLogFragment = null;
                new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

                TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
                new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
                timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
                timeAxisWidget.setContent(new_Content);
            }
        } else {
            new_Index = mInflater.inflate(R.layout.call_log_list_item_time_axis, parent, false);

            TimeAxisWidget timeAxisWidget = (TimeAxisWidget) new_Index.findViewById(R.id.layout_time_axis);
            new_Content = mInflater.inflate(R.layout.call_log_list_item_time_axis_child_content, null);
            timeAxisWidget.setAxisStyle(TimeAxisWidget.AXIS_STYLE_LINE);
            timeAxisWidget.setContent(new_Content);
        }
        findAndCacheTimeAxisWidgetViews(new_Index, new_Content);

        return new_Index;
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, int groupSize, boolean expanded) {
        // groupSize tells getCallTypes how many consecutive cursor rows to read for the group's
        // call-type list.
        bindView(view, cursor, groupSize);
    }

    /**
     * 为Index视图和内容视图创建CallLogListItemViews并缓存到Tag中
     * @param new_Index
     * @param new_Content
     */
    protected void findAndCacheTimeAxisWidgetViews(View new_Index, View new_Content) {
        // Only a pair of non-null views gets a tag; the tag is what ties the index view to its
        // content children when rows are bound.
        if (new_Index != null && new_Content != null) {
            CallLogListItemViews views = CallLogListItemViews.fromView(new_Index, new_Content);
            new_Index.setTag(views);
        }
    }
    /**
     * Per-subscription enable flags and card drawables are written by updateSimStatesAndResources
     * and read by setCallImages. They stay false and 0 until that method is called.
     */
    private boolean mIsSub1Enabled;
    private boolean mIsSub2Enabled;
    private boolean mIsSub3Enabled;

    private int mSub1ImageRes;
    private int mSub2ImageRes;
    private int mSub3ImageRes;

    /** 在Cursor中绑定数据 */
    private void bindView(View view, Cursor c, int count) {
        // With an empty cursor nothing is bound and the view keeps its previous contents.
        if (c.getCount() < 1) {
            return;
        }

        final String callId = c.getString(0);
        CallLogListItemViews views = (CallLogListItemViews) view.getTag();
        final String number = c.getString(1);
        final int numberPresentation = c.getInt(CallLogQuery.NUMBER_PRESENTATION);
        final String countryIso = c.getString(5);

        // 获得一系列附加信息
        final long date = c.getLong(2);
        final long duration = c.getLong(3);
        final int callType = c.getInt(4);
        // Stays -1 when dual SIM is not supported, which setCallImages treats as an unknown
        // subscription.
        int subscriptionID = -1;
        if (QueryUtil.isSupportDualSim()) {
            subscriptionID = c.getInt(17);
        }
        // Builds the contact info stored in the call log row itself, including its lookup URI.
        // This is what is shown until the cache holds a looked-up value.
        final ContactInfo cachedContactInfo = getContactInfoFromCallLog(c, true);

        // 设置数字
        views.setNumber(number);

        // The voicemail test runs only while not flinging, so during a fling voicemail stays false
        // and the number is treated as callable below.
        boolean voicemail = false;

        // 如果没有揩动
        if (!fling) {
            // 如果不为空，不为未知，且为双卡时，CardType可见
            if (!TextUtils.isEmpty(number)) {
                voicemail = VDPhoneNumberUtils.isVoiceMailNumber(mContext, number);
                VALog.sd(TAG, "from database,Subscription= " + subscriptionID);
                if (mIsDualSim && QueryUtil.isSupportDualSim()) {
                    // 判断双卡
                    setCallImages(subscriptionID, views.phoneCallDetailsViews.cardType);
                }
            }
        } else {
            // 甩动时只为通话类型4设置卡标识
            if (Calls.VOICEMAIL_TYPE == callType && !TextUtils.isEmpty(number)) {
                // During a fling only voicemail-type calls get their card label; other rows keep
                // whatever the recycled view last showed until the idle rebind.
                if (mIsDualSim && QueryUtil.isSupportDualSim()) {
                    setCallImages(subscriptionID, views.phoneCallDetailsViews.cardType);
                }
            }
        }

        // 从缓存中取来电人信息
        final NumberWithCountryIso numberCountryIso = new NumberWithCountryIso(number, countryIso);
        // Null means the pair was never cached. Expired entries are still returned here and are
        // handled in the else branch.
        final ExpirableCache.CachedValue<ContactInfo> cachedInfo = mContactInfoCache.getCachedValue(numberCountryIso);
        ContactInfo info = cachedInfo == null ? null : cachedInfo.getValue();
        // Numbers that cannot be called, and voicemail numbers, are never looked up and are shown
        // with the empty info.
        if (mPhoneNumberHelper.canPlaceCallsTo(number, numberPresentation) && !voicemail) {
            // 如果缓存中没有该号码
            if (cachedInfo == null) {
                // The EMPTY placeholder marks the pair as already requested, so rebinding the same
                // number does not queue it again before the lookup finishes.
                mContactInfoCache.put(numberCountryIso, ContactInfo.EMPTY);
                // 缓存里没有，直接用通话记录中的结果
                info = cachedContactInfo;

                // The enqueue runs 300 ms later on mPollListStateHandler, so stopRequestProcessing
                // can still cancel it. It passes immediate=true to start the thread without
                // waiting for a pre-draw.
                mPollListStateHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enqueueRequest(number, countryIso, cachedContactInfo, true);
                    }
                }, 300L);
            } else {
                if (!fling) {
                    // Skipped during a fling. An entry is refreshed when it has expired or when
                    // its name, type or label differ from the cursor row; such requests wait for
                    // the pre-draw-triggered thread start.
                    if (cachedInfo.isExpired() || !callLogInfoMatches(cachedContactInfo, info)) {
                        // 缓存已过期或与通话记录不一致，则重新查询
                        mPollListStateHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enqueueRequest(number, countryIso, cachedContactInfo, false);
                            }
                        }, 300L);
                    }
                }
                // 缓存结果为空，则用通话记录中的结果
                if (info == ContactInfo.EMPTY) {
                    info = cachedContactInfo;
                }
            }
        } else {
            info = ContactInfo.EMPTY;
        }

        // If no info is available, the row's details are not rebound.
        if (info != null) {
            final Uri lookupUri = info.obtainlookupUri();
            final String name = info.obtainnameNew();
            final int ntype = info.obtaintype();
            final String label = info.obtainlabel();
            final CharSequence formattedNumber = info.obtainformattedNumber();
            final int[] callTypes = getCallTypes(c, count);
            final PhoneCallDetails details;

            // Without a name, details carry only number data; with a name, the contact fields and
            // cached lookup URI string are added.
            if (TextUtils.isEmpty(name)) {
                details = new PhoneCallDetails(number
                        , formattedNumber
                        , countryIso, null, callTypes, date, duration, subscriptionID, voicemail, 0);
            } else {
                // We have a contact
                details = new PhoneCallDetails(number
                        , formattedNumber
                        , countryIso, null, callTypes, date, duration, name, ntype, label, lookupUri, null,
                        subscriptionID, voicemail, info.obtainmCachedLookUpUriString(), 0);
            }

            details.setPresentation(numberPresentation);
            boolean isHighlightedName;
            // The name is highlighted only when column 16 of the row holds 0.
            if(0 == c.getInt(16)) {
                isHighlightedName = true;
            } else {
                isHighlightedName = false;
            }
            mCallLogViewsHelper.setPhoneCallDetails(views, details, isHighlightedName, callId, false);

            // 每次滑动停止后调用CallLogAdapter的View都会被重填充
            // 注册预绘制监听器，在绘图之前做一些工作
            if (!fling && mViewTreeObserver == null) {
                mViewTreeObserver = view.getViewTreeObserver();
                mViewTreeObserver.addOnPreDrawListener(this);
            }
        }
    }

    public void setCallImages(int subscriptionID, TextView cardTypeView)
    {
        // Subscription ids 0, 1 and 2 select the values recorded by updateSimStatesAndResources.
        // Any other id keeps resId 0 and enabled false, so the label reads 1 and is shown
        // disabled.
        int resId = 0;
        boolean enabled = false;

        switch (subscriptionID) {
            case 0:
                resId = this.mSub1ImageRes;
                enabled = this.mIsSub1Enabled;
                break;
            case 1:
                resId = this.mSub2ImageRes;
                enabled = this.mIsSub2Enabled;
                break;
            case 2:
                resId = this.mSub3ImageRes;
                enabled = this.mIsSub3Enabled;
                break;
            default:
                VALog.sd(TAG, "Unknown subscription id: " + subscriptionID);
        }
        int cardType = 1;
        // The card number comes from the drawable chosen, not from the id. Example: with a SIM
        // combination outside 1, 2 and 4, subscription 0 maps to ic_car_card2_on and is labelled
        // 2.
        switch (resId) {
            case R.drawable.ic_car_card1_on:
                cardType = 1;
                break;
            case R.drawable.ic_car_card2_on:
                cardType = 2;
                break;
            default:
        }

        // The digit is formatted in the default locale so it uses that locale's numerals. The view
        // is made visible for every subscription, enabled or not.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        String cardTypestr = numberFormat.format(cardType);
        cardTypeView.setText(cardTypestr);
        cardTypeView.setVisibility(View.VISIBLE);
        cardTypeView.setEnabled(enabled);
    }

    public void updateSimStatesAndResources()
    {
        // A slot counts as enabled only when its card is present and the slot is enabled.
        boolean sim1Enabled = (SimFactoryManager.isSIM1CardPresent()) && (SimFactoryManager.isSimEnabled(0));
        boolean sim2Enabled = (SimFactoryManager.isSIM2CardPresent()) && (SimFactoryManager.isSimEnabled(1));
        boolean sim1Pause = true;
        boolean sim2Pause = true;

        // Outside DSDA mode, a card is shown disabled while the other slot is off hook. Example:
        // slot 1 off hook makes sim2Pause false, so sim1Enabled becomes false. In DSDA mode both
        // pause flags stay true and the off-hook state is ignored.
        if (!CommonUtils.isDsdaMode()) {
            sim1Pause = !SimFactoryManager.phoneIsOffhook(0);
            sim2Pause = !SimFactoryManager.phoneIsOffhook(1);
        }
        sim1Enabled = sim1Enabled && sim2Pause;
        sim2Enabled = sim2Enabled && sim1Pause;
        // All flags are reset before each branch, so a card that has become disabled is not left
        // marked enabled from an earlier call.
        this.mIsSub1Enabled = false;
        this.mIsSub2Enabled = false;
        this.mIsSub3Enabled = false;

        // Combinations 4 and 1 map subscription 0 to card 1 and subscription 1 to card 2, with no
        // third subscription.
        if ((this.mSIMcombination == 4) || (this.mSIMcombination == 1)) {
            this.mSub1ImageRes = R.drawable.ic_car_card1_on;
            this.mSub2ImageRes = R.drawable.ic_car_card2_on;
            if (sim1Enabled) {
                this.mIsSub1Enabled = true;
            }
            if (sim2Enabled) {
                this.mIsSub2Enabled = true;
            }

        } else if (this.mSIMcombination == 2) {
            // For combination 2 the mapping depends on the subscription id of slot 0. When it is
            // 1, only subscription 2 can be enabled, through slot 1's state. When it is -1, only
            // subscription 1 can be enabled, through slot 2's state. Any other value leaves the
            // drawables from the previous call.
            if (SimFactoryManager.getSubscriptionIdBasedOnSlot(0) == 1) {
                this.mSub1ImageRes = R.drawable.ic_car_card1_on;
                this.mSub2ImageRes = R.drawable.ic_car_card2_on;
                this.mSub3ImageRes = R.drawable.ic_car_card2_on;
                if (sim1Enabled) {
                    this.mIsSub3Enabled = true;
                }
            } else if (SimFactoryManager.getSubscriptionIdBasedOnSlot(0) == 0) {
                this.mSub1ImageRes = R.drawable.ic_car_card1_on;
                this.mSub2ImageRes = R.drawable.ic_car_card2_on;
                this.mSub3ImageRes = R.drawable.ic_car_card2_on;
                if (sim1Enabled) {
                    this.mIsSub1Enabled = true;
                }
                if (sim2Enabled) {
                    this.mIsSub2Enabled = true;
                }
            } else if (SimFactoryManager.getSubscriptionIdBasedOnSlot(0) == -1) {
                this.mSub1ImageRes = R.drawable.ic_car_card1_on;
                this.mSub2ImageRes = R.drawable.ic_car_card2_on;
                this.mSub3ImageRes = R.drawable.ic_car_card2_on;
                if (sim2Enabled) {
                    this.mIsSub2Enabled = true;
                }
            }
        } else {
            // Every other combination swaps the drawables, so subscription 0 is labelled card 2
            // and subscription 1 card 1.
            this.mSub1ImageRes = R.drawable.ic_car_card2_on;
            this.mSub2ImageRes = R.drawable.ic_car_card1_on;
            if (sim1Enabled) {
                this.mIsSub1Enabled = true;
            }
            if (sim2Enabled) {
                this.mIsSub2Enabled = true;
            }
        }
    }

    // 检查新旧的ContactsInfo信息是否一致
    private boolean callLogInfoMatches(ContactInfo callLogInfo, ContactInfo info) {
        // Only name, number type and label are compared. Differences in photo, lookup URI or
        // formatted number do not make bindView queue a new lookup.
        return TextUtils.equals(callLogInfo.obtainnameNew(), info.obtainnameNew())
                && callLogInfo.obtaintype() == info.obtaintype()
                && TextUtils.equals(callLogInfo.obtainlabel(), info.obtainlabel());
    }

    /**
     * 更新联系人的CallLog对象，在异步线程中隐藏查询一些来电对方信息，如果该信息与上次查询到的不一致，那么就会更新记录表
     * 只在字段发生改变时才更新
     */
    private void updateCallLogContactInfoCache(final String number, final String countryIso,
                                               final ContactInfo updatedInfo, final ContactInfo callLogInfo) {
        // Runs on QueryThread. Only the columns whose looked-up value differs from the cursor row
        // are written, and nothing is written when all match.
        final ContentValues values = new ContentValues();
        boolean needsUpdate = false;

        if (callLogInfo != null) {
            if (!TextUtils.equals(updatedInfo.obtainnameNew(), callLogInfo.obtainnameNew())) {
                values.put(CallLog.Calls.CACHED_NAME, updatedInfo.obtainnameNew());
                needsUpdate = true;
            }

            if (updatedInfo.obtaintype() != callLogInfo.obtaintype()) {
                values.put(CallLog.Calls.CACHED_NUMBER_TYPE, updatedInfo.obtaintype());
                needsUpdate = true;
            }

            if (!TextUtils.equals(updatedInfo.obtainlabel(), callLogInfo.obtainlabel())) {
                values.put(CallLog.Calls.CACHED_NUMBER_LABEL, updatedInfo.obtainlabel());
                needsUpdate = true;
            }

            if (!UriUtils.areEqual(updatedInfo.obtainlookupUri(), callLogInfo.obtainlookupUri())) {
                values.put(CallLog.Calls.CACHED_LOOKUP_URI,
                        UriUtils.uriToString(updatedInfo.obtainlookupUri()));
                needsUpdate = true;
            }

            if (!TextUtils.equals(updatedInfo.obtainnormalizedNumber(), callLogInfo.obtainnormalizedNumber())) {
                values.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, updatedInfo.obtainnormalizedNumber());
                needsUpdate = true;
            }

            if (!TextUtils.equals(updatedInfo.obtainnumberNew(), callLogInfo.obtainnumberNew())) {
                values.put(CallLog.Calls.CACHED_MATCHED_NUMBER, updatedInfo.obtainnumberNew());
                needsUpdate = true;
            }

            if (updatedInfo.obtainphotoId() != callLogInfo.obtainphotoId()) {
                values.put(CallLog.Calls.CACHED_PHOTO_ID, updatedInfo.obtainphotoId());
                needsUpdate = true;
            }

            if (!TextUtils.equals(updatedInfo.obtainformattedNumber(), callLogInfo.obtainformattedNumber())) {
                values.put(CallLog.Calls.CACHED_FORMATTED_NUMBER, updatedInfo.obtainformattedNumber());
                needsUpdate = true;
            }
        } else {
            // Without call-log info to compare against, every cached column is written.
            values.put(CallLog.Calls.CACHED_NAME, updatedInfo.obtainnameNew());
            values.put(CallLog.Calls.CACHED_NUMBER_TYPE, updatedInfo.obtaintype());
            values.put(CallLog.Calls.CACHED_NUMBER_LABEL, updatedInfo.obtainlabel());
            values.put(CallLog.Calls.CACHED_LOOKUP_URI, UriUtils.uriToString(updatedInfo.obtainlookupUri()));
            values.put(CallLog.Calls.CACHED_MATCHED_NUMBER, updatedInfo.obtainnumberNew());
            values.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, updatedInfo.obtainnormalizedNumber());
            values.put(CallLog.Calls.CACHED_PHOTO_ID, updatedInfo.obtainphotoId());
            values.put(CallLog.Calls.CACHED_FORMATTED_NUMBER, updatedInfo.obtainformattedNumber());
            needsUpdate = true;
        }

        if (needsUpdate) {
            // A country ISO of null needs IS NULL, because "= ?" never matches NULL in SQL. Every
            // call log row with that number and country is updated, not only the row that was
            // bound.
            if (countryIso == null) {
                mContext.getContentResolver().update(QueryUtil.getCallsContentUri(), values,
                        Calls.NUMBER + " = ? AND " + Calls.COUNTRY_ISO + " IS NULL",
                        new String[] { number });
            } else {
                mContext.getContentResolver().update(QueryUtil.getCallsContentUri(), values,
                        Calls.NUMBER + " = ? AND " + Calls.COUNTRY_ISO + " = ?",
                        new String[] { number, countryIso });
            }
        }
    }

    /**
     * 把Cursor中的信息填充到ContactInfo对象中，这些信息中包含保存在Uri中的信息
     * @return ContactInfo对象
     */
    private ContactInfo getContactInfoFromCallLog(Cursor c, boolean loadLookupUri) {
        return new ContactInfo(c, loadLookupUri);
    }

    /**
     * 获取从Cursor当前位置开始count行的通话类型。
     */
    private int[] getCallTypes(Cursor cursor, int count) {
        // Reads the call type column for count rows starting at the current row, then moves back.
        // Example: at position 5 with count 3, rows 5, 6 and 7 are read and the cursor returns to
        // 5, so bindView's later reads of row 5 are unaffected.
        int position = cursor.getPosition();
        int[] callTypes = new int[count];
        for (int index = 0; index < count; ++index) {
            callTypes[index] = cursor.getInt(4);
            cursor.moveToNext();
        }
        cursor.moveToPosition(position);
        return callTypes;
    }

    /**
     * 新建id的分组，用来合并Cursor中相邻的指定相同的电话号码的记录
     * @param rowId The first row in the group.
     * @param size The number of rows in the group.
     * @param expanded Whether the group is expanded by default.
     */
    @Override
    public void addGroup(int rowId, int size, boolean expanded) {
        // Called back by CallLogGroupBuilder during addGroups; the superclass records the group.
        super.addGroup(rowId, size, expanded);
    }

    /**
     * 在联系人数据库中查找电话记录，以便可以调用正确的电话号码(有+86这种国际区号)
     * @param callNumber
     * @param countryIso
     * @return
     */
    public String getBetterNumberFromContacts(String callNumber, String countryIso) {

        // A real cache entry supplies its matched number. A missing entry or the EMPTY placeholder
        // falls back to a synchronous phone lookup, run on the calling thread.
        String matchingNumber = "";
        // 创建NumberWithCountryIso对象
        final NumberWithCountryIso numberCountryIso = new NumberWithCountryIso(callNumber, countryIso);
        // 从缓存中查找ContactInfo信息
        final ContactInfo ci = mContactInfoCache.getPossiblyExpired(numberCountryIso);

        if (ci == null || ci == ContactInfo.EMPTY) {
            // 设置查询条件，uri为电话获取uri，投影为查询信息数组，用电话号map这种方式查询
            Uri contactUri = QueryUtil.getPhoneLookupUri(Uri.encode(callNumber));
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(
                        contactUri, PhoneQuery._PROJECTION, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // 把号码列的信息转换为String
                        matchingNumber = cursor.getString(PhoneQuery.MATCHED_NUMBER);
                    }
                    // The cursor is closed only when the query returns normally. Any exception is
                    // logged and matchingNumber stays empty, which the check below turns into the
                    // input number.
                    cursor.close();
                }
            } catch (Exception e) {
                VALog.d(TAG, "Exception, " + e.getMessage());
            }
        } else {
            matchingNumber = ci.obtainnumberNew();
        }

        // The matched number is kept only if it starts with "+" or is longer than the input.
        // Example: input 5551234 keeps match +15551234, but a match 5551234 of equal length
        // without "+" yields the input.
        if (TextUtils.isEmpty(matchingNumber) ||
                !(matchingNumber.startsWith("+") || matchingNumber.length() > callNumber.length())) {
            matchingNumber = callNumber;
        }

        return matchingNumber;
    }

    /**
     * 滚动的时候，调用onScroll，没用到
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 滚动状态改变的时候，记录是否处于fling状态
     * 停止滚动后延时发送消息，从fling状态结束时刷新列表
     * @param view
     * @param scrollState 2 fling， 0 idle
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_FLING counts as a fling; a touch scroll keeps fling false, so rows
        // bound during it are still fully bound.
        boolean previousFling = fling;
        fling = (scrollState == SCROLL_STATE_FLING);

        // 关闭所有的poll消息
        mPollListStateHandler.removeMessages(POLL_STATE_MESSAGE);

        if (scrollState == SCROLL_STATE_IDLE) {
            // Rebuilding the visible views on idle rebinds them with fling false, which restores
            // card labels and lookups skipped during the fling.
            view.invalidateViews();

            Message message = mPollListStateHandler.obtainMessage(POLL_STATE_MESSAGE);
            mPollListStateHandler.sendMessageDelayed(message, POLL_STATE_MESSAGE_INTERVAL_MILLIS);
        } else {
            // Any scrolling state defers content-change fetches until the next idle poll.
            mStayInIdle = false;
        }

        // 如果fling==false且之前为fling，表明手指停止甩动滑动列表，这时刷新列表
        if (!fling && previousFling) {
            notifyDataSetChanged();
        }
    }

    /**
     * 通知数据改变时，如果fling则不通知
     */
    @Override
    public void notifyDataSetChanged() {
        // During a fling the notification is discarded, not queued; onScrollStateChanged makes up
        // for it when the fling ends.
        if (!fling) {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Is having fling action
     * @return Whether currently having fling action
     */
    public boolean isFling() {
        // Lets other code skip work while the list is flinging.
        return fling;
    }


    /**
     * 本地Handler
     */
    private static class LocalHandler extends Handler {
        /**
         * Weak, so a message still queued after the adapter is discarded is ignored instead of
         * reviving it.
         */
        private final WeakReference<CallLogAdapter> mAdapter;

        public LocalHandler(CallLogAdapter adapter) {
            mAdapter = new WeakReference<CallLogAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            CallLogAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {

                case REDRAW:
                    adapter.notifyDataSetChanged();
                    break;

                case START_THREAD:
                    adapter.startRequestProcessing();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 这个是个查询请求线程
     */
    private static class QueryThread extends Thread {
        /**
         * Volatile because stopProcessing is called from the UI thread while run reads the flag in
         * its loop.
         */
        private volatile boolean mDone = false;
        private final WeakReference<CallLogAdapter> mAdapter;

        public QueryThread(CallLogAdapter adapter) {
            super("CallLogAdapter.QueryThread");
            mAdapter = new WeakReference<CallLogAdapter>(adapter);
        }

        public void stopProcessing() {
            mDone = true;
        }

        /**
         * 查询请求
         */
        @Override
        public void run() {
            boolean needRedraw = false;
            // The weak reference is resolved once, and the adapter is then held strongly for as
            // long as this thread runs.
            CallLogAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            while (!mDone) {
                ContactInfoRequest req = null;
                synchronized (adapter.mRequests) {
                    // 从请求链表中取出一个请求
                    if (!adapter.mRequests.isEmpty() && !adapter.fling) {
                        req = adapter.mRequests.removeFirst();
                    }
                }

                // 如果请求非空，不断查询
                if (req != null) {
                    if (!adapter.fling) {
                        // Change results are OR-ed together so that a single redraw covers a whole
                        // batch of lookups.
                        needRedraw |= adapter.queryContactInfo(req.number, req.countryIso, req.callLogInfo);
                    }
                } else {
                    // A redraw is requested only once the queue is empty and the list is not
                    // flinging; any REDRAW still pending is replaced, so a batch produces one
                    // notification.
                    if (!adapter.fling && needRedraw) {
                        needRedraw = false;
                        // 重绘
                        synchronized (adapter) {
                            if (adapter.mHandler.hasMessages(REDRAW)) {
                                adapter.mHandler.removeMessages(REDRAW);
                            }
                            adapter.mHandler.sendEmptyMessage(REDRAW);
                        }
                    }
                    try {
                        synchronized (adapter.mRequests) {
                            // Waits up to one second for new work and keeps waiting while the list
                            // flings; enqueueRequest and stopRequestProcessing wake it early.
                            do {
                                adapter.mRequests.wait(1000);
                            } while (adapter.fling);
                        }
                    } catch (InterruptedException e) {
                        // After an interrupt the loop re-checks mDone, which stopRequestProcessing
                        // sets, and exits.
                        VALog.w(TAG, "InterruptedException->Thread->Run");
                    }
                }
            }
        }
    }

    /**
     * 来电请求类，用来分别存储number、countryIso和callLogInfo。在queryThread中使用。
     */
    private static final class ContactInfoRequest {
        /**
         * Immutable request data read by QueryThread and passed to queryContactInfo.
         */
        public final String number;
        public final String countryIso;
        public final ContactInfo callLogInfo;

        public ContactInfoRequest(String number, String countryIso, ContactInfo callLogInfo) {
            this.number = number;
            this.countryIso = countryIso;
            this.callLogInfo = callLogInfo;
        }

        /**
         * A null first argument is never equal, so requests without call-log info are never
         * treated as duplicates of another object.
         */
        public static boolean equal2(ContactInfo o1, ContactInfo o2) {
            return o1 != null && o1.equals(o2);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof ContactInfoRequest)) {
                return false;
            }
            ContactInfoRequest other = (ContactInfoRequest) obj;
            if (!TextUtils.equals(number, other.number)) {
                return false;
            }
            if (!TextUtils.equals(countryIso, other.countryIso)) {
                return false;
            }
            if (!equal2(callLogInfo, other.callLogInfo)) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("PMD.AvoidMultipleUnaryOperators")
        @Override
        public int hashCode() {
            // Mixes the same three fields that equals compares, so equal requests hash alike.
            return (((callLogInfo == null ? 0 : callLogInfo.hashCode()) + 31)
                    * 31 + (countryIso == null ? 0 : countryIso.hashCode()))
                    * 31 + (number != null ? number.hashCode() : 0);
        }
    }


    /**
     * 电话号码和国际区号的组合，作为来电人信息缓存的键。
     */
    private static final class NumberWithCountryIso {
        /**
         * Either field may be null; TextUtils.equals treats two nulls as equal, so null numbers
         * share one cache key per country.
         */
        public final String number;
        public final String countryIso;

        public NumberWithCountryIso(String number, String countryIso) {
            this.number = number;
            this.countryIso = countryIso;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof NumberWithCountryIso)) {
                return false;
            }
            NumberWithCountryIso other = (NumberWithCountryIso) o;
            return TextUtils.equals(number, other.number) &&
                    TextUtils.equals(countryIso, other.countryIso);
        }

        @Override
        public int hashCode() {
            // XOR of the two field hashes, with null counting as 0, consistent with equals.
            return (number == null ? 0 : number.hashCode()) ^
                    (countryIso == null ? 0 : countryIso.hashCode());
        }
    }

    private PhoneNumberHelper mPhoneNumberHelper;
    private PhoneCallDetailsHelper phoneCallDetailsHelper;
    private final CallLogListItemHelper mCallLogViewsHelper;
    private final CallLogGroupBuilder mCallLogGroupBuilder;
    /**
     * Set when the fetcher is the fragment and cleared by newGroupView once the fragment's view
     * pool is empty.
     */
    private AutoCallLogFragment mCallLogFragment;
    private boolean mIsDualSim;
    private int mSIMcombination;

    private static class CallLogAdapterHandler extends Handler {
        /**
         * Weak, so pending poll messages and enqueue runnables do not keep the adapter alive.
         */
        private final WeakReference<CallLogAdapter> callLogAdapterWeakReference;
        public CallLogAdapterHandler(CallLogAdapter callLogAdapter) {
            callLogAdapterWeakReference = new WeakReference<>(callLogAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            final CallLogAdapter callLogAdapter = callLogAdapterWeakReference.get();

            if (callLogAdapter == null) {
                return;
            }

            // Marks the list idle and runs a deferred fetch at most once, clearing the flag first
            // so that a change arriving during the fetch is recorded again.
            if (msg.what == POLL_STATE_MESSAGE) {
                callLogAdapter.mStayInIdle = true;

                if (callLogAdapter.mIsContentChange) {
                    callLogAdapter.mIsContentChange = false;
                    callLogAdapter.mCallFetcher.fetchCalls();
                }
            }
        }
    }
}
