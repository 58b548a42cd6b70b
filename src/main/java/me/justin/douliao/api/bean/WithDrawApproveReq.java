package me.justin.douliao.api.bean;

/**
 * Sets the status of the withdrawal order orderNo (2 approved).
 */
public class WithDrawApproveReq {

    private long orderNo;
    private int status;

    public WithDrawApproveReq(long orderNo, int status) {
        this.orderNo = orderNo;
        this.status = status;
    }
}
