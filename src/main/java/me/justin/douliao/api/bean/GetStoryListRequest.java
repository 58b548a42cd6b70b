/*
 * Request body built through setters, although nowPage and pageSize are also public and can be
 * assigned directly.
 */
package me.justin.douliao.api.bean;

/**
 * One page (nowPage from 0, pageSize stories) of a channel's stories.
 */
public class GetStoryListRequest {

    private String channelCode;
    /**
     * Because pages count from 0, nowPage 2 with pageSize 10 asks for the 21st to 30th stories.
     */
    public int nowPage;
    public int pageSize;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
