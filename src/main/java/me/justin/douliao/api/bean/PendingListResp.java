/*
 * BaseResponse subclass carrying a list of Story2 items through getObject and setObject; the list
 * is null until set.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * 待审列表
 */

public class PendingListResp extends BaseResponse {

    private List<Story2> object;

    public List<Story2> getObject() {
        return object;
    }

    public void setObject(List<Story2> object) {
        this.object = object;
    }
}
