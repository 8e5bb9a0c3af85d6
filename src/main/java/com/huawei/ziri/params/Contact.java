/*
 * Holds one phone contact entry (name, number, number type, list index, subscription id, plus
 * location, mark info and dates) and carries it across process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must list the same eight fields in the same order.
 * mLastTimeContacted and mSelectedType are not parcelled and come back as 0. equals and hashCode
 * both use only index, name, number type and number, so two contacts that differ only in sub id,
 * date or location compare equal.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.vassistant.util.VALog;

public class Contact implements Parcelable, Cloneable {
    /**
     * Required by Parcelable. ParamsFromUi also calls createFromParcel directly on its own parcel,
     * reading this layout inline.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

        @Override // android.os.Parcelable.Creator
        public Contact createFromParcel(Parcel parcel) {
            return new Contact(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    private static final String TAG = "Contact";
    private long mDate;
    private long mLastTimeContacted;
    private String mMarkInfo;
    private String mName;
    private String mNumType;
    private String mNumber;
    private String mNumberLoction;
    private int mSelectedType;
    /**
     * Every constructor first sets this to -1 before applying any argument. The three- and
     * four-argument constructors chain so that 0 is passed instead.
     */
    private int mSubId;
    private int mIndex;

    public Contact() {
        this.mSubId = -1;
        this.mNumberLoction = "";
        this.mMarkInfo = "";
        this.mDate = 0;
        this.mLastTimeContacted = 0;
        this.mSelectedType = 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reading one too many or too
     * few shifts every later value, including the values of any object read inline after this one
     * from the same parcel.
     */
    public Contact(Parcel in) {
        this.mSubId = -1;
        this.mNumberLoction = "";
        this.mMarkInfo = "";
        this.mDate = 0;
        this.mLastTimeContacted = 0;
        this.mSelectedType = 0;
        this.mName = in.readString();
        this.mNumber = in.readString();
        this.mNumType = in.readString();
        this.mIndex = in.readInt();
        this.mSubId = in.readInt();
        this.mNumberLoction = in.readString();
        this.mMarkInfo = in.readString();
        this.mDate = in.readLong();
    }

    public Contact(String name, String number, String numType, int index, int subId) {
        this.mSubId = -1;
        this.mNumberLoction = "";
        this.mMarkInfo = "";
        this.mDate = 0;
        this.mLastTimeContacted = 0;
        this.mSelectedType = 0;
        this.mName = name;
        this.mNumber = number;
        this.mNumType = numType;
        this.mIndex = index;
        this.mSubId = subId;
    }

    public Contact(String name, String number, String numType, int index, int subId, long date) {
        this.mSubId = -1;
        this.mNumberLoction = "";
        this.mMarkInfo = "";
        this.mDate = 0;
        this.mLastTimeContacted = 0;
        this.mSelectedType = 0;
        this.mName = name;
        this.mNumber = number;
        this.mNumType = numType;
        this.mIndex = index;
        this.mSubId = subId;
        this.mDate = date;
    }

    /**
     * Chains to index -1 and then sub id 0, so new Contact("A", "1", "m") ends with mIndex=-1 and
     * mSubId=0.
     */
    public Contact(String name, String number, String numType) {
        this(name, number, numType, -1);
    }

    /**
     * Passes sub id 0, which replaces the -1 default set in the five-argument constructor.
     */
    public Contact(String name, String number, String numType, int index) {
        this(name, number, numType, index, 0);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String obtainName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String obtainNumber() {
        return this.mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getNumLocation() {
        return this.mNumberLoction;
    }

    public void setNumLocation(String numberLoction) {
        this.mNumberLoction = numberLoction;
    }

    public String getMarkInfo() {
        return this.mMarkInfo;
    }

    public void setMarkInfo(String markInfo) {
        this.mMarkInfo = markInfo;
    }

    public String getNumType() {
        return this.mNumType;
    }

    public void setNumType(String numType) {
        this.mNumType = numType;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getSubId() {
        return this.mSubId;
    }

    public void setSubId(int subId) {
        this.mSubId = subId;
    }

    public long getDate() {
        return this.mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public long getLastTimeContacted() {
        return this.mLastTimeContacted;
    }

    public void setLastTimeContacted(long lastTimeContacted) {
        this.mLastTimeContacted = lastTimeContacted;
    }

    public int getSelectedType() {
        return this.mSelectedType;
    }

    public void setSelectedType(int selectedType) {
        this.mSelectedType = selectedType;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mName);
        out.writeString(this.mNumber);
        out.writeString(this.mNumType);
        out.writeInt(this.mIndex);
        out.writeInt(this.mSubId);
        out.writeString(this.mNumberLoction);
        out.writeString(this.mMarkInfo);
        out.writeLong(this.mDate);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds index, name, type and number by doubling and adding, and a null field adds
        // nothing. With index 0 and all strings null, this gives (0+2)*2=4, then 8, then 16. Int
        // overflow simply wraps around.
        int result = (this.mIndex + 2) * 2;
        String name = this.mName;
        if (name != null) {
            result += name.hashCode();
        }
        int result2 = result * 2;
        String numType = this.mNumType;
        if (numType != null) {
            result2 += numType.hashCode();
        }
        int result3 = result2 * 2;
        String number = this.mNumber;
        return number != null ? result3 + number.hashCode() : result3;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Contact contact = (Contact) obj;
        // Compares the same four fields that hashCode uses, with null matching only null, so equal
        // contacts always hash alike.
        if (this.mIndex != contact.mIndex) {
            return false;
        }
        if (this.mName == null) {
            if (contact.mName != null) {
                return false;
            }
        } else if (!this.mName.equals(contact.mName)) {
            return false;
        }
        if (this.mNumType == null) {
            if (contact.mNumType != null) {
                return false;
            }
        } else if (!this.mNumType.equals(contact.mNumType)) {
            return false;
        }
        if (this.mNumber == null) {
            if (contact.mNumber != null) {
                return false;
            }
        } else if (!this.mNumber.equals(contact.mNumber)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public Contact clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            VALog.w(TAG, "" + e.getMessage());
        }
        Contact contact = new Contact(this.mName, this.mNumber, this.mNumType, this.mIndex, this.mSubId);
        contact.setSelectedType(this.mSelectedType);
        return contact;
    }
}
