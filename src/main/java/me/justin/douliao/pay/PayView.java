/*
 * Callbacks WxPayManager uses to show progress and messages.
 */
package me.justin.douliao.pay;

public interface PayView {
    void showLoading(String message);

    void hideLoading();

    void showToast(String message);
}
