/*
 * Callback contract with two login handlers that take the clicked View and one error-message sink.
 */
package me.justin.douliao.user;

import android.view.View;

public interface LoginListener {
    void loginByWechat(View v);

    void loginByQQ(View v);

    void showMessage(String errMsg);
}
