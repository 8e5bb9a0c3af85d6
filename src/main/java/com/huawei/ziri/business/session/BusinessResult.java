package com.huawei.ziri.business.session;

import com.huawei.ziri.params.Contact;

import java.util.List;

/**
 * Outcome of a business lookup (e.g. contacts for a number): a result code and the contacts found.
 */
public class BusinessResult {

    private final int mResultCode;

    private final List<Contact> mContacts;

    public BusinessResult(int resultCode, List<Contact> contacts) {
        mResultCode = resultCode;
        mContacts = contacts;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public List<Contact> getContacts() {
        return mContacts;
    }
}
