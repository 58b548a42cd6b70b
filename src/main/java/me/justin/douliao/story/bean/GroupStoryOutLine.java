/*
 * Groups StoryOutline items under a title as one expandable section for the expandable
 * RecyclerView library.
 */
package me.justin.douliao.story.bean;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import me.justin.douliao.api.bean.StoryOutline;

public class GroupStoryOutLine extends ExpandableGroup<StoryOutline> {

    public GroupStoryOutLine(String title, List<StoryOutline> items) {
        super(title, items);
    }

    public GroupStoryOutLine(Parcel in) {
        super(in);
    }

    /**
     * Neither constructor sets this outline, so it stays null until a caller assigns it.
     */
    public StoryOutline outline;


}
