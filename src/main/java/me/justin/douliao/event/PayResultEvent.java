package me.justin.douliao.event;

/**
 * Posted when a payment ends: whether it was paid, and the text to show the user.
 */
public class PayResultEvent {

    private final boolean paySuccess;
    private final String errStr;

    public PayResultEvent(boolean paySuccess, String errStr) {
        this.paySuccess = paySuccess;
        this.errStr = errStr;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public String getErrStr() {
        return errStr;
    }
}
