package me.justin.douliao.api.bean;

/**
 * A new order. Amounts are in cents. productCode says what is bought: 101001 a bounty
 * (totalNumber continuations at averageAmount each), 101002 a story's usage right, 101003 a tip,
 * 201001 a withdrawal.
 */
public class InsertFormReq {

    private String userId;
    private long amount;
    private int productCode;
    private long storyId;
    private int totalNumber;
    private long averageAmount;
    private int payMethod;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setAverageAmount(long averageAmount) {
        this.averageAmount = averageAmount;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }
}
