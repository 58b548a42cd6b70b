package me.justin.douliao.api.bean;

/**
 * One page of a user's account records of the given type.
 */
public class TransactionRecordRequest {

    private String userId;
    private int nowPage;
    private int pageSize;
    private String type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
