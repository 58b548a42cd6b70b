/*
 * Deserialized answer to order creation, in which object returns the new order's number, owner,
 * amount and product code.
 */
package me.justin.douliao.api.bean;

/**
 * The order just created; amount in cents.
 */
public class InsertFormResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private long orderNo;
        private String userId;
        /**
         * A long of cents, so 1205 means 12.05 yuan.
         */
        private long amount;
        /**
         * Uses the same product codes as InsertFormReq, so it tells which kind of purchase the
         * order is.
         */
        private int productCode;

        public long getOrderNo() {
            return orderNo;
        }

        public String getUserId() {
            return userId;
        }

        public long getAmount() {
            return amount;
        }

        public int getProductCode() {
            return productCode;
        }
    }
}
