/*
 * Carries the status and message of an API call, with shared results for the running, success and
 * cancelled states and factories for failures.
 */
package me.justin.douliao.api;

public class ApiResult {

    /**
     * Shared instances with empty messages; a change to their fields is seen by every user of the
     * constant.
     */
    public static ApiResult SUCCESS_RESULT = new ApiResult(ResultStatus.SUCCESS, "");
    public static ApiResult RUNNING_RESULT = new ApiResult(ResultStatus.RUNNING, "");
    public static ApiResult CANCELLED_RESULT = new ApiResult(ResultStatus.CANCELLED, "");

    public ResultStatus status;
    public String message;
    /**
     * Stays empty unless the result was made by failureWithCode.
     */
    public String errorCode = "";

    public ApiResult(ResultStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * True only for FAILED; RUNNING and CANCELLED both count as not failed.
     */
    public boolean isFailed() {
        return status == ResultStatus.FAILED;
    }

    public static ApiResult failure(String message) {
        return new ApiResult(ResultStatus.FAILED, message);
    }

    public static ApiResult failureWithCode(String code, String message) {
        ApiResult result = new ApiResult(ResultStatus.FAILED, message);
        result.errorCode = code;
        return result;
    }

    public enum ResultStatus {
        RUNNING,
        SUCCESS,
        CANCELLED,
        FAILED
    }
}
