/*
 * Deserialized page of account records: object holds one ObjectBean per record, giving id, title,
 * amount, creation time and order number through getters.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * Account records under "object"; amounts in cents.
 */
public class TransactionRecordResp extends BaseResponse {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {

        private long id;
        private String title;
        /**
         * A long of cents, so 1205 is 12.05 yuan: divide by 100 and keep the remainder as two
         * digits.
         */
        private long amount;
        private long createTime;
        /**
         * The order number, of the same type as the orderNo that InsertFormResp returns for a new
         * order.
         */
        private long orderNo;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getOrderNo() {
            return orderNo;
        }
    }
}
