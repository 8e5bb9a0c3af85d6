/*
 * Runs one dictation turn for the dialogue host. The first UI event moves the model from INIT to
 * DICTATING and starts recognition, with the sound and punctuation flags taken from the selected
 * item index. The first recognizer result then either reports the error and finishes the session,
 * or sends the raw text, completes the session and drops the host. The handlers and
 * startNextAction change status while holding lock. closeSession and abortSession null
 * sessionHost, and every later host call here is skipped by a null check.
 */
package com.huawei.ziri.business.module.dictation;

import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.business.DialogueUi;
import com.huawei.ziri.business.base.BusinessModule;
import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.params.SessionType;
import com.huawei.ziri.speech.RecognizerResult;

public class DictationModel implements BusinessModule
{
    private static final String TAG = "Ziri.DictationModel";
    
    /**
     * Receives UI messages and session lifecycle calls; nulled by closeSession and abortSession,
     * so it must be tested for null before each use.
     */
    private DialogueUi sessionHost;
    
	/**
	 * Phase of the turn, read and changed under lock by the handlers; UNKNOWN makes both handlers
	 * return at once.
	 */
	private Status status;
	
	/**
	 * isWithinRetryLimit compares this with 2; resetCounters is the only place in this class that
	 * writes it.
	 */
	private int noInputCount;
	
	private int notMatchedCount;
	
	/**
	 * When false, the per-counter limit for noInputCount is skipped in isWithinRetryLimit and only
	 * the combined limit applies; the same holds for notMatchedCheck.
	 */
	private boolean noInputCheck;
	
	private boolean notMatchedCheck;
	
	/**
	 * Monitor shared by the handlers and startNextAction so that status, playSound and
	 * addPunctuation change together.
	 */
	private Object lock;
	
	/**
	 * Set by pauseSession and never cleared in this class; together with isWithinRetryLimit it
	 * makes onTtsCompleted return early.
	 */
	private boolean paused;
	
	private boolean playSound;
	
	private boolean addPunctuation;
	
	private enum Status {
		INIT,					// 初始化状态
		DICTATING,				// 听写中
		COMPLETE,				// 完成状态
		UNKNOWN;				// 未知状态
	}

	public DictationModel(DialogueUi sessionHost) {
		this.sessionHost = sessionHost;
		this.status = Status.INIT;
		this.lock = new Object();
	}
	
	/**
	 * Host calls come before closeSession or abortSession because those null sessionHost. UNKNOWN
	 * finishes and aborts, COMPLETE completes with sound and closes, and DICTATING and INIT only
	 * log.
	 */
	private void startNextAction() {
        VALog.d(TAG, "[Dictation]startNextAction  mCurrentStatus:" + status);
        synchronized (lock) {
            if (status == Status.UNKNOWN) {
                if(sessionHost != null) {
                    sessionHost.finishSession(0);
                }
                abortSession();
            } else {
                switch (status) {
                    case DICTATING:
                        break;
                    case COMPLETE:
                        VALog.e(TAG, "[Dictation]startNextAction:mCurrentStatus = " + status);
                        // 对话完成，关闭会话
                        if(sessionHost != null) {
                            sessionHost.completeSession(true);
                        }
                        closeSession();
                        break;
                    default:
                        VALog.e(TAG, "SendMessageModel startNextAction");
                        break;
                }
            }
        }
    }

    /**
     * True only when the combined count is below 2 and each enabled counter is below 2. For
     * example, counts 1 and 1 sum to 2 and return false even with both checks off, while counts 0
     * and 0 return true.
     */
    private boolean isWithinRetryLimit() {
        return (!noInputCheck || noInputCount < 2) && (!notMatchedCheck || notMatchedCount < 2)
                && (noInputCount + notMatchedCount) < 2;
    }
    
    private void resetCounters() {
        VALog.d(TAG, "[Dictation]resetNoInputAndNotMatchedCounter()");
        noInputCount = 0;
        notMatchedCount = 0;
    }
    
    private void sendRobotContent(String robotContent, int state) {
        VALog.sd(TAG, "[Dictation]sendRobotContentToUI:" + robotContent);
        // 发起消息给UI模块
        ParamsToUi paramsToUi = new ParamsToUi(state, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, robotContent, null);
        if(sessionHost != null) {
            sessionHost.sendToUi(SessionType.SESSION_DICTATION, paramsToUi);
        }
    }

    /**
     * Index mapping: 0 gives no sound, 1 gives sound, 2 gives no sound, and any other value (such
     * as 3 or -1) gives sound; shouldAddPunctuation is true only for indexes other than 0 and 1.
     */
    private boolean shouldPlaySound(int selectItemIndex) {
        if (2 == selectItemIndex || 0 == selectItemIndex) {
            return false;
        } else {
            return true;
        }
    }
    
    private boolean shouldAddPunctuation(int selectItemIndex){
        if (0 == selectItemIndex || 1 == selectItemIndex) {
            return false;
        } else {
            return true;
        }       
    }

    /**
     * 错误信息类型通知给UI
     */
    private void sendErrorType(int errorType) {
        // The code travels as a decimal string in the content field, so errorType 5 becomes "5".
        String robotContent = String.valueOf(errorType);
        VALog.d(TAG, "[Dictation]sendErrorTypeToUi:errorType = " + errorType);
        // 发起消息给UI模块
        ParamsToUi errTTS = new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_DICTATION, ParamsToUi.DISPLAY_TYPE_SEND_ERROR
                , 0, robotContent, null);
        if(sessionHost != null) {
            sessionHost.sendToUi(SessionType.SESSION_DICTATION, errTTS);
        }
    }

    /**
     * 检查错误
     */
    private boolean isNoError(int errorType) {
        VALog.d(TAG, "[Dictation]checkError()");
        // 0代表结果正常
        if(errorType == 0) {
            return true;
        }
        
        return false;
    }
    
    /**
     * on error
     */
    private void onError() {
        VALog.d(TAG, "[Dictation]onError()");
        // UNKNOWN is set first so that later UI events and results are ignored. finishSession must
        // run before abortSession clears the host.
        status = Status.UNKNOWN;
        // 关闭会话
        if(sessionHost != null) {
            sessionHost.finishSession(0);
        }
        abortSession();
    }
	
	@Override
	public void closeSession() {
		VALog.d(TAG, "[Dictation]currentSessionClose");
		// Only the host reference is dropped; status keeps its value.
		sessionHost =null;
	}

	@Override
	public void abortSession() {
		VALog.d(TAG, "[Dictation]currentSessionError");
		sessionHost =null;
	}
	
	
    @Override
	public boolean isNeedSuspend() {
		VALog.d(TAG, "[Dictation]isNeedSuspendCurrentSession()");
		return false; 
	}
	
	@Override
	public int getSessionType() {
		VALog.d(TAG, "[Dictation]getSessionType start");
		return SessionType.SESSION_DICTATION;
	}
	
	@Override
	public void onTtsCompleted() {
		VALog.d(TAG, "[Dictation]notifyModuleTtsCompleted start");
		// 如果界面处于暂停中并且没有达到重试次数，不执行下一步动作
		if (paused && isWithinRetryLimit()) {
			VALog.i(TAG, "[Dictation]notifyModuleTtsCompleted can not call startNextAction()");
			return;
		}
		startNextAction();
	}
	
	@Override
	public boolean isNeedPlaySound() {	
		// playSound is written under the same lock in handleUiEvent.
		synchronized (lock) {
			return playSound;
		}
	}
	
	@Override
	public void handleUiEvent(ParamsFromUi paramsFromUi) {
		VALog.e(TAG, "[Dictation]**handleUIEvent begin! mCurrentStatus = " + status);

		synchronized (lock) {
			
			if (status == Status.UNKNOWN) {
				VALog.e(TAG,"Status.UNKNOWN");
				return;
			}
			
			// 7 为取消命令
			if(paramsFromUi.getCmdType() == 7) {
				VALog.e(TAG, "[Dictation]**handleUIEvent recv cancel msg");
				if(sessionHost != null) {
	                sessionHost.completeSession(playSound);
	                closeSession();
	            }
				return;
			}
			VALog.e(TAG, "[Dictation]**handleUIEvent paramsFromUi.getCmdType() = " + paramsFromUi.getCmdType());
			
			switch(status){
				case INIT:
					// Status changes before recognition starts, so a second UI event during
					// recognition falls into the DICTATING case and does nothing.
					status = Status.DICTATING;
					int selectItemIndex = paramsFromUi.getmSelectItemIndex();
					playSound = shouldPlaySound(selectItemIndex);
                    addPunctuation = shouldAddPunctuation(selectItemIndex);
					VALog.d(TAG, "[Dictation]Status.INIT selectItemIndex = " + selectItemIndex + " ,mIsNeedPlaySound = " + playSound 
					    + " mIsNeedPunc: " + addPunctuation);
					if(sessionHost != null) {
	                    sessionHost.startRecognize("sms.irf", 0, false, playSound, addPunctuation);
                    } 
					break;
				case DICTATING:
					VALog.e(TAG, "[Dictation]**already is DICTATING,do nothing");
					break;
				default:
				    break;						
			}
        }
	}
	
	@Override
	public void handleRecognizerResult(RecognizerResult recognizerResult,
			int errorType) {
		VALog.i(TAG, "[Dictation]handleRecognizerResult:mCurrentStatus = " + status + " ,errorType = "
            + errorType);
		synchronized (lock) {
			if (status == Status.UNKNOWN) {
				VALog.i(TAG,"Status.UNKNOWN");
				return;
			}
			switch(status){
				// A result before dictation starts finishes the session on error; a normal result
				// leaves the model in INIT.
				case INIT:
					// errorType == 0表示结果正常
					if(!isNoError(errorType)){
						onError();
						return;
					} 
					VALog.e(TAG, "handleRecognizerResult case INIT,error,errorType = " + errorType);
					break;
				case DICTATING:
					// errorType == 0表示结果正常
					if(!isNoError(errorType)){
						//异常结果
						sendErrorType(errorType);
						onError();
						return;
					}
					
					// The raw text must be sent and completeSession called before closeSession clears
					// sessionHost.
					status = Status.COMPLETE;
					sendRobotContent(recognizerResult.getRawText(), 301);
					// 对话完成，关闭会话
					if(sessionHost != null) {
	                    sessionHost.completeSession(playSound);
                    }
					closeSession();
					break;
				// A result that arrives after completion goes through startNextAction; once
				// closed, the null checks leave only closeSession with any effect.
				case COMPLETE:
					startNextAction();
					break;
				default:
				    break;
				
			}
		}
		
	}

	@Override
	public void pauseSession() {
		VALog.d(TAG, "[Dictation]currentSessionPause");
		paused = true;
	}

	@Override
	public void resumeSession() {
		VALog.d(TAG, "[Dictation]currentSessionResume");
		// Resuming forces COMPLETE whatever the phase, so startNextAction completes and closes the
		// session; for example, a resume during DICTATING ends it with completeSession(true).
		resetCounters();
		// 更新为完成状态
		status = Status.COMPLETE;
		// 继续交互
		startNextAction();
	}
	
	

}
