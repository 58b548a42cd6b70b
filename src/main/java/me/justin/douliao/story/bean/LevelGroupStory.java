/*
 * Groups Story items under a title as one expandable section, with a level and a count kept as
 * public fields.
 */
package me.justin.douliao.story.bean;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import me.justin.douliao.api.bean.Story;

public class LevelGroupStory extends ExpandableGroup<Story> {

    public LevelGroupStory(String title, List<Story> items) {
        super(title, items);
    }

    protected LevelGroupStory(Parcel in) {
        super(in);
    }

    /**
     * Neither constructor sets level or num, so both start at 0.
     */
    public int level;
    public int num;
}
