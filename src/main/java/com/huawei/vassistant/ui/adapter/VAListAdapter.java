/*
 * Supplies the rows of the assistant's conversation list: each ViewEntry carries a view type
 * constant, and getView dispatches on it to a builder that fills a layout from the entry and wires
 * its buttons or numbered rows to the entry's own listener. Each button press and list choice
 * first disables the entry, then runs the callback, then calls notifyDataSetChanged so the row is
 * redrawn greyed out. The entries live in the list the caller passes in, held by reference, so
 * caller and adapter see the same list.
 */
package com.huawei.vassistant.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.ziri.params.Contact;

import java.util.ArrayList;
import java.util.List;

public class VAListAdapter extends BaseAdapter {
    public static final int VIEW_TYPE_ROBOT_MESSAGE_ENTRY = 0;
    public static final int VIEW_TYPE_HUMAN_MESSAGE_ENTRY = 1;
    public static final int VIEW_TYPE_SMS_SEND_ENTRY_EDITABLE = 2;
    public static final int VIEW_TYPE_SMS_SEND_ENTRY = 3;
    public static final int VIEW_TYPE_CONTACNT_SELECT_ENTRY = 4;
    public static final int VIEW_TYPE_SEPARATOR_ENTRY = 5;
    public static final int VIEW_TYPE_INTERRUPT_ENTRY = 6;
    public static final int VIEW_TYPE_SMS_RECIEVE_ENTRY = 7;
    public static final int VIEW_TYPE_SMS_REBROADCAST_ENTRY = 8;
    public static final int VIEW_TYPE_WEATHER_ENTRY = 9;
    public static final int VIEW_TYPE_STOCK_ENTRY = 10;
    public static final int VIEW_TYPE_SELECTION_LIST_ENTRY = 11;
    public static final int VIEW_TYPE_APP_SELECT_ENTRY = 12;
    public static final int VIEW_TYPE_MUSIC_ENTRY = 13;
    public static final int VIEW_TYPE_RESTAURANT_ENTRY = 14;
    public static final int VIEW_TYPE_SHARE_LOCATION_ENTRY = 15;
    /**
     * Must stay above the largest type value, 15: Android lists expect every getItemViewType
     * result to lie in 0 to count minus 1 and keep one recycled-view pool per type.
     */
    private static final int VIEW_TYPE_COUNT = 16;
    private static final String TAG = "VAListAdapter";

    /**
     * Replaced by the constructor's argument, so this adapter and its caller share one list
     * object.
     */
    private List<ViewEntry> mAllEntries = new ArrayList<ViewEntry>();

    private Context mContext;

    public VAListAdapter(Context ctx, List<ViewEntry> items) {
        // items.size() is called here, so the list passed in must not be null.
        VALog.se(TAG, "items.size" + items.size());
        this.mAllEntries = items;
        this.mContext = ctx;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable: getItemId returns -1 for every position, so the list does not rely
        // on ids across changes.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return (null == mAllEntries || 0 == mAllEntries.size());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because entries become disabled after use, which makes the list ask isEnabled for
        // each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A used-up entry reports false here, so its row stops responding as a list item.
        return mAllEntries.get(position).isEnabled();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == mAllEntries ? 0 : mAllEntries.size();
    }

    @Override
    public ViewEntry getItem(int position) {
        // Positions past the end give null instead of throwing; a negative position still reaches
        // get and throws.
        if (null == mAllEntries || 0 == mAllEntries.size() || mAllEntries.size() <= position) {
            return null;
        }
        return mAllEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the entry each time, so an SmsViewEntry moving between 2 and 3
        // changes recycling pool with it.
        return mAllEntries.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types without a case here throw IllegalStateException: the interrupt, weather, stock,
        // selection, app and restaurant types.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ROBOT_MESSAGE_ENTRY:
                return getRobotMessageEntryView(position, convertView, parent);
            case VIEW_TYPE_HUMAN_MESSAGE_ENTRY:
                return getHumanMessageEntryView(position, convertView, parent);
            // Both SMS-send types share one builder; inside it the entry's enabled flag, not the
            // type, decides what responds.
            case VIEW_TYPE_SMS_SEND_ENTRY_EDITABLE:
            case VIEW_TYPE_SMS_SEND_ENTRY:
                return getSmsSendEntryView(position, convertView, parent);
            case VIEW_TYPE_CONTACNT_SELECT_ENTRY:
                return getContactListEntryView(position, convertView, parent);
            case VIEW_TYPE_SEPARATOR_ENTRY:
                return getSeparatorEntryView(position, convertView, parent);
            case VIEW_TYPE_SMS_RECIEVE_ENTRY:
                return getSmsReceiveEntryView(position, convertView, parent);
            case VIEW_TYPE_SMS_REBROADCAST_ENTRY:
                return getSmsRebroadcastEntryView(position, convertView, parent);
            case VIEW_TYPE_MUSIC_ENTRY:
                return getMusicEntryView(position, convertView, parent);
            case VIEW_TYPE_SHARE_LOCATION_ENTRY:
                return getShareLocationEntryView(position, convertView, parent);
            default:
                throw new IllegalStateException("Invalid view type ID " + getItemViewType(position));
        }
    }

    /**
     * Casts without a check: an entry at a robot-type position must be a RobotMessageViewEntry; a
     * recycled view is reused and only its text replaced.
     */
    private View getRobotMessageEntryView(int position, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.va_robot_message_item, convertView, parent);
        ((TextView) view.findViewById(R.id.message_text)).setText(((RobotMessageViewEntry) getItem(position)).getText());
        return view;
    }

    /**
     * Same pattern as the robot row, using the human-message layout and entry class.
     */
    private View getHumanMessageEntryView(int position, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.va_human_message_item, convertView, parent);
        ((TextView) view.findViewById(R.id.message_text)).setText(((HumanMessageViewEntry) getItem(position)).getText());
        return view;
    }

    /**
     * The message to send: an editable entry (type 2) can still be sent, cancelled or edited by a
     * tap on its body; a sent or cancelled one (type 3) only shows it.
     */
    private View getSmsSendEntryView(int position, View convertView, ViewGroup parent) {
        final SmsViewEntry entry = (SmsViewEntry) getItem(position);
        // Read once while drawing and captured by the handlers, so a listener set later is only
        // used after the next redraw.
        final SmsViewEntry.OnActionListener listener = entry.getOnActionListener();
        final View view = inflate(R.layout.va_sms_send_item, convertView, parent);
        ((TextView) view.findViewById(R.id.sms_send_name)).setText(displayName(entry.getRecipient()));
        final TextView body = (TextView) view.findViewById(R.id.sms_send_body);
        body.setText(entry.getSmsBody());
        // A disabled body ignores taps, so editing is only possible while the entry is still
        // enabled.
        body.setEnabled(entry.isEnabled());
        // Unlike the buttons, a tap on the body leaves the entry enabled and hands onEdit the
        // whole row plus the body's current character count.
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(view, body.length());
            }
        });
        // Recipient and body are read from the entry at press time, so changes stored in the entry
        // after drawing are what onSend receives.
        bindButton(view, R.id.sms_send_send, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSend(entry.getRecipient(), entry.getSmsBody());
            }
        });
        bindButton(view, R.id.sms_send_cancel, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        return view;
    }

    private View getSmsRebroadcastEntryView(int position, View convertView, ViewGroup parent) {
        final SmsRebroadcastEntry entry = (SmsRebroadcastEntry) getItem(position);
        final SmsRebroadcastEntry.OnActionListener listener = entry.getOnActionListener();
        View view = inflate(R.layout.va_sms_rebroadcast_item, convertView, parent);
        ((TextView) view.findViewById(R.id.sms_rebroadcast_name)).setText(displayName(entry.getRecipient()));
        ((TextView) view.findViewById(R.id.sms_rebroadcast_body)).setText(entry.getSmsBody());
        // Rebroadcast and cancel work whenever the entry is enabled; call and reply additionally
        // need their own flag.
        bindButton(view, R.id.sms_rebroadcast_rebroadcast, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRebroadcast(entry.getSmsBody());
            }
        });
        bindButton(view, R.id.sms_rebroadcast_call, entry, entry.isCallEnable(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCall(entry.getRecipient());
            }
        });
        bindButton(view, R.id.sms_rebroadcast_reply, entry, entry.isReplyEnable(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(entry.getRecipient());
            }
        });
        bindButton(view, R.id.sms_rebroadcast_cancel, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        return view;
    }

    private View getSmsReceiveEntryView(int position, View convertView, ViewGroup parent) {
        final SmsReceiveEntry entry = (SmsReceiveEntry) getItem(position);
        final SmsReceiveEntry.OnActionListener listener = entry.getOnActionListener();
        View view = inflate(R.layout.va_sms_receive_item, convertView, parent);
        ((TextView) view.findViewById(R.id.sms_receive_text)).setText(entry.getToast());
        // Read hands the shown toast text to onBroadcast; both buttons disable the entry first.
        bindButton(view, R.id.sms_receive_read, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBroadcast(entry.getToast());
            }
        });
        bindButton(view, R.id.sms_receive_cancel, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        return view;
    }

    private View getMusicEntryView(int position, View convertView, ViewGroup parent) {
        VALog.sd(TAG, "getMusicListEntryView  position: " + position);
        final MusicViewEntry entry = (MusicViewEntry) getItem(position);
        List<String> texts = new ArrayList<String>();
        // A null track list gives an empty choice list; otherwise each track's fields are joined
        // with " - ", so ["A", "B"] becomes "A - B".
        if (entry.getMusicList() != null) {
            for (List<String> music : entry.getMusicList()) {
                texts.add(TextUtils.join(" - ", music));
            }
        }
        // This runs only after getChoiceListView has disabled the entry; storing the index makes
        // the redraw mark the chosen row selected.
        return getChoiceListView(entry, texts, entry.getSelectedIndex(), new OnChoice() {
            @Override
            public void onChoice(int index) {
                entry.setSelectedIndex(index);
                entry.getOnActionListener().onSelect(index);
            }
        }, convertView, parent);
    }

    private View getShareLocationEntryView(int position, View convertView, ViewGroup parent) {
        final ShareLocationViewEntry entry = (ShareLocationViewEntry) getItem(position);
        final ShareLocationViewEntry.OnActionListener listener = entry.getOnActionListener();
        View view = inflate(R.layout.va_share_location_item, convertView, parent);
        ((TextView) view.findViewById(R.id.share_location_text)).setText(entry.getDisplayContent());
        // index 1 allows sharing, 0 refuses it
        bindButton(view, R.id.share_location_allow, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(1);
            }
        });
        bindButton(view, R.id.share_location_deny, entry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(0);
            }
        });
        return view;
    }

    private View getContactListEntryView(int position, View convertView, ViewGroup parent) {
        final ContactListViewEntry entry = (ContactListViewEntry) getItem(position);
        List<String> texts = new ArrayList<String>();
        if (entry.getContactList() != null) {
            for (Contact contact : entry.getContactList()) {
                // Row text is the display name, two spaces, then the number; a contact with no
                // name and number 123 shows "123  123".
                texts.add(displayName(contact) + "  " + contact.obtainNumber());
            }
        }
        return getChoiceListView(entry, texts, entry.getSelectedIndex(), new OnChoice() {
            @Override
            public void onChoice(int index) {
                entry.setSelectedIndex(index);
                entry.getOnActionListener().onSelect(index);
            }
        }, convertView, parent);
    }

    /**
     * Nothing to fill: a recycled separator view is returned unchanged.
     */
    private View getSeparatorEntryView(int position, View convertView, ViewGroup parent) {
        return inflate(R.layout.va_separator_item, convertView, parent);
    }

    /**
     * Lets the music and contact builders share one row-list builder while each stores the index
     * and calls its own listener type.
     */
    private interface OnChoice {
        void onChoice(int index);
    }

    /**
     * One numbered row per choice; the chosen one is shown selected. A choice is taken once: it
     * disables the entry, then tells the entry's listener.
     */
    private View getChoiceListView(final ViewEntry entry, List<String> texts, int selected, final OnChoice choice,
            View convertView, ViewGroup parent) {
        // A recycled layout is emptied first so rows from its previous entry don't remain; the
        // root must be a LinearLayout for the cast.
        LinearLayout items = (LinearLayout) inflate(R.layout.va_choice_list_item, convertView, parent);
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView item = (TextView) inflater.inflate(R.layout.va_choice_item, items, false);
            // Labels count from 1 while the index passed on counts from 0: the third row reads "3.
            // ..." and reports 2.
            item.setText((i + 1) + ". " + texts.get(i));
            // With selected at -1 no row matches and none is marked selected.
            item.setSelected(i == selected);
            item.setEnabled(entry.isEnabled());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a choice is taken the entry is disabled, so further taps, even before
                    // the redraw, do nothing until something re-enables it.
                    if (entry.isEnabled()) {
                        entry.setEnabled(false);
                        choice.onChoice(index);
                        // The redraw shows every row disabled and the chosen one selected.
                        notifyDataSetChanged();
                    }
                }
            });
            items.addView(item);
        }
        return items;
    }

    /**
     * A button is enabled only while both the entry and its own flag allow it; pressing disables
     * the whole entry, runs the action, then redraws.
     */
    private void bindButton(View root, int id, final ViewEntry entry, boolean enabled, final View.OnClickListener action) {
        View button = root.findViewById(id);
        button.setEnabled(entry.isEnabled() && enabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first means the callback already sees the entry as used; after the
                // redraw every button of this entry is greyed out.
                entry.setEnabled(false);
                action.onClick(v);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * convertView is reused whatever it holds, which relies on the list handing back only views of
     * the same type as the position; inflating against parent without attaching gives the layout
     * its params while the list adds the view itself.
     */
    private View inflate(int layout, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    /**
     * Shows the name, or the number when the name is null or empty, or an empty string for a null
     * contact; name "" and number "123" give "123".
     */
    private static String displayName(Contact contact) {
        if (contact == null) {
            return "";
        }
        return TextUtils.isEmpty(contact.obtainName()) ? contact.obtainNumber() : contact.obtainName();
    }
}
