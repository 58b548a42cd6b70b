/*
 * Holds a prepay request that the caller fills through the setters one field at a time. Any field
 * left unset keeps its Java default: 0 for the numbers and null for userId. The class has no
 * getters, so no code here reads the values back out of the object.
 */
package me.justin.douliao.api.bean;

/**
 * Asks for the WeChat prepay data of order orderNo. Amounts are in cents.
 */
public class WxPreOrderReq {

    private long amount;
    private long orderNo;
    private int payMethod;
    private int payType;
    private String userId;
    private int productCode;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }
}
