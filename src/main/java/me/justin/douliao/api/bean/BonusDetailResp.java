/*
 * BaseResponse subclass whose object field holds one bonus order: ids, total and average amounts,
 * counts, int-coded pay and status values, and long create and update times.
 */
package me.justin.douliao.api.bean;

/**
 * BonusDetailResp
 */

public class BonusDetailResp extends BaseResponse {

    public ObjectBean object;

    public static class ObjectBean {

        public long orderNo;
        public String userId;
        public long storyId;
        public long totalAmount;
        public int totalNumber;
        public int averageAmount;
        public int hasNumber;
        public int payType;
        public int payMethod;
        public int status;
        public long createTime;
        public long updateTime;
    }
}
