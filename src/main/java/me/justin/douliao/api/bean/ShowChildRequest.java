/*
 * Paged request for a story: page size, current page number and story id.
 */
package me.justin.douliao.api.bean;

/**
 * ShowChildRequest
 */

public class ShowChildRequest {

    public int pageSize;
    public int nowPage;
    public long storyId;
}
