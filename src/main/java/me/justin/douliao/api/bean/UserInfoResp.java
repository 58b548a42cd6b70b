package me.justin.douliao.api.bean;

import java.util.List;

/**
 * A user's public profile and counts; for the signed-in user also the amounts (in cents) and
 * roles.
 */
public class UserInfoResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        public String userId;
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
    }
}
