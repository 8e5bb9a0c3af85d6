/*
 * Checks which neighbouring call-log rows CallLogGroupBuilder folds into one group. The groups
 * helper turns (number, type) pairs into a cursor, newest row first, and records every group the
 * builder reports as "position+size". The single test compares those strings, so a call that stays
 * alone shows up only by its absence.
 */
package com.huawei.vdrive.auto.dial.calllog;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Which adjacent calls of the log fold into one row.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogGroupBuilderTest {
    /**
     * Call types as the cursor's type column carries them; they match the platform call-log codes
     * for incoming, outgoing, missed, voicemail and rejected.
     */
    private static final int IN = 1;
    private static final int OUT = 2;
    private static final int MISSED = 3;
    private static final int VOICEMAIL = 4;
    private static final int REJECTED = 5;

    /**
     * Each argument is {number, type}; _id is the row index and duration is always 0.
     */
    private static List<String> groups(Object[]... calls) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "number", "date", "duration", "type"});
        for (int i = 0; i < calls.length; i++) {
            // The date 1000 - i falls with each row, so row 0 is the newest call, as in a log
            // sorted newest first.
            cursor.addRow(new Object[] {i, calls[i][0], 1000 - i, 0, calls[i][1]});
        }
        List<String> groups = new ArrayList<>();
        // Only position and size reach the list; the expanded flag is ignored. For example, a
        // group starting at row 2 with two rows is recorded as "2+2".
        new CallLogGroupBuilder((position, size, expanded) -> groups.add(position + "+" + size)).addGroups(cursor);
        return groups;
    }

    @Test
    public void onlyAdjacentCallsOfOneNumberAndJoinableTypesFold() {
        // in joins out and missed joins rejected, not across the two
        assertEquals(List.of("0+2", "2+2"), groups(new Object[] {"5550100", IN}, new Object[] {"5550100", OUT},
                new Object[] {"5550100", MISSED}, new Object[] {"5550100", REJECTED}, new Object[] {"5550100", IN}));
        // the same number written with its country code still groups
        assertEquals(List.of("0+2"), groups(new Object[] {"+1 555 0100", MISSED}, new Object[] {"5550100", MISSED}));
        // other numbers, voicemail and single calls stay alone
        assertEquals(List.of(), groups(new Object[] {"5550100", IN}, new Object[] {"5550199", IN},
                new Object[] {"5550199", VOICEMAIL}, new Object[] {"5550199", MISSED}));
        // Row 0 is voicemail and stays alone, and the two outgoing calls at rows 1 and 2 fold, so
        // the only group starts at 1.
        assertEquals(List.of("1+2"), groups(new Object[] {"5550100", VOICEMAIL}, new Object[] {"5550100", OUT},
                new Object[] {"5550100", OUT}));
        // The first two rows differ only in the case of the domain and fold. The third differs in
        // the case of the user part and stays out, so there is one group of two.
        assertEquals(List.of("0+2"), groups(new Object[] {"alice@sip.example", IN},
                new Object[] {"alice@SIP.EXAMPLE", OUT}, new Object[] {"Alice@sip.example", IN}));
    }
}
