/*
 * Draws a five-bar animated level meter inside a box whose size comes from a drawable's intrinsic
 * size, and shrinks it with a canvas scale when the view gets less room. onMeasure and
 * onSizeChanged work out the bar width, gap, maximum height and baseline from that box. While
 * playing, onDraw calls updateLineH to set each bar's height from two interpolated waves over
 * elapsed time, paints the bars, and posts a delayed message to a weakly held handler, whose
 * invalidate starts the next onDraw. setPlayStatus and startPlayAnimation turn this loop on and
 * off, and pausing keeps each bar's phase and passes the heights to
 * MusicControlService.saveLineData. A screen on/off receiver, registered only while attached,
 * stops bar drawing while the screen is off.
 */
package com.huawei.vdrive.auto.music;

import android.animation.TimeInterpolator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.control.MusicControlService;

import java.lang.ref.WeakReference;

public class PlayStatusView extends View {
    protected static final String TAG = "PlayStatusView";

    /**
     * Message id shared by onDraw, which schedules it, and LocalHandler, which turns it into an
     * invalidate.
     */
    private final static int HANDLE_REDRAW = 500;
    private Context mContext;
    private LocalHandler mHandler;
    private Paint mPaint;
    private PaintFlagsDrawFilter mDrawFilter;
   /** 填满控件点矩形 */
    private Rect mRect;
    /**5条方形动画*/
    int lineH = 0;
    /**
     * lineW is 40% and spaceW 60% of one fifth of the box width. For example, mRectWidth 100 gives
     * lineW 8, spaceW 12 and halfLineW 4.
     */
    int lineW = 0;
    float halfLineW=0f;
    int spaceW = 0;
    /**
     * Running x cursor, reset to spaceW at the start of each draw pass and advanced by
     * lineW+spaceW per bar. With the numbers above, bars start at 12, 32, 52, 72 and 92.
     */
    int startX = spaceW;
    /**
     * Floor height of every bar while animating, set to MAXH/9.
     */
    float defaultHigh=0f;

    /** 控件点实际矩形宽度 */
    private int mRectWidth = 0;
    /** 控件点实际矩形高度 */
    private int mRectHeight = 0;
    /** 缩放比例 0 ~ 1 */
    private float scale = 1F;
    /** 圆角的条 0 ； 方形的条 1 ；*/
    private int lineStyle=0;
    /** 控件中心点横坐标 */
    private int x = 0;
    /** 控件中心点纵坐标 */
    private int y = 0;
    /** 需要缩放 */
    private boolean scaled = false;
    /** 屏幕亮灭 */
    private boolean isScreenOn = true;
    /**
     * Keeps the receiver registration paired, so it is registered once per attach and unregistered
     * only if registered.
     */
    private boolean mAttached;

    /**
     * Records the screen state and posts an invalidate. After screen-on while playing, that redraw
     * restarts the redraw loop that stopped while the screen was off.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (null == intent || null == intent.getAction())
            {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action))
            {
                isScreenOn = false;
            }
            else if (Intent.ACTION_SCREEN_ON.equals(action))
            {
                isScreenOn = true;
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    };

    private RectF mRectF;
    private Paint mRectPaint;

    /**
     * With 0.5 cycles, getInterpolation(t) is sin(pi*t): 0 at t=0, 1 at t=0.5 and back to 0 at
     * t=1.
     */
    private TimeInterpolator mInterpolator = new CycleInterpolator(0.5F);

    // 开始动画时间
    private long mStartTime = -1L;
    // 是否播放动画
    private boolean mPlayAnimation = false;
    // 播放状态 0:播放 1:暂停
    private int mPlayStatus = 0;

    /**
     * Slightly different slow periods, one per bar, so the bars drift out of step with each other.
     */
    private static final long DURATION = 3750L;
    private static final long DURATION1 = 3850L;
    private static final long DURATION2 = 3800L;
    private static final long DURATION3 = 3700L;
    private static final long DURATION4 = 3900L;
    // 每个条的差值
    private long[] mChazhis = new long[5];
    /**
     * Delay in milliseconds between redraws while playing, about 16 frames per second.
     */
    private static final int DELAY_TIME = 62;
    private long[] mPauseTimes = new long[5];

    // 每个条的高度
    private float[] mLines;

    private float MAXH=0f;
    /**
     * Bottom margin of one sixth of the box height, and bars grow upward from mRectHeight -
     * spaceHeight. For example, mRectHeight 60 gives MAXH 40, margin 10, baseline 50 and
     * defaultHigh of about 4.44.
     */
    private float spaceHeight = 0f;
    public PlayStatusView(Context context) {
        this(context, null);
    }

    public PlayStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The drawable only supplies the box size and is never drawn. mPaint strokes the square bars
     * and mRectPaint fills the rounded ones.
     */
    public PlayStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mHandler = new LocalHandler(this);
        Drawable discal = getResources().getDrawable(R.drawable.icon_play_status);
        mRectWidth = discal.getIntrinsicWidth();// 原始宽度
        mRectHeight = discal.getIntrinsicHeight();// 原始高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mPaint = new Paint();
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.WHITE);
        // Placeholder width: onMeasure and onSizeChanged replace it with lineW.
        mPaint.setStrokeWidth(4 * dm.density);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
        mRect = new Rect();

        // Initial heights come from the service. The draw code reads indexes 0 to 4, so the array
        // needs at least five entries.
        mLines =MusicControlService.getLinData();
        mRectF = new RectF();
        mRectPaint = new Paint();
        mRectPaint.setStyle(Style.FILL);
        mRectPaint.setAntiAlias(true);
        mRectPaint.setFilterBitmap(true);
        mRectPaint.setDither(true);
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStrokeWidth(0.1f * dm.density);
		
        // 0 selects rounded bars in drawPlayLine, and any other value except 1 does the same.
        lineStyle=0;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(mIntentReceiver, filter);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending redraw so the handler stops invalidating a detached view.
        mHandler.removeCallbacksAndMessages(null);
        if (mAttached) {
            mAttached = false;
            mContext.unregisterReceiver(mIntentReceiver);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 宽度比例
        float widthRatio = 1F;
        // 高度比例
        float heightRatio = 1F;
        // 取较小的比例 防止变形
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            // A ratio below 1 only when the offered size is smaller than the box. For example,
            // AT_MOST 50 against mRectWidth 100 gives 0.5. The smaller of the two ratios is used
            // so the aspect ratio is kept.
            widthRatio = widthSize >= mRectWidth ? 1F : (float) widthSize / mRectWidth;
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightRatio = heightSize >= mRectHeight ? 1F : (float) heightSize / mRectHeight;
        }
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;
        setMeasuredDimension(resolveSizeAndState((int) (mRectWidth * scale), widthMeasureSpec, 0),
                resolveSizeAndState((int) (mRectHeight * scale), heightMeasureSpec, 0));

        // Bar geometry always uses the unscaled box. Any shrinking is applied to the canvas in
        // onDraw.
        lineH = (int)(mRectHeight*2f/3f);
        MAXH=lineH;
        spaceHeight = mRectHeight/6f;

        lineW =(int)((mRectWidth/ 5f)*0.4f);
        halfLineW = lineW/2f;
        spaceW=(int)((mRectWidth/ 5f)*0.6f);
		startX = spaceW;

        mPaint.setStrokeWidth(lineW);
        defaultHigh = MAXH/9f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int right = getRight();
        int left = getLeft();
        int bottom = getBottom();
        int top = getTop();
        int width = right - left;
        int height = bottom - top;
        // Centre of the view, used as the scale pivot and to centre mRect.
        x = width >> 1;
        y = height >> 1;
        // Sets scaled only when the view is smaller than the box, and recomputes scale from the
        // final size with the same min-ratio rule.
        if (width < mRectWidth || height < mRectHeight) {// XXX 需要缩放处理
            scaled = true;
            scale = (float) width / mRectWidth < (float) height / mRectHeight ? (float) width
                    / mRectWidth : (float) height / mRectHeight;
        }
        // Box of intrinsic size centred in the view. LocalHandler also uses it as the invalidate
        // region.
        mRect.set(x - (mRectWidth >> 1), y - (mRectHeight >> 1), x + (mRectWidth >> 1), y
                + (mRectHeight >> 1));

        lineH = (int)(mRectHeight*2/3f);
        MAXH=lineH;
        spaceHeight = mRectHeight/6f;

        lineW =(int)((mRectWidth/ 5f)*0.4f);
        halfLineW = lineW/2f;
        spaceW=(int)((mRectWidth/ 5f)*0.6f);
		startX = spaceW;

        mPaint.setStrokeWidth(lineW);
        // Fills only zero heights with a resting staircase, so heights already present in mLines
        // are kept.
        setLinesDefault(MAXH,MAXH/9f);
        defaultHigh = MAXH/9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        // Scales about the centre, then shifts the origin to the box corner so bar coordinates are
        // relative to the box.
        if (scaled) {// 有位移和缩放变化
            canvas.save();
            canvas.scale(scale, scale, x, y);// 按比例缩放
            canvas.translate(mRect.left, mRect.top);
        }     
        // Draws no bars while the screen is off or the animation is off, and posts no redraw then,
        // so the loop stops until something invalidates again.
        if (mPlayAnimation&&isScreenOn){
	        drawPlayLine(canvas);
			
        	if(mPlayStatus==0){
				// Clears any queued redraw first, so at most one redraw message is pending.
				if (mHandler.hasMessages(HANDLE_REDRAW)) {
                    mHandler.removeMessages(HANDLE_REDRAW);
                }
                mHandler.sendEmptyMessageDelayed(HANDLE_REDRAW, DELAY_TIME);
            }
        }
        
        if (scaled) {
            canvas.restore();
        }
    }    

	private void drawPlayLine(Canvas canvas){

        // Heights change only while playing. A paused draw repaints the frozen heights.
        if (mPlayStatus == 0) {
            updateLineH();
        }
		if(lineStyle==1)
		    drawRectLine(canvas);
		else		
		    drawRoundRectLine(canvas);
	}
	private void drawRectLine(Canvas canvas){
        startX = spaceW;
        canvas.save();
        // Vertical stroke centred on startX with width lineW, running from the baseline up by the
        // bar height.
        canvas.drawLine(startX, mRectHeight-spaceHeight-mLines[0], startX, mRectHeight-spaceHeight, mPaint);
        canvas.restore();
		startX += lineW+spaceW;
        canvas.save();
        canvas.drawLine(startX, mRectHeight-spaceHeight-mLines[1], startX, mRectHeight-spaceHeight, mPaint);
        canvas.restore();
		startX += lineW+spaceW;
        canvas.save();
        canvas.drawLine(startX, mRectHeight-spaceHeight-mLines[2], startX, mRectHeight-spaceHeight, mPaint);
        canvas.restore();
		startX += lineW+spaceW;
        canvas.save();
        canvas.drawLine(startX, mRectHeight-spaceHeight-mLines[3], startX, mRectHeight-spaceHeight, mPaint);
        canvas.restore();
		startX += lineW+spaceW;
        canvas.save();
        canvas.drawLine(startX, mRectHeight-spaceHeight-mLines[4], startX, mRectHeight-spaceHeight, mPaint);
        canvas.restore();
		startX += lineW+spaceW;
	}	

    private void drawRoundRectLine(Canvas canvas){
        startX = spaceW;

		// Rounded bar from startX to startX+lineW. A corner radius of halfLineW makes both ends
		// semicircular.
		mRectF.left= startX;
		mRectF.top = mRectHeight-spaceHeight-mLines[0];
		mRectF.right = startX+lineW;
		mRectF.bottom = mRectHeight-spaceHeight;
        canvas.save();
        canvas.drawRoundRect(mRectF,halfLineW,halfLineW,  mRectPaint);
        canvas.restore();
		startX += lineW+spaceW;

		mRectF.left= startX;
		mRectF.top = mRectHeight-spaceHeight-mLines[1];
		mRectF.right = startX+lineW;
		mRectF.bottom = mRectHeight-spaceHeight;
        canvas.save();
        canvas.drawRoundRect(mRectF,halfLineW,halfLineW,  mRectPaint);
        canvas.restore();
		startX += lineW+spaceW;

		mRectF.left= startX;
		mRectF.top = mRectHeight-spaceHeight-mLines[2];
		mRectF.right = startX+lineW;
		mRectF.bottom = mRectHeight-spaceHeight;
        canvas.save();
        canvas.drawRoundRect(mRectF,halfLineW,halfLineW,  mRectPaint);
        canvas.restore();
		startX += lineW+spaceW;

		mRectF.left= startX;
		mRectF.top = mRectHeight-spaceHeight-mLines[3];
		mRectF.right = startX+lineW;
		mRectF.bottom = mRectHeight-spaceHeight;
        canvas.save();
        canvas.drawRoundRect(mRectF,halfLineW,halfLineW,  mRectPaint);
        canvas.restore();
		startX += lineW+spaceW;

		mRectF.left= startX;
		mRectF.top = mRectHeight-spaceHeight-mLines[4];
		mRectF.right = startX+lineW;
		mRectF.bottom = mRectHeight-spaceHeight;
        canvas.save();
        canvas.drawRoundRect(mRectF,halfLineW,halfLineW,  mRectPaint);
        canvas.restore();
		startX += lineW+spaceW;
	}	

    /**
     * 画出控件位置
     * @param canvas
     */
	protected void drawSubLine(Canvas canvas){
        // Guide lines at the top, the margin, the middle, the baseline and the bottom of the box.
        // The stroke width stays at 3 afterwards until onMeasure or onSizeChanged sets it back to
        // lineW.
        startX = spaceW;

        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);	
        canvas.save();
        canvas.drawLine(0, 0, mRectWidth, 0, mPaint);
        canvas.restore();
        canvas.save();
        canvas.drawLine(0, mRectHeight/2f, mRectWidth, mRectHeight/2f, mPaint); 
        canvas.restore();
        canvas.save();
        canvas.drawLine(0, spaceHeight, mRectWidth, spaceHeight, mPaint);
        canvas.restore();
        canvas.save();
        canvas.drawLine(0, mRectHeight - spaceHeight, mRectWidth, mRectHeight - spaceHeight, mPaint);
        canvas.restore();
        canvas.save();
        canvas.drawLine(0, mRectHeight,mRectWidth, mRectHeight, mPaint);
        canvas.restore();
	}

	/** 播放动画 */
	public void startPlayAnimation(boolean animation){
		// true resets the start time so the waves restart, then requests a redraw. false stops
		// bars from being drawn on the next onDraw.
		mPlayAnimation =animation;
		if(mPlayAnimation){
			mStartTime = -1;
			postInvalidate();
		}

	}
	
	/** 播放状态 0:播放 1:暂停  */
	public void setPlayStatus(int status){
		mPlayStatus =status;
		// On pause, a clone of the phases is kept, because updateLineH keeps writing into
		// mChazhis. On play, the reset start time makes the elapsed time restart at 0, and the
		// stored offsets carry the slow phase on.
		if(mPlayStatus==1){// pause
		    mPauseTimes =mChazhis.clone();//暂停时间
            MusicControlService.saveLineData(mLines);
		}else if(mPlayStatus==0){
			mStartTime = -1;
		}
		postInvalidate();
	}

    /**
     * Bar i gets min + i*(max-min)/5, so it never reaches max. For example, max 40 and min 4.44
     * give about 4.44, 11.56, 18.67, 25.78 and 32.89.
     */
    private void setLinesDefault(float max,float min ){
        for (int i = 0; i < mLines.length; i++) {
            if(0f==mLines[i]){
			    mLines[i]=min+i*(max-min)/5f;
            }
		}
	}

    /**
     * Each height is defaultHigh + sin(pi*dt)*sin(pi*cycledt)*(MAXH-defaultHigh), so it stays
     * between defaultHigh and MAXH. For example, bar 0 at 275 ms with no pause offset has cycledt
     * 0.5 (factor 1) and dt about 0.073 (factor about 0.228), giving 4.44 + 0.228*35.56, about
     * 12.5.
     */
    private void updateLineH(){
        long t = System.currentTimeMillis();
        if (mStartTime == -1)
        {
            mStartTime = t;
        }

        // 更改每个条的高度
        float dt;
        float tempH;
        float cycledt;
        //1
        mChazhis[0] = (t - mStartTime + mPauseTimes[0]) % DURATION;
        dt = (float)mChazhis[0] / DURATION;
        // Fast pulse with its own period per bar (550 to 800 ms). It is not offset by the pause,
        // so after resume each bar starts at its floor height.
        cycledt =(t - mStartTime) % 550 / 550f;
        tempH =mInterpolator.getInterpolation(cycledt)*(MAXH-defaultHigh);
        mLines[0] =defaultHigh+ mInterpolator.getInterpolation(dt) *tempH;
        
        //2
        mChazhis[1] = (t - mStartTime + mPauseTimes[1]) % DURATION1;
        dt = (float)mChazhis[1] / DURATION1;
        cycledt =(t - mStartTime) % 500 / 500f;
        tempH =mInterpolator.getInterpolation(cycledt)*(MAXH-defaultHigh);
        mLines[1] =defaultHigh+ mInterpolator.getInterpolation(dt) *tempH;

        //3
        mChazhis[2] = (t - mStartTime + mPauseTimes[2]) % DURATION2;
        dt = (float)mChazhis[2] / DURATION2;
        cycledt =(t - mStartTime) % 600 / 600f;
        tempH =mInterpolator.getInterpolation(cycledt)*(MAXH-defaultHigh);
        mLines[2] =defaultHigh+ mInterpolator.getInterpolation(dt) *tempH;

        //4
        mChazhis[3] = (t - mStartTime + mPauseTimes[3]) % DURATION3;
        dt = (float)mChazhis[3] / DURATION3;
        cycledt =(t - mStartTime) % 700 / 700f;
        tempH =mInterpolator.getInterpolation(cycledt)*(MAXH-defaultHigh);
        mLines[3] =defaultHigh+mInterpolator.getInterpolation(dt) *tempH;

        //5
        mChazhis[4] = (t - mStartTime + mPauseTimes[4]) % DURATION4;
        dt = (float)mChazhis[4] / DURATION4;
        cycledt =(t - mStartTime) % 800 / 800f;
		tempH =mInterpolator.getInterpolation(cycledt)*(MAXH-defaultHigh);		
        mLines[4] =defaultHigh+mInterpolator.getInterpolation(dt)*tempH;
    }


    /**
     * Holds the view weakly, so queued redraw messages do not keep a discarded view in memory.
     */
    static class LocalHandler extends Handler {
        private WeakReference<PlayStatusView> mPlayStatusView;

        public LocalHandler(PlayStatusView context) {
            mPlayStatusView = new WeakReference<PlayStatusView>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayStatusView playStatusView = mPlayStatusView.get();
            if (null != playStatusView) {
                switch (msg.what) {
                case HANDLE_REDRAW:
                    // Redraws only the box region rather than the whole view.
                    playStatusView.invalidate(playStatusView.mRect);
                    break;
                default:
                    break;
                }
            }
        }
    }
}
