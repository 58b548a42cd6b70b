/*
 * Write-only request pairing a userId with an ordered channel list. Each entry is built through
 * the ChannelListBean constructor, which is the only way to set its two fields.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * The user's channels in their order (sort from 0).
 */
public class UpdateMyChannels {

    private String userId;
    private List<ChannelListBean> channelList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public static class ChannelListBean {

        private String channelCode;
        /**
         * Position in the user's list counted from 0, so the third channel gets sort 2.
         */
        private int sort;

        public ChannelListBean(String channelCode, int sort) {
            this.channelCode = channelCode;
            this.sort = sort;
        }
    }
}
