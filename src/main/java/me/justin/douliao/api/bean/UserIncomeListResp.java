/*
 * Response listing income records, each with the amount, time, order number and the story it
 * belongs to.
 */
package me.justin.douliao.api.bean;

import java.util.List;

public class UserIncomeListResp extends BaseResponse {


    public List<ObjectBean> object;

    public static class ObjectBean {

        public int allowShow;
        public long amount;
        public long createTime;
        public long orderNo;
        public long storyId;
        public String title;
    }
}
