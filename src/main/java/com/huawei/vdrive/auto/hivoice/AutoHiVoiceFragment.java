/*
 * Shows the voice assistant dialogue as a list. Each event the voice service reports through a
 * ModelEventListener becomes a list entry or a change of the microphone animation. The listener is
 * registered in onCreateView and removed in onDestroyView. Its callbacks reach the fragment only
 * by being posted to the main-thread handler, which onDestroyView also empties. Taps on entries go
 * to MainUIControler or to the VDriveServiceManager. onDestroy tells the manager that the voice UI
 * has finished.
 */
package com.huawei.vdrive.auto.hivoice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.ui.adapter.ContactListViewEntry;
import com.huawei.vassistant.ui.adapter.HumanMessageViewEntry;
import com.huawei.vassistant.ui.adapter.MusicViewEntry;
import com.huawei.vassistant.ui.adapter.RobotMessageViewEntry;
import com.huawei.vassistant.ui.adapter.SeparatorViewEntry;
import com.huawei.vassistant.ui.adapter.ShareLocationViewEntry;
import com.huawei.vassistant.ui.adapter.SmsRebroadcastEntry;
import com.huawei.vassistant.ui.adapter.VAListAdapter;
import com.huawei.vassistant.ui.adapter.ViewEntry;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.ui.MainUIControler;
import com.huawei.vdrive.ui.widget.SoundLevelsAnimationView;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.params.ParamsFromUi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The voice dialogue screen: the user's words and the answers as a list, choices (contacts,
 * location sharing, music, a read message) as rows to tap, and the microphone state, which starts
 * a new session when tapped. Closing the screen hands the voice UI back, so music paused for it
 * resumes.
 */
public class AutoHiVoiceFragment extends AutoBaseFragment {
    private static final String TAG = "AutoHiVoiceFragment";

    /**
     * Dialogue entries oldest first. The list belongs to the fragment, not the view, so a
     * recreated view builds a new adapter over the same entries and the earlier dialogue
     * reappears.
     */
    private final List<ViewEntry> mEntries = new ArrayList<ViewEntry>();

    private VAListAdapter mAdapter;

    private SoundLevelsAnimationView mMicView;

    private VDriveServiceManager mVAServiceManager;

    private ModelEventListener mModelEventListener;

    private OnHiVoiceStateChangeListener mOnHiVoiceStateChangeListener;

    /**
     * All listener callbacks run through this handler on the main thread, which keeps list and
     * animation changes off the service's threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Told when the voice screen hands over to another screen.
     */
    public interface OnHiVoiceStateChangeListener {
        void onGoToEvent(int type);
    }

    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void setOnMusicStateChangeListener(OnHiVoiceStateChangeListener listener) {
        mOnHiVoiceStateChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_hivoice_layout, container, false);
        // Every change to mEntries must be followed by notifyDataSetChanged on this adapter, as
        // addEntry and markContactSelected do.
        mAdapter = new VAListAdapter(getActivity(), mEntries);
        ((ListView) mView.findViewById(R.id.hivoice_list)).setAdapter(mAdapter);
        mMicView = (SoundLevelsAnimationView) mView.findViewById(R.id.hivoice_mic);
        mMicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainUIControler.processVoiceBtnClick();
            }
        });
        // The state may have changed before this screen listened: start from the last one stored.
        showVoiceState(getActivity().getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE)
                .getInt(HiVoiceConfig.MIC_CURRENT_STATE, 1));
        mVAServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        // Created after the views exist, because its first callback may already touch mMicView;
        // the same instance is removed in onDestroyView.
        mModelEventListener = new VAssistantModelEventListener(this);
        mVAServiceManager.addVoiceStateChangedListener(mModelEventListener);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can stay added after its view is destroyed, for example on the back stack,
        // so the isAdded check alone would let queued events reach the dead views; clearing the
        // queue prevents that.
        mHandler.removeCallbacksAndMessages(null);
        mVAServiceManager.removeVoiceStateChangedListener(mModelEventListener);
        mMicView.stopAndClearAnimations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.d(TAG, "onDestroy");
        // Runs when the fragment itself is destroyed, not on every view teardown, so the voice UI
        // is handed back only once.
        VDriveServiceManager.getInstance(DriveApp.getDriveApp()).handleVoiceUIFinishAction();
    }

    private void addEntry(ViewEntry entry) {
        mEntries.add(entry);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Microphone states as the service reports them: 2 listening, 3 busy (understanding or
     * speaking); any other state leaves the microphone idle. While listening, volume levels show
     * the user speaking.
     */
    private void showVoiceState(int state) {
        // The stored default of 1 falls to the default branch, so a screen with no stored state
        // starts with the microphone idle.
        switch (state) {
            case 2:
                mMicView.startRecordingAnimation();
                break;
            case 3:
                mMicView.startProcessingAnimation();
                break;
            default:
                mMicView.stopAndClearAnimations();
                break;
        }
    }

    private void addText(ViewEntry entry, String text) {
        // Only robot and human message entries are passed here; any other type would fail the cast
        // in the else branch.
        if (entry instanceof RobotMessageViewEntry) {
            ((RobotMessageViewEntry) entry).setText(text);
        } else {
            ((HumanMessageViewEntry) entry).setText(text);
        }
        // Text rows are disabled so tapping them does nothing.
        entry.setEnabled(false);
        addEntry(entry);
    }

    private void addContactList(List<Contact> contacts) {
        ContactListViewEntry entry = new ContactListViewEntry();
        entry.setContactList(contacts);
        entry.setOnActionListener(new ContactListViewEntry.OnActionListener() {
            @Override
            public void onSelect(int index) {
                // The index of the tapped row is passed on unchanged; the choice goes back through
                // the voice flow rather than being marked here.
                MainUIControler.processContactSelection(index);
            }
        });
        addEntry(entry);
    }

    /**
     * The contact the user chose by voice: shown as chosen in the last contact list.
     */
    private void markContactSelected(String index) {
        // Searches from the end so that only the newest contact list is marked; if there is none,
        // the event is ignored.
        for (int i = mEntries.size() - 1; i >= 0; i--) {
            if (mEntries.get(i) instanceof ContactListViewEntry) {
                ContactListViewEntry entry = (ContactListViewEntry) mEntries.get(i);
                // The index arrives as text, so " 2 " gives 2; text that is not a number throws
                // NumberFormatException on the main thread.
                entry.setSelectedIndex(Integer.parseInt(index.trim()));
                // Disabled after the choice so the same list cannot be tapped again.
                entry.setEnabled(false);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void addShareLocation(String content) {
        final ShareLocationViewEntry entry = new ShareLocationViewEntry();
        entry.setDisplayContent(content);
        entry.setOnActionListener(new ShareLocationViewEntry.OnActionListener() {
            @Override
            public void onSelect(int index) {
                // Marks the tapped option at once, then tells the service which one was chosen.
                entry.setSelectedIndex(index);
                mVAServiceManager.selectShareLocation(index);
            }
        });
        addEntry(entry);
    }

    private void addMusic(String singer, String song) {
        MusicViewEntry entry = new MusicViewEntry();
        List<List<String>> list = new ArrayList<List<String>>();
        // A one-row list of song then singer, preselected and disabled, so the row only shows what
        // is playing.
        list.add(Arrays.asList(song, singer));
        entry.setMusicList(list);
        entry.setSelectedIndex(0);
        entry.setEnabled(false);
        addEntry(entry);
    }

    private void addSmsReading(Contact contact, String body, boolean replyable, boolean callable) {
        SmsRebroadcastEntry entry = new SmsRebroadcastEntry();
        entry.setRecipient(contact);
        entry.setSmsBody(body);
        entry.setReplyEnable(replyable);
        entry.setCallEnable(callable);
        entry.setOnActionListener(new SmsRebroadcastEntry.OnActionListener() {
            @Override
            public void onRebroadcast(String content) {
                mVAServiceManager.startRebroadcastReceivedSMS();
            }

            @Override
            public void onCancel() {
                mVAServiceManager.cancelReceivedSMSReading();
            }

            @Override
            public void onReply(Contact recipient) {
                // Replying starts a new voice session in reply mode instead of sending anything
                // directly.
                mVAServiceManager.startNewSession(ParamsFromUi.COMMAND_TYPE_REPLY);
            }

            @Override
            public void onCall(Contact recipient) {
                mVAServiceManager.startOutgoingCallByReceivedSMS();
            }
        });
        addEntry(entry);
    }

    /**
     * The dialogue stays on screen; a separator sets it off from the next session.
     */
    private void processSessionEnd() {
        // Entries are never removed, so sessions pile up in the list, each closed by a separator.
        addEntry(new SeparatorViewEntry());
        mMicView.stopAndClearAnimations();
    }

    /**
     * Holds the fragment weakly and hands every event to the main thread, where the list lives.
     */
    private static class VAssistantModelEventListener extends ModelEventListener {
        /**
         * Weak, so the service manager holding this listener does not keep a destroyed fragment in
         * memory.
         */
        private final WeakReference<AutoHiVoiceFragment> mFragment;

        VAssistantModelEventListener(AutoHiVoiceFragment fragment) {
            mFragment = new WeakReference<AutoHiVoiceFragment>(fragment);
        }

        private void post(final FragmentAction action) {
            // Resolved when the event arrives; if the fragment is already gone the event is
            // dropped.
            final AutoHiVoiceFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the runnable runs, since the fragment may have been
                        // detached after the post.
                        if (fragment.isAdded()) {
                            action.run(fragment);
                        }
                    }
                });
            }
        }

        @Override
        public void onRobotContentReceived(final String content) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addText(new RobotMessageViewEntry(), content);
                }
            });
        }

        @Override
        public void onHumanContentReceived(final String content) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addText(new HumanMessageViewEntry(), content);
                }
            });
        }

        @Override
        public void onProccessMultiContacts(final List<Contact> contacts) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addContactList(contacts);
                }
            });
        }

        @Override
        public void onContactSelectedIndexReceived(final String index) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.markContactSelected(index);
                }
            });
        }

        @Override
        public void onShareLocationNLP(final String content) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addShareLocation(content);
                }
            });
        }

        @Override
        public void onPlayMusicAction(final String singer, final String song) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addMusic(singer, song);
                }
            });
        }

        @Override
        public void onReceivedSmsReading(final Contact contact, final String body, final boolean replyable, final boolean callable) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.addSmsReading(contact, body, replyable, callable);
                }
            });
        }

        @Override
        public void onVoiceStateChanged(final int state) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    f.showVoiceState(state);
                }
            });
        }

        @Override
        public void onNotifyVolumeChange(final int level) {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    // The level goes straight to the microphone view without checking the current
                    // state.
                    f.mMicView.updateSpeechingAnimation(level);
                }
            });
        }

        @Override
        public void onSessionEnd() {
            post(new FragmentAction() {
                @Override
                public void run(AutoHiVoiceFragment f) {
                    // Adds the separator and stops the microphone animation for this session.
                    f.processSessionEnd();
                }
            });
        }
    }

    private interface FragmentAction {
        void run(AutoHiVoiceFragment fragment);
    }
}
