package me.justin.douliao.api.bean;

/**
 * The withdrawals with this status (0 waiting for approval).
 */
public class WithdrawListRequest {

    private int status;

    public WithdrawListRequest(int status) {
        this.status = status;
    }
}
