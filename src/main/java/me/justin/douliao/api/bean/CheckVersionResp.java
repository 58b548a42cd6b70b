package me.justin.douliao.api.bean;

/**
 * The newest app version, or no object when there is none.
 */
public class CheckVersionResp extends BaseResponse {

    private UpdateInfo object;

    public UpdateInfo getObject() {
        return object;
    }

    public static class UpdateInfo {

        /**
         * A number in text form, compared with the installed version code.
         */
        private String versionCode;
        private String versionName;
        private String updateLog;
        /**
         * 1 when the update is forced.
         */
        private int isForceUpdate;
        private String downloadUrl;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
