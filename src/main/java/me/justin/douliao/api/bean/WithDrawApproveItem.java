package me.justin.douliao.api.bean;

/**
 * A withdrawal waiting for approval (status 0) or done; amount in cents.
 */
public class WithDrawApproveItem {

    private long orderNo;
    private String userId;
    private String nickName;
    private long amount;
    private long createTime;
    private int status;

    public long getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The amount in yuan with two decimals: 1205 gives "12.05".
     */
    public String getAmountStr() {
        return String.format("%d.%02d", amount / 100, amount % 100);
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
