// Stand-in for thoughtbot expandablerecyclerview's OnGroupClickListener (not served), written from
// this app's callers.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /**
     * A group row was tapped. Return true to consume the tap (the group then neither expands nor
     * collapses), false to let it toggle.
     */
    boolean onGroupClick(int flatPos);
}
