/*
 * Handles a spoken map request to locate a place or plan a route. The first normal recognizer
 * result in INIT must be a map NLP result; its raw text is echoed to the UI. It then leads to one
 * of three states: a share-location prompt (NEED_CHECK), a cannot-locate reply (COMPLETE), or a
 * searching prompt (LOCATING). When speech finishes, onTtsCompleted calls startNextAction, which
 * either launches navigation or completes the session. handleUiEvent answers the share-location
 * prompt and stores the choice in VDriveSettings. closeSession and abortSession null both
 * sessionHost and mContext, and no method here checks them, so the model must not be driven after
 * either call.
 */
package com.huawei.ziri.business.module.location;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.ziri.business.DialogueUi;
import com.huawei.ziri.business.base.BusinessModule;
import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.params.SessionType;
import com.huawei.ziri.provider.VDriveSettings;
import com.huawei.ziri.speech.RecognizerResult;
import com.huawei.ziri.speech.nlp.entity.MapResult;

import java.util.regex.Pattern;

public class LocationModel implements BusinessModule
{
    private DialogueUi sessionHost;
	
	/**
	 * Only startNextAction and handleRecognizerResult change this under statusLock; handleUiEvent,
	 * resumeSession and the navigation methods write it directly.
	 */
	private Status status;
	
	private final Object statusLock = new Object();
	
	private int noInputCount = 0;
	
	private int notMatchedCount = 0;
	
	private boolean noInputCheck = false;
	
	private boolean notMatchedCheck = false;
	
	private boolean paused = false;
	
	private Context mContext;
	
	/**
	 * Set from the first valid recognizer result; startNextAction, sendLocatingPrompt and the
	 * navigation methods read its operation and points.
	 */
	private MapResult mapResult = null;
	
	
	
	private enum Status {
		INIT, 					// 初始化状态
		NEED_CHECK,				// 需要check位置是否打开
		LOCATING,				// 地图位置
		COMPLETE,				// 完成状态
		UNKNOWN;				// 未知状态
	}

	/**
	 * The host must be non-null, because the context is taken from it at once.
	 */
	public LocationModel(DialogueUi ui) {
		sessionHost = ui;
		mContext = sessionHost.getContext();
		status = Status.INIT;
	}
	
	
	private void startNextAction() {
	    VALog.i("Ziri.LocationModel", "startNextAction  mCurrentStatus:" + status);
        synchronized (statusLock) {

            // UNKNOWN finishes the session and aborts it. NEED_CHECK waits for the UI answer, and
            // COMPLETE completes and closes.
            if (status == Status.UNKNOWN) {
                sessionHost.finishSession(0);
                abortSession();
            } else {
                switch (status) {
                    case LOCATING:
                        // Only the "locate" and "route" operations launch anything; any other
                        // operation in LOCATING does nothing.
                        if ("locate".equals(mapResult.getOperation())) {
                            startLocateNavigation();
                        } else if ("route"
                                .equals(mapResult.getOperation())) {
                            startRouteNavigation();
                        }
                        break;
                    case NEED_CHECK:
                        break;
                    case COMPLETE:
                        VALog.e("Ziri.LocationModel", "mCurrentStatus = " + status);
                        sessionHost.completeSession(true);
                        closeSession();
                        break;
                    default:
                        VALog.e("Ziri.LocationModel", "SendMessageModel startNextAction");
                        break;
                }
            }
        }
    }
	
	/**
	 * True only when the combined count is below 2 and each enabled counter is below 2; for
	 * example, counts 1 and 1 give false.
	 */
	private boolean isWithinRetryLimit() {
	    return (!noInputCheck || noInputCount < 2) && (!notMatchedCheck || notMatchedCount < 2)
                && (noInputCount + notMatchedCount) < 2;
	}
	
	/**
	 * 重置错误计数器
	 */
	private void resetCounters() {
		noInputCount = 0;
		notMatchedCount = 0;
		noInputCheck = false;
		notMatchedCheck = false;
	}
	
	
	private void sendHumanContent(String huamnContent, int state, int type) {
	    VALog.i("Ziri.LocationModel", "sendHumanContentToUI");
		// 发起消息给UI模块
		ParamsToUi paramsToUi = new ParamsToUi(state, type, 0, huamnContent, null);
		sessionHost.sendToUi(SessionType.SESSION_LOCATION, paramsToUi);
		
	}
	
	
	/**
	 * Posts the share-location prompt to session type 20, then speaks the separate talk string.
	 */
	private void sendMusicContent(String content) {
	    VALog.i("Ziri.LocationModel", "sendMusicContentToUI");
		// 发起消息给手机模块
		ParamsToUi params = new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_SHARE_LOCATION,
		        ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, content, null);
		sessionHost.sendToUi(20, params);
		sessionHost.speak(mContext.getString(R.string.china_version_open_location_setting_talk));
	}
	
	/**
	 * Accepts an optional sign followed by any mix of digits and dots. "116.4", "-39.9" and
	 * "1.2.3" match, and so does the empty string; "Beijing" does not.
	 */
	public static boolean isNumeric(String text) {
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
      return pattern.matcher(text).matches();
      }
	
	
	private void sendRobotContent(String robotContent, int state) {
	    VALog.sd("Ziri.LocationModel", "sendRobotContentToUI:" + robotContent);
		// 发起消息给UI模块
		ParamsToUi paramsToUi = new ParamsToUi(state, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, robotContent, null);
		sessionHost.sendToUi(SessionType.SESSION_LOCATION, paramsToUi);
		sessionHost.speak(robotContent);
	}
	
	private boolean isValidResult(RecognizerResult recognizerResult) {
		
		// 5 为地图类的语义结果
		if (null != recognizerResult &&  null != recognizerResult.getNlpResult() &&  5 == recognizerResult.getNlpResult().getType()) {
			return true;
		}
		return false;
	}
	
	private boolean readShareLocationSetting(){
		// A missing or empty value is written back as "0" and read as not allowed. Otherwise only
		// "1" means allowed, so "2" returns false.
		String value = VDriveSettings.Settings.getString(mContext.getContentResolver(), "vdrive_share_location");
		if (TextUtils.isEmpty(value)) {
			value = String.valueOf(0);
			VDriveSettings.Settings.putString(mContext.getContentResolver(), "vdrive_share_location", value);
			return false;
		} else {
			return (String.valueOf(1)).equals(value);
		}
	}
	
	/**
	 * An operation other than locate or route speaks an empty prompt. Point 0 is split on commas
	 * to tell a coordinate pair from a place name.
	 */
	private void sendLocatingPrompt(){
		String locationPrompt = "";
		if (!"locate".equals(mapResult.getOperation()) && !"route".equals(mapResult.getOperation())) {
			sendRobotContent(locationPrompt, 0);
			return;
		}
		VALog.sd("Ziri.LocationModel","mNlpResult: = "+mapResult.getPoints().get(0));
		String[] posStrings = ((String)(mapResult.getPoints().get(0))).split(",");
		if ("locate".equals(mapResult.getOperation())) {
			// For a pair such as "116.4,39.9", a fixed replacement text is spoken instead of the
			// raw numbers.
			if (posStrings != null && posStrings.length == 2 && LocationModel.isNumeric(posStrings[0]) && LocationModel.isNumeric(posStrings[1])) {
				locationPrompt = mContext.getString(R.string.robot_searching_loaction, mContext.getString(R.string.lat_long_text_replace));
			} else {
				locationPrompt = mContext.getString(R.string.robot_searching_loaction, mapResult.getPoints().get(0));
			}
		} else if ("route".equals(mapResult.getOperation())) {
			if (posStrings != null && posStrings.length == 2 && LocationModel.isNumeric(posStrings[0]) && LocationModel.isNumeric(posStrings[1])) {
				// For a route, point 1 is the destination and is spoken as is.
				locationPrompt = mContext.getString(R.string.robot_routing_loaction, mContext.getString(R.string.lat_long_text_replace), mapResult.getPoints().get(1));
			} else {
				locationPrompt = mContext.getString(R.string.robot_routing_loaction, mapResult.getPoints().get(0), mapResult.getPoints().get(1));
			}
		}
		
		sendRobotContent(locationPrompt, 0);
	}
	
	private void startLocateNavigation(){
		// When the mapbar package is present, its activity is targeted by explicit component;
		// otherwise mapResult's URL is opened, in the system browser if installed.
		if (VAUtils.checkApplictionExist(mContext, "com.mapbar.android.navigation")) {
			String[] posStrings = ((String)(mapResult.getPoints().get(0))).split(",");
			Intent intent = null;
			if (posStrings != null && posStrings.length == 2 && LocationModel.isNumeric(posStrings[0]) && LocationModel.isNumeric(posStrings[1])) {
				// For a coordinate pair a geo URI at that position with zoom 15 is opened; otherwise
				// point 0 is used as the geo query.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + posStrings[0] + "," + posStrings[1] + "?z=15"));
			} else {
				// For a place name the URI is "geo:0,0?q=" followed by point 0.
				Uri uri = Uri.parse("geo:0,0"+"?q="+(String)(mapResult.getPoints().get(0)));
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.mapbar.android.navigation", "com.mapbar.android.navigation.DisclaimerActivity"));

			try{
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// If the explicit activity is missing, the result's URL is tried next. Only if
				// that also fails does status become COMPLETE, and the spoken failure message
				// leads to startNextAction completing the session.
				Uri uri = Uri.parse(mapResult.getUrl());
				Intent defaultIntent = new Intent(Intent.ACTION_VIEW, uri);
				defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					mContext.startActivity(defaultIntent);
				} catch (ActivityNotFoundException e1) {
					status = Status.COMPLETE;
					sendRobotContent(mContext.getString(R.string.location_no_location_apk), 0);
				} finally {
					VALog.d("Ziri.LocationModel", "startLocating");
				}
			} finally {
				VALog.sd("Ziri.LocationModel","rm "+"com.mapbar.android.navigation");
			}
		} else {
			Uri uri = Uri.parse(mapResult.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (VAUtils.checkApplictionExist(mContext, "com.android.browser")) {
				intent.setPackage("com.android.browser");
			}
			
			try{
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				status = Status.COMPLETE;
				sendRobotContent(mContext.getString(R.string.location_no_location_apk), 0);
			} finally {
				VALog.d("Ziri.LocationModel", "startLocating");
			}
		}
	}
	
	/**
	 * Follows the same launch and fallback chain as startLocateNavigation, but targets the route
	 * activity and speaks the no-route message on failure.
	 */
	private void startRouteNavigation() {
		if (VAUtils.checkApplictionExist(mContext, "com.mapbar.android.navigation")) {
			Intent intent = null;
			String[] posStrings = ((String)(mapResult.getPoints().get(0))).split(",");
			if (posStrings != null && posStrings.length == 2 && LocationModel.isNumeric(posStrings[0]) && LocationModel.isNumeric(posStrings[1])) {
				// When the origin is a coordinate pair, only point 1 goes into the URI, as
				// "mapbarnavi:<point1>,0,0". Otherwise both names are used:
				// "mapbarnavi:0,0,0,0,<point0>,<point1>".
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mapbarnavi:"+(String)(mapResult.getPoints().get(1))+",0,0"));
			} else {
				Uri uri = Uri.parse("mapbarnavi:"+"0,0,0,0,"+(String)(mapResult.getPoints().get(0))+","+(String)(mapResult.getPoints().get(1)));
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.mapbar.android.navigation", "com.mapbar.android.navigation.OutCallActivity"));

			try {
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Uri uri = Uri.parse(mapResult.getUrl());
				Intent defaultIntent = new Intent(Intent.ACTION_VIEW, uri);
				defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					mContext.startActivity(defaultIntent);
				} catch (ActivityNotFoundException e1) {
					status = Status.COMPLETE;
					sendRobotContent(mContext.getString(R.string.location_no_route_apk), 0);
				} finally {
					VALog.d("Ziri.LocationModel", "startRouting");
				}
			} finally {
				VALog.sd("Ziri.LocationModel", "rm " + "com.mapbar.android.navigation");
			}
		} else {
			Uri uri = Uri.parse(mapResult.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 只有在系统浏览器已安装的情况下，才设定包名
			if (VAUtils.checkApplictionExist(mContext, "com.android.browser")) {
				intent.setPackage("com.android.browser");
			}

			try{
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				status = Status.COMPLETE;
				sendRobotContent(mContext.getString(R.string.location_no_route_apk), 0);
			} finally {
				VALog.d("Ziri.LocationModel", "startRouting");
			}
		}
	}
	
	private boolean isNoError(int errorType) {
        VALog.d("Ziri.LocationModel", "checkError()");
        // 0代表结果正常
        if (errorType == 0) {
            return true;
        }

        return false;
    }
	
	 /**
     * on error
     */
    private void onError() {
        VALog.d("Ziri.LocationModel", "onError()");
        // UNKNOWN is set before the host is finished and cleared, so later results are ignored.
        status = Status.UNKNOWN;
        // 关闭会话
        sessionHost.finishSession(0);
        abortSession();
    }
	
	@Override
	public void closeSession() {
		mContext = null;
		sessionHost = null;
	}

	@Override
	public void abortSession() {
		mContext = null;
		sessionHost = null;
	}
	
	
    @Override
	public boolean isNeedSuspend() {
		return false;
	}
	
	@Override
	public int getSessionType() {
		return SessionType.SESSION_LOCATION;
	}
	
	@Override
	public void onTtsCompleted() {
		// 如果是暂停状态并且尚未达到重试次数，则不继续执行
		if (paused && isWithinRetryLimit()) {
			return;
		}
		
		startNextAction();
		
	}
	
	@Override
	public boolean isNeedPlaySound() {	
		return true;
	}
	
	@Override
	public void handleUiEvent(ParamsFromUi paramsFromUi) {
		VALog.sd("Ziri.LocationModel", "**handleUIEvent begin!"+paramsFromUi.getmSelectItemIndex());
		// COMPLETE is set before the reply is spoken, so the reply's speech completion completes
		// the session through startNextAction.
		status = Status.COMPLETE;
		// Index 1 stores "1", starts sharing and hides the prompt. Any other index stores "0" and
		// hides it.
		if(1 == paramsFromUi.getmSelectItemIndex()) {//允许共享位置
			VDriveSettings.Settings.putString(mContext.getContentResolver(), "vdrive_share_location", String.valueOf(1));
			sessionHost.startShareLocation();
			sessionHost.hideShareLocationPrompt();
			sendRobotContent(mContext.getString(R.string.allow_share_location), 2);
		} else {//不允许共享位置
			VDriveSettings.Settings.putString(mContext.getContentResolver(), "vdrive_share_location", String.valueOf(0));
			sessionHost.hideShareLocationPrompt();
			sendRobotContent(mContext.getString(R.string.command_had_cancel), 2);
		}
	}


	@Override
	public void handleRecognizerResult(RecognizerResult recognizerResult, int errorType) {
		VALog.i("Ziri.LocationModel", "handleRecognizerResult: LocationModel");
		synchronized (statusLock) {
			if (status == Status.UNKNOWN) {
				VALog.i("Ziri.LocationModel", "Status.UNKNOWN");
				return;
			}
			switch (status) {
				// Results only matter in INIT; every other phase ignores them.
				case INIT:

					// errorType == 0表示结果正常
					if (!isNoError(errorType)) {
						onError();
						return;
					} else {
						if (!isValidResult(recognizerResult)) {
							onError();
							return;
						} else {
							// The cast relies on isValidResult having confirmed the map result
							// type.
							mapResult = (MapResult) recognizerResult.getNlpResult();
							sendHumanContent(mapResult.getRawText(), 0, 1);
							boolean isFinish = false;
							LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
							if ("locate".equals(mapResult.getOperation())) {
								// A locate with no usable point 0 cannot search. If sharing is
								// allowed, it reports that the position is unavailable and
								// completes; otherwise it asks to enable sharing and waits in
								// NEED_CHECK.
								if (null == mapResult.getPoints() || mapResult.getPoints().size() == 0 || TextUtils.isEmpty((CharSequence) mapResult.getPoints().get(0))) {
									boolean isLocated = false;
									if (locationManager.getProviders(true).contains(LocationManager.GPS_PROVIDER)
											&& locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
										isLocated = true;
									}

									if (readShareLocationSetting()) {
										status = Status.COMPLETE;
										sendRobotContent(mContext.getString(R.string.unable_obtain_your_position), 0);
										isFinish = true;
									} else {
										status = Status.NEED_CHECK;
										sendMusicContent(mContext.getString(R.string.china_version_open_location_setting));
										isFinish = true;
									}
								}
							} else if ("route".equals(mapResult.getOperation())) {
								// A route needs two non-empty points; fewer than two, or an empty
								// one, takes the same share-setting branch as locate.
								if (null == mapResult.getPoints() || mapResult.getPoints().size() <= 1 || TextUtils.isEmpty((CharSequence) mapResult.getPoints().get(0)) || TextUtils.isEmpty((CharSequence) mapResult.getPoints().get(1))) {
									boolean isLocated = false;
									for (String provider : locationManager.getProviders(true)) {
										if (LocationManager.NETWORK_PROVIDER.equals(provider)
												|| LocationManager.GPS_PROVIDER.equals(provider)) {
											isLocated = true;
											break;
										}
									}
									if (readShareLocationSetting()) {
										status = Status.COMPLETE;
										sendRobotContent(mContext.getString(R.string.unable_obtain_your_position), 0);
										isFinish = true;
									} else {
										status = Status.NEED_CHECK;
										sendMusicContent(mContext.getString(R.string.china_version_open_location_setting));
										isFinish = true;
									}
								}
							}

							// With usable points the prompt is spoken in LOCATING, and the
							// speech's completion launches navigation through startNextAction.
							if(!isFinish) {
								status = Status.LOCATING;
								sendLocatingPrompt();
							}
						}
					}
				default:
					break;
			}
		}
	}
	
	/**
	 * Completes without sound and then releases the host and context, in that order, since
	 * closeSession nulls both.
	 */
	public void removeListAndComplete() {
        VALog.i("Ziri.LocationModel","ShareLocation removeListAndCompleteSession");
        
        sessionHost.completeSession(false);
        closeSession();
    }
	
	/**
	 * True while the share-location prompt is waiting for the user's answer.
	 */
	public boolean isNeedCheck() {
		return status == Status.NEED_CHECK;
	}

	@Override
	public void pauseSession() {
		VALog.d("Ziri.LocationModel", "currentSessionPause");
		paused = true;
	}

	@Override
	public void resumeSession() {
		VALog.d("Ziri.LocationModel", "currentSessionResume");
		resetCounters();
		// 更新为完成状态
		status = Status.COMPLETE;
		// 继续交互
		startNextAction();
	}
}
