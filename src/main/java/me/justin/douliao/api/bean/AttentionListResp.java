/*
 * Response body whose object field holds the user list, and getObject returns null if no list was
 * filled in.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * Users (followed users or fans) under "object".
 */
public class AttentionListResp extends BaseResponse {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    /**
     * One listed user, with getters only for id, avatar URL, nickname and remark.
     */
    public static class ObjectBean {

        private String userId;
        private String imgUrl;
        private String nickName;
        private String remark;

        public String getUserId() {
            return userId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
