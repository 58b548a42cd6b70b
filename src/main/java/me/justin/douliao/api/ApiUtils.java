/*
 * Builds the common request headers, including a device signature derived from the time and the
 * session's token and user id. It also holds helpers that read the server's JSON reply by its
 * code, desc and object fields. Code 000000 means success; separate predicates test two other
 * fixed codes and the 7xxxxx pattern. SHA-1 with hex conversion, query-string building and a
 * manifest metadata lookup fill out the helpers.
 */
package me.justin.douliao.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import me.justin.commonlib.utils.DeviceUtil;
import me.justin.commonlib.utils.DeviceUuidFactory;
import me.justin.commonlib.utils.MD5Util;
import me.justin.commonlib.utils.TimeUtil;

import me.justin.douliao.user.UserSession;

import org.json.JSONObject;

public class ApiUtils  {

    public static final String SUCCESS_CODE = "000000";
    public static final String CODE_KEY = "code";
    public static final String DESC_KEY = "desc";

    /**
     * Also read by ApiParams.SignatureUtil, where part 2 comes before part 1 in the AES key.
     */
    public static final String ALGO_PART_1 = "aB";
    public static final String ALGO_PART_2 = "DeF";

    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /**
     * Added to the timestamp before hashing in signTimestamp.
     */
    private static final long TIMESTAMP_OFFSET = 45235212L;

    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> header = new HashMap<>();
        // Local clock plus TimeUtil.sTimestampDelta; this same value is what gets signed below.
        long timestamp = System.currentTimeMillis() + TimeUtil.sTimestampDelta;
        String signedDeviceId = signTimestamp(timestamp);
        String deviceId = DeviceUuidFactory.getUuid(context);
        String versionName = DeviceUtil.getVerName(context);
        String timeStr = String.valueOf(timestamp);
        String versionNO = String.valueOf(DeviceUtil.getVerCode(context));
        String deviceInfo = DeviceUtil.getDeviceInfo();
        header.put(ApiParams.contentTypeHeader, "application/json");
        header.put(ApiParams.acceptHeader, "application/json");
        header.put(ApiParams.acceptEncodingHeader, "gzip,deflate");
        header.put(ApiParams.deviceIdKey, deviceId);
        header.put(ApiParams.signedDeviceIdKey, signedDeviceId);
        header.put(ApiParams.versionNameKey, versionName);
        header.put(ApiParams.systemKey, "android");
        header.put(ApiParams.deviceInfoKey, deviceInfo);
        // The token and user id headers are added only when the session returns non-null values,
        // so requests without a session carry neither.
        if(UserSession.getToken2() != null) {
            header.put(ApiParams.accessToken, UserSession.getToken2());
        }

        if(UserSession.getUserId2() != null) {
            header.put(ApiParams.accessUserId, UserSession.getUserId2());
        }

        return header;
    }

    /**
     * Returns null for a null context, an empty key, a package not found, or an app with no
     * meta-data bundle.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) return null;
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo i = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (i != null && i.metaData != null) {
                    value = i.metaData.getString(key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Joins the token, the current milliseconds and a SHA-1 of token plus time plus secret with
     * underscores. If hashing throws, the sign part stays empty, giving a value such as
     * "abc_1000_".
     */
    private static String buildSignedToken(String extractedSignedToken) {
        Long now = System.currentTimeMillis();

        String sign = "";
        try {
            sign = sha1(extractedSignedToken + now + getSecret());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return extractedSignedToken + "_" + now + "_" + sign;
    }


    /**
     * 以JAVA方式加密SHA1
     */
    public static String sha1(String stringToEncode) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String hash;
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 maps each char to one byte. Characters above U+00FF cannot be encoded and
        // become the replacement byte, so different non-Latin inputs can hash alike.
        byte[] bytes = stringToEncode.getBytes("iso-8859-1");
        md.update(bytes, 0, bytes.length);
        byte[] sha1hash = md.digest();
        hash = toHex(sha1hash);

        return hash;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, so the output is twice the
     * input length: 40 characters for a SHA-1 digest.
     */
    public static String toHex(byte[] md) {
        int length = md.length;
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The unsigned shift plus the mask keeps negative bytes in range: byte 0xFF is -1, and
            // (-1 >>> 4) & 0x0F is 15, giving 'f'.
            char c = HEX_DIGITS[(md[i] >>> 4) & 0X0F];
            int j = 0;
            while (true) {
                buf.append(c);
                // 取出字节的低四位 作为索引得到相应的16进制标识符
                c = HEX_DIGITS[md[i] & 0X0F];
                // The loop body runs twice, first appending the high digit and then the low one,
                // so byte 0x3A yields "3a".
                if (j++ >= 1)
                    break;
            }
        }
        return buf.toString();
    }

    /**
     * Example: timestamp 1000 becomes 45236212, and the MD5 of the text "45236212" is returned.
     */
    private static String signTimestamp(long milliseconds) {
        milliseconds += TIMESTAMP_OFFSET;
        return MD5Util.string2MD5(String.valueOf(milliseconds));
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String appendQuery(String url, Map<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer(url);
        // Null or empty params return url unchanged, with no question mark.
        if (params == null || params.isEmpty()) return url;
        stringBuffer.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // Drops the trailing ampersand, so {a=1} on "/x" yields "/x?a=1". Keys and values are
        // appended as given, in the map's iteration order.
        return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
    }

    /**
     * A missing code reads as "" and counts as not successful.
     */
    public static boolean isSuccess(JSONObject res) {
        return res.optString(CODE_KEY, "").equals(SUCCESS_CODE);
    }

    public static String getDesc(JSONObject res) {
        return res.optString(DESC_KEY, "");
    }

    public static String getCode(JSONObject res) {
        return res.optString(CODE_KEY, "");
    }

    /**
     * Null when "object" is absent or is not a JSON object.
     */
    public static Object getObject(JSONObject res) {
        return res.optJSONObject("object");
    }

    public static boolean isTokenInvalid(JSONObject res) {
        return "000003".equals(res.optString(CODE_KEY, ""));
    }

    public static boolean isAccountFrozen(JSONObject res) {
        return "000009".equals(res.optString(CODE_KEY, ""));
    }

    public static boolean isSystemError(JSONObject res) {
        // matches tests the whole string, so only six characters, a 7 followed by five digits such
        // as "700001", qualify; "7000012" does not.
        return getCode(res).matches("^7\\d{5}");
    }

    public static boolean isSystemErrorCode(String code) {
        return code.matches("^7\\d{5}");
    }

    public static boolean isSuccessCode(String code) {
        return code.equals(SUCCESS_CODE);
    }

    /**
     * Supplies the trailing part of the hashed text in buildSignedToken.
     */
    private static String getSecret() {
        return SIGN_SECRET;
    }



}
