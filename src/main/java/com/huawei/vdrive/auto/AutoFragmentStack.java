package com.huawei.vdrive.auto;

/**
 * <p>An entry of the auto-end fragment stack: a fragment and its tag</p>
 * <p>Entries are equal when their tags are equal</p>
 */

public class AutoFragmentStack {
    /**
     * tag of the fragment
     */
    public String tag;
    /**
     * autoFragment
     */
    public AutoBaseFragment autoFragment;

    public AutoFragmentStack(AutoBaseFragment fragment, String tag) {
        autoFragment = fragment;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (!(o instanceof AutoFragmentStack)) {
            return false;
        }
        AutoFragmentStack stack = (AutoFragmentStack) o;
        // Equality compares only the tag and ignores the fragment. An entry whose tag is null
        // equals no entry, not even itself.
        if (tag != null && tag.equals(stack.tag)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }

}
