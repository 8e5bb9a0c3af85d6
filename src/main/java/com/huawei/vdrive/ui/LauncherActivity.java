/*
 * Runs the in-car shell screen. Four fixed slots (status bar, main content, navigation bar and
 * action bar) are filled with fragments, and launcher taps, hardware keys, voice-assistant
 * callbacks and broadcasts all end in replaceMainUIFragment or backToMainUI, which swap only the
 * main content slot. mFragmentStack keeps the visited non-launcher screens in order, curContentTAG
 * names the screen on display and currentAutoBaseFragment holds its instance; these three change
 * together, and reAddFragment rebuilds the layout from the stack top after rotation or a reload.
 * Voice model events and the album-art worker thread hand their results to VAHandler, so screen
 * and background changes run on the thread that created it in onCreate. onCreate either redirects
 * to the privacy screen with isCreate false, or registers observers, receivers and phone listeners
 * that onDestroy removes only when isCreate is true.
 */
package com.huawei.vdrive.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.android.content.ContextEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.android.provider.SettingsEx;
import com.huawei.android.telephony.PhoneStateListenerEx;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.AutoFragmentStack;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.actionbar.ActionBarFragment;
import com.huawei.vdrive.auto.activity.AutoBaseActivity;
import com.huawei.vdrive.auto.activity.AutoHiVoiceActivity;
import com.huawei.vdrive.auto.dial.AutoDialerFragment;
import com.huawei.vdrive.auto.dial.util.DialerConfig;
import com.huawei.vdrive.auto.fm.AutoFMFragment;
import com.huawei.vdrive.auto.hivoice.AutoHiVoiceFragment;
import com.huawei.vdrive.auto.hivoice.HiVoiceConfig;
import com.huawei.vdrive.auto.launcher.LaunchUIFragment;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.message.AutoMessageActivity;
import com.huawei.vdrive.auto.message.AutoMessageFragment;
import com.huawei.vdrive.auto.message.MessageDisplayConfig;
import com.huawei.vdrive.auto.music.AutoMusicMgrFragment;
import com.huawei.vdrive.auto.music.control.ImageAsyncTaskCallback;
import com.huawei.vdrive.auto.music.utils.BitmapUtil;
import com.huawei.vdrive.auto.music.utils.ImageCache;
import com.huawei.vdrive.auto.navi.AutoNaviDownloadFragment;
import com.huawei.vdrive.auto.navigationbar.NaviBarFragment;
import com.huawei.vdrive.auto.notify.AutoNotifyFragment;
import com.huawei.vdrive.auto.phone.AutoInCallFragment;
import com.huawei.vdrive.auto.settings.AutoSettingsAboutFragment;
import com.huawei.vdrive.auto.settings.AutoSettingsFragment;
import com.huawei.vdrive.auto.settings.AutoSettingsIpSetFragment;
import com.huawei.vdrive.auto.smartstart.SmartAppInfo;
import com.huawei.vdrive.auto.smartstart.SmartSettingFragment;
import com.huawei.vdrive.auto.statusbar.StatusBarFragment;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.utils.BlurUtils;
import com.huawei.vdrive.utils.ChooseDialogCallBack;
import com.huawei.vdrive.utils.CommonUtils;
import com.huawei.vdrive.utils.CompatUtils;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.vdrive.utils.HomeAppSetUtils;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.vdrive.utils.VDriveWakeLock;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.util.ZiriUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 *继承AutoBaseActivity，完成主界面、音乐、导航、设置等界面的切换动作，以及相关的消息处理，维护界面切换时的栈顺序
 *
 */
public class LauncherActivity extends AutoBaseActivity implements
		ChooseDialogCallBack, MainUIControler.OnVoiceServiceModelListener {

    // 通话界面前后台状态变化的广播
    private static final String ACTION_INCALL_SCREEN = "InCallScreenIsForegroundActivity";

    /**
     * Created in addFragment and rebuilt in reAddFragment. replaceMainUIFragment returns early
     * while this or mNaviBarFragment is still null, and its onMainContentUIChange receives false
     * only when the launcher tag is shown.
     */
    private ActionBarFragment mActionBarFragment;

    /**
     * Both keys are reset to position 0 by initSpValue when the user exits, so the dialer's
     * call-log and contact lists start at the top on the next launch.
     */
    private static final String CURRENTPOSITION_CAllLOG = "mCurrentPosition_CallLog";

    private static final String CURRENTPOSITION_CONTACTS = "mCurrentPosition_Contacts";

    /**
     * Created only once READ_CALL_LOG or WRITE_CALL_LOG is held, either in onCreate or later in
     * onRequestPermissionsResult, so onDestroy null-checks it before unregistering.
     */
    private CallLogObserver mObserver;

    /**
     * Receiver for the app-list-ready and exit actions; registered in onCreate and null-checked
     * before it is removed in onDestroy.
     */
    private BroadcastReceiver mRefeshReceiver;

    private static final String TAG = "LauncherActivity";

    /**
     * Root layout. It gets the cutout insets listener, and its background holds the default image
     * whenever updateUIBackGround is called with isDefault true.
     */
    private View mRootView;

    /**
     * Full-screen image that shows blurred album art on the music screen; it is set to GONE
     * whenever the default background is in use.
     */
    private ImageView mWholeView;

    private StatusBarFragment mStatusBarFragment;

    /**
     * Receives onMainContentUIChange and onMainContentUIChangeEX with the new tag on every screen
     * switch, plus the call start time and the voice-button enable state from the receivers and
     * handler.
     */
    private NaviBarFragment mNaviBarFragment;

    /**
     * Message codes dispatched in VAHandler.handleMessage. The values only need to be distinct
     * from one another, including the second block near updateUIBackGround (9 to 13 and 23).
     */
    private static final int HANDLER_MSG_SHOW_WACK_UP_DIALOG = 100;

    /**
     * 用于切换到Music管理界面的消息
     */
    private static final int HANDLER_MSG_GOTO_MUSIC_UI = 101;

    /**
     * 用于切换到Map管理界面的消息
     */
    private static final int HANDLER_MSG_GOTO_MAP_UI = 103;

    /**
     * Posted by handleStartFM (50 or 500 ms) and processStartApp (50 ms); the handler opens the FM
     * fragment under UIConfig.TAG_FM.
     */
    private static final int HANDLER_MSG_GOTO_FM_UI = 105;
    
    
    /**
     * Queued right after finish() by the exit button and by a refused assistant permission; the
     * handler calls exitAppInService(100). onDestroy removes it if it is still waiting in the
     * queue.
     */
    private static final int HANDLER_MSG_EXIT_APP = 102;

    /**
     * 用于从HiVoice界面切换到导航界面的消息
     */
    private static final int HANDLER_MSG_GOTO_NAVI_FROM_HIVOICE_UI = 104;

    /**
     * Carries the voice state in arg1; the handler enables the voice button only when arg1 equals
     * 1.
     */
    private static final int HANDLER_MSG_ENABLE_HIVOICE_UI = 106;

    /**
     * 发送广播权限
     */
    private static final String SEND_BROADCAST_PERMIS = "com.android.systemui.permission.BackgrounCallingLayout";

    /**
     * Fragment in the main content slot. Back presses are offered to it first, and the reload
     * triggers (call-log change, app-list refresh) act only while its tag is tag-mainui.
     */
    private AutoBaseFragment currentAutoBaseFragment;

    /**
     * Status-bar container that setCutout pads. A different view is used in each orientation:
     * background in landscape, fl_statusBar_Content_ly in portrait.
     */
    private View statusBarLy;

    /**
     * Passed to mNaviBarFragment.onMainContentUIChangeEX on every screen change.
     */
    private View navibarly;

    /**
     * Main content container; setCutout pads it away from a side cutout and clears its padding for
     * a top or bottom one.
     */
    private View mainContentLy;

    // 为了判断Activity当前生命周期
    boolean isCreate = false;

    private View actionBarLy;

    /**
     * Set from VALog.isDebuggable in onCreate; it gates printStracks and the image-cache dump in
     * handleStartThumbThread.
     */
    private boolean isDebug = false;

    /**
     * Created in onCreate after setContentView. Every send and remove helper near the end of the
     * class does nothing while this is null, so nothing is posted on the privacy-redirect path.
     */
    private VAHandler mHandler;
    
    /**
     * True when the system property ro.config.hw_notch_size is non-empty. Only then is the insets
     * listener attached, so without it setCutout is never called.
     */
    private static final boolean IS_NOTCH_PROP = !SystemPropertiesEx.get("ro.config.hw_notch_size", "").equals("");
	
	/**
	 * Set in onCreate from the default locale. It decides whether setCutout gives a side inset to
	 * the status bar or to the main content.
	 */
	private boolean isMirrorLanguage;
    /**
     * Back stack of visited non-launcher screens, with the displayed screen on top. Launcher
     * fragments are never pushed, so an empty stack means back leads to the launcher. An entry
     * equal to one already present (by AutoFragmentStack.equals) is moved to the top instead of
     * being added twice.
     */
    private Stack<AutoFragmentStack> mFragmentStack = new Stack<AutoFragmentStack>();

    /**
     * Tag of the screen in the main content slot, copied into UIConfig.setupsCurrentTag on each
     * change; it starts as tag-mainui.
     */
    private String curContentTAG = "tag-mainui";

    /**
     * Keeps the call-log observer from being registered twice when onRequestPermissionsResult
     * fires more than once.
     */
    private boolean isCallRegistered = false;

    /**
     * Worker that builds the album background. A new one is made for each play-file change, and
     * handlePlayFileChange requests an interrupt of the previous one if it is still alive.
     */
    private BitmapGetAndProcess mBitmapGetAndProcess;

    /**
     * Orientation recorded in initView and onConfigurationChanged; it picks which view becomes
     * statusBarLy.
     */
    private boolean isLand = false;

    /**
     * Zen-mode observer; it is unregistered and set to null in onDestroy.
     */
    private SettingsObserver mSettingsObserver;

    /**
     * Forwards call-log changes to LauncherActivity.onChange through a weak reference, so the
     * observer held by the ContentResolver does not keep a destroyed activity alive. A cleared
     * reference silently drops the change.
     */
    private static class CallLogObserver extends ContentObserver {
        private final WeakReference<LauncherActivity> mActivity;

        public CallLogObserver(LauncherActivity activity, Handler handler) {
            super(handler);
            mActivity = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChange();
            }
        }

    }

    /**
     * Stays null unless listenPhoneState found READ_PHONE_STATE granted; onDestroy removes the
     * listeners only when it was set.
     */
    private TelephonyManager telephonyManager = null;
    
    /**
     * Off-hook flags for subscriptions 0 and 1. setHandfreeStateChange broadcasts hands-free state
     * 0 only when both are false.
     */
    private boolean isSim1Calling = false;
    
    private boolean isSim2Calling = false;

    /**
     * 获取当前屏幕的宽度
     * 
     * @return 当前屏幕的宽度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        // Reads the default display through the application's window manager, so it needs no
        // activity and is also called from the BitmapGetAndProcess thread. Width and height swap
        // when the device rotates.
        WindowManager windowManager = (WindowManager) DriveApp.getDriveApp()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取当前屏幕的高度
     * 
     * @return 当前屏幕的高度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        // Same lookup as getScreenWidth, returning the height; it also follows the current
        // rotation.
        WindowManager windowManager = (WindowManager) DriveApp.getDriveApp()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Asks for shutdown by broadcasting SWITCH_REQUEST with REQUEST_STATE 0. Only receivers
     * holding the SWITCH_REQUEST permission get it, and this method does not wait for any reply.
     * SettingsObserver calls it when do-not-disturb is active.
     */
    public static void sendBroadcastForVdriveExit(Context context) {

        Intent intent = new Intent();
        intent.setAction("com.huawei.vdrive.action.SWITCH_REQUEST");
        intent.putExtra("com.huawei.vdrive.extra.REQUEST_STATE", 0);
        context.sendBroadcast(intent, "com.huawei.vdrive.permission.SWITCH_REQUEST");
        VALog.d(TAG, "request vdrive to close.");

    }
    /**
     * Spreads cutout insets over the status bar and the main content. A top or bottom inset pads
     * the status bar from the top and clears main-content padding. Otherwise a side inset goes to
     * the status bar or to the main content depending on isMirrorLanguage. Example: left inset 80,
     * left-to-right language, status-bar width 200 gives width 280 with 80 left padding. A
     * negative width (MATCH_PARENT or WRAP_CONTENT) is left as it is, and so is the padding.
     */
    protected void setCutout(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom){
    	// The insets listener can fire before the container views are looked up; in that case the
    	// call is logged and skipped.
    	if(statusBarLy == null || mainContentLy == null){
    		VALog.i(TAG, "statusBarLy = " + statusBarLy+"mainContentLy = " + mainContentLy);
    	    return;
    	}
    	if (paddingTop > 0 || paddingBottom > 0) {
			//横竖屏左右切换刘海屏显示
    		statusBarLy.setPadding(0, paddingTop, 0, 0);
    		mainContentLy.setPadding(0,0,0,0);
        }else if (paddingLeft > 0) {
        	if (isMirrorLanguage) {
				mainContentLy.setPadding(paddingLeft, 0, 0, 0);
			} else {
				ViewGroup.LayoutParams lp = statusBarLy.getLayoutParams();
	        	if (lp.width >= 0) {
					lp.width += paddingLeft;
					statusBarLy.setPadding(paddingLeft, 0, 0, 0);
				}
			}
		} else if (paddingRight > 0) {
			// Right-side inset: with a mirrored layout the status bar grows on its right edge;
			// otherwise the main content gets right padding.
			if (isMirrorLanguage) {
				ViewGroup.LayoutParams lp = statusBarLy.getLayoutParams();
	        	if (lp.width >= 0) {
					lp.width += paddingRight;
					statusBarLy.setPadding( 0,0,paddingRight,0);
				}
			} else {
				mainContentLy.setPadding(0, 0, paddingRight, 0);
			}
		}
    }

    
    /**
     * 返回当前Fregment TAG
     * 
     * @return 当前Fregment TAG
     */
    public String getCurContentTag() {
        return curContentTAG;
    }

    /**
     * Runs when the activity is launched again while it is still alive. setIntent keeps getIntent
     * current, and only an isFromSmart extra switches the screen, through processStartApp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        boolean isFromSmart = false;
        if (intent != null) {
            isFromSmart = VDUtils.getBooleanExtra(intent,
                    "isFromSmart", false);
        }
        VALog.i(TAG, "onNewIntent isFromSmart = " + isFromSmart);
        /* 启动智能APP */
        if (isFromSmart) {
            processStartApp();
        }

    }

    /**
     * Opens the screen chosen as the smart-start app, each through a delayed handler message:
     * music (skipped if already shown), navigation or FM. isShowNavi or isShowFM is true when no
     * default app is set (null or the no_setting label); navigation or FM is then not opened and
     * the code falls to the last branch. That branch returns to the launcher unless it is already
     * shown.
     */
    private void processStartApp() {
        int currentSmartId = DBUtils.getCurrentSmartAPPId(DriveApp
                .getDriveApp());
        String naviAppName = AutoSettingsFragment.getDefaultNaviApp();
        boolean isShowNavi = false;
        if (naviAppName == null
                || getResources().getString(R.string.no_setting).equals(
                        naviAppName)) {
            isShowNavi = true;
        }
        
        String fmAppName = AutoSettingsFragment.getDefaultFMApp();
        boolean isShowFM = false;
        if (fmAppName == null
                || getResources().getString(R.string.no_setting).equals(
                        fmAppName)) {
            isShowFM = true;
        }
        if (currentSmartId == SmartAppInfo.SMART_VDRIVE_MUSIC_APP) {
            if (!TextUtils.equals(curContentTAG,
                    "tag-music")) {
                sendEmptyMessageDelayed(HANDLER_MSG_GOTO_MUSIC_UI,100);
            }
        } else if (!isShowNavi
                && currentSmartId == SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP) {
            sendEmptyMessageDelayed(HANDLER_MSG_GOTO_MAP_UI,50);
        } else if (!isShowFM
                && currentSmartId == SmartAppInfo.SMART_VDRIVE_FM_APP) {
            sendEmptyMessageDelayed(HANDLER_MSG_GOTO_FM_UI,50);
        } else {
        	if(!TextUtils.equals(curContentTAG,
        			"tag-mainui")){
        		backToMainUI();
        	}
        }
    }
    
    /**
     * Reads the cutout from each insets dispatch and passes its four safe insets to setCutout. A
     * null cutout changes nothing, and the insets are returned unchanged so child views still
     * receive them.
     */
    private View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = new View.OnApplyWindowInsetsListener(){

		@Override
		public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
			DisplayCutout cutout = insets.getDisplayCutout();
			VALog.i(TAG, "onApplyWindowInsets, cutout: " + cutout);
			if (cutout != null) {
			    int paddingLeft = cutout.getSafeInsetLeft();
			    int paddingTop = cutout.getSafeInsetTop();
			    int paddingRight = cutout.getSafeInsetRight();
			    int paddingBottom = cutout.getSafeInsetBottom();
			    VALog.i(TAG, "paddingLeft=" + paddingLeft + " , paddingTop = " + paddingTop + " , paddingRight = " + paddingRight + ", paddingBottom = " + paddingBottom+ ", isMirrorLanguage = " +isMirrorLanguage);
			    setCutout(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
			return insets;
		}
	};

    /**
     * Setup runs in a fixed order. setContentView must come before initView, because initView
     * looks up the container views. mHandler must exist before handlePlayFileChange, because the
     * background is delivered by handler messages that are dropped while mHandler is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        VALog.i(TAG, "LauncherActivity onCreate ");

        // 判断用户是否已同意隐私声明
        boolean mHasPrivacyAgreed = VAUtils.hasPrivacyAgreed(this);
        boolean privacyAgreedFlag = PrivacyActivity.getPrivacyAgreedFlag();
        isDebug = VALog.isDebuggable();

        boolean isPrivacyUpdate = CommonUtils.StatementManager.getInstance()
                .isVersionUpdate();
        // The privacy screen opens when neither PrivacyActivity's in-process flag nor the stored
        // agreement is set, or whenever the statement version changed, even after an earlier
        // agreement. isCreate stays false so that onDestroy, onConfigurationChanged and reloadView
        // skip their work.
        if ((!privacyAgreedFlag && !mHasPrivacyAgreed) || isPrivacyUpdate) {
            isCreate = false;

            // 打开隐私声明页面，完成后可以进入VDrive应用
            Intent privacyIntent = new Intent(this, PrivacyActivity.class);
            startActivity(privacyIntent);

            finish();
        } else {

            // The launcher-run value ends as 1 either way; the intermediate 0 is written only when
            // it was already 1.
            if (1 == DBUtils
                    .getVdriveLauncherRun(this)) {
                DBUtils.setVdriveLauncherRun(this, 0);
            }
            resetBroadcastSwitch();
            DBUtils.setVdriveLauncherRun(this, 1);

            // 设备为车机的情况下，将VDrive设置为Home默认应用
            HomeAppSetUtils.setAsDefaultLaucher(this);
            setScreenOrientation();
            listenPhoneState();
            
            mSettingsObserver = new SettingsObserver(mHandler);
    		mSettingsObserver.register(this);
    		
            Intent intent = getIntent();
            // The preset app list is loaded unless the intent carries isFromVDrive true; a null
            // intent skips it too.
            if (intent != null && !VDUtils.getBooleanExtra(intent,"isFromVDrive",false)) {
                AppsMgr.getInstance().presetAppList();
            }

            isCreate = true;
            registerLocalRefeshReceiver();
            AppConfig.setExitCount(1);
            setContentView(R.layout.auto_main_ui_layout);
            mHandler = new VAHandler(this);
            
            boolean isFromSmart = false;
            if (intent != null) {
                isFromSmart = VDUtils.getBooleanExtra(intent,
                        "isFromSmart", false);
            }
            
            // Right-to-left check by substring of the language code: ar, fa, iw or ur set
            // isMirrorLanguage. For example fa (Persian) gives true and en gives false.
            Locale locale = Locale.getDefault();
    		String lang = locale.getLanguage();
    				
    		if (lang.contains("ar")
    				||lang.contains("fa")||lang.contains("iw")||lang.contains("ur")) {
    			isMirrorLanguage = true;
    		} else {
    			isMirrorLanguage = false;
    		}

            initView(isFromSmart);
            VAUtils.setUnlocked(getWindow());
            initVoiceService();
            // A null play file looks up main_null in the image cache. On a miss the worker has no
            // file to read and produces the default background with isDefault true.
            handlePlayFileChange(null);
            registNetworkSwitchBroadcast();
            // The observer is registered when either call-log permission is held; otherwise
            // onRequestPermissionsResult registers it after a later grant.
            if (checkCallLogPermission()) {
                isCallRegistered = true;
                resisterCallObserver();
            }
            
        }
    }

    /**
     * Reports the new orientation through ReporterUtils.rc. If onCreate completed, it inflates the
     * layout again and rebuilds every fragment from the stack top, so the displayed screen
     * survives rotation as a fresh instance. The background is then reloaded with a null play
     * file.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ReporterUtils.rc(DriveApp.getDriveApp(),
                    12);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ReporterUtils.rc(DriveApp.getDriveApp(),
                    26);
        }

        VALog.i(TAG, "onConfigurationChanged isCreate = " + isCreate);
        super.onConfigurationChanged(newConfig);
        if (isCreate) {
            setContentView(R.layout.auto_main_ui_layout);
            // Must be recomputed before reloadView, because the status-bar container id depends on
            // it.
            isLand = (DriveApp.getDriveApp().getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
                    : false;
            reloadView();
            handlePlayFileChange(null);
        } else {
            VALog.i(TAG, "onConfigurationChanged can create activity isCreate = " + isCreate);
        }
    }

    /**
     * onCreate has already run when this is called, so the saved flag overwrites the value
     * onCreate set. The new instance then follows the isCreate value recorded by the instance it
     * replaces.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        VALog.d(TAG, "onRestoreInstanceState isCreate = " + isCreate);
        isCreate = savedInstanceState.getBoolean("isCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VALog.d(TAG, "onSaveInstanceState isCreate = " + isCreate);
        outState.putBoolean("isCreate", isCreate);
    }

    /**
     * Holds a bright-screen wake lock, tagged with the class name, while the activity is in the
     * foreground; onPause releases it, so each resume is paired with one release.
     */
    @Override
    protected void onResume() {
        VALog.i(TAG, "onResume");
        super.onResume();
        VDriveWakeLock.acquireBrightScreenWakeLock(this, this.getClass().getName());
        VAUtils.sendBraodcastAlarmSnooze(DriveApp.getDriveApp());
        MainUIControler.resumeVDriveModeModule();

    }

    @Override
    protected void onPause() {
        super.onPause();
        VALog.i(TAG, "onPause");
        VDriveWakeLock.releaseBrightLock();
    }

    /**
     * The pending exit message is dropped even on the privacy path; everything else runs only when
     * isCreate is true. The platform throws IllegalArgumentException when asked to unregister a
     * receiver that is not registered. Such an exception is logged and ends the try block, so
     * later unregister steps inside it do not run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestroy isCreate = " + isCreate);
        removeMessages(HANDLER_MSG_EXIT_APP);
        VDUtils.fixInputMethodManagerLeak(this);
        if (isCreate) {
            if (!mFragmentStack.isEmpty()) {
                mFragmentStack.removeAllElements();
            }
            VAUtils.dismissAltDialog(this);
            dismissSoundTriggerDialog();
            try {
                if (mObserver != null) {
                    getContentResolver().unregisterContentObserver(mObserver);
                }

                unRistNetWorkSwitchBroadcast();
                unRegisterLocalRefeshReceiver();

                /* 取消通话状态监听 */
                if (telephonyManager != null) {
                    telephonyManager.listen(mPhoneStateListener1,
                            PhoneStateListener.LISTEN_NONE);
                    /* 取消通话状态监听 */
                    telephonyManager.listen(mPhoneStateListener2,
                            PhoneStateListener.LISTEN_NONE);
                }
                
				if (mSettingsObserver != null) {
					mSettingsObserver.unregister(this);
					mSettingsObserver = null;
				}
            } catch (IllegalArgumentException e) {
                VALog.w(TAG, "onDestroy-> msg = " + e.getMessage());
            }
            MainUIControler.getInstance().removeVoiceStateChangeListerner(mModelEventListener);

            MainUIControler.getInstance().stopVoiceService();

            // Requests an interrupt of an album-art worker that is still running, so its result is
            // not posted after teardown.
            if (mBitmapGetAndProcess != null && mBitmapGetAndProcess.isAlive()) {
                mBitmapGetAndProcess.interrupt();
            }

            // A null token removes every queued message and runnable, so nothing pending runs
            // against the destroyed activity.
            removeCallbacksAndMessage(null);
            
            DriveApp.getDriveApp().clearImageCache();
            HiVoiceConfig.clearVoiceContactSharedPref();
            MessageDisplayConfig.clearMessageSharedPref();
            

        }
    }

    private void stopPlayService() {
        VDUtils.stopMusicService();
    }

    /**
     * Stops the FM download service by explicit component in this package; stopService has no
     * effect when the service is not running.
     */
    private void stopFMService() {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.vdrive",
                "com.huawei.vdrive.auto.fm.control.DownloadService");// 包名，类名
        stopService(intent);

    }

    /**
     * Looks up the container views again after setContentView and rebuilds all four fragments; it
     * does nothing while isCreate is false. It is called after rotation, drive-mode changes,
     * call-log changes and app-list refreshes.
     */
    private void reloadView() {
        if (isCreate) {
            mRootView = findViewById(R.id.main_ui_layout);
            navibarly = findViewById(R.id.navigatioBarLy);
            mWholeView = (ImageView) findViewById(R.id.wholebg);
            actionBarLy = findViewById(R.id.actionBarLy);

            if (isLand) {
                statusBarLy = findViewById(R.id.background);
            } else {
                statusBarLy = findViewById(R.id.fl_statusBar_Content_ly);
            }

            mainContentLy = findViewById(R.id.mainContentLy);
            
            if(IS_NOTCH_PROP){
            	mRootView.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener);
            }
            reAddFragment();
        }
    }

    /**
     * Replaces all four slots with new fragment instances. The main content is the launcher unless
     * the stack is non-empty; then createFragmentByTag builds a fresh fragment for the top entry's
     * tag. The stack itself is not changed, so nothing is pushed twice. Example: stack
     * [tag-settings, tag-about] rebuilds an About fragment tagged tag-about, and the action bar
     * receives true.
     */
    protected void reAddFragment() {
        
        LaunchUIFragment mLaunchUIFragment = new LaunchUIFragment();
        mLaunchUIFragment.setOnAppClickListener(onAppClickListener);
        mStatusBarFragment = new StatusBarFragment();
        mNaviBarFragment = new NaviBarFragment();
        mNaviBarFragment.setOnNavigationClickListener(onNavigationClickListener);
        mActionBarFragment = new ActionBarFragment();
        mActionBarFragment.setOnActionBarClickListener(onActionBarClickListener);
        
        AutoBaseFragment showAutoBaseFragment = mLaunchUIFragment;
        
        curContentTAG = "tag-mainui";
        UIConfig.setupsCurrentTag(curContentTAG);
        
        printStracks("reAddFragment");
        
        if(!mFragmentStack.isEmpty()){
        	AutoFragmentStack topFragment = this.mFragmentStack.peek();
        	if (null != topFragment) {
        		
        		String tag = topFragment.tag;
        		
        		showAutoBaseFragment = createFragmentByTag(tag);
        		curContentTAG = tag;
        		UIConfig.setupsCurrentTag(curContentTAG);
			}
        }
        
        
        
        VALog.i(TAG, "reAddFragment curContentTAG = " + curContentTAG);
        
        mNaviBarFragment.onMainContentUIChange(curContentTAG);
        mNaviBarFragment.onMainContentUIChangeEX(curContentTAG, navibarly);
        mActionBarFragment.onMainContentUIChange(
                "tag-mainui".equals(curContentTAG) ? false : true);
        
        // When the outgoing fragment has the same tag as the screen being shown, it is being
        // replaced by a new instance under that tag, so its listeners are dropped first.
        if (currentAutoBaseFragment != null && currentAutoBaseFragment.getTag() != null) {
			VALog.i(TAG, "reAddFragment curContentTAG = " + currentAutoBaseFragment.getTag()
					+", tag = " + showAutoBaseFragment.getTag());
			if(currentAutoBaseFragment.getTag().equals(curContentTAG)){
				currentAutoBaseFragment.onRemoveAllListener();
			}
			
		}
      
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.statusBarLy, mStatusBarFragment, "tag-statusbar");
        transaction.replace(R.id.mainContentLy, showAutoBaseFragment, curContentTAG);
        transaction.replace(R.id.navigatioBarLy, mNaviBarFragment, "tag-navigation");
        transaction.replace(R.id.actionBarLy, mActionBarFragment, "tag-actionbar");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss also lets the transaction run after onSaveInstanceState, for
        // example when a broadcast triggers a rebuild in the background; the state of this commit
        // may then be missing after a restore.
        transaction.commitAllowingStateLoss();
        
        currentAutoBaseFragment = showAutoBaseFragment;
    }

    /**
     * First-time view setup from onCreate. It picks the status-bar container for the current
     * orientation, attaches the cutout listener when IS_NOTCH_PROP is set, builds the fragments
     * and then hides the action bar's exit button.
     */
    private void initView(boolean isFromSmart) {
        isLand = (DriveApp.getDriveApp().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
                : false;
        mRootView = findViewById(R.id.main_ui_layout);
        navibarly = findViewById(R.id.navigatioBarLy);
        mWholeView = (ImageView) findViewById(R.id.wholebg);
        actionBarLy = findViewById(R.id.actionBarLy);

        if (isLand) {
            statusBarLy = findViewById(R.id.background);
        } else {
            statusBarLy = findViewById(R.id.fl_statusBar_Content_ly);
        }

        mainContentLy = findViewById(R.id.mainContentLy);

        if(IS_NOTCH_PROP){
        	mRootView.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener);
        }
        
        addFragment(isFromSmart);

        if (mActionBarFragment != null) {
            mActionBarFragment.hidExitBtn();
        }
    }

    private AutoBaseFragment createLaunchUIFragment() {
        LaunchUIFragment launchUIFragment = new LaunchUIFragment();
        launchUIFragment.setOnAppClickListener(onAppClickListener);
        return launchUIFragment;
    }
    
    /**
     * Navigation opens after 50 ms when the screen is on and after 500 ms when it is off.
     */
    private void handleStartNavi(){
    	PowerManager manager =  (PowerManager) getSystemService(Context.POWER_SERVICE);
    	boolean isScreenOn = manager.isScreenOn();
    	
        VALog.i(TAG, "addFragment--->>> isScreenOn = " + isScreenOn);
        sendEmptyMessageDelayed(HANDLER_MSG_GOTO_MAP_UI, isScreenOn ? 50 : 500);
    	
    }

    
    /**
     * Same timing rule as handleStartNavi, for the FM screen: 50 ms when the screen is on, 500 ms
     * when it is off.
     */
    private void handleStartFM(){
        PowerManager manager =  (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = manager.isScreenOn();
        
        VALog.i(TAG, "handleStartFM --->>> isScreenOn = " + isScreenOn);
        sendEmptyMessageDelayed(HANDLER_MSG_GOTO_FM_UI, isScreenOn ? 50 : 500);
        
    }

    

    /**
     * The smart-start branch only queues a delayed message. The launcher is committed right away
     * below, and when the message arrives it replaces the launcher with music, navigation or FM.
     * Navigation or FM is queued only when a default app is set, that is when isShowNavi or
     * isShowFM is false.
     */
    protected void addFragment(boolean isFromSmart) {
        VALog.i(TAG, "addFragment--->>>");
        /* 启动智能APP */
        if (isFromSmart) {
            int currentSmartId = DBUtils.getCurrentSmartAPPId(DriveApp
                    .getDriveApp());
            String naviAppName = AutoSettingsFragment.getDefaultNaviApp();
            boolean isShowNavi = false;
            if (naviAppName == null
                    || getResources().getString(R.string.no_setting).equals(
                            naviAppName)) {
                isShowNavi = true;
            }
            String fmAppName = AutoSettingsFragment.getDefaultFMApp();
            boolean isShowFM = false;
            if (fmAppName == null
                    || getResources().getString(R.string.no_setting).equals(
                            fmAppName)) {
                isShowFM = true;
            }
            
            if (currentSmartId == SmartAppInfo.SMART_VDRIVE_MUSIC_APP) {
                sendEmptyMessageDelayed(HANDLER_MSG_GOTO_MUSIC_UI,100);
            } else if (!isShowNavi
                    && currentSmartId == SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP) {
                handleStartNavi();
            } else if (!isShowFM
                    && currentSmartId == SmartAppInfo.SMART_VDRIVE_FM_APP) {
                handleStartFM();
            }

        }

        AutoBaseFragment autoBaseFragment = createLaunchUIFragment();
        curContentTAG = "tag-mainui";
        UIConfig.setupsCurrentTag(curContentTAG);

        mStatusBarFragment = new StatusBarFragment();
        mNaviBarFragment = new NaviBarFragment();
        mNaviBarFragment.setOnNavigationClickListener(onNavigationClickListener);
        mNaviBarFragment.onMainContentUIChange(curContentTAG);
        mNaviBarFragment.onMainContentUIChangeEX(curContentTAG, navibarly);

        mActionBarFragment = new ActionBarFragment();
        mActionBarFragment.setOnActionBarClickListener(onActionBarClickListener);
        mActionBarFragment.onMainContentUIChange(
                "tag-mainui".equals(curContentTAG) ? false : true);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.statusBarLy, mStatusBarFragment, "tag-statusbar");
        transaction.replace(R.id.mainContentLy,autoBaseFragment,curContentTAG);
        transaction.replace(R.id.navigatioBarLy, mNaviBarFragment, "tag-navigation");
        transaction.replace(R.id.actionBarLy, mActionBarFragment, "tag-actionbar");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
        
        currentAutoBaseFragment = autoBaseFragment;
        
        if(!(autoBaseFragment instanceof LaunchUIFragment)){
        	AutoFragmentStack autoFragmentStack = new AutoFragmentStack(autoBaseFragment,curContentTAG);
        	if (mFragmentStack.contains(autoFragmentStack)) {
        		int index = mFragmentStack.search(autoFragmentStack);
        		mFragmentStack.removeElement(autoFragmentStack);
        		VALog.i(TAG, "--addFragment->index = " + index);
        	}
        	mFragmentStack.push(autoFragmentStack);
        }
    }

    /**
     * Returns to the launcher. It switches the background to the default image, empties the back
     * stack, reuses the launcher fragment still registered under tag-mainui or makes a new one,
     * and replaces only the main content slot. The bars stay in place and are told about the tag
     * change, with the action bar receiving false.
     */
    protected void backToMainUI() {
        handlePlayFileChange(null,true);
        if (!mFragmentStack.isEmpty()) {
            mFragmentStack.removeAllElements();
        }
        
        LaunchUIFragment autoFragment = (LaunchUIFragment) getFragmentManager()
        		.findFragmentByTag("tag-mainui");
        
        if(autoFragment == null){
        	autoFragment = new LaunchUIFragment();
        }
        autoFragment.setOnAppClickListener(onAppClickListener);
        curContentTAG = "tag-mainui";

        UIConfig.setupsCurrentTag(curContentTAG);
        
        if (currentAutoBaseFragment != null) {

			if (currentAutoBaseFragment.getTag() != null) {
				VALog.i(TAG, "backToMainUI curContentTAG = "
						+ currentAutoBaseFragment.getTag() + ", tag = " + autoFragment.getTag());
				if (currentAutoBaseFragment.getTag().equals(curContentTAG)) {
					currentAutoBaseFragment.onRemoveAllListener();
				}
			}
		}

		FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.mainContentLy, autoFragment, "tag-mainui");
        transaction.commitAllowingStateLoss();
        // mNaviBarFragment and mActionBarFragment are used without null checks, so this must run
        // only after addFragment has built them.
        mNaviBarFragment.onMainContentUIChange(curContentTAG);
        mNaviBarFragment.onMainContentUIChangeEX(curContentTAG, navibarly);
        mActionBarFragment.onMainContentUIChange(false);
        currentAutoBaseFragment = autoFragment;
    
        
    }

    /**
     * Resets the saved call-log and contact list positions to 0; it is called from the exit
     * button.
     */
    private void initSpValue() {
        DialerConfig.setListPosition(0, CURRENTPOSITION_CAllLOG);
        DialerConfig.setListPosition(0, CURRENTPOSITION_CONTACTS);
    }

    /**
     * Requires storage permission: without it a permission request starts and false is returned,
     * so callers skip processVoiceBtnClick. When this app's activity is on top, the voice fragment
     * replaces the content unless it is already shown; otherwise AutoHiVoiceActivity starts in a
     * new task. It returns true whenever the permission is held.
     */
    private boolean gotoHiVoiceUI() {
        if (!openMusicCheckPermission()) {
            return false;
        }
        
        boolean istop = VAUtils.isTopActivity(DriveApp.getDriveApp(),
                getPackageName());
        if (istop) {
            if (!"tag-hivoice".equals(curContentTAG)) {
                replaceMainUIFragment(createHiVoiceFg(2),
                        "tag-hivoice");
            }
        } else {
            Intent intent = new Intent(this, AutoHiVoiceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Shows the message screen for mContact (null from the launcher tile) in place when this app's
     * activity is on top; otherwise it starts AutoMessageActivity in a new task with the contact
     * as the Message_Contact extra.
     */
    private void gotoMessageUI(Contact mContact) {

        boolean istop = VAUtils.isTopActivity(DriveApp.getDriveApp(),
                getPackageName());
        if (istop) {
            replaceMainUIFragment(createMessageFg(mContact),
                    "tag-message");
        } else {
            Intent intent = new Intent(this, AutoMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Message_Contact", mContact);
            startActivity(intent);
        }
    }

    /**
     * Logs every stack tag from bottom to top, only when isDebug is set.
     */
    private void printStracks(String TG){
    	if (isDebug) {
    		VALog.d(TAG,TG + "printStracks()>>");
    		for(AutoFragmentStack base : mFragmentStack){
    			VALog.d(TAG, TG +" : tag = " + base.tag);
    		}
		}
    }
    
    // 点击返回键回退当前Fragment Stack
    private void onBackClickEvent() {

        
        // The first pop drops the screen on display. The next entry is popped and shown again
        // through replaceMainUIFragment, which pushes it back. One message or voice entry is
        // stepped over. Example: [dialer, hivoice, music] showing music pops music, pops hivoice,
        // pops dialer and shows dialer, leaving [dialer]. An empty stack at any of these steps
        // ends in backToMainUI.
        printStracks("onBackClickEvent");
        
        if (!mFragmentStack.empty()) {
        	mFragmentStack.pop();
        	printStracks("onBackClickEvent1");
		}
        
        if (mFragmentStack.empty()) {

            backToMainUI();
        } else {
            AutoFragmentStack autoFragmentStack = mFragmentStack.pop();

            String NowTag = autoFragmentStack.tag;
            if ("tag-message".equals(NowTag)
                    || "tag-hivoice".equals(NowTag)) {

                if (mFragmentStack.empty()) {
                    backToMainUI();
                } else {
                    autoFragmentStack = mFragmentStack.pop();
                    NowTag = autoFragmentStack.tag;
                    printStracks("onBackClickEvent23 NowTag = " + NowTag);
                    replaceMainUIFragment(autoFragmentStack.autoFragment,
                            NowTag);
                }

            } else {
            	printStracks("onBackClickEvent2 NowTag = " + NowTag);
                replaceMainUIFragment(autoFragmentStack.autoFragment, NowTag);
            }
        }
	}

    /**
     * Voice button of the navigation bar; it does nothing on the message screen. While
     * DialerConfig.getHiVoiceShowStatus() is false and the keyguard is not both locked and secure,
     * dealSoundTriggerSwitch may show the sound-trigger dialog and stop the click.
     * processVoiceBtnClick runs only when gotoHiVoiceUI returns true.
     */
    private NaviBarFragment.OnNavigationClickListener onNavigationClickListener = new NaviBarFragment.OnNavigationClickListener() {

        @Override
        public void onHiVoiceClick() {
            ReporterUtils.rc(DriveApp.getDriveApp(),
                    5);

            VALog.d(TAG, "onHiVoiceClick() -> curContentTAG = " + curContentTAG);
            if (!"tag-message".equals(curContentTAG)) {
                if (DialerConfig.getHiVoiceShowStatus() == false) {
                    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    boolean result = mKeyguardManager != null
                            && mKeyguardManager.isKeyguardLocked()
                            && mKeyguardManager.isKeyguardSecure();
                    VALog.d(TAG,
                            "onHiVoiceClick() -> result = " + result);
                    if (result) {

                    } else {
                        if (dealSoundTriggerSwitch()) {
                            VALog.w(TAG,
                                    "onHiVoiceClick triger is on");
                            return;
                        }
                    }

                }

                if (gotoHiVoiceUI()) {
                	MainUIControler.processVoiceBtnClick();
				}
            }

        }
    };

    /**
     * Settings sub-screens open through replaceMainUIFragment, so they sit above tag-settings on
     * the stack. Example: [settings] becomes [settings, navi], and back then shows settings again.
     */
    private AutoSettingsFragment.OnNaviAppItemClickListener oNaviAppItemClickListener = new AutoSettingsFragment.OnNaviAppItemClickListener() {
        @Override
        public void onNaviAppItemClick() {
            ReporterUtils.rc(DriveApp.getDriveApp(),
                    54);
            replaceMainUIFragment(createNaviFg(),
                    "tag-navi");
        }

    };
    
    private AutoSettingsFragment.OnIpSetItemClickListener onIpSetItemClickListener = new AutoSettingsFragment.OnIpSetItemClickListener() {
        @Override
        public void onIpSetItemClick() {
            replaceMainUIFragment(createIpSetFg(),
                    "tag-ip-set");
        }

    };

    private AutoSettingsFragment.OnAboutItemClickListener onAboutItemClickListener = new AutoSettingsFragment.OnAboutItemClickListener() {
        @Override
        public void onAboutItemClick() {
            replaceMainUIFragment(createAboutFg(),
                    "tag-about");
        }
    };
    
    private AutoSettingsFragment.OnHuaweiSmartItemClickListener onHuaweiSmartItemClickListener = new AutoSettingsFragment.OnHuaweiSmartItemClickListener() {
        @Override
        public void onHuaweiSmartItemClick() {
            replaceMainUIFragment(createHuaweiSmartFg(),
                    "tag-huawei_smart");
        }
    };

    /**
     * Handles a launcher tile by its fragment tag. tag-switch-system only reports the click,
     * unknown tags and a null appInfo do nothing, and dialer, music and voice may stop at a
     * permission check.
     */
    private LaunchUIFragment.OnAppClickListener onAppClickListener = new LaunchUIFragment.OnAppClickListener() {
        @Override
        public void onAppClick(VDAppInfo appInfo) {
            VALog.d(TAG, "onAppClick");
            if (appInfo != null) {
                String fragmentTag = appInfo.getFragmentTag();
                if ("tag-switch-system".equals(fragmentTag)) {
                    ReporterUtils
                            .rc(DriveApp.getDriveApp(),
                                    7);
                } else if ("tag-navi".equals(fragmentTag)) {
                    ReporterUtils.rc(DriveApp.getDriveApp(),
                            2);
                    gotoNaviAPP(appInfo);
                } else if ("tag-dialer".equals(fragmentTag)) {
                    ReporterUtils.rc(DriveApp.getDriveApp(),
                            3);
                    gotoDialer();
                } else if ("tag-music".equals(fragmentTag)) {
                    ReporterUtils.rc(DriveApp.getDriveApp(),
                            4);
                    gotoMusic();
                } else if ("tag-hivoice".equals(fragmentTag)) {
                    gotoHiVoiceUI();
                } else if ("tag-settings".equals(fragmentTag)) {
                    ReporterUtils.rc(DriveApp.getDriveApp(),
                            8);
                    replaceMainUIFragment(createSettingFg(),
                            "tag-settings");
                } else if("tag-message".equals(fragmentTag)){
                	gotoMessageUI(null);
                }
            }

        }
    };

    /**
     * Fragments that finish themselves go through the same back logic as the back button, whatever
     * tag they pass.
     */
    private AutoBaseFragment.OnFragmentFinshListener onFragmentFinshListener = new AutoBaseFragment.OnFragmentFinshListener() {

        @Override
        public void onFragmentFinsh(String FregmentTag) {
            onBackClickEvent();
        }
    };

    /**
     * Exit path: resets the dialer list positions, stops the FM and music services, clears the
     * cached voice contacts and messages, finishes, then queues HANDLER_MSG_EXIT_APP. The EXIT_APP
     * broadcast also comes here. The connected-service check only writes a log line.
     */
    private ActionBarFragment.OnActionBarClickListener onActionBarClickListener = new ActionBarFragment.OnActionBarClickListener() {

        @Override
        public void onExitClick() {
            VDriveServiceManager mVAServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
            initSpValue();

            ReporterUtils.rc(DriveApp.getDriveApp(),
                    1);
            if (mVAServiceManager.isServiceConnected()) {
                VALog.i(TAG, "Unbind voice service");
            }
            
            stopFMService();
            stopPlayService();
            clearData();
            finish(); 
            sendEmptyMessage(HANDLER_MSG_EXIT_APP);
        }

        @Override
        public void onBackClick() {
            
        	// The current fragment gets the first chance; when onFragmentBackClick returns true,
        	// the stack is left untouched.
        	boolean isConsumption = false;
        	if (currentAutoBaseFragment != null) {
             	
        		isConsumption = currentAutoBaseFragment
        				.onFragmentBackClick();
        		VALog.d(TAG,"onNaviBackClick()->isConsumption = "+isConsumption);
        	}
        	
        	if(!isConsumption){
        		onBackClickEvent();
        	}
        }
    };
    
    /**
     * Registered for all users by registerActionBarReceivers. When the in-call screen leaves the
     * foreground (IsForegroundActivity false; a missing extra counts as true), the call's connect
     * time, 0 if absent, is passed to the navigation bar.
     */
    private BroadcastReceiver mActionBarStateChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_INCALL_SCREEN.equals(action)) {
                Long callStarttime = VDUtils.getLongExtra(intent,
                        "connectTimeMillis", 0L);
                VALog.i(TAG,
                        "mActionBarStateChangedReceiver callStarttime = "
                                + callStarttime);
                boolean isFore = VDUtils.getBooleanExtra(intent,
                        "IsForegroundActivity", true);

                if (!isFore) {
                    mNaviBarFragment.setCallTime(callStarttime);
                }
                VALog.i(TAG,
                        "mActionBarStateChangedReceiver::onReceive:action="
                                + action + ",isFore=" + isFore);
            }
        }
    };

    /**
     * Opens the dialer only when every dialer permission is held; otherwise
     * openDialerCheckPermission has already asked for them, and the user must tap again after
     * granting.
     */
    private void gotoDialer() {
        if (!openDialerCheckPermission()) {
            return;
        } else {
            replaceMainUIFragment(createDialerFg(),
                    "tag-dialer");
        }

    }

    /**
     * Builds a new music fragment with empty singer and song and isBtnStart false;
     * createFragmentByTag passes true instead when rebuilding.
     */
    private void gotoMusic() {
        if (!openMusicCheckPermission()) {
            return;
        } else {
            replaceMainUIFragment(createMusicFg("", "", false),
                    "tag-music");
        }
    }

    /**
     * An entry without a launch intent has no external navigation app to start, so the in-app
     * navigation download screen opens unless it is already shown. With an intent, the external
     * app starts and the current screen stays.
     */
    private void gotoNaviAPP(VDAppInfo appInfo) {
        if (appInfo.getIntent() == null) {
            if (!TextUtils.equals(
                    curContentTAG, "tag-navi")) {
                replaceMainUIFragment(createNaviFg(),
                        "tag-navi");
            }

            return;
        }
        startNavigationApp(appInfo);

    }

    /**
     * A missing target activity is only logged; the user sees no message.
     */
    private void startNavigationApp(VDAppInfo appInfo) {
        try {
            startActivity(appInfo.getIntent());
        } catch (ActivityNotFoundException e) {
            VALog.w(TAG, "startNavigationApp->msg = " + e.getMessage());
        }
    }

    /**
     * Same as the two-argument form with isBackEvent false: load album art for playFile.
     */
    private void handlePlayFileChange(String playFile) {
    	handlePlayFileChange(playFile,false);
    }
    
    /**
     * Decodes bg_car_big sampled to the current screen size and applies it as the default
     * background; it runs on the handler thread through postRunnable.
     */
    private void handleBackEvent(){
    	int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        DriveApp driveApp = DriveApp.getDriveApp();
        Resources res = driveApp.getResources();
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(res,
                R.drawable.bg_car_big, screenWidth, screenHeight);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(res, bitmap);
        updateUIBackGround(bitmapDrawable, true);
        
    }
    
    /**
     * Runs on the worker thread. It wraps the bitmap, marks arg1 as 1 for the default image and
     * drops any pending background update first, so only the newest result is applied.
     */
    private void handleFinishEvent(final Bitmap bitmap, boolean isDefault){
    	Message msg = Message.obtain();
        msg.obj = new BitmapDrawable(DriveApp.getDriveApp()
                .getResources(), bitmap);
        msg.arg1 = isDefault ? 1 : 0;
        msg.what = HANDLER_MSG_UPDATE_BACKGROUND;
        if(hasMessage()){
        	removeMessages(HANDLER_MSG_UPDATE_BACKGROUND);
        }
        sendMessage(msg);
    }
    
    /**
     * Checks the cache first under main_<playFile> (main_null for a null file); if the cache marks
     * that album as default, the shared default-album bitmap replaces it. A hit is posted with
     * arg1 0, so it is treated as album art. A miss starts the worker that handlePlayFileChange
     * created just before.
     */
    private void handleStartThumbThread(String playFile){
    	 DriveApp driveApp = DriveApp.getDriveApp();
         ImageCache imageCache = driveApp.getImageCache();
         if (isDebug) {
             imageCache.printMap();
         }
         Bitmap bitmap = imageCache.get("main_" + playFile);
         
         String albumTag = imageCache.getMainMusicAlbum("main_" + playFile);
         
         if (albumTag != null && "default".equals(albumTag)) {
        	 bitmap = imageCache.get("main_default" + "_albums_imgages");
         }
         VALog.d(TAG, "onPlayFileChange-->> playFile = " + playFile + ", bitmap = " + bitmap);
         if (bitmap != null) {
             Message msg = Message.obtain();
             msg.obj = new BitmapDrawable(driveApp.getResources(), bitmap);
             msg.what = HANDLER_MSG_UPDATE_BACKGROUND;
             sendMessage(msg);
             VALog.d(TAG, "onPlayFileChange-->> has in map ");
         } else {
        	 if (mBitmapGetAndProcess != null) {
        		 mBitmapGetAndProcess.start();
			}
         }
    }
    
    /**
     * Requests an interrupt of any running worker first. A back event posts the default-image load
     * to the handler; otherwise a new worker is built with a callback into handleFinishEvent, and
     * handleStartThumbThread decides whether it runs.
     */
    private void handlePlayFileChange(String playFile, boolean isBackEvent){

        if (mBitmapGetAndProcess != null && mBitmapGetAndProcess.isAlive()) {
            mBitmapGetAndProcess.interrupt();
        }
        
        if (isBackEvent) {
            postRunnable(new Runnable() {
				
				@Override
				public void run() {
					handleBackEvent();
				}
			});
            
		}else{
            
            mBitmapGetAndProcess = new BitmapGetAndProcess(playFile,
                    new ImageAsyncTaskCallback() {
                        @Override
                        public void onFinished(Bitmap bitmap, boolean isDefault) {
                        	handleFinishEvent(bitmap, isDefault);
                        }
                    });
            
            handleStartThumbThread(playFile);
        }
        
    }

    /**
     * Callback from MainUIControler asking for the assistant's permission screen; its result
     * returns to onActivityResult with request code 100.
     */
    @Override
    public void notifyApplyVAPermission() {
        startPermissionVA(this);

    }

    /**
     * The finish listener routes the fragment's exit to the back logic, and the state listener
     * lets the voice screen ask for navigation.
     */
    private AutoBaseFragment createHiVoiceFg(int fromWhichFragment) {
        AutoHiVoiceFragment autoFragment = new AutoHiVoiceFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        autoFragment.setOnMusicStateChangeListener(onHiVoiceStateChangeListener);
        return autoFragment;
    }

    /**
     * The music-state listener makes play-file changes update the background through
     * handlePlayFileChange.
     */
    private AutoBaseFragment createMusicFg(String singer, String song,
            boolean isBtnStart) {
        AutoMusicMgrFragment autoFragment = new AutoMusicMgrFragment();
        autoFragment.setSinger(singer);
        autoFragment.setSong(song);
        autoFragment.setmIsBtnStart(isBtnStart);
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        autoFragment.setOnMusicStateChangeListener(onMusicStateChangeListener);
        return autoFragment;
    }

    /**
     * Connects the four settings sub-screen listeners and the finish listener, so each item opens
     * its page through replaceMainUIFragment.
     */
    private AutoBaseFragment createSettingFg() {
        AutoSettingsFragment autoFragment = new AutoSettingsFragment();
        autoFragment.setOnNaviAppItemClickListener(oNaviAppItemClickListener);
        autoFragment.setOnIpSetItemClickListener(onIpSetItemClickListener);
        autoFragment.setOnHuaweiSmartItemClickListener(onHuaweiSmartItemClickListener);
        autoFragment.setOnAboutItemClickListener(onAboutItemClickListener);
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    /**
     * DialerConfig.initSpValue runs each time a dialer fragment is made, rebuilds included. No
     * finish listener is attached here.
     */
    private AutoBaseFragment createDialerFg() {
        AutoDialerFragment autoFragment = new AutoDialerFragment();
        DialerConfig.initSpValue();
        return autoFragment;
    }

    private AutoBaseFragment createMessageFg(Contact mContact) {
        AutoMessageFragment autoFragment = new AutoMessageFragment();
        autoFragment.setContact(mContact);
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    private AutoBaseFragment createPhoneFg() {
        AutoInCallFragment autoFragment = new AutoInCallFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    private AutoBaseFragment createNotifyFg() {
        AutoNotifyFragment autoFragment = new AutoNotifyFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    private AutoBaseFragment createMainUIFg() {
        LaunchUIFragment autoFragment = new LaunchUIFragment();
        autoFragment.setOnAppClickListener(onAppClickListener);
        return autoFragment;
    }

    private AutoBaseFragment createNaviFg() {
        AutoNaviDownloadFragment autoFragment = new AutoNaviDownloadFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }
    
    private AutoBaseFragment createIpSetFg() {
        AutoSettingsIpSetFragment autoFragment = new AutoSettingsIpSetFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }
    
    private AutoBaseFragment createHuaweiSmartFg() {
        SmartSettingFragment autoFragment = new SmartSettingFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    private AutoBaseFragment createAboutFg() {
        AutoSettingsAboutFragment autoFragment = new AutoSettingsAboutFragment();
        autoFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return autoFragment;
    }

    /**
     * Maps a saved stack tag to a new fragment; unmatched tags, tag-mainui included, give the
     * launcher. Music is rebuilt with isBtnStart true and message with a null contact, so
     * arguments given when the screen was first opened are not restored.
     */
    private AutoBaseFragment createFragmentByTag(String tag){
    	AutoBaseFragment autoFragment = null;
    	 if ("tag-dialer".equals(tag)) {
             autoFragment = createDialerFg();
         }else if("tag-hivoice".equals(tag)){
         	autoFragment = createHiVoiceFg(2);
         }else if("tag-music".equals(tag)){
         	autoFragment = createMusicFg("", "",true);
         }else if("tag-settings".equals(tag)){
         	autoFragment = createSettingFg();
         }else if("tag-notify".equals(tag)){
         	autoFragment = createNotifyFg();
         }else if("tag-message".equals(tag)){
         	 autoFragment = createMessageFg(null);
         	
         }else if("tag-phone".equals(tag)){
         	 autoFragment = createPhoneFg();
         }else if("tag-navi".equals(tag)){
         	 autoFragment = createNaviFg();
         }else if("tag-ip-set".equals(tag)){
         	 autoFragment = createIpSetFg();
         }else if("tag-huawei_smart".equals(tag)){
            autoFragment = createHuaweiSmartFg();
        }else if("tag-about".equals(tag)){
         	 autoFragment = createAboutFg();
         }else if(UIConfig.TAG_FM.equals(tag)){
         	 autoFragment = AutoFMFragment.getFMFragment(1);
         }else{
         	 autoFragment = createMainUIFg();
         }
    	 
    	 return autoFragment;
    }
    
    // 控制点击Navibar，切换Fragemnt UI
    protected void replaceMainUIFragment(AutoBaseFragment autoFragment,
            String tag) {
        
        // Ignored until addFragment has created the bars, so an early handler message cannot
        // switch the screen.
        if (mNaviBarFragment == null || mActionBarFragment == null) {
            return;
        }
        VALog.i(TAG, "--replaceMainUIFragment->>>>>>> curContentTAG = " + curContentTAG + ", tag = " + tag);
        // Tag and bar state are updated before the transaction is committed, and that commit is
        // applied later by the fragment manager.
        curContentTAG = tag;
        UIConfig.setupsCurrentTag(curContentTAG);
        mNaviBarFragment.onMainContentUIChange(curContentTAG);
        mNaviBarFragment.onMainContentUIChangeEX(curContentTAG, navibarly);
        mActionBarFragment.onMainContentUIChange(
                "tag-mainui".equals(curContentTAG) ? false : true);
        
        if (currentAutoBaseFragment != null) {

			if (currentAutoBaseFragment.getTag() != null) {
				VALog.d(TAG, "replaceMainUIFragment curContentTAG = "
						+ currentAutoBaseFragment.getTag() + ", tag = " + autoFragment.getTag());
				if (currentAutoBaseFragment.getTag().equals(curContentTAG)) {
					currentAutoBaseFragment.onRemoveAllListener();
				}
			}
		}
        
        currentAutoBaseFragment = autoFragment;
        
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Music fragments taken back from the stack get the listener attached again, so the
        // background keeps following the play file.
        if(autoFragment instanceof AutoMusicMgrFragment){
        	autoFragment.setOnMusicStateChangeListener(onMusicStateChangeListener);	
        }
        transaction.replace(R.id.mainContentLy, autoFragment,
                tag);
        transaction.commitAllowingStateLoss();
        
        printStracks("replaceMainUIFragment");
        // Example: stack [music, settings] with music shown again becomes [settings, music],
        // because the equal entry is removed before the push; launcher fragments are never pushed.
        if(!(autoFragment instanceof LaunchUIFragment)){
        	AutoFragmentStack autoFragmentStack = new AutoFragmentStack(autoFragment,tag);
        	if (mFragmentStack.contains(autoFragmentStack)) {
        		int index = mFragmentStack.search(autoFragmentStack);
        		mFragmentStack.removeElement(autoFragmentStack);
        		VALog.d(TAG, "--replaceMainUIFragment->index = " + index);
        	}
        	mFragmentStack.push(autoFragmentStack);
        }
        printStracks("replaceMainUIFragment01");
    }

    private AutoMusicMgrFragment.OnMusicStateChangeListener onMusicStateChangeListener = new AutoMusicMgrFragment.OnMusicStateChangeListener() {

		@Override
		public void onPlayFileChange(String playFile) {
			// Each new play file restarts background loading through handlePlayFileChange.
			handlePlayFileChange(playFile);
		}
	};
	
	/**
	 * Every go-to request from the voice screen opens the navigation download screen 500 ms later,
	 * whatever the type value.
	 */
	private AutoHiVoiceFragment.OnHiVoiceStateChangeListener onHiVoiceStateChangeListener = new AutoHiVoiceFragment.OnHiVoiceStateChangeListener() {
		
		@Override
		public void onGoToEvent(int type) {

			sendEmptyMessageDelayed(HANDLER_MSG_GOTO_NAVI_FROM_HIVOICE_UI,500);
		}
	};
    
    /**
     * Kept so onDestroy can remove the same instance from MainUIControler.
     */
    private ModelEventListener mModelEventListener = null;

    /**
     * Receives voice model events. Events that change the screen call the activity's process
     * methods, which only post handler messages. The activity is held through a weak reference, so
     * an event that arrives after the activity is gone is ignored.
     */
    private static class VAssistantModelEventListener extends
            ModelEventListener {

        private final WeakReference<LauncherActivity> mActivity;

        public VAssistantModelEventListener(LauncherActivity activity) {
            mActivity = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void onSessionEnd() {
            // The voice and message preferences are cleared even when the activity is already
            // gone.
            super.onSessionEnd();
            VALog.d(TAG, "onSessionEnd");
            HiVoiceConfig.clearVoiceSharedPref();
            MessageDisplayConfig.clearMessageSharedPref();
        }

        @Override
        public void onServiceConnectedException() {
            VALog.d(TAG, "onServiceConnectedException");
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleServiceDisConnected();
            }
        }

        @Override
        public void onXiaoEWakeUpAction() {
            super.onXiaoEWakeUpAction();
            VALog.d(TAG, "onXiaoEWakeUpAction");
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.processXiaoEWakeUpAction();
            }
        }

        @Override
        public void onReceiveMessageAction(Contact mContact) {
            super.onReceiveMessageAction(mContact);
            VALog.d(TAG, "onReceiveMessageAction");
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.processReceiveMessageAction(mContact);
            }

        }

        @Override
        public void onIncomingCallAction() {
            super.onIncomingCallAction();
            VALog.d(TAG, "onIncomingCallAction");
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.processIncomingCallAction();
            }
        }

        @Override
        public void onPlayMusicAction(String singer, String song) {
            super.onPlayMusicAction(singer, song);
            VALog.d(TAG, "onPlayMusicAction-> singer = " + singer
                    + ", song = " + song);
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.processPlayMusicAction(singer, song);
                HiVoiceConfig.clearVoiceSharedPref();
            }
        }

        @Override
        public void onVoiceStateChanged(int state) {
            super.onVoiceStateChanged(state);
            
            // Stores the state in the HiVoiceConfig preferences under MicCurrentState; commit
            // writes it synchronously before the button is updated.
            SharedPreferences.Editor editor = DriveApp.getDriveApp()
            .getSharedPreferences("HiVoiceConfig",
                    Context.MODE_PRIVATE).edit();
            editor.putInt("MicCurrentState", state);
            editor.commit();

            VALog.i(TAG, "onVoiceStateChanged state = " + state);
            LauncherActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleEnableHivoiceBtn(state);
            }
            
        }

        /**
         * A null or empty list, or a collected activity, stores nothing. Otherwise the first
         * contact's name is saved; when ZiriUtil.isMateSeries() is true and there are exactly two
         * contacts, the second name is saved as well.
         */
        @Override
        public void onDisplayContactReceived(List<Contact> contactList) {
            super.onDisplayContactReceived(contactList);
            VALog.d(TAG,
                    "onDisplayContactReceived contactList = "
                            + (contactList != null));
            LauncherActivity activity = mActivity.get();
            if (activity == null || contactList == null || contactList.isEmpty()) {
            	VALog.w(TAG, "activity is null return");
                return;
            }

            if (ZiriUtil.isMateSeries() && contactList.size() == 2) {
    			HiVoiceConfig.setContactT(activity, contactList.get(1).obtainName());
			}

            HiVoiceConfig.setContact(activity, contactList.get(0)
                    .obtainName());

        }
    }

    /**
     * Passes this activity twice: as the context and as the OnVoiceServiceModelListener that
     * receives notifyApplyVAPermission.
     */
    private void initVoiceService() {

        mModelEventListener = new VAssistantModelEventListener(this);

        MainUIControler.getInstance().setupVoiceService(this,
                mModelEventListener, this);

    }

    /**
     * Each process method here only posts a message; the matching handle or display method runs
     * from VAHandler.handleMessage.
     */
    private void handleServiceDisConnected() {
        sendEmptyMessage(HANDLER_MSG_SERVICE_DISCONNECTED);
    }

    private void displayServiceDisconnectedInfo() {
        VAUtils.displayServiceExceptionDialog(this,
                R.string.service_connected_exception);
    }

    private void processXiaoEWakeUpAction() {
        sendEmptyMessage(HANDLER_MSG_XIAOE_WAKEUP);
    }

    private void handleXiaoEWakeUpAction() {
        gotoHiVoiceUI();
    }

    /**
     * The contact travels in the message Bundle as a Parcelable under Message_Contact, and
     * VAHandler reads it back under the same key.
     */
    private void processReceiveMessageAction(Contact mContact) {
        Message message = Message.obtain();
        message.what = HANDLER_MSG_RECEIVE_MESSAGE;
        Bundle data = new Bundle();
        data.putParcelable("Message_Contact", mContact);
        message.setData(data);
        sendMessage(message);
    }

    private void handleReceiveMessageAction(Contact mContact) {
        gotoMessageUI(mContact);
    }

    private void processIncomingCallAction() {
        sendEmptyMessage(HANDLER_MSG_INCOMING_CALL_ACTION);
    }

    /**
     * Incoming calls always push the in-call screen, even when the launcher is shown.
     */
    private void handleIncomingCallAction() {
        replaceMainUIFragment(createPhoneFg(),
                "tag-phone");
    }

    private void processPlayMusicAction(String singer, String song) {
        Message message = Message.obtain();
        message.what = HANDLER_MSG_PLAY_MUSIC;
        Bundle data = new Bundle();
        data.putString("musicCurrPlaySinger", singer);
        data.putString("musicCurrPlaySong", song);
        message.setData(data);
        sendMessage(message);
    }

    /**
     * If both strings are empty, each is replaced with NULL_DEFAULT. The current screen is popped
     * first with onBackClickEvent, the service is paused, and the music screen opens with the
     * request only when storage permission is held.
     */
    private void handlePlayMusicAction(String singer, String song) {
        if (TextUtils.isEmpty(singer) && TextUtils.isEmpty(song)) {
            singer = "NULL_DEFAULT";
            song = "NULL_DEFAULT";
        }
        
        onBackClickEvent();
        MainUIControler.pauseService();
        if (openMusicCheckPermission()) {
            replaceMainUIFragment(createMusicFg(singer, song, true),
                    "tag-music");
        }

    }

    /**
     * Builds the music background off the main thread and reports it through the callback. The
     * thread is named after the file path, which gives null for a null path.
     */
    public static class BitmapGetAndProcess extends Thread {
        private String mFilePath;
        private ImageAsyncTaskCallback mCallback;

        public BitmapGetAndProcess(String filePath, ImageAsyncTaskCallback callback) {
            super("" + filePath);
            mFilePath = filePath;
            mCallback = callback;
        }

        @Override
        public void run() {
            boolean isDefault = false;
            Bitmap bitmap = null;
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            // The decode box is square on the longer screen side; for example, 1080 by 2340 asks
            // for 2340 by 2340.
            int destSize = screenWidth > screenHeight ? screenWidth : screenHeight;
            if (mFilePath != null) {
                bitmap = BitmapUtil.createAudioAlbumArtScall(mFilePath,
                        destSize, destSize);
                if (bitmap != null) {
                    // The album art is blurred with radius 10.0f and then passed through
                    // coverImage before it is returned.
                    bitmap = BlurUtils.blurImage(DriveApp.getDriveApp(),
                            bitmap, 10.0f);
                    bitmap = BlurUtils.coverImage(bitmap);
                }
            }

            // No path or no readable album art: the resource background is decoded instead and
            // flagged as default.
            if (bitmap == null) {
                Resources res = DriveApp.getDriveApp().getResources();
                isDefault = true;
                bitmap = BitmapUtil.decodeSampledBitmapFromResource(
                        res, R.drawable.bg_car_big, screenWidth,
                        screenHeight);
            }
            // The callback runs on this worker thread, which is why handleFinishEvent posts to the
            // handler instead of touching views.
            mCallback.onFinished(bitmap, isDefault);
        }
    }

    /**
     * Applies the drawable only for the default image or while music is shown; otherwise it is
     * recycled unused. Before applying, the bitmaps in mWholeView and the root background are
     * recycled. Album art goes to mWholeView and the root background is cleared; the default image
     * goes to the root background and mWholeView is hidden.
     */
    private void updateUIBackGround(BitmapDrawable bd, boolean isDefault) {
        VALog.d(TAG, "updateUIBackGround. bd = " + bd
                + ", isDefault = " + isDefault + ", getCurContentTag() = "
                + getCurContentTag());
        // 默认图片或当前为音乐界面时更新背景，否则回收图片
        if (isDefault || TextUtils.equals(getCurContentTag(),
                "tag-music")) {
            if (null != mWholeView) {
                BitmapUtil.recycleImageViewBitmap(mWholeView);
                if (bd != null && !isDefault) {
                    mWholeView.setImageBitmap(bd.getBitmap());
                    mWholeView.setVisibility(View.VISIBLE);
                } else {
                    mWholeView.setVisibility(View.GONE);
                }
            }
            if (mRootView != null) {
                BitmapUtil.recycleBackgroundBitmap(mRootView);
                if (isDefault && bd != null) {
                    mRootView.setBackground(bd);
                } else {
                    mRootView.setBackground(null);
                }
            }

        } else {
            BitmapUtil.recycleBitmapDrawable(bd);
        }
    }

    /**
     * Second block of VAHandler codes; the values must stay distinct from the codes declared near
     * the top of the class.
     */
    private static final int HANDLER_MSG_UPDATE_BACKGROUND = 23;

    private static final int HANDLER_MSG_SERVICE_DISCONNECTED = 9;

    private static final int HANDLER_MSG_INCOMING_CALL_ACTION = 12;

    private static final int HANDLER_MSG_RECEIVE_MESSAGE = 11;

    private static final int HANDLER_MSG_PLAY_MUSIC = 13;

    private static final int HANDLER_MSG_XIAOE_WAKEUP = 10;

    /**
     * Starts the assistant's permission screen by action and explicit package, with request code
     * 100, which onActivityResult handles. If that activity is missing, the failure is only
     * logged.
     */
    private void startPermissionVA(Activity context) {
        VALog.d(TAG, "startPermissionVA");
        try {
            Intent intentN = new Intent("com.huawei.vassistant.action.PERMISSION_ACT_START");
            intentN.setPackage("com.huawei.vassistant");
            intentN.putExtra("permission_caller_name", "VDriveActivity");
            // 请求码100，结果在onActivityResult中处理
            context.startActivityForResult(intentN,
                    100);
        } catch (ActivityNotFoundException e) {
            VALog.w(TAG,
                    "startPermissionVA : "
                            + "maybe not VAssistant. ActivityNotFoundException is "
                            + e.getMessage());
        }
    }

    private AlertDialog mSoundTriggerDialog = null;

    /**
     * Dismisses the dialog if it is showing and always drops the reference, so the next use
     * creates a new one.
     */
    private void dismissSoundTriggerDialog() {
        if (null != mSoundTriggerDialog && mSoundTriggerDialog.isShowing()) {
            mSoundTriggerDialog.dismiss();
        }
        mSoundTriggerDialog = null;
    }

    /**
     * Returns true only when the device supports sound trigger and it is switched off; in that
     * case the dialog is shown and the voice click stops. Every other case returns false and the
     * click goes on.
     */
    private boolean dealSoundTriggerSwitch(){
        if (!CommonUtils.withSoundTrigger(getApplicationContext())) {
            VALog.d(TAG,
                    "withSoundTrigger is false, not sopport voice wake up.");
        }else{
            boolean isSoundTriggerOpen = DBUtils.isSoundTriggerOpen(this);
            VALog.d(TAG, "dealSoundTriggerSwitch isSoundTriggerOpen= " + isSoundTriggerOpen);
            if (!isSoundTriggerOpen) {
                if (null == mSoundTriggerDialog) {
                    mSoundTriggerDialog = createSoundTriggerDialog();
                }
                mSoundTriggerDialog.show();
                return true;
            }
        }
        return false;
    }
    
    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. Dismissal clears the
     * reference and sets the HiVoice show status to true, which makes onHiVoiceClick skip this
     * check afterwards.
     */
    private AlertDialog createSoundTriggerDialog() {
        AlertDialog.Builder soundtriggerBuilder = new AlertDialog.Builder(this);
        soundtriggerBuilder.setTitle(R.string.dialog_sunder_trigger_tittle);
        soundtriggerBuilder.setMessage(R.string.dialog_sunder_trigger_message);
        soundtriggerBuilder.setPositiveButton(
                R.string.dialog_sunder_trigger_btn_ok, new LocalOnClickListener(
                        LocalOnClickListener.ISOK_BUTTON, this));
        soundtriggerBuilder.setNegativeButton(
                R.string.dialog_sunder_trigger_cancel,
                new LocalOnClickListener(LocalOnClickListener.ISCANCELL_BUTTON,
                        this));
        soundtriggerBuilder.setCancelable(false);
        soundtriggerBuilder
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mSoundTriggerDialog = null;
                        DialerConfig.setHiVoiceShowStatus(true);
                    }
                });
        AlertDialog dialog = soundtriggerBuilder.create();
        return dialog;

    }

    /**
     * Button handler that keeps the activity through a weak reference; mOkorCancel selects the
     * branch, and any other value only dismisses.
     */
    private static class LocalOnClickListener implements
            DialogInterface.OnClickListener {
        /**
         * cancell button flag
         */
        public static final int ISCANCELL_BUTTON = 0;

        /**
         * ok button flag
         */
        public static final int ISOK_BUTTON = 1;

        private final WeakReference<LauncherActivity> mActivity;

        private int mOkorCancel = -1;

        public LocalOnClickListener(int okorCancel, LauncherActivity activity) {
            mOkorCancel = okorCancel;
            mActivity = new WeakReference<LauncherActivity>(activity);

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LauncherActivity activity = mActivity.get();
            // OK opens the assistant's one-shot settings and reports code 52; the voice screen
            // does not open.
            if (mOkorCancel == ISOK_BUTTON) {
                // 点击OK按钮，进入VA OneShot设置界面
                VALog.d(TAG, "Positive onClick, startVAOneShotSettingsActivity");
                ReporterUtils
                        .rc(DriveApp.getDriveApp(),
                                52);
                CommonUtils.startVAOneShotSettingsActivity(DriveApp
                        .getDriveApp());
            } else if (mOkorCancel == ISCANCELL_BUTTON) {
                VALog.d(TAG, "Cancel onClick");
                ReporterUtils
                        .rc(DriveApp.getDriveApp(),
                                53);

                // Cancel reports code 53 and goes on to the voice screen, as if the dialog had not
                // been needed.
                if (activity.gotoHiVoiceUI()) {
                	MainUIControler.processVoiceBtnClick();
				}
            }
            // Dismissing fires the dismiss listener set in createSoundTriggerDialog.
            dialog.dismiss();
        }

    }

    /**
     * Permission explanation dialog; dismissDialog closes any old one before a new one is shown.
     */
    private AlertDialog mPermissionDialog = null;

    /**
     * Without READ_EXTERNAL_STORAGE it returns false after acting: a permanently refused
     * permission shows this app's dialog, whose OK opens the permission manager; otherwise the
     * system request is made with code 104. Callers must stop and wait for the user to try again.
     */
    private boolean openMusicCheckPermission(){
        if ( !CompatUtils.hasPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) ){
            VALog.d(TAG,"play music btn not permission...");
            String[] permisions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
            ArrayList<String> permissionsForceNotAskList = CompatUtils.getForceForbiddenPermissions(this, permisions);

            if(permissionsForceNotAskList.size() > 0){
                dismissDialog();
                mPermissionDialog = CompatUtils.showSelfPermissionDlg(this,
                        CompatUtils.getPermissionLabel(this, permisions), this );
            }else{
                CompatUtils.grantPermission(this, permisions,
                        104);
            }
            return false;
        }
        return true;
    }
    
	/**
	 * True when sdkVer is 25 or higher and CALL_PHONE is missing. For example, 28 without
	 * CALL_PHONE gives true, and 24 gives false whatever is granted.
	 */
	private	boolean isAddCallPhonePermission(int sdkVer){
		int SDK_CONSTRAINT_O = 25;
		if (sdkVer >= SDK_CONSTRAINT_O) {
			boolean hasCallPhonePermission = CompatUtils.hasPermission(this,
					Manifest.permission.CALL_PHONE);
			if (!hasCallPhonePermission) {
				return true;
			}
		}
		return false;
	}

    /**
     * Collects every missing permission among phone state, contacts, read and write call log, and
     * CALL_PHONE when isAddCallPhonePermission is true. Example: on SDK 28 with only CALL_PHONE
     * missing, the list is [CALL_PHONE], false is returned and a request is made. isFail is true
     * exactly when that list is non-empty.
     */
    private boolean openDialerCheckPermission(){
        boolean rc = true;
        boolean hasPhoneStatePermission = CompatUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        boolean hasContactsPermission =  CompatUtils.hasPermission(this,Manifest.permission.READ_CONTACTS);
        boolean hasReadCallLogPermission = CompatUtils.hasPermission(this,Manifest.permission.READ_CALL_LOG);
        boolean hasWriteCallLogPermission = CompatUtils.hasPermission(this,Manifest.permission.WRITE_CALL_LOG);

        /*
         * API 25及以上还需要CALL_PHONE权限
         */
		boolean isAddCallPhonePermission = isAddCallPhonePermission(Build.VERSION.SDK_INT);
		boolean hasCallPhoePermission;
		if(!isAddCallPhonePermission){
			hasCallPhoePermission = true;
		}else{
			hasCallPhoePermission = false;
		}
		
        ArrayList<String> permissionLists = new ArrayList<String>();
        if(!hasPhoneStatePermission){
            permissionLists.add(Manifest.permission.READ_PHONE_STATE);
        }
        
        if(!hasContactsPermission){
            permissionLists.add(Manifest.permission.READ_CONTACTS);
        }
        
        if(!hasReadCallLogPermission){
            permissionLists.add(Manifest.permission.READ_CALL_LOG);
        }
        
        if(!hasWriteCallLogPermission){
            permissionLists.add(Manifest.permission.WRITE_CALL_LOG);
        }
        
        if(!hasCallPhoePermission){
        	permissionLists.add(Manifest.permission.CALL_PHONE);
        }
        
        String[] permisions = new String[permissionLists.size()];
        permissionLists.toArray(permisions);
        boolean isFail = !hasPhoneStatePermission || !hasContactsPermission || !hasReadCallLogPermission || !hasWriteCallLogPermission || !hasCallPhoePermission;
        
        if ( isFail ){
            VALog.d(TAG, "open dial btn not permission...");
            rc = false;
        }else{
            rc = true;
        }

        if (!rc) {
            ArrayList<String> permissionsForceNotAskList = CompatUtils.getForceForbiddenPermissions(
                    this, permisions);
            // Any permanently refused entry switches to this app's dialog for the whole list,
            // instead of the system request with code 104.
            if (permissionsForceNotAskList.size() > 0) {
                dismissDialog();
                mPermissionDialog = CompatUtils.showSelfPermissionDlg(this,
                        CompatUtils.getPermissionLabel(this, permisions), this);
            } else {
                CompatUtils.grantPermission(this, permisions,
                        104);
            }
        }
        return rc;
    }
    
    private void dismissDialog() {
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        mPermissionDialog = null;
    }
    
	/**
	 * Every permission result, whatever the request code, rechecks call-log access and registers
	 * the observer once it becomes available.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		VALog.d(TAG,requestCode + "onRequestPermissionsResult counts: " +
				permissions.length + ":" + grantResults.length);
        if (!isCallRegistered) {
            if(checkCallLogPermission()){
                isCallRegistered = true;
                resisterCallObserver();
            }
        }
    }

    /**
     * Returns true when at least one of READ_CALL_LOG and WRITE_CALL_LOG is held.
     */
    private boolean checkCallLogPermission(){
        boolean rc = true;
        boolean hasReadCallLogPermission = CompatUtils.hasPermission(this,Manifest.permission.READ_CALL_LOG);
        boolean hasWriteCallLogPermission = CompatUtils.hasPermission(this,Manifest.permission.WRITE_CALL_LOG);
        boolean isFail = !hasReadCallLogPermission && !hasWriteCallLogPermission;
        if ( isFail ){
            VALog.d(TAG,"do not have permission to register call log ...");
            rc = false;
        }else{
            rc = true;
        }
        return rc;
    }

    /**
     * OK on the self-drawn permission dialog opens the system permission manager; cancel only
     * logs.
     */
    @Override
    public void onOK() {
        VALog.d(TAG,"onOK");
        CompatUtils.openPermissionsManager(this);
    }

    @Override
    public void onCancel() {
        VALog.w(TAG, "onCancel");
    }

    /**
     * Request 100 is the assistant permission screen: RESULT_OK initialises the assistant service,
     * and any other result finishes and queues the exit message. Request 102 is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VALog.i(TAG, "onActivityResult() : requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                MainUIControler.getInstance().initSerViceVassistant();
            } else {
                finish();
                sendEmptyMessage(HANDLER_MSG_EXIT_APP);
            }
        } else if (requestCode == 102) {
            VALog.d(TAG, "User has apply some permission.");
        }
    }

    private void resisterCallObserver() {
        Uri mCalllogUri = Uri.parse("content://call_log/calls");
        mObserver = new CallLogObserver(this, new Handler());
        getContentResolver().registerContentObserver(mCalllogUri, true,
                mObserver);
    }

    // 返回主界面刷新图标列表
    private void onChange() {
        // Rebuilds only while the launcher is displayed; other screens ignore call-log changes.
        boolean result = currentAutoBaseFragment != null
                && currentAutoBaseFragment.getTag() != null
                && currentAutoBaseFragment.getTag().equals(
                        "tag-mainui");
        if (result) {
            reloadView();
        }
    }

    /**
     * Dispatches message codes to activity methods on the thread that created it. It holds the
     * activity weakly, so messages that arrive after the activity is collected are dropped.
     */
    public static class VAHandler extends Handler {
        private final WeakReference<LauncherActivity> mActivity;

        public VAHandler(LauncherActivity activity) {
            mActivity = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            VALog.i(TAG, "VAHandler handleMessage " + msg.what);
            LauncherActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
            case HANDLER_MSG_SHOW_WACK_UP_DIALOG:
                activity.dealSoundTriggerSwitch();
                break;
            case HANDLER_MSG_SERVICE_DISCONNECTED:
                activity.displayServiceDisconnectedInfo();
                break;
            case HANDLER_MSG_XIAOE_WAKEUP:
                activity.handleXiaoEWakeUpAction();
                break;
            case HANDLER_MSG_RECEIVE_MESSAGE:
                Bundle message = msg.getData();
                Contact mContact = (Contact) message
                        .getParcelable("Message_Contact");
                activity.handleReceiveMessageAction(mContact);
                break;
            case HANDLER_MSG_INCOMING_CALL_ACTION:
                activity.handleIncomingCallAction();
                break;
            case HANDLER_MSG_PLAY_MUSIC:
                Bundle data = msg.getData();
                String singer = data.getString("musicCurrPlaySinger", "");
                String song = data.getString("musicCurrPlaySong", "");
                activity.handlePlayMusicAction(singer, song);
                break;
            case HANDLER_MSG_UPDATE_BACKGROUND:
                BitmapDrawable bitmapDrawable = (BitmapDrawable) msg.obj;
                // arg1 of 1 marks the default image; cache hits leave arg1 at 0.
                activity.updateUIBackGround(bitmapDrawable, msg.arg1 == 1 ? true : false);
                break;
            case HANDLER_MSG_GOTO_MAP_UI:
                // Resolves the navigation entry through AppsMgr, then gotoNaviAPP chooses between
                // the external app and the download screen.
                activity.gotoNaviAPP(AppsMgr.getNaviAppInfo(
                        DriveApp.getDriveApp(),activity.getResources()));
                break;
            case HANDLER_MSG_GOTO_MUSIC_UI:
                activity.gotoMusic();
                break;
                case HANDLER_MSG_GOTO_FM_UI:
                    activity.replaceMainUIFragment(AutoFMFragment.getFMFragment(1), UIConfig.TAG_FM);
                break;
                case HANDLER_MSG_EXIT_APP:
                    activity.exitAppInService(100);
                    break;
            case HANDLER_MSG_GOTO_NAVI_FROM_HIVOICE_UI:
                activity.replaceMainUIFragment(activity.createNaviFg(),
                        "tag-navi");
                break;
            case HANDLER_MSG_ENABLE_HIVOICE_UI:
                activity.enableHivoiceBtn(msg.arg1 == 1 ? true : false);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Receives app-list-ready and exit broadcasts from within the app; the activity is held
     * weakly, and a null intent, action or activity is ignored.
     */
    private static class LocalRefeshBroadcastReceiver extends
            BroadcastReceiver {
        private final WeakReference<LauncherActivity> mActivity;

        public LocalRefeshBroadcastReceiver(LauncherActivity activity) {
            mActivity = new WeakReference<LauncherActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            LauncherActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            String action = intent.getAction();
            VALog.i(TAG, "LocalRefeshBroadcastReceiver->onReceive, action = "
                    + action);
            if ("com.huawei.vdrive.action.GETAPPLIST_OK".equals(action)) {

                activity.updateLauncherUI();
            } else if ("com.huawei.vdrive.action.EXIT_APP".equals(action)) {
                // Switch-off request, do-not-disturb, service error or reject: exit as Exit does.
                activity.onActionBarClickListener.onExitClick();
            }

        }

    }

    /**
     * Removes the receiver if one was registered; onDestroy calls this inside its
     * IllegalArgumentException guard.
     */
    private void unRegisterLocalRefeshReceiver() {
        if(mRefeshReceiver != null){
            unregisterReceiver(mRefeshReceiver);
        }
        
    }

    private void registerLocalRefeshReceiver() {
        mRefeshReceiver = new LocalRefeshBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.vdrive.action.GETAPPLIST_OK");
        filter.addAction("com.huawei.vdrive.action.EXIT_APP");
        // Only senders holding the internal permission can trigger a refresh or an exit.
        registerReceiver(mRefeshReceiver, filter,
                "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION", null);
    }

    /**
     * A finished app-list load rebuilds the fragments only while the launcher is displayed.
     */
    private void updateLauncherUI() {
        boolean result = currentAutoBaseFragment != null
                && currentAutoBaseFragment.getTag() != null
                && currentAutoBaseFragment.getTag().equals(
                        "tag-mainui");
        if (result) {
            reloadView();
        }
    }

    /**
     * 清除语音联系人和消息的缓存配置
     */
    private void clearData() {
    	HiVoiceConfig.clearVoiceContactSharedPref();
    	MessageDisplayConfig.clearMessageSharedPref();
    }

    /**
     * Public hook that rebuilds all fragments when the drive mode changes; it does nothing before
     * onCreate has completed.
     */
    public void onDriveModeChange() {
        reloadView();
    }

    /**
     * Entry for the voice-assist key and outside callers; it skips the sound-trigger dialog check
     * that the navigation-bar button does.
     */
    public void invokeVoice() {
        VALog.d(TAG, "invokeVoice()");
        if (gotoHiVoiceUI()) {
        	MainUIControler.processVoiceBtnClick();
        }
    }

    /**
     * Observes the global zen-mode setting and asks for shutdown while do-not-disturb is active.
     */
    private static final class SettingsObserver extends ContentObserver {
        /**
         * The setting name comes from SettingsEx.Global.getZen_Mode() and is resolved to a
         * Settings.Global URI.
         */
        private final Uri ZEN_MODE_URI = Settings.Global
                .getUriFor(SettingsEx.Global.getZen_Mode());

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        public void register(Context context) {
            VALog.d(TAG, "register mode.");

            final ContentResolver cr = context.getContentResolver();
            cr.registerContentObserver(ZEN_MODE_URI, true, this);
        }

        public void unregister(Context context) {
            VALog.d(TAG, "unregister mode.");
            context.getContentResolver().unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            // Only a change on the zen-mode URI logs the mode, but the disturb check below runs
            // for every change.
            if (ZEN_MODE_URI.equals(uri)) {
                int zenmode = VAUtils.getCurrentZenMode(DriveApp.getDriveApp());
                VALog.i(TAG, "ZEN_MODE_URI zenmode = "
                        + zenmode);
            }
            // 根据免打扰模式退出VDrive
            if (VAUtils.isDisturbMode(DriveApp.getDriveApp())) {
                VALog.i(TAG,
                        "current mode is not off...");
                LauncherActivity
                        .sendBroadcastForVdriveExit(DriveApp.getDriveApp());
            }
        }
    }

    /**
     * On the launcher, back does nothing. On other screens the fragment decides first, and an
     * unhandled press goes to onBackClickEvent.
     */
    private void processKeyCodeBack() {
        if (currentAutoBaseFragment != null) {
            boolean result = currentAutoBaseFragment.getTag() != null
                    && currentAutoBaseFragment.getTag().equals(
                            "tag-mainui");
            if (result) {
                VALog.d(TAG, "mLaunchUIFragment no back");
            } else {
            	boolean isConsumption = currentAutoBaseFragment
                        .onFragmentBackClick();
            	if (!isConsumption) {
					onBackClickEvent();
				}
            }
        }
    }
    
    /**
     * On the launcher the call key opens the dialer and returns true; on other screens the
     * fragment's onPadCallAction result is returned.
     */
    private boolean processKeyCodeCall(){
        boolean rc = false;
        if (currentAutoBaseFragment != null) {
            boolean result = currentAutoBaseFragment.getTag() != null
                    && currentAutoBaseFragment.getTag().equals(
                            "tag-mainui");
            if (result) {
                replaceMainUIFragment(createDialerFg(),
                        "tag-dialer");
                rc = true;
            } else {
                rc = currentAutoBaseFragment.onPadCallAction();
            }
        }
        return rc;
    }
    
    /**
     * Returns true whenever a current fragment exists, even though onPadCenterAction runs only on
     * the launcher.
     */
    private boolean processKeyCodeCenter(){
        boolean rc = false;
        if (currentAutoBaseFragment != null) {
            boolean result = currentAutoBaseFragment.getTag() != null
                    && currentAutoBaseFragment.getTag().equals(
                            "tag-mainui");
            if(result){
                currentAutoBaseFragment.onPadCenterAction();
            }
            rc = true;
        }
        return rc;
    }

    /**
     * Back, next and previous are always consumed; the call key returns processKeyCodeCall's
     * result. All other keys, including voice assist after invokeVoice and center after
     * processKeyCodeCenter, still go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	int KEYCODE_VOICE_ASSIST = 231;
    	boolean isConsumption = true;
        VALog.i(TAG, "onKeyDown keyCode = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            VALog.d(TAG, "KEYCODE_MENU is down");
        } else if (keyCode == KEYCODE_VOICE_ASSIST) {
            VALog.d(TAG, "KEYCODE_VOICE_ASSIST is down");
            invokeVoice();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            VALog.d(TAG, "KEYCODE_HOME is down");
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            VALog.d(TAG, "KEYCODE_BACK is down");
            processKeyCodeBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            VALog.d(TAG, "KEYCODE_ENTER is down");
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            VALog.d(TAG, "KEYCODE_DPAD_RIGHT is down");
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            VALog.d(TAG, "KeyEvent.KEYCODE_DPAD_LEFT is down");
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            VALog.d(TAG, "KeyEvent.KEYCODE_DPAD_UP is down");
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            VALog.d(TAG, "KeyEvent.KEYCODE_DPAD_DOWN is down");
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            VALog.d(TAG, "KeyEvent.KEYCODE_DPAD_CENTER is down");
            processKeyCodeCenter();
        }else if ( keyCode == KeyEvent.KEYCODE_CALL){
            VALog.d(TAG, "KeyEvent.KEYCODE_CALL is down");
            return processKeyCodeCall();
        }else if ( keyCode == KeyEvent.KEYCODE_MEDIA_NEXT){
            nextMusic();
            return true;
        }else if ( keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS){
            prevMusic();
            return true;
        }
        isConsumption = super.onKeyDown(keyCode, event);
        return isConsumption;
    }

    /**
     * Media commands go to MusicControlService by explicit component and only while it is already
     * running, so a key press never starts the service.
     */
    private void pauseMusic() {
        if (VAUtils.isServiceRunning(DriveApp.getDriveApp(),
                "com.huawei.vdrive.auto.music.control.MusicControlService")) {
            Intent intent = new Intent("com.android.vdrive.action.PAUSE_MUSIC");
            intent.setClassName("com.huawei.vdrive",
                    "com.huawei.vdrive.auto.music.control.MusicControlService");
            startService(intent);
        }
    }
    private void nextMusic(){
        if (VAUtils.isServiceRunning(DriveApp.getDriveApp(),
                "com.huawei.vdrive.auto.music.control.MusicControlService")) {
            Intent intent = new Intent("com.android.vdrive.action.NEXT_MUSIC");
            intent.setClassName("com.huawei.vdrive",
                    "com.huawei.vdrive.auto.music.control.MusicControlService");
            startService(intent);
        }
    }
    private void prevMusic(){
        if (VAUtils.isServiceRunning(DriveApp.getDriveApp(),
                "com.huawei.vdrive.auto.music.control.MusicControlService")) {
            Intent intent = new Intent("com.android.vdrive.action.PREV_MUSIC");
            intent.setClassName("com.huawei.vdrive",
                    "com.huawei.vdrive.auto.music.control.MusicControlService");
            startService(intent);
        }
    }

    /**
     * register action bar receivers
     */
    public void registerActionBarReceivers() {
        // Registered on the application context for UserHandleEx.ALL and accepted only from
        // senders holding SEND_BROADCAST_PERMIS; it must be removed through the application
        // context too, as unregisterActionBarReceivers does.
        IntentFilter actionBarStateFilter = new IntentFilter();
        actionBarStateFilter.addAction(ACTION_INCALL_SCREEN);

        ContextEx.registerReceiverAsUser(getApplicationContext(),
                mActionBarStateChangedReceiver, UserHandleEx.ALL,
                actionBarStateFilter, SEND_BROADCAST_PERMIS, null);
    }

    /**
     * unregister action bar receivers
     */
    public void unregisterActionBarReceivers() {
    	// After removal the field is null, so a second call returns early.
    	if(mActionBarStateChangedReceiver == null){
    		return;
    	}
        getApplicationContext().unregisterReceiver(mActionBarStateChangedReceiver);
        mActionBarStateChangedReceiver = null;
    }
    
    /**
     * Listener for subscription 0. Off-hook broadcasts the stored auto hands-free state; idle
     * clears the SIM 1 flag and lets setHandfreeStateChange decide whether to reset.
     */
    private PhoneStateListenerEx mPhoneStateListener1 = new PhoneStateListenerEx(0) {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            VALog.i(TAG, "mPhoneStateListener1 onCallStateChanged state = " + state);
            switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                isSim1Calling = false;
                setHandfreeStateChange();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                isSim1Calling = true;
                VAUtils.sendHandfreeStateChangedBroadCast(DriveApp.getDriveApp(), DBUtils.getCallAutoHandfreeState(DriveApp.getDriveApp()));
                break;

            default:
                break;

            }
        }
    };
    
    /**
     * Same handling as mPhoneStateListener1, for subscription 1 and the SIM 2 flag.
     */
    private PhoneStateListenerEx mPhoneStateListener2 = new PhoneStateListenerEx(1) {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            VALog.i(TAG, "mPhoneStateListener2 onCallStateChanged state = " + state);
            switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                isSim2Calling = false;
                setHandfreeStateChange();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                isSim2Calling = true;
                VAUtils.sendHandfreeStateChangedBroadCast(DriveApp.getDriveApp(), DBUtils.getCallAutoHandfreeState(DriveApp.getDriveApp()));
                break;
                
            default:
                break;

            }
        }
    };

    /**
     * One receiver registered under four filters; Context.unregisterReceiver removes all four
     * registrations at once.
     */
    private VDBroadcastSIMReceiver vdsimReceiver = new VDBroadcastSIMReceiver();
    
    /**
     * Without READ_PHONE_STATE nothing is registered and telephonyManager stays null.
     */
    private void listenPhoneState(){

        if (!CompatUtils.hasPermission(LauncherActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // 分别监听卡1和卡2的通话状态
            PhoneStateListenerEx.setSubscription(mPhoneStateListener1, 0);
            PhoneStateListenerEx.setSubscription(mPhoneStateListener2, 1);
            telephonyManager.listen(mPhoneStateListener1, PhoneStateListener.LISTEN_CALL_STATE);
            telephonyManager.listen(mPhoneStateListener2, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    
    /**
     * Example: SIM 1 off-hook and SIM 2 becoming idle leaves isSim1Calling true, so nothing is
     * sent; 0 is broadcast only when both calls have ended.
     */
    private void setHandfreeStateChange() {
        if (!isSim1Calling && !isSim2Calling) {
            VAUtils.sendHandfreeStateChangedBroadCast(DriveApp.getDriveApp(), 0);
        }
    }
    
    /**
     * When DBUtils reports the flag as set, handleCallOrMsgBroast is called with 0 and then 1.
     */
    private void  resetBroadcastSwitch() {
        VALog.i(TAG, "resetBroadcastSwitch ");
        if(DBUtils.isCallOrMsgBroast(DriveApp.getDriveApp())){
            DBUtils.handleCallOrMsgBroast(DriveApp.getDriveApp(), 0);
            DBUtils.handleCallOrMsgBroast(DriveApp.getDriveApp(), 1);
        }
    }
    /**
     * Operator changes for both subscriptions, the alarm alert (only from senders with the clock's
     * permission), shutdown, and content-scheme event reminders all go to vdsimReceiver.
     */
    private void registNetworkSwitchBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED");
        filter.addAction("android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED");
        registerReceiver(vdsimReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.android.deskclock.ALARM_ALERT");
        registerReceiver(vdsimReceiver, filter1,"com.huawei.deskclock.broadcast.permission",null);
        IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.intent.action.ACTION_SHUTDOWN");
		registerReceiver(vdsimReceiver, filter2);
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("android.intent.action.EVENT_REMINDER");
        filter3.addDataScheme("content");
        registerReceiver(vdsimReceiver, filter3);
    }
    
    /**
     * The field is nulled after removal, so a second call does not unregister again.
     */
    private void unRistNetWorkSwitchBroadcast(){
        if(vdsimReceiver != null){
            unregisterReceiver(vdsimReceiver);
            vdsimReceiver = null;
        }
    }
    
    /**
     * The handler wrappers below do nothing while mHandler is null, so calls made before onCreate
     * creates it, or on the privacy path, are dropped.
     */
    private void removeCallbacksAndMessage(Object token){
    	if (null != mHandler) {
    		mHandler.removeCallbacksAndMessages(token);
		}
    	
    }
    
    private void removeMessages(int msgId){
    	if (null != mHandler) {
			mHandler.removeMessages(msgId);
		}
    }
    private void sendEmptyMessageDelayed(int msgId,long delay){
        if (null != mHandler) {
            mHandler.sendEmptyMessageDelayed(msgId,delay);
        }
    }
    private void sendEmptyMessage(int msgId){
    	if (null != mHandler) {
    		mHandler.sendEmptyMessage(msgId);
		}
    }
    
    private void sendMessage(Message msg){
    	if (null != mHandler) {
    		mHandler.sendMessage(msg);
		}
    }
    
    /**
     * Checks only for pending background updates; handleFinishEvent uses it to replace a queued
     * update with a newer one.
     */
    private boolean hasMessage(){
    	if (null != mHandler) {
    		return mHandler.hasMessages(HANDLER_MSG_UPDATE_BACKGROUND);
		}
    	return false;
    }
    
    private void postRunnable(Runnable r){
    	if (null != mHandler) {
    		mHandler.post(r);
		}
    }

    /**
     * Null-checked because a voice state message can arrive before the navigation bar exists.
     */
    private void enableHivoiceBtn(boolean isEnable){
    	VALog.i(TAG,"enableHivoiceBtn isEnable = " + isEnable);
    	if (mNaviBarFragment != null) {
			mNaviBarFragment.setHivoiceBtnEnable(isEnable);
		}
    }
    
    /**
     * The voice state goes into arg1 unchanged; the handler enables the button only for state 1,
     * so state 0 or 2 disables it.
     */
    private void handleEnableHivoiceBtn(int state){
    	Message msg = Message.obtain();
    	msg.what = HANDLER_MSG_ENABLE_HIVOICE_UI;
    	msg.arg1 = state;
    	sendMessage(msg);
    }
}
