/*
 * Carries one message to the UI layer: a command type, a display type, a model state, display
 * text, optional contact and selection lists and an optional NlpResult, packed as a Parcelable so
 * it can travel in a Parcel. The int constants are the command and display codes that receivers
 * compare against obtainCmdType and getDisplayType. Fields are filled by one of three constructors
 * or by setters and read back through plain getters. writeToParcel and the Parcel constructor
 * handle fields in the same order: three ints, the string, the contacts, the selections, then the
 * NlpResult.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.ziri.speech.nlp.entity.NlpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * UI层使用的参数，作为接口参与交互。
 * 
 */
public class ParamsToUi implements Parcelable {

    // 表示命令类型：无效消息
    public static final int COMMAND_TYPE_INVALID = 0;
    // 表示命令类型：某模块的状态更新
    public static final int COMMAND_TYPE_MODEL_CALL = 1;
    /**
     * Module command codes; all COMMAND_TYPE_ values in this class differ from one another, so a
     * receiver can switch on obtainCmdType without ambiguity.
     */
    public static final int COMMAND_TYPE_MODEL_MESSAGE = 2;
    public static final int COMMAND_TYPE_MODEL_HELP = 3;
    public static final int COMMAND_TYPE_MODEL_INCOMING_CALL = 4;
    // 服务初始化
    public static final int COMMAND_TYPE_SERVICE_INITIALIZED = 5;
    public static final int COMMAND_TYPE_MODEL_APP = 6;
    public static final int COMMAND_TYPE_MODEL_MUSIC = 7;
    public static final int COMMAND_TYPE_MODEL_RESTAURANT = 8;
    public static final int COMMAND_TYPE_MODEL_TRANSLATION = 9;
    public static final int COMMAND_TYPE_MODEL_SHARE_LOCATION = 10;
    /**
     * Value 13 follows 10; codes 11 and 12 are not defined in this class.
     */
    public static final int COMMAND_TYPE_MODEL_WEBVIEW = 13;
    /**
     * Module codes continue from 108, after the 100 to 103 control codes above.
     */
    public static final int COMMAND_TYPE_MODEL_WEATHER = 108;
    public static final int COMMAND_TYPE_MODEL_WEBSITE = 109;
    public static final int COMMAND_TYPE_MODEL_LOCATION = 110;
    public static final int COMMAND_TYPE_MODEL_SEARCH = 111;
    public static final int COMMAND_TYPE_MODEL_STOCK = 112;

    // 表示命令类型：模式切换
    public static final int COMMAND_TYPE_CARMODE = 100;
    // 表示命令类型：重试
    public static final int COMMAND_TYPE_REPORT_AGAIN = 101;
    // 表示命令类型：通知返回通知状态
    public static final int COMMAND_TYPE_NOTIFY_STATE_CHANGE = 102;
    /**
     * Command code 103 for the end of the current session.
     */
    public static final int COMMAND_TYPE_CURRENT_SESSION_END = 103;

    /////////////////////将eassistant层中的文本情景命令映射到应用层的数字情景命令常量///////////////////////////////////////////////////
    // 语音播报
    public static final int COMMAND_TYPE_VOICE_BROADCAST_VLAUE = 114;
    // 语音提醒
    public static final int COMMAND_TYPE_VOICE_NOTIFY_VLAUE = 113;
    // 唤醒小e，弹出语音界面。
    public static final int COMMAND_TYPE_VOICE_WAKEUP_VALUE = 115;
    // SCO链接状态
    public static final int COMMAND_TYPE_BLUETOOTH_SCO_STATE = 116;
    // SCO链接状态改变
    public static final int COMMAND_TYPE_BLUETOOTH_STATE_CHANGE = 117;
    // 通知应用层及时更新dialog状态
    public static final int COMMAND_TYPE_MODEL_DIALOG = 118;
    // 蓝牙耳机按键事件
    public static final int COMMAND_TYPE_BLUETOOTH_PRESS_ACTION = 119;
    // 地图下载
    public static final int COMMAND_TYPE_MODEL_DOWNLOAD_MLMAP = 307;
    // 系统地图服务时不可用状态
    public static final int COMMAND_TYPE_MODEL_OPEN_SYS_LOCATION_MODE = 308;

    ////////////////////////////////// 应用层创建约定的情景命令常量(具体的model)////

    // 听写
    public static final int COMMAND_TYPE_MODEL_DICTATION = 301;
    // 备忘录
    public static final int COMMAND_TYPE_MODEL_MEMO = 303;
    // 日程
    public static final int COMMAND_TYPE_MODEL_SCHEDULE = 302;
    // 微信
    public static final int COMMAND_TYPE_MODEL_MICRO_MSG = 304;
    // 小e唤醒
    public static final int COMMAND_TYPE_XIAOE_WAKEUP_ACTION = 305;

    // 来电应用层与模块间的交互的情景
    public static final int COMMAND_TYPE_INCOMINGCALL_ACTION = 3061;
    // 来电应用层与模块间的交互的情景 :来电播报准备完成
    public static final int COMMAND_TYPE_INCOMING_PREPARED_OK = 201;
    // 来电应用层与模块间的交互的情景  :来电播报完成
    public static final int COMMAND_TYPE_INCOMING_CALL_BROADCAST_END = 202;
    // 来电应用层与模块间的交互的情景  : 通话环境打开，接听电话
    public static final int COMMAND_TYPE_INCOMING_CALL_ANSWER = 203;
    // 来电应用层与模块间的交互的情景  : 关闭来电播报，挂断电话
    public static final int COMMAND_TYPE_INCOMING_CALL_HANGUP = 204;
    // 来电应用层与模块间的交互的情景  : 拒绝来电，播报完成
    public static final int COMMAND_TYPE_INCOMING_ASSISTANT_CANCEL = 205;

    // 表示UI显示类型：无效
    public static final int DISPLAY_TYPE_INVALID = 0;
    // 表示UI显示类型：显示人类用语
    public static final int DISPLAY_TYPE_HUMAN_CONTENT = 1;
    // 表示UI显示类型：显示机器用语
    public static final int DISPLAY_TYPE_ROBOT_CONTENT = 2;
    // 表示UI显示类型：多个联系人列表
    public static final int DISPLAY_TYPE_MUTI_CONTACTS = 3;
    // 表示UI显示类型：编辑状态内容
    public static final int DISPLAY_TYPE_EDITABLE_CONTENT = 4;
    // 表示UI显示类型：显示打断后的更新显示内容
    public static final int DISPLAY_TYPE_INTERRUPT_RENEW = 5;
    // 表示UI显示类型： 短信读取完毕后，直接弹出的界面
    public static final int DISPLAY_TYPE_SMS_READ_CONTENT = 6;

    /**
     * SMS view that offers both reply and call actions, unlike the two variants that follow it.
     */
    public static final int DISPLAY_TYPE_SMS_CONTENT = 7;
    // 表示UI显示类型：短信界面，但是没有“回复短信”
    public static final int DISPLAY_TYPE_SMS_CONTENT_NO_REPLY = 8;
    // 表示UI显示类型：短信界面，但是没有“发起通话”
    public static final int DISPLAY_TYPE_SMS_CONTENT_NO_CALLING = 9;
    // 表示UI显示类型：打断打电话，直接接听
    public static final int DISPLAY_TYPE_INTERRUPT_ANSWERED = 10;
    // 表示UI显示类型：重新回到帮助界面
    public static final int DISPLAY_TYPE_JUMP_INTO_HELP_VIEW = 11;
    /**
     * Has the same value, 11, as DISPLAY_TYPE_JUMP_INTO_HELP_VIEW, so a switch on the display type
     * cannot list both as separate cases and a receiver cannot tell them apart by the int alone.
     */
    public static final int DISPLAY_TYPE_MM_NOTIFICATION = 11;
    // 表示UI显示类型：通知UI广播结束
    public static final int DISPLAY_TYPE_BROCADCAST_FINISH = 12;
    // 表示UI显示类型：重新回到主界面
    public static final int DISPLAY_TYPE_JUMP_INTO_MAIN_VIEW = 13;
    // 表示UI显示类型：一个名词需要区分联系人的时候，选择哪一个
    public static final int DISPLAY_TYPE_CONTACTS_SELECTED_INDEX = 14;
    // 表示 UI 显示类型：传入的是所有 selection 列表
    public static final int DISPLAY_TYPE_SELECTION_SELECTED_INDEX = 15;
    /**
     * A list of several selections to choose from, carried in mSelectionList.
     */
    public static final int DISPLAY_TYPE_MUTI_SELECTION = 16;
    // 不应该传发送字段,EAssistant返回当前会话终止,待机
    public static final int DISPLAY_TYPE_SEND_ERROR = 17;
    // 表示UI显示类型：取消拨打电话
    public static final int DISPLAY_TYPE_CANCEL_CALL = 18;
    // 表示UI显示类型：去多sim卡选取界面
    public static final int DISPLAY_TYPE_SELECT_SUSCRIPTION = 19;
    // 麦克风被占用界面
    public static final int DISPLAY_TYPE_MIC_OCCUPIED = 20;
    /**
     * Help tips view; code 22 is skipped before the next constant.
     */
    public static final int DISPLAY_TYPE_HELP_TIPS = 21;
    
    /**
     * Display code 23 for showing a contact name.
     */
    public static final int DISPLAY_TYPE_SHOW_CONTACT_NAME = 23;
    
    /**
     * 命令类型
     */
    private int mCmdType;

    /**
     * UI显示类型
     */
    private int mDisplayType;
    /**
     * 模块状态
     */
    private int mModelState;
    /**
     * 显示的文本信息
     */
    private String mDisplayContent;
    /**
     * 联系人列表
     */
    private List<Contact> mContactList;
    /**
     * Selections for the UI to choose from; set only by the six-argument constructor,
     * setSelectionList or a Parcel with a positive count, otherwise null.
     */
    private List<Selection> mSelectionList;

    /**
     * NlpParser的返回结果
     */
    private NlpResult mNlpResult;

    /**
     * Stores every argument by reference without copying the list; mSelectionList and mNlpResult
     * stay null.
     */
    public ParamsToUi(int cmdType, int dispalyType, int modelState,
        String displayContent, List<Contact> contactList) {
        super();
        mCmdType = cmdType;
        mDisplayType = dispalyType;
        mModelState = modelState;
        mDisplayContent = displayContent;
        mContactList = contactList;
    }
    
    /**
     * Same as the five-argument form plus the selection list; mNlpResult stays null.
     */
    public ParamsToUi(int cmdType, int dispalyType, int modelState,
        String displayContent, List<Contact> contactList, List<Selection> selectionList) {
        super();
        mCmdType = cmdType;
        mDisplayType = dispalyType;
        mModelState = modelState;
        mDisplayContent = displayContent;
        mContactList = contactList;
        mSelectionList = selectionList;
    }

    
    /**
     * Same as the five-argument form plus the parsed NLP result; mSelectionList stays null.
     */
    public ParamsToUi(int cmdType, int dispalyType, int modelState,
        String displayContent, List<Contact> contactList, NlpResult nlpResult) {
        super();
        mCmdType = cmdType;
        mDisplayType = dispalyType;
        mModelState = modelState;
        mDisplayContent = displayContent;
        mContactList = contactList;

        mNlpResult = nlpResult;
    }

    /**
     * 获取命令类型
     * 
     * @return 命令类型
     */
    public int obtainCmdType() {
        return mCmdType;
    }

    /**
     * 设置命令类型
     * 
     * @param cmdType
     *            命令类型
     */
    public void setCmdType(int cmdType) {
        this.mCmdType = cmdType;
    }

    /**
     * 获取UI显示类型
     * 
     * @return UI显示类型
     */
    public int getDisplayType() {
        return mDisplayType;
    }

    /**
     * 修改UI显示类型
     * 
     * @param displayType
     *            UI显示类型
     */
    public void setDisplayType(int displayType) {
        this.mDisplayType = displayType;
    }

    /**
     * 获得模块状态
     * 
     * @return 模块状态
     */
    public int obtainModelState() {
        return mModelState;
    }

    /**
     * 设置模块状态
     * 
     * @param modelState
     *            模块状态
     */
    public void setModelState(int modelState) {
        this.mModelState = modelState;
    }

    /**
     * 获取界面显示文本
     * 
     * @return 用于显示的内容
     */
    public String obtainDisplayContent() {
        return mDisplayContent;
    }

    /**
     * 修改界面显示文本
     * 
     * @param displayContent
     *            用于显示的内容
     */
    public void setDisplayContent(String displayContent) {
        this.mDisplayContent = displayContent;
    }

    /**
     * 获取联系人列表
     * 
     * @return 联系人列表
     */
    public List<Contact> obtainContactList() {
        // Returns the stored list itself, so changes by the caller affect this object; it may be
        // null when none was given or when an empty list came through a Parcel.
        return mContactList;
    }

    /**
     * 设置联系人列表
     * 
     * @param contactList
     *            联系人列表
     */
    public void setContactList(List<Contact> contactList) {
        this.mContactList = contactList;
    }

    /**
     * 获取 selection 列表
     * 
     * @return selection 列表
     */
    public List<Selection> getSelectionList() {
        // Returns the stored list itself and may be null, as with the contact list.
        return mSelectionList;
    }

    /**
     * 设置 selection 列表
     * 
     * @param selectionList
     *            selection 列表
     */
    public void setSelectionList(List<Selection> selectionList) {
        this.mSelectionList = selectionList;
    }

    /**
     * 获取NlpResult
     * 
     * @return nlpResult
     */
    public NlpResult obtainNlpResult() {
        // Null when the object was built by a constructor that takes no NlpResult and it was never
        // read from a Parcel.
        return mNlpResult;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it; reading any field out of
     * order would shift every later value.
     */
    public ParamsToUi(Parcel in) {
        mCmdType = in.readInt();
        mDisplayType = in.readInt();
        mModelState = in.readInt();
        mDisplayContent = in.readString();
        // A count of 0 leaves the list null, so an empty list sent through writeToParcel comes
        // back as null rather than empty.
        final int contactSize = in.readInt();
        if (contactSize > 0) {
            mContactList = new ArrayList<Contact>(contactSize);
            for (int i = 0; i < contactSize; i++) {
                // Each element is read by Contact.CREATOR in turn; for a count of 2, two Contact
                // records are consumed before the selection count is read.
                mContactList.add(Contact.CREATOR.createFromParcel(in));
            }
        }
        
        // The selection count follows the contact records, mirroring the write side.
        final int selectionSize = in.readInt();
        if (selectionSize > 0) {
            mSelectionList = new ArrayList<Selection>(selectionSize);
            for (int i = 0; i < selectionSize; i++) {
                mSelectionList.add(Selection.CREATOR.createFromParcel(in));
            }
        }
        // The NlpResult is read last, after both lists.
        mNlpResult = NlpResult.CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCmdType);
        dest.writeInt(mDisplayType);
        dest.writeInt(mModelState);
        dest.writeString(mDisplayContent);
        // A null list is written as count 0, the same as an empty one; for a list of 3 contacts
        // this writes 3 followed by three Contact records.
        if (null != mContactList) {
            dest.writeInt(mContactList.size());
            for (int i = 0, count = mContactList.size(); i < count; i++) {
                mContactList.get(i).writeToParcel(dest, 0);
            }
        } else {
            dest.writeInt(0);
        }
        
        // Same count-then-records layout for selections, written after the contacts so the reader
        // finds them in this position.
        if (null != mSelectionList) {
            dest.writeInt(mSelectionList.size());
            for (int i = 0, count = mSelectionList.size(); i < count; i++) {
                mSelectionList.get(i).writeToParcel(dest, 0);
            }
        } else {
            dest.writeInt(0);
        }

        // Written last, after both lists, and only when non-null.
        if (null != mNlpResult) {
            mNlpResult.writeToParcel(dest, 0);
        }
    }

    /**
     * Android uses this creator to rebuild ParamsToUi from a Parcel and to allocate typed arrays
     * of it.
     */
    public static final Parcelable.Creator<ParamsToUi> CREATOR = new Parcelable.Creator<ParamsToUi>() {
        @Override
        public ParamsToUi createFromParcel(Parcel in) {
            return new ParamsToUi(in);
        }

        @Override
        public ParamsToUi[] newArray(int size) {
            return new ParamsToUi[size];
        }
    };
}
