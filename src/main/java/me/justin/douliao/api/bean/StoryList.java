/*
 * Gson answer model whose story list is read from the JSON key object but exposed as storyList.
 */
package me.justin.douliao.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of stories under "object".
 */
public class StoryList extends BaseResponse {

    /**
     * Without this annotation Gson would look for the key storyList, and the list would stay null.
     */
    @SerializedName("object")
    private List<Story> storyList;

    public List<Story> getStoryList() {
        return storyList;
    }
}
