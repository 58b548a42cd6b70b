package me.justin.douliao.api.bean;

import java.util.List;

import me.justin.douliao.channel.bean.Channel;

/**
 * The signed-in user: id, session token, profile, counts, amounts in cents, roles and groups.
 */
public class LoginResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        public String userId;
        public String token;
        public String nickName;
        public String imgUrl;
        /**
         * The signature.
         */
        public String remark;
        public int fansCount;
        public int followCount;
        public long totalIncomeAmount;
        public long forzenAmount;
        public long withdrawAmount;
        /**
         * Role names, see User.
         */
        public List<String> roles;
        /**
         * The group the user leads, or null.
         */
        public Channel myChannel;
        /**
         * The group the user belongs to, or null.
         */
        public Channel joinedChannel;
    }
}
