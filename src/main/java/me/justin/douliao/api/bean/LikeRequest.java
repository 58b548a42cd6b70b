/*
 * Request naming a user and a story, where storyId can also be read back but userId cannot.
 */
package me.justin.douliao.api.bean;

public class LikeRequest {

    private String userId;
    private long storyId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }
}
