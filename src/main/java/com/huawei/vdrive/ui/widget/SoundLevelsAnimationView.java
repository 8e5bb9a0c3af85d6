/*
 * A microphone button view that swaps between a normal and a pressed background on touch, and
 * draws one of three animations chosen by mCurrentStatus. Callers switch state through the start,
 * update and stop methods. These set the status and post messages to a weakly bound handler, which
 * calls back into the view. For recording and processing, the view invalidates and reposts every
 * 30 ms while the status is unchanged. onDraw reads the status and the shared zoom, sound level
 * and drawable fields to paint each frame, so changing the status is what ends a loop. Pending
 * frames are cleared on detach and queued again on attach.
 */
package com.huawei.vdrive.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;

import java.lang.ref.WeakReference;

/**
 * Microphone button that animates the recording, speeching and processing states.
 */
public class SoundLevelsAnimationView extends View {
    private static final String TAG = "SoundLevelsAnimationView";

    /**
     * Delay in milliseconds between processing frames. With the 33 levels below, one pass through
     * the table takes about one second.
     */
    private static final int FREQUENCY_OF_PROCESSING_ANIMATION = 30;

    /**
     * Levels passed to the processing drawable's setLevel, one per frame, in order, then wrapped
     * back to the first. Drawable levels run from 0 to 10000. The gaps between entries first grow
     * and then shrink, and the jump from 9994 back to 0 closes the loop.
     */
    private static final int[] DRAWABLE_LEVEL = new int[] {

    0, 105, 265, 502, 852, 1379, 2185, 3314, 4488, 5438, 6166, 6740, 7204,

    7589, 7917, 8199, 8443, 8654, 8843, 9007, 9155, 9284, 9399, 9501, 9590, 9670, 9740, 9800, 9853,

    9898, 9936, 9968, 9994 };

    private Drawable mBackgroundDrawable = null;
    private Drawable mBackgroundPressedDrawable = null;
    private Drawable mMicProcessingGlowDrawable = null;
    /**
     * True between a down and an up or cancel. While it is set, onDraw skips every animation frame
     * and only the background shows.
     */
    private boolean mPressed = false;
    private boolean mInMoveAction = false;

    /**
     * Position in DRAWABLE_LEVEL for the next processing frame. It is reset to 0 each time
     * processing starts.
     */
    private int mIndex = 0;

    public enum Status {
        INIT, RECORDING, SPEECHING, PROCESSING, UNKNOWN
    }

    /**
     * Last level received while speeching; it sets the inner glow's scale on the next draw.
     */
    private int mSoundLevel = 0;

    /**
     * Current outer ring scale, advanced one step on every onDraw in the recording and speeching
     * states. Starting at 1.0 makes the first frame wrap straight to the minimum.
     */
    private float mOuterZoom = 1.0f;

    private Bitmap mBitmapOuter = null;

    private Bitmap mBitmapInner = null;

    /**
     * Pivot for all scaling, on both axes. The 288 default is replaced in the constructor by half
     * the outer bitmap's width.
     */
    private float mZoomHalfPx = ZOOM_HALF_OFFSET;

    private static final float ZOOM_HALF_OFFSET = 288.0f;

    /**
     * 外环的最小缩放率
     */
    private static final float OUTER_ZOOM_MIN = 0.371f;

    /**
     * 内环的最小缩放率
     */
    private static final float INNER_ZOOM_MIN = 0.2f;

    /**
     * 外环的缩放步长
     */
    private static final float OUTER_ZOOM_GROWTH = 0.0185f;

    /**
     * 内环的缩放步长
     */
    private static final float INNER_ZOOM_GROWTH = 0.13f;

    private Matrix mMatrix = new Matrix();

    private Paint mPaint = new Paint();

    /**
     * Alpha of the outer ring on the latest frame, recomputed from mOuterZoom in getDrawableAlpha.
     */
    private int mAlpha = ALPHA_MAX_VALUE;

    // Factor that turns the outer zoom offset into an alpha value
    private static final int OUTER_ZOOM_TO_ALPHA = 3460;

    private static final int FREQUENCY_OF_RECORDING_ANIMATION = 30;
    private static final int HANDLER_MSG_RECORDING_ANIM = 1;
    private static final int HANDLER_MSG_SPEECHING_ANIM = 2;
    private static final int HANDLER_MSG_PROCESSING_ANIM = 3;

    private static final int ALPHA_FROM_MIN_TO_MAX = 4;

    private static final int ALPHA_FROM_MAX_TO_MIN = 30;

    private static final int ALPHA_MAX_VALUE = 0xFF;

    /**
     * Created in a field initializer, so it runs on the looper of the thread that builds the view.
     * Every animation frame passes through it.
     */
    private Handler mHandler = new SoundLevelHandler(this);

    /**
     * Stays UNKNOWN until a start method or setCurrentStatus runs. stopAndClearAnimations moves
     * any other state to INIT.
     */
    private Status mCurrentStatus = Status.UNKNOWN;

    /** 
     * Drives the animation frames while holding the view only weakly.
     */
    private static class SoundLevelHandler extends Handler {

        /**
         * Weak, so queued delayed messages do not keep the view reachable. handleMessage drops the
         * message once the view has been collected.
         */
        private final WeakReference<SoundLevelsAnimationView> soundLevelsAnimationViewWeakReference;

        SoundLevelHandler(SoundLevelsAnimationView soundLevelsAnimationView) {
            this.soundLevelsAnimationViewWeakReference = new WeakReference<SoundLevelsAnimationView>(soundLevelsAnimationView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SoundLevelsAnimationView soundLevelsAnimationView =
                    soundLevelsAnimationViewWeakReference.get();

            if (null == soundLevelsAnimationView) {
                return;
            }
            switch (msg.what) {
                case HANDLER_MSG_PROCESSING_ANIM: {
                    soundLevelsAnimationView.handleProcessing();
                    break;
                }
                case HANDLER_MSG_RECORDING_ANIM: {
                    soundLevelsAnimationView.handleRecording();
                    break;
                }
                case HANDLER_MSG_SPEECHING_ANIM: {
                    soundLevelsAnimationView.handleSpeeching(msg.arg1);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public SoundLevelsAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mBitmapOuter = BitmapFactory.decodeResource(getResources(), R.drawable.mic_recording_bar_glow);
        mBitmapInner = BitmapFactory.decodeResource(getResources(), R.drawable.mic_speeching_glow);
        // Both glow bitmaps are drawn from the view's top-left corner and scaled about this point.
        mZoomHalfPx = mBitmapOuter.getWidth() / 2.0f;
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBackgroundDrawable = getResources().getDrawable(R.drawable.mic_normal);
        // Only the normal background is loaded here. The pressed and processing drawables are
        // loaded the first time they are needed.
        setBackgroundDrawable(mBackgroundDrawable);

    }

    public SoundLevelsAnimationView(Context context) {
        this(context, null);
    }

    public SoundLevelsAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While pressed, glow drawing stops and the zoom is not advanced, so the ring resumes
        // where it stopped once the finger lifts.
        if (mPressed) {
            return;
        }
        switch (mCurrentStatus) {
            case RECORDING:
                if (mBitmapOuter == null) {
                    mBitmapOuter = BitmapFactory.decodeResource(getResources(), R.drawable.mic_recording_bar_glow);
                }

                // Each draw moves the ring one 0.0185 step outward; past 1.0 it restarts at 0.371.
                // A full sweep therefore takes about 34 draws, roughly one second at the 30 ms
                // recording rate.
                mOuterZoom = mOuterZoom + OUTER_ZOOM_GROWTH;
                if (mOuterZoom > 1.0f) {
                    mOuterZoom = OUTER_ZOOM_MIN;
                }
                mAlpha = getDrawableAlpha();

                mPaint.setAlpha(mAlpha);
                // Scaling about the pivot keeps the ring growing from the same centre instead of
                // from the top-left corner.
                mMatrix.setScale(mOuterZoom, mOuterZoom, mZoomHalfPx, mZoomHalfPx);
                canvas.drawBitmap(mBitmapOuter, mMatrix, mPaint);
                break;
            case SPEECHING:
                if (mBitmapOuter == null) {
                    mBitmapOuter = BitmapFactory.decodeResource(getResources(), R.drawable.mic_recording_bar_glow);
                }

                // Same ring as in recording, but speeching has no repeating timer: draws happen
                // only when a new sound level arrives, so the ring advances once per level update.
                mOuterZoom = mOuterZoom + OUTER_ZOOM_GROWTH;
                if (mOuterZoom > 1.0f) {
                    mOuterZoom = OUTER_ZOOM_MIN;
                }
                mAlpha = getDrawableAlpha();

                mPaint.setAlpha(mAlpha);
                mMatrix.setScale(mOuterZoom, mOuterZoom, mZoomHalfPx, mZoomHalfPx);
                canvas.drawBitmap(mBitmapOuter, mMatrix, mPaint);

                if (mBitmapInner == null) {
                    mBitmapInner = BitmapFactory.decodeResource(getResources(), R.drawable.mic_speeching_glow);
                }
                // The inner glow is always fully opaque; only the outer ring fades.
                mPaint.setAlpha(ALPHA_MAX_VALUE);
                // The scale grows linearly with the level. Level 0 gives 0.2, level 4 gives 0.2 +
                // 0.52 = 0.72, and level 6 gives 0.98.
                float scale = INNER_ZOOM_MIN + INNER_ZOOM_GROWTH * mSoundLevel;
                mMatrix.setScale(scale, scale, mZoomHalfPx, mZoomHalfPx);
                canvas.drawBitmap(mBitmapInner, mMatrix, mPaint);
                break;
            case PROCESSING:
                // The frame shown is carried by this drawable's level, which handleProcessing
                // sets. Its bounds were fixed to the view size when it was created.
                if (mMicProcessingGlowDrawable != null) {
                    mMicProcessingGlowDrawable.draw(canvas);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the ring's progress to an alpha: it fades in over the first four steps and out over the
     * last four, and stays opaque in between. At zoom 0.3895 the offset is 0.0185, and alpha is
     * (int)(0.0185 × 3460) = 64. At offset 0.074 it is 256, clamped to 255. At the top, offset
     * 0.629 gives 255 − 256 + 1 = 0.
     */
    private int getDrawableAlpha() {
        int alpha = ALPHA_MAX_VALUE;
        float zoomOffset = mOuterZoom - OUTER_ZOOM_MIN;
        // Fade in at the start of the ring's growth and fade out near its end
        if (zoomOffset <= 0.074f) {
            alpha = (int) (zoomOffset * OUTER_ZOOM_TO_ALPHA);
        } else if (zoomOffset >= 0.555f) {
            alpha = ALPHA_MAX_VALUE - (int) ((zoomOffset - 0.555f) * OUTER_ZOOM_TO_ALPHA) + 1;
        }
        if (alpha > ALPHA_MAX_VALUE) {
            alpha = ALPHA_MAX_VALUE;
        }
        return alpha;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false without touching the pressed state, so the event goes to
        // other handlers.
        if (!isEnabled())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                VALog.d(TAG, "onTouch() action_outside ...... ");
                break;
            // The pressed drawable is loaded once and sized to the view at that moment; later
            // presses reuse it.
            case MotionEvent.ACTION_DOWN:
                VALog.d(TAG, "onTouch() action_down ...... ");
                if (mBackgroundPressedDrawable == null) {
                    mBackgroundPressedDrawable = getResources().getDrawable(R.drawable.mic_pressed);
                    configureBounds(mBackgroundPressedDrawable);
                }
                // Swapping the background shows the pressed look. mPressed then stops onDraw from
                // drawing any glow on top.
                setBackgroundDrawable(mBackgroundPressedDrawable);

                mPressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                VALog.d(TAG, "onTouch() action_move ...... ");
                // mInMoveAction is set only for moves that follow a down on this view, and is
                // cleared again on up or cancel.
                if (!mInMoveAction && mPressed) {
                    mInMoveAction = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                VALog.d(TAG, "onTouch() action_up ...... ");
                mPressed = false;
                setBackgroundDrawable(mBackgroundDrawable);

                mInMoveAction = false;

                // Fires any click listener, since touch handling is fully overridden here. As in
                // View, a release within the touch slop of the edges still counts as on the view.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (event.getX() >= -slop && event.getX() < getWidth() + slop
                        && event.getY() >= -slop && event.getY() < getHeight() + slop) {
                    this.performClick();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                VALog.d(TAG, "onTouch() action_cancel ...... ");
                // Cancel restores the normal look like up does, but never fires a click.
                mPressed = false;
                setBackgroundDrawable(mBackgroundDrawable);

                mInMoveAction = false;
                break;
            default:
                break;
        }
        // Consuming every event while enabled keeps the stream of down, move and up events coming
        // to this view.
        return true;
    }

    /**
     * Ignored when already recording, so a second call cannot start a second frame loop. Pending
     * messages of other kinds are not cleared; their handlers check the status and stop on their
     * own.
     */
    public void startRecordingAnimation() {
        if (mCurrentStatus != Status.RECORDING) {
            mCurrentStatus = Status.RECORDING;
            mHandler.sendEmptyMessage(HANDLER_MSG_RECORDING_ANIM);
        }
    }

    /**
     * Unlike the start methods, this has no status guard and runs on every call. It cancels any
     * recording or processing loop and any undelivered level, then queues only the newest level,
     * so just the latest value is drawn.
     */
    public void updateSpeechingAnimation(int level) {
        mCurrentStatus = Status.SPEECHING;
        clearHandlerMessages();
        Message msg = mHandler.obtainMessage(HANDLER_MSG_SPEECHING_ANIM);
        msg.arg1 = level;
        mHandler.sendMessage(msg);
    }

    /**
     * The glow drawable is built once and kept across later processing runs. mIndex is reset so
     * each run starts at the first level.
     */
    public void startProcessingAnimation() {
        VALog.d(TAG, "startAnimation Processing");
        if (mCurrentStatus != Status.PROCESSING) {
            clearHandlerMessages();
            mCurrentStatus = Status.PROCESSING;
            mIndex = 0;
            if (mMicProcessingGlowDrawable == null) {
                Drawable processingBackgroundDrawable =
                        getResources().getDrawable(R.drawable.mic_processing_rotate);
                updateMicProcessingGlowDrawable(processingBackgroundDrawable);
            }
            mHandler.sendEmptyMessage(HANDLER_MSG_PROCESSING_ANIM);
        }
    }

    /**
     * Removes the recording and processing loops. A queued speeching message is left, but
     * handleSpeeching ignores it once the status is INIT. The normal background is loaded afresh
     * and becomes the drawable that a touch release restores.
     */
    public void stopAndClearAnimations() {
        if (mCurrentStatus == Status.INIT || mCurrentStatus == Status.UNKNOWN) {
            return;
        }
        VALog.d(TAG, "stopAndClearAnimations");
        mHandler.removeMessages(HANDLER_MSG_RECORDING_ANIM);
        mHandler.removeMessages(HANDLER_MSG_PROCESSING_ANIM);
        mCurrentStatus = Status.INIT;
        mBackgroundDrawable = getResources().getDrawable(R.drawable.mic_normal);
        setBackgroundDrawable(mBackgroundDrawable);
    }

    /**
     * Forwards the view's state to all three drawables, including those not shown, so whichever is
     * swapped in next already matches.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d;

        d = mBackgroundDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }

        d = mBackgroundPressedDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }

        d = mMicProcessingGlowDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setVisible(v == VISIBLE, false);
        }
        if (mBackgroundPressedDrawable != null) {
            mBackgroundPressedDrawable.setVisible(v == VISIBLE, false);

        }
        if (mMicProcessingGlowDrawable != null) {
            mMicProcessingGlowDrawable.setVisible(v == VISIBLE, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Frames queued before attachment are dropped but the status is kept, so the start
        // methods' guards still see the old status; a running loop is queued again here.
        clearHandlerMessages();
        if (mCurrentStatus == Status.RECORDING) {
            mHandler.sendEmptyMessage(HANDLER_MSG_RECORDING_ANIM);
        } else if (mCurrentStatus == Status.PROCESSING && mMicProcessingGlowDrawable != null) {
            mHandler.sendEmptyMessage(HANDLER_MSG_PROCESSING_ANIM);
        }
        // Drawables take the view's current visibility, undoing the hidden state set on detach.
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setVisible((getVisibility() == View.VISIBLE), false);
        }

        if (mBackgroundPressedDrawable != null) {
            mBackgroundPressedDrawable.setVisible((getVisibility() == View.VISIBLE), false);
        }

        if (mMicProcessingGlowDrawable != null) {
            mMicProcessingGlowDrawable.setVisible((getVisibility() == View.VISIBLE), false);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating loops so no frames are posted while detached. The status is kept so
        // onAttachedToWindow can resume.
        clearHandlerMessages();
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setVisible(false, false);
        }

        if (mBackgroundPressedDrawable != null) {
            mBackgroundPressedDrawable.setVisible(false, false);
        }

        if (mMicProcessingGlowDrawable != null) {
            mMicProcessingGlowDrawable.setVisible(false, false);
        }
    }

    /**
     * Sets the status without posting or clearing messages. Setting RECORDING or PROCESSING here
     * makes the matching start method return early, so a loop begins only after a switch to
     * another status or when onAttachedToWindow queues it.
     */
    public void setCurrentStatus(Status status) {
        mCurrentStatus = status;
    }

    /**
     * Removes all three message kinds. Called before a state switch so frames of the old state
     * cannot run after it.
     */
    private void clearHandlerMessages() {
        mHandler.removeMessages(HANDLER_MSG_RECORDING_ANIM);
        mHandler.removeMessages(HANDLER_MSG_SPEECHING_ANIM);
        mHandler.removeMessages(HANDLER_MSG_PROCESSING_ANIM);
    }

    /**
     * Unhooks the old drawable's callback and scheduled work before replacing it, so the old
     * drawable can no longer trigger redraws of this view.
     */
    private void updateMicProcessingGlowDrawable(Drawable drawable) {
        if (mMicProcessingGlowDrawable != null) {
            mMicProcessingGlowDrawable.setCallback(null);
            unscheduleDrawable(mMicProcessingGlowDrawable);
        }
        mMicProcessingGlowDrawable = drawable;

        resetDrawableStates(mMicProcessingGlowDrawable);

    }

    /**
     * Registers this view as the drawable's callback, copies the current drawable state and sizes
     * the drawable to the view. A null drawable is ignored.
     */
    public void resetDrawableStates(final Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            configureBounds(drawable);

        }
    }

    /**
     * Invalidates first, so even a stale message causes one redraw, then reposts only while
     * processing. For example, at mIndex 32 the level is 9994; mIndex becomes 33, past the last
     * index, and wraps to 0.
     */
    private void handleProcessing() {
        invalidate();
        if (mCurrentStatus == Status.PROCESSING) {
            mMicProcessingGlowDrawable.setLevel(DRAWABLE_LEVEL[mIndex]);
            mIndex++;
            if (mIndex > DRAWABLE_LEVEL.length - 1) {
                mIndex = 0;
            }
            Message msg = new Message();
            msg.what = HANDLER_MSG_PROCESSING_ANIM;
            mHandler.sendMessageDelayed(msg, FREQUENCY_OF_PROCESSING_ANIMATION);
        }

    }

    /**
     * Speeching frames do not repeat: each level update causes a single redraw, and a level that
     * arrives after the status changed is dropped.
     */
    private void handleSpeeching(int level) {
        if (mCurrentStatus == Status.SPEECHING) {
            mSoundLevel = level;
            invalidate();
        }
    }

    /**
     * Keeps the recording loop alive. Each message redraws once and queues the next one 30 ms
     * later while the status stays RECORDING.
     */
    private void handleRecording() {
        invalidate();
        Message msg;
        if (mCurrentStatus == Status.RECORDING) {
            msg = new Message();
            msg.what = HANDLER_MSG_RECORDING_ANIM;
            mHandler.sendMessageDelayed(msg, FREQUENCY_OF_RECORDING_ANIMATION);
        }
    }

    /**
     * Makes the drawable fill the whole view, using the width and height at the moment of the
     * call.
     */
    private void configureBounds(Drawable drawable) {
        if (drawable != null) {
            int w = this.getWidth();
            int h = this.getHeight();
            drawable.setBounds(0, 0, w, h);
        }
    }
}
