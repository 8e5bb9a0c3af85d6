/*
 * Declares an in-call fragment that only inherits from AutoHiVoiceFragment.
 */
package com.huawei.vdrive.auto.phone;

import com.huawei.vdrive.auto.hivoice.AutoHiVoiceFragment;

public class AutoInCallFragment extends AutoHiVoiceFragment {
}
