/*
 * BaseResponse subclass whose object holds configuration values: an int version, bonus and
 * withdraw info strings, and a boolean flag. All state sits in private fields behind plain
 * accessors, and getObject returns null until an object is set.
 */
package me.justin.douliao.api.bean;

/**
 * ConfigResp
 */

public class ConfigResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        /**
         * version is a primitive int, so it reads 0 rather than null when it is never set.
         */
        private int version;
        private String bonusInfo;
        private boolean isAddBonusInfo;
        private String withdrawInfo;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getBonusInfo() {
            return bonusInfo;
        }

        public void setBonusInfo(String bonusInfo) {
            this.bonusInfo = bonusInfo;
        }

        public boolean isIsAddBonusInfo() {
            return isAddBonusInfo;
        }

        public void setIsAddBonusInfo(boolean isAddBonusInfo) {
            this.isAddBonusInfo = isAddBonusInfo;
        }

        public String getWithdrawInfo() {
            return withdrawInfo;
        }

        public void setWithdrawInfo(String withdrawInfo) {
            this.withdrawInfo = withdrawInfo;
        }
    }
}
