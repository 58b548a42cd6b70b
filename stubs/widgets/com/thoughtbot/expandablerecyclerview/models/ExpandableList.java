// Stand-in for thoughtbot expandablerecyclerview's ExpandableList (not served), written from this
// app's callers: the groups of an ExpandableRecyclerViewAdapter and which of them are expanded.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public final List<? extends ExpandableGroup> groups;
    /** expandedGroupIndexes[i]: whether group i shows its children. All start collapsed. */
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }
}
