/*
 * Deserialized answer listing channels: each entry pairs channelCode, the key other requests send,
 * with channelName for display.
 */
package me.justin.douliao.api.bean;

import java.util.List;

public class ChannelList extends BaseResponse {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {

        private String channelCode;
        private String channelName;

        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
