/*
 * Keeps four server-supplied settings in memory and mirrors each one into shared preferences so
 * they survive restarts. The private constructor reads the stored values once, when the singleton
 * is first built, and each setter updates its field and writes the same key back. fetchConfig
 * requests fresh values from the server, handles the reply off the main thread and sends a
 * successful reply through the setters. A failed request only prints its stack trace and leaves
 * the stored values as they were.
 */
package me.justin.douliao.app;

import io.reactivex.functions.Consumer;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ConfigResp;
import io.reactivex.schedulers.Schedulers;

/**
 * 保存app后台配置的一些值
 */
public class AppConfigStore {

    private boolean addBonusInfo;   // 是否需要加一个分成信息
    private String bonusInfoText;   // 分成信息
    private int version;    // 当前版本
    private String withdrawInfo;    // 提现备注信息


    private static AppConfigStore instance;

    /**
     * Built lazily with a second null check under the class lock, so concurrent first callers get
     * one instance; MyApp.getInstance() must already return a context by then because the
     * constructor reads preferences.
     */
    public static AppConfigStore getInstance() {
        if(instance == null) {
            synchronized (AppConfigStore.class) {
                if(instance == null) {
                    instance = new AppConfigStore();
                }
            }
        }

        return instance;
    }

    private AppConfigStore() {
        // These keys must match the ones the setters write, or saved values are lost on restart;
        // before anything is stored the defaults apply: false, empty text and version 0.
        addBonusInfo = PreferencesUtils.getBoolean(MyApp.getInstance(), "isAddBonusInfo", false);
        bonusInfoText = PreferencesUtils.getString(MyApp.getInstance(), "bonusInfoText", "");
        version = PreferencesUtils.getInt(MyApp.getInstance(), "version", 0);
        withdrawInfo = PreferencesUtils.getString(MyApp.getInstance(), "withdrawInfo", "");
    }



    public boolean isAddBonusInfo() {
        return addBonusInfo;
    }

    public void setAddBonusInfo(boolean addBonusInfo) {
        this.addBonusInfo = addBonusInfo;
        PreferencesUtils.putBoolean(MyApp.getInstance(), "isAddBonusInfo", addBonusInfo);
    }

    public String getBonusInfoText() {
        return bonusInfoText;
    }

    public void setBonusInfoText(String bonusInfoText) {
        this.bonusInfoText = bonusInfoText;
        PreferencesUtils.putString(MyApp.getInstance(), "bonusInfoText", bonusInfoText);
    }

    public void setVersion(int version) {
        this.version = version;
        PreferencesUtils.putInt(MyApp.getInstance(), "version", version);
    }

    public String getWithdrawInfo2() {
        return withdrawInfo;
    }

    public void setWithdrawInfo(String withdrawInfo) {
        this.withdrawInfo = withdrawInfo;
        PreferencesUtils.putString(MyApp.getInstance(), "withdrawInfo", withdrawInfo);
    }

    // 从服务端获取配置
    public void fetchConfig() {
        // The request subscribes on the io scheduler and the reply is handled on the computation
        // scheduler, so the fields change on a background thread.
        ApiClient.getService().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<ConfigResp>() {
                    @Override
                    public void accept(ConfigResp configResp) throws Exception {
                        handleConfig(configResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    void handleConfig(ConfigResp configResp) throws Exception{
        // A reply that is unsuccessful or has no body changes nothing; otherwise all four values
        // are overwritten in turn, each with its own preference write.
        if(configResp.isSuccess() && configResp.getObject() != null) {
            setAddBonusInfo(configResp.getObject().isIsAddBonusInfo());
            setBonusInfoText(configResp.getObject().getBonusInfo());
            setVersion(configResp.getObject().getVersion());
            setWithdrawInfo(configResp.getObject().getWithdrawInfo());
        }
    }

    void handleError(Throwable throwable) throws Exception{
        throwable.printStackTrace();
    }
}
