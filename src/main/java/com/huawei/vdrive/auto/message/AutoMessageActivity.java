/*
 * Opens the message screen: on creation it reads an optional Contact from the launching intent,
 * puts a message fragment for it into the main content area, and switches the navigation bar to
 * the message state.
 */
package com.huawei.vdrive.auto.message;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.activity.AutoThirdActivity;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.ziri.params.Contact;

/**
 * Activity hosting the message fragment.
 */
public class AutoMessageActivity extends AutoThirdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no fragment manager the fragment cannot be shown, so the activity finishes.
        if (mFgmanager == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        Contact contact = null;
        if (intent != null) {
            Bundle bundle = VDUtils.getExtras(intent);
            if (bundle != null) {
                contact = (Contact) bundle.getParcelable("Message_Contact");
            }
        }
        // A missing "Message_Contact" extra falls back to an empty Contact, so the fragment always
        // gets a non-null one.
        if (null == contact) {
            contact = new Contact();
        }
        mAutoBaseFragment = createMessageFg(contact);
        mNaviBarFragment.onMainContentUIChange("tag-message");
        mNaviBarFragment.setHiVoiceBtnDisable();
        FragmentTransaction ft = mFgmanager.beginTransaction();
        ft.replace(R.id.mainContentLy, mAutoBaseFragment, "tag-message");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Commits even after state was saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    private AutoBaseFragment createMessageFg(Contact contact) {
        AutoMessageFragment mFragment = new AutoMessageFragment();
        mFragment.setContact(contact);
        mFragment.setOnFragmentFinshListener(onFragmentFinshListener);
        return mFragment;
    }

}
