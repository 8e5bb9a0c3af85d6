/*
 * Hosts the navigation bar. onCreateView inflates fg_navi_layout and wires mHiVoiceBtn, whose
 * clicks are forwarded to whatever OnNavigationClickListener was registered. The button's
 * visibility is decided on resume from the host activity type and the current UI tag, and later by
 * onMainContentUIChange. setHivoiceBtnEnable and setHiVoiceBtnDisable control whether it reacts to
 * taps. A call timer shows the time elapsed since callTime, redrawn by mTicker on stepTimeHandler
 * at each whole second once showCallTime starts it.
 */
package com.huawei.vdrive.auto.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.message.AutoMessageActivity;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.utils.ReporterUtils;

/**
 * 本fragment功能：加载主界面时进行功导航条的显示等功能
 *
 */
public class NaviBarFragment extends AutoBaseFragment implements View.OnClickListener {

    /**
     * navi fragment的log TAG
     */
    private static final String TAG = "NaviBarFragment";
    /**
     * 导航栏监听点击事件
     */
    private OnNavigationClickListener onNavigationClickListener;

    /**
     * hivoice 动画
     */
    private AnimationDrawable animationDrawable;
    /**
     * 导航条分显示暗和亮的电话按钮
     */
    private ImageView mCallingBtn;

    /**
     * 分为亮和暗的hivoice按钮
     */
    private ImageView mHiVoiceBtn;

    /**
     * 所在的activity
     */
    private Activity mActivity;

    /**
     * telecomManager 通话类对象
     */
    private TelecomManager mTelephonyPhone;
    /**
     * 计时器文字view控件
     */
    private TextView mCallTime;

    /**
     * 记录通话的时间 默认为0
     */
    private Long callTime = 0L;

    /**
     * handler更新状态时间
     */
    private Handler stepTimeHandler = new Handler();



    /**
     * 帧绘制监听
     */
    private ViewTreeObserver.OnPreDrawListener mPreDeaw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            animationDrawable.start();
            // Returning true lets the pending draw go ahead; false would cancel this frame.
            return true;
        }
    };

    /**
     * NaviBarFragment onCreateView 方法
     *
     * @param inflater           inflater
     * @param container          ViewGroup
     * @param savedInstanceState 保存的状态
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_navi_layout, container, false);
        initView();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener attached in initView so the old button no longer references this
        // fragment after its view is gone.
        mHiVoiceBtn.setOnClickListener(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for onCallingBtnClicked; until this runs mActivity is null and the call button
        // does nothing.
        mActivity = getActivity();
    }

    /**
     * 初始化控件：hivoice按钮
     */
    private void initView() {
        mHiVoiceBtn = (ImageView) mView.findViewById(R.id.navi_hivoice);
        mHiVoiceBtn.setOnClickListener(this);
    }

    /**
     * NaviBarFragment执行resume方法，判断当前页面是否显示hivoice按钮
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isShowHiVoice = false;
        Activity activity = getActivity();
        // No activity, or an activity of any other type, hides the button. AutoMessageActivity
        // always shows it. LauncherActivity shows it unless the current tag is "tag-hivoice".
        if (activity == null) {
            isShowHiVoice = false;
        } else {
            if (activity instanceof LauncherActivity) {
                if (!"tag-hivoice".equals(UIConfig.obtainsCurrentTag())) {
                    isShowHiVoice = true;
                } else {
                    isShowHiVoice = false;
                }
            } else if (activity instanceof AutoMessageActivity) {
                isShowHiVoice = true;
            }
        }
        // A button without an image is left untouched; INVISIBLE rather than GONE keeps its space,
        // so the rest of the bar does not shift.
        if (mHiVoiceBtn != null && mHiVoiceBtn.getDrawable() != null) {
            mHiVoiceBtn.setVisibility(isShowHiVoice ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * 显示call编程计时器
     *
     * @param isShowTime 是否显示计时
     */
    private void showCallTime(boolean isShowTime) {
        if (mCallTime != null) {
            // Removing any pending tick first keeps at most one ticker chain running, however
            // often this is called.
            stepTimeHandler.removeCallbacks(mTicker);
            VALog.i(TAG, "showCallTime callTime = " + callTime + ",isShowTime =" + isShowTime);
            // A callTime of 0 means no call start has been set, so the timer is hidden.
            if (callTime != 0L && isShowTime) {
                stepTimeHandler.post(mTicker);
                mCallTime.setVisibility(View.VISIBLE);
            } else {
                mCallTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设计调用是显示的时间
     */
    public void setCallTimeShow() {
        long now = SystemClock.elapsedRealtime();
        VALog.i(TAG, "SystemClock.elapsedRealtime = " + now + ",callTime=" + callTime);
        // Elapsed milliseconds, split below into hours, minutes and seconds. Each part is
        // zero-padded by prefixing "0" and keeping the last two characters. Example: 3,725,000 ms
        // gives 1 h, 2 min, 5 s, shown as "01:02:05"; 65,000 ms has hour "00" and is shown as
        // "01:05".
        Long time = now - callTime;
        long hourc = time / (3600 * 1000);
        String hour = "0" + hourc;
        hour = hour.substring(hour.length() - 2, hour.length());
        long minuec = (time - hourc * 3600 * 1000) / (60 * 1000);
        String minue = "0" + minuec;
        minue = minue.substring(minue.length() - 2, minue.length());
        long secc = (time - hourc * 3600 * 1000 - minuec * 60 * 1000) / (1000);
        String sec = "0" + secc;
        sec = sec.substring(sec.length() - 2, sec.length());
        String timeCount;
        if (hour.equals("00")) {
            timeCount = minue + ":" + sec;
        } else {
            timeCount = hour + ":" + minue + ":" + sec;
        }
        mCallTime.setText(timeCount);
    }


    /**
     * 点击事件包括：hivoice，电话
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_hivoice:
                onHiVoiceClick();
                break;
            case R.id.calling_btn:
                onCallingBtnClicked();
                break;
            default:
                break;
        }
    }

    /**
     * 电话按钮点击展示通话界面
     */
    private void onCallingBtnClicked() {
        if (mActivity != null) {
            mTelephonyPhone = (TelecomManager) mActivity.getSystemService(Context.TELECOM_SERVICE);
            if (mTelephonyPhone != null) {
                // false asks the system to show the in-call screen without its dialpad; the report
                // call runs only when a TelecomManager was obtained.
                mTelephonyPhone.showInCallScreen(false);
                ReporterUtils.rc(DriveApp.getDriveApp(), 62);
            }
        }
    }


    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener) {
        this.onNavigationClickListener = onNavigationClickListener;
    }

    /**
     * hivoice button的点击触发方法
     */
    void onHiVoiceClick() {
        // Clicks are dropped silently when no listener has been registered.
        if (onNavigationClickListener != null) {
            onNavigationClickListener.onHiVoiceClick();
        }
    }

    /**
     * 根据页面tag设置hivoice按钮是否显示
     * @param tagType tag标签
     */
    public void onMainContentUIChange(String tagType) {
        boolean isShowHiVoice;

        // Any tag other than "tag-hivoice", including null, shows the button.
        isShowHiVoice = !"tag-hivoice".equals(tagType);

        if (mHiVoiceBtn != null && mHiVoiceBtn.getDrawable() != null) {
            mHiVoiceBtn.setVisibility(isShowHiVoice ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onMainContentUIChangeEX(String tagType, View nvBar) {
        boolean isShowHiVoice;

        isShowHiVoice = !"tag-hivoice".equals(tagType);

        // Same rule applied to the passed-in bar view, which is skipped when it is null or has no
        // background.
        if (nvBar != null && nvBar.getBackground() != null) {
            nvBar.setVisibility(isShowHiVoice ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setHivoiceBtnEnable(boolean isEnable) {
        if (mHiVoiceBtn != null && mHiVoiceBtn.getDrawable() != null) {
            // Image and clickability change together, so a disabled button both looks off and
            // ignores taps.
            mHiVoiceBtn.setImageResource(isEnable ? R.drawable.ic_car_voice_on : R.drawable.ic_car_voice_off);
            mHiVoiceBtn.setClickable(isEnable);
        }
    }

    public void setHiVoiceBtnDisable() {
        if (mHiVoiceBtn != null) {
            // Unlike setHivoiceBtnEnable(false), only clickability changes and the current image
            // stays; no drawable check is made.
            mHiVoiceBtn.setClickable(false);
        }
    }



    /**
     * 导航触发类的监听
     */
    public interface OnNavigationClickListener {
        void onHiVoiceClick();
    }
    /**
     * 设置通话时间
     *
     * @param time callTime
     */
    public void setCallTime(Long time) {
        // setCallTimeShow subtracts this from SystemClock.elapsedRealtime(), so it must come from
        // that clock. 0 keeps the timer hidden, and null throws NullPointerException wherever it
        // is unboxed for comparison or subtraction.
        callTime = time;
    }

    /**
     * 每秒刷新通话计时
     */
    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            runTimeTicker();
        }
    };

    private void runTimeTicker() {
        setCallTimeShow();

        long now = SystemClock.elapsedRealtime();
        // Schedules the next tick at the next whole second of elapsedRealtime: now = 12,345 gives
        // next = 13,000 and a 655 ms delay; an exact multiple such as 12,000 waits a full 1,000
        // ms.
        long next = now + (1000 - now % 1000);
        stepTimeHandler.postDelayed(mTicker, next - now);
    }
}
