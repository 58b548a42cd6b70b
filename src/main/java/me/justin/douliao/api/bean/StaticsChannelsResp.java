/*
 * BaseResponse subclass holding a list of per-channel counts, each entry a channel name with an
 * int num.
 */
package me.justin.douliao.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticsChannelsResp extends BaseResponse {

    @SerializedName("object")
    private List<ObjectBean> objects;

    public List<ObjectBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectBean> objects) {
        this.objects = objects;
    }

    /**
     * Each entry's private fields read null and 0 until set, and nothing validates the count.
     */
    public static class ObjectBean {

        private String channelName;
        private int num;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
