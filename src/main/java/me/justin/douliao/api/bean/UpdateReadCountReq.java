/*
 * Request body that reports a read count for a story.
 */
package me.justin.douliao.api.bean;

public class UpdateReadCountReq {
    public long storyId;
    public int readCount;
}
