/*
 * Builds a fixed two-group tree of story outlines. group1 holds one top-level outline with
 * childNum 2. group2 holds two outlines whose parentId 121 points at that story. Each group gets a
 * header StoryOutline with an empty title, childNum equal to its group size, and levelNum 0 or 1.
 */
package me.justin.douliao.mock;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.bean.StoryOutline;
import me.justin.douliao.story.bean.GroupStoryOutLine;

public class MockStoryOutlines {

    public static List<GroupStoryOutLine> createGroupOutlines(int count) {
        List<GroupStoryOutLine> outLineList = new ArrayList<>();

        StoryOutline outline1 = new StoryOutline();
        outline1.title = "青蛙吃什么";
        outline1.levelNum = 0;
        outline1.rootId = 11;
        outline1.storyId = 121;
        outline1.content = "青蛙吃什么";
        outline1.parentId = 0;
        outline1.childNum = 2;


        List<StoryOutline> outLines = new ArrayList<>();
        outLines.add(outline1);
        GroupStoryOutLine groupStoryOutLine1 = new GroupStoryOutLine("group1", outLines);
        StoryOutline groupTitle = new StoryOutline();
        groupTitle.title = "";
        // The header's childNum mirrors the group's list size, here 1.
        groupTitle.childNum = outLines.size();
        groupTitle.levelNum = 0;
        groupStoryOutLine1.outline = groupTitle;
        outLineList.add(groupStoryOutLine1);

        // A fresh list is needed here; adding to the old one would also grow group1, which holds
        // that same list.
        outLines = new ArrayList<>();
        StoryOutline outline2 = new StoryOutline();
        outline2.title = "青蛙吃什么";
        outline2.levelNum = 0;
        outline2.rootId = 11;
        outline2.storyId = 121;
        outline2.content = "青蛙吃什么";
        outline2.parentId = 121;

        outLines.add(outline2);

        StoryOutline outline3 = new StoryOutline();
        outline3.title = "红色的青蛙和黑色的乌龟;";
        outline3.levelNum = 0;
        outline3.rootId = 11;
        outline3.storyId = 121;
        outline3.content = "青蛙吃什么";
        outline3.parentId = 121;

        outLines.add(outline3);

        // Reusing the variable is harmless because group1 was already added to outLineList.
        groupStoryOutLine1 = new GroupStoryOutLine("group2", outLines);
        groupTitle = new StoryOutline();
        groupTitle.title = "";
        groupTitle.childNum = outLines.size();
        // The second header is at level 1 with childNum 2.
        groupTitle.levelNum = 1;
        groupStoryOutLine1.outline = groupTitle;
        outLineList.add(groupStoryOutLine1);

        return outLineList;
    }
}
