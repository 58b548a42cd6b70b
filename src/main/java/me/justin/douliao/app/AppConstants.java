/*
 * Shared string constants used across the app: a preference key, a source code and an app ID.
 */
package me.justin.douliao.app;

public class AppConstants {

    public static final String ACCOUNT = "account";
    public static final String SOURCE_CODE = "1001";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 是否显示金币的标志
     */
    public static final String PRE_IS_SHOW_GIFT_COIN = "pre_is_show_gift_coin";

}
