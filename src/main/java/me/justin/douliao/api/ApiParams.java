/*
 * Collects the key names used for request headers and signature fields. It also holds a helper
 * that packs signature values into JSON and encrypts the text with AES. Interface fields are
 * implicitly public static final, and the nested class is implicitly public static.
 */
package me.justin.douliao.api;

import android.support.annotation.Nullable;

import me.justin.commonlib.utils.AesUtils;

import org.json.JSONObject;

public interface ApiParams {

    String appPrefix = "QB";
    String secretKey = "secret";

    String extraSign = "extraSign";
    String source = "source";
    String currentTime = "currentTime";
    String terminalType = "terminalType";
    String accessToken = "accessToken";
    String accessUserId = "accessUserId";

    String deviceInfoKey = "mDeviceInfo";
    String systemKey = "mSystem";
    String versionNameKey = "mVersionName";
    String signedDeviceIdKey = "mSignedDeviceId";
    String deviceIdKey = "mDeviceId";

    String acceptEncodingHeader = "Accept-Encoding";
    String acceptHeader = "Accept";
    String contentTypeHeader = "Content-Type";

    class SignatureUtil {

        /**
         * Puts the six arguments under one-letter JSON keys, encrypts the JSON text with AesUtils,
         * and removes every line feed from the result. Returns null when AesUtils returns null;
         * exceptions from JSON building or encryption reach the caller.
         */
        @Nullable
        public static String encryptParams(int version,
                                           String timestamp,
                                           String extrasign,
                                           String terminalTypeCode,
                                           String token,
                                           String signedDeviceId) throws Exception {
            JSONObject object = new JSONObject();
            object.put("v", version);
            object.put("t", timestamp);
            object.put("d", extrasign);
            object.put("a", terminalTypeCode);
            object.put("u", token);
            object.put("s", signedDeviceId);
            // The key joins appPrefix, ALGO_PART_2 and then ALGO_PART_1 with underscores, followed
            // by a fixed suffix, so changing or reordering those constants changes the key.
            String result = AesUtils.encode(object.toString(),
                    ApiParams.appPrefix + "_" +
                            ApiUtils.ALGO_PART_2 +
                            "_" + ApiUtils.ALGO_PART_1 + "_" +
                            "YOUR_AES_KEY_SUFFIX");
            return result == null ? null : result.replaceAll("\\n", "");
        }
    }
}
