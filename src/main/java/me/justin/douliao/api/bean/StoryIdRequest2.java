/*
 * Request body that sends one story id under the key "storyId".
 */
package me.justin.douliao.api.bean;

public class StoryIdRequest2 {
    public long storyId;             //结构为{storyId:123456}
}
