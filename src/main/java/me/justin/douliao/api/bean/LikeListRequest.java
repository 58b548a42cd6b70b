/*
 * Write-only paging request: userId picks the user, nowPage and pageSize pick the page, and field
 * names become the JSON keys.
 */
package me.justin.douliao.api.bean;

public class LikeListRequest {

    private String userId;
    private int nowPage;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
