package me.justin.douliao.api.bean;

/**
 * The group (channel) the user now leads or belongs to.
 */
public class ChooseClassResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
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
