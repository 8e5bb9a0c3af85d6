/*
 * Carries one UI event as a Parcelable: a command code, a selected item index, an optional SMS
 * body and an optional Contact. writeToParcel writes the three scalar fields and then the
 * contact's fields inline with no presence flag. The Parcel constructor decides whether a contact
 * is present by checking whether any bytes remain. The constants are command codes grouped in
 * separate numeric ranges (single and double digits, 100s, 200s, 301, 700s). The class stores
 * whatever int it is given and never checks it against them.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamsFromUi implements Parcelable {
    /**
     * The values travel as raw ints through the parcel, so the sender and the receiver must agree
     * on the same numbers for each command.
     */
    public static final int COMMAND_CANCEL_SEND_MESSAGE = 5;
    public static final int COMMAND_INTERRUPT_RENEW_CANCEL = 7;
    public static final int COMMAND_INTERRUPT_RENEW_CONTINUE = 6;
    public static final int COMMAND_START_BUTTON_PRESS = 3;
    public static final int COMMAND_TYPE_CALL = 11;
    public static final int COMMAND_TYPE_CANCEL = 9;
    public static final int COMMAND_TYPE_CANCEL_CALL = 25;
    public static final int COMMAND_TYPE_CHOOSE_SELECTION_ITEM = 16;
    public static final int COMMAND_TYPE_CHOOSE_SELECT_ITEM = 2;
    public static final int COMMAND_TYPE_COOK = 24;
    public static final int COMMAND_TYPE_DEVICE_CONTROL = 22;
    public static final int COMMAND_TYPE_DOWNLOAD_ML_MAP_VD = 701;
    public static final int COMMAND_TYPE_EDIT = 8;
    public static final int COMMAND_TYPE_INCOMING_CALL_ANSWERED = 104;
    public static final int COMMAND_TYPE_INCOMING_CALL_BROADCAST = 102;
    public static final int COMMAND_TYPE_INCOMING_CALL_END = 103;
    public static final int COMMAND_TYPE_INCOMING_CALL_FIRST_START = 101;
    public static final int COMMAND_TYPE_INCOMING_CALL_SILENCE_REQUIRED = 105;
    public static final int COMMAND_TYPE_MEMO = 27;
    public static final int COMMAND_TYPE_MUSIC = 19;
    public static final int COMMAND_TYPE_NEW_DICTATION = 301;
    public static final int COMMAND_TYPE_NEW_SESSION_CALL = 201;
    public static final int COMMAND_TYPE_NEW_SESSION_EASSISTANT_ACTION = 206;
    public static final int COMMAND_TYPE_NEW_SESSION_FIND_PHONE = 207;
    public static final int COMMAND_TYPE_NEW_SESSION_ONE_SHOT = 204;
    public static final int COMMAND_TYPE_NEW_SESSION_QUICK_CALL = 203;
    public static final int COMMAND_TYPE_NEW_SESSION_SMARTKEY_CALL = 205;
    public static final int COMMAND_TYPE_NEW_SESSION_SMS = 202;
    public static final int COMMAND_TYPE_OPEN_SYS_LOCATION_VD = 702;
    public static final int COMMAND_TYPE_OS_CANCEL = 31;
    public static final int COMMAND_TYPE_OS_CONFIRM = 32;
    public static final int COMMAND_TYPE_OS_FIND_MY_PHONE = 33;
    public static final int COMMAND_TYPE_READ = 13;
    public static final int COMMAND_TYPE_READ_AGAIN = 12;
    public static final int COMMAND_TYPE_REPLY = 10;
    public static final int COMMAND_TYPE_RESTAURANT = 20;
    public static final int COMMAND_TYPE_SCHEDULE = 26;
    public static final int COMMAND_TYPE_SELECT_APP = 18;
    public static final int COMMAND_TYPE_SEND_MESSAGE = 4;
    public static final int COMMAND_TYPE_SHARE_LOCATION = 23;
    public static final int COMMAND_TYPE_START_BLUETOOTH = 15;
    public static final int COMMAND_TYPE_START_TTS = 14;
    public static final int COMMAND_TYPE_STOP_BLUETOOTH = 17;
    public static final int COMMAND_TYPE_STOP_TTS = 1;
    public static final int COMMAND_TYPE_TRANSLATION = 21;
    public static final Parcelable.Creator<ParamsFromUi> CREATOR = new Parcelable.Creator<ParamsFromUi>() {

        @Override // android.os.Parcelable.Creator
        public ParamsFromUi createFromParcel(Parcel in) {
            return new ParamsFromUi(in);
        }

        @Override // android.os.Parcelable.Creator
        public ParamsFromUi[] newArray(int size) {
            return new ParamsFromUi[size];
        }
    };
    /**
     * Any int is accepted. With the one-argument constructor, the item index stays 0 and the SMS
     * body and contact stay null.
     */
    private int mCmdType;
    private Contact mContact;
    private int mSelectItemIndex;
    private String mSmsBody;

    /**
     * Reads the command type, item index and SMS body in write order, then, when the parcel holds
     * more data, the contact's fields directly from the same parcel with no type marker, so the
     * contact's own parcel layout must follow immediately and the event must be the parcel's last
     * value (as in IUIInterfaceAdapter's handleUiEvent).
     */
    public ParamsFromUi(Parcel in) {
        this.mCmdType = in.readInt();
        this.mSelectItemIndex = in.readInt();
        this.mSmsBody = in.readString();
        // dataAvail() counts the bytes left after the SMS body. Zero means the writer had a null
        // contact, and any remaining bytes are taken as the contact's eight fields.
        this.mContact = in.dataAvail() > 0 ? Contact.CREATOR.createFromParcel(in) : null;
    }

    /**
     * The arguments arrive in the order command, index, contact, body, while the fields and the
     * parcel use command, index, body, contact.
     */
    public ParamsFromUi(int cmdType, int itemSelectNum, Contact selectContact, String smsBody) {
        this.mCmdType = cmdType;
        this.mSelectItemIndex = itemSelectNum;
        this.mSmsBody = smsBody;
        this.mContact = selectContact;
    }

    /**
     * Leaves the item index at 0 and the SMS body and contact at null. Writing it produces two
     * ints and a null string with no contact bytes after them.
     */
    public ParamsFromUi(int cmdType) {
        this.mCmdType = cmdType;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getCmdType() {
        return this.mCmdType;
    }

    public void setCmdType(int cmdType) {
        this.mCmdType = cmdType;
    }

    public int getmSelectItemIndex() {
        return this.mSelectItemIndex;
    }

    public void setSelectItemIndex(int selectItemIndex) {
        this.mSelectItemIndex = selectItemIndex;
    }

    public Contact getContact() {
        return this.mContact;
    }

    public void setContact(Contact contact) {
        this.mContact = contact;
    }

    public String getSmsBody() {
        return this.mSmsBody;
    }

    public void setSmsBody(String smsBody) {
        this.mSmsBody = smsBody;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.mCmdType);
        out.writeInt(this.mSelectItemIndex);
        out.writeString(this.mSmsBody);
        // The contact is appended with flags 0 only when it is present. A null contact leaves
        // nothing after the SMS body, and the reader then restores the contact as null.
        if (this.mContact != null) {
            this.mContact.writeToParcel(out, 0);
        }
    }
}
