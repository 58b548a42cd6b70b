package me.justin.douliao.api.bean;

/**
 * The date range (as formatted by the caller) of the channel statistics.
 */
public class StaticsChannelsReq {

    private String startTime;
    private String endTime;

    public StaticsChannelsReq(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
