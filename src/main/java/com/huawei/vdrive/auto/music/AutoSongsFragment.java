/*
 * Shows the music service's display list of songs in a ListView, and turns a tap on a row into
 * playing, resuming or opening the play view. onCreate binds to MusicControlService. When the
 * connection arrives, the fragment registers its control listener, hands the binder to the adapter
 * and schedules a list refresh. Service callbacks never touch views directly: each posts a delayed
 * message to SongsFragmentHandler, first removing any pending message of the same kind, so a burst
 * of callbacks collapses into one UI update. The refresh copies the service's show list into
 * musicList and the adapter, then moves the selection to the playing song. onDestroy unbinds,
 * removes the listener and clears every pending message.
 */
package com.huawei.vdrive.auto.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.music.control.ImageLoader;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.auto.music.control.MusicInfo;
import com.huawei.vdrive.utils.ReporterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 歌曲列表子界面。
 */
public class AutoSongsFragment extends AutoBaseFragment {
    
    private static final String TAG = "AutoSongsFragment";
    
    private static final int HANDLER_MSG_ACTION_END = 101;
    
    private static final int HANDLER_MSG_STATE_CHANGE = 102;
    
    /**
     * Also a message code for SongsFragmentHandler; it triggers updateListView.
     */
    private static final int UPDATE_LIST_TYPE  = 10;
    
    /**
     * Delay in ms for list refresh and empty-list messages, so repeated service callbacks within
     * 100 ms are merged into one refresh.
     */
    private static final int UPDATE_LIST_DELAY_TIME = 100;
    
    private static final int HANDLER_MSG_SETSELECTOR_LIST = 200;
    
    private static final int HANDLER_MSG_MUSICLIST_EMPTY = 201;
    
    /**
     * Used only as a 100 ms delay for the action-end, state-change and play-file-change messages.
     */
    private static final int PLAY_PROGRESS_PERSENT = 100;
    
    private MusicControlService.ServiceBinder mService;
    
    private MusicServiceConnection mConn;
    
    private MusicSongsAdapter mAdapter;
    
    /**
     * Rows the list shows; item clicks and the page-down bound index into this list, so it must
     * hold the same songs as the adapter's copy.
     */
    private ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
    
    private ListView mListView;
    
    /**
     * True only while the user drags the list with a finger; while set, a song change does not
     * move the selection.
     */
    private boolean mScrollFlag = false;
    
    private ImageView down;

    private ImageView up;

    private TextView emptymusicListTv;
    
    /**
     * Created with the constructing thread's Looper, so every message and view update runs on that
     * thread.
     */
    private Handler mHandler = new SongsFragmentHandler(AutoSongsFragment.this);
    
    
    private OnShowStyleChangeListener onShowStyleListener;

    
    /**
     * Holds the fragment weakly so queued messages don't keep a destroyed fragment alive; a
     * message arriving after it is collected is dropped.
     */
    private static class SongsFragmentHandler extends Handler {
        
        private final WeakReference<AutoSongsFragment> autoSongsFragmentWeakReference;
        
        SongsFragmentHandler(AutoSongsFragment autoSongsFragment) {
            autoSongsFragmentWeakReference = new WeakReference<AutoSongsFragment>(autoSongsFragment);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoSongsFragment autoSongsFragment = autoSongsFragmentWeakReference.get();
            if (autoSongsFragment != null) {
                switch (msg.what) {
                    // Falls through to the action-end case: both only redraw the rows so the
                    // play-status views match the service.
                    case HANDLER_MSG_STATE_CHANGE:
                        
                    case HANDLER_MSG_ACTION_END:
                        if (null != autoSongsFragment.mAdapter) {
                            autoSongsFragment.mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case UPDATE_LIST_TYPE:
                        autoSongsFragment.updateListView();
                        break;
                    case HANDLER_MSG_SETSELECTOR_LIST:
                        autoSongsFragment.handleUpdateListSelector();
                        break;
                    case HANDLER_MSG_MUSICLIST_EMPTY:
                        autoSongsFragment.showMusicIcon();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Music service connection.
     */
    private static class MusicServiceConnection implements ServiceConnection {
        /**
         * Weak so the bound connection does not keep the fragment alive after it is destroyed.
         */
        private final WeakReference<AutoSongsFragment> mFragment;
        
        public MusicServiceConnection(AutoSongsFragment fragment) {
            mFragment = new WeakReference<AutoSongsFragment>(fragment);
        }
        
        @Override
        public void onServiceConnected(ComponentName classname, IBinder service) {
            AutoSongsFragment fragment = mFragment.get();
            if (fragment != null) {
                // If the binder is of another type, mService keeps its earlier value, and the
                // steps below use that value.
                if (service instanceof MusicControlService.ServiceBinder) {
                    fragment.mService = (MusicControlService.ServiceBinder) service;
                }
                VALog.d(TAG, "onServiceConnected");
                // Needs mService to be set first; then a refresh runs 100 ms later, replacing any
                // refresh already pending.
                fragment.setOnControlListener();
                if (fragment.mHandler.hasMessages(UPDATE_LIST_TYPE)) {
                    fragment.mHandler.removeMessages(UPDATE_LIST_TYPE);
                }
                fragment.mHandler.sendEmptyMessageDelayed(UPDATE_LIST_TYPE, UPDATE_LIST_DELAY_TIME);
                // The adapter needs the binder to find the playing row; without it every row draws
                // as not playing.
                if (null != fragment.mAdapter) {
                    fragment.mAdapter.setServiceBinder(fragment.mService);
                }
            }
        }
        
        public void onServiceDisconnected(ComponentName classname) {
            VALog.d(TAG, "onServiceDisconnected");
        }
    }
    
    
    private MusicControlService.OnMusicControlListener mOnMusicControlListener =
            new MusicControlService.OnMusicControlListener() {
                @Override
                public void onScreenOn() {
                    
                }
                
                @Override
                public void onScreenOff() {
                }
                
                @Override
                public void onCompletion() {
                    
                }
                
                @Override
                public void onError(int what, int extra) {
                }
                
                @Override
                public void onPlayFileChange(String path) {
                    // While the user drags, the list is left where it is so it doesn't jump under
                    // the finger; otherwise the selection moves 100 ms after the change.
                    if (!mScrollFlag) {
                        updateListSelector(PLAY_PROGRESS_PERSENT);
                    }
                }
                
                @Override
                public void onActionEnd(boolean result, int actionType) {
                    // Removing the pending message first means only the last of several quick
                    // action ends triggers a redraw.
                    if (mHandler.hasMessages(HANDLER_MSG_ACTION_END)) {
                        mHandler.removeMessages(HANDLER_MSG_ACTION_END);
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_ACTION_END, PLAY_PROGRESS_PERSENT);
                }
                
                @Override
                public void onGetMusicListComplete() {
                    
                    // A new list replaces any pending refresh, so a burst of completions causes
                    // one reload 100 ms after the last.
                    if (mHandler.hasMessages(UPDATE_LIST_TYPE)) {
                        mHandler.removeMessages(UPDATE_LIST_TYPE);
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_LIST_TYPE, UPDATE_LIST_DELAY_TIME);
                }

                @Override
                public void onMusicListEmpty() {
                    if (mHandler.hasMessages(HANDLER_MSG_MUSICLIST_EMPTY)) {
                        mHandler.removeMessages(HANDLER_MSG_MUSICLIST_EMPTY);
                    }
                    
                    // The empty-list check runs later on the handler's thread, where showMusicIcon
                    // may change view visibility.
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MUSICLIST_EMPTY, UPDATE_LIST_DELAY_TIME);

                }

                @Override
                public void onStateChange(int state) {

                    if (mHandler.hasMessages(HANDLER_MSG_STATE_CHANGE)) {
                        mHandler.removeMessages(HANDLER_MSG_STATE_CHANGE);
                    }
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_STATE_CHANGE, PLAY_PROGRESS_PERSENT);
                }
            };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VALog.d(TAG, "onCreateView");
        mView = inflater.inflate(R.layout.fg_music_list, container, false);
        initView();
        
        return mView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        VALog.d(TAG, "onResume");
        // Moves the selection to the playing song 200 ms after resume; the message code's value
        // serves as the delay.
        updateListSelector(HANDLER_MSG_SETSELECTOR_LIST);
    }

    private void handleOnScrollStateChanged(int scrollState) {
        // Only a touch-driven drag sets the flag; fling and idle both clear it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mScrollFlag = true;
        } else {
            mScrollFlag = false;
        } 
    }
    
    private void initView() {
        mListView = (ListView) mView.findViewById(R.id.music_listview);
        // When the service is not yet connected, the adapter starts with the empty list and is
        // filled later by updateListView.
        if (mService != null) {
            musicList = mService.getShowMusicLists();
        }
        mAdapter = new MusicSongsAdapter(getActivity(), musicList);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReporterUtils.rc(DriveApp.getDriveApp(), 21);
                // The click position indexes musicList, which holds the same songs in the same
                // order as the adapter.
                play(musicList.get(position));
            }
        });
        
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                handleOnScrollStateChanged(scrollState);
            }
            
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                
            }
        });
        // Both page buttons start hidden; updateListView keeps them hidden, but their click
        // handlers still move by one row.
        boolean isShow = false;
        down = (ImageView) mView.findViewById(R.id.pagedown);
        down.setVisibility(isShow ? View.VISIBLE : View.GONE);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mListView.getFirstVisiblePosition();
                // Example: with 5 songs and row 3 at the top, a tap selects row 4; with row 4 at
                // the top nothing happens.
                if (position + 1 < musicList.size()) {
                    mListView.setSelection(position + 1);
                }
            }
        });
        up = (ImageView) mView.findViewById(R.id.pageup);
        up.setVisibility(isShow ? View.VISIBLE : View.GONE);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mListView.getFirstVisiblePosition();
                if (position > 0) {
                    mListView.setSelection(position - 1);
                }
            }
        });
        
        /*当列表为空时加此图标*/
        emptymusicListTv = (TextView) mView.findViewById(R.id.emptyList_id);
        emptymusicListTv.setVisibility(View.GONE);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.d(TAG, "onDestroy");
        // Stops pending album-art loads before the rows they would update are gone.
        ImageLoader.getInstance().cancelAllGetFormatThread();
        Activity activity = getActivity();
        if (activity != null) {
            // Unbinds before the listener is removed; mService is still set, so the listener can
            // be removed after unbinding.
            activity.unbindService(mConn);
        }
        if (mService != null && mService.getService() != null) {
            mService.getService().removeMusicControlListener(mOnMusicControlListener);
        }
        // A null token removes every pending message and callback, so no refresh runs on a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.d(TAG, "onCreate");
        mConn = new MusicServiceConnection(this);
        
        Intent intent = new Intent();
        intent.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.music.control.MusicControlService");
        Activity activity = getActivity();
        if (activity != null) {
            // Flags 0 omits BIND_AUTO_CREATE, so onServiceConnected only fires once the service
            // has been created by other means.
            activity.bindService(intent, mConn, 0);
        }
    }
    
    /**
     * Compares the tapped song with the service's playing song and chooses between starting,
     * resuming and opening the play view.
     */
    private void play(MusicInfo info) {
        if (mService == null || info == null) {
            VALog.w(TAG, "play->can not get playService.");
            return;
        }
        // 获得当前多端列表
        ArrayList<MusicInfo> musicLists = mService.getMusicLists();
        // 获得当前播放音乐和播放状态
        MusicInfo musicInfo = mService.getNowPlayMusic();
        int playState = mService.getPlayStatus();
        
        if (musicLists == null) {
            VALog.w(TAG, "play->musiclists is null.");
            return;
        }
        // 获取播放歌曲在总列表中的位置
        int position = musicLists.indexOf(info);
        
        // The position is taken from the full list, not the show list, because playAction takes an
        // index there; a shown song missing from the full list is ignored.
        if (-1 == position) {
            VALog.w(TAG, "play-> can not find music in playList.");
            return;
        }
        // 判断所选歌曲是否是当前播放歌曲
        boolean isPlayMusic = false;
        if (musicInfo != null) {
            isPlayMusic = musicInfo.equals(info);
        }
        // A different song starts at once. The same song opens the play view if playing, resumes
        // if paused, and restarts from its position in any other state.
        if (!isPlayMusic) {
            mService.playAction(position);
        } else {
            if (playState == MusicControlService.PLAY_STATUS_PLAYING) {
                handleGotoPlayView();
            } else if (playState == MusicControlService.PLAY_STATUS_PAUSE) {
                mService.continutePlayAction();
            } else {
                mService.playAction(position);
            }
        }
    }

    public void showMusicIcon() {
        if(emptymusicListTv != null) {
            // Shows the empty-list text only when the current musicList has no rows; it stays
            // hidden until this check first runs.
            if (musicList.size() == 0) {
                emptymusicListTv.setVisibility(View.VISIBLE);
            } else {
                emptymusicListTv.setVisibility(View.GONE);
            }
        }
    }
    
    private void updateListView() {
        if (mService != null) {
            // Replaces the list reference itself, so later click positions index the new list.
            musicList = mService.getShowMusicLists();
            showMusicIcon();
            mAdapter.setMusicList(musicList);
            mAdapter.notifyDataSetChanged();
            VALog.d(TAG, "-updateListView- musicList.size = " + musicList.size() + ", count = "
                    + mAdapter.getCount());
            // 200 / 4 gives a 50 ms delay before the selection moves to the playing song.
            updateListSelector(HANDLER_MSG_SETSELECTOR_LIST / 4);

            boolean isShow = false;
            if (down != null) {
                down.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            if (up != null) {
                up.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }
    
    /**
     * A newer request replaces a pending one, so only the last delay counts.
     */
    private void updateListSelector(int delayTime) {
        if (mHandler.hasMessages(HANDLER_MSG_SETSELECTOR_LIST)) {
            mHandler.removeMessages(HANDLER_MSG_SETSELECTOR_LIST);
        }
        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SETSELECTOR_LIST, delayTime);
    }
    
    private void handleUpdateListSelector() {
        VALog.d(TAG, "handleUpdateListSelector->mScrollFlag = " + mScrollFlag);
        if (mListView != null && mService != null) {
            ArrayList<MusicInfo> musicLists = mService.getShowMusicLists();
            MusicInfo musicInfo = mService.getNowPlayMusic();
            
            int position = 0;
            if (musicLists == null) {
                VALog.w(TAG, "play->musiclists is null.");
            } else {
                // indexOf matches by MusicInfo.equals; with a null list the selection falls back
                // to row 0.
                position = musicLists.indexOf(musicInfo);
            }
            mListView.setSelection(position);
        }
    }
    
    private void setOnControlListener() {
        if (mService != null && mService.getService() != null) {
            // Without this registration no list, state or empty-list callbacks reach the fragment.
            mService.getService().addMusicControlListener(mOnMusicControlListener);
        } else {
            VALog.w(TAG, "setOnControlListener service not bind, or other error.");
        }
    }
    
    private void handleGotoPlayView() {
        // Called only from play when the tapped song is already playing; with no listener set,
        // nothing happens.
        if (onShowStyleListener != null) {
            onShowStyleListener.onGotoPlayView();
        }
    }
    
    public void setOnShowStyleListener(OnShowStyleChangeListener listener) {
        onShowStyleListener = listener;
    }
    
    /**
     * 界面风格定义接口。
     *
     */
    public interface OnShowStyleChangeListener {
        void onGotoPlayView();
    } 
}
