package me.justin.douliao.api.bean;

/**
 * One page of stories under review, filtered by status ("0" waiting) and allowShow ("" any).
 */
public class PendingListRequest {

    private String allowShow;
    private String status;
    private int nowPage;
    private int pageSize;

    public void setAllowShow(String allowShow) {
        this.allowShow = allowShow;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
