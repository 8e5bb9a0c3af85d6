/*
 * Row with no data of its own; the adapter only inflates a separator layout.
 */
package com.huawei.vassistant.ui.adapter;

public class SeparatorViewEntry extends ViewEntry {

    public SeparatorViewEntry() {
        super(VAListAdapter.VIEW_TYPE_SEPARATOR_ENTRY);
    }

}
