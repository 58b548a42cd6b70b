/*
 * Serves canned StoryList data from two JSON assets through MockJsonLoader; the storyId overload
 * reads story_list_2.json and gives the same result for any id.
 */
package me.justin.douliao.mock;

import me.justin.douliao.api.bean.StoryList;

public class MockStoryDataSource {

    public StoryList getStoryList() throws Exception {
        StoryList storyList = MockJsonLoader.loadJson("story_list.json", StoryList.class);
        return storyList;
    }

    public StoryList getStoryList(long storyId) throws Exception {
        StoryList storyList = MockJsonLoader.loadJson("story_list_2.json", StoryList.class);
        return storyList;
    }
}
