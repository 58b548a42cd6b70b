package me.justin.douliao.api.bean;

import me.justin.douliao.api.ApiUtils;

/**
 * The envelope of every answer: code ("000000" on success) and desc. Subclasses add the payload
 * under "object".
 */
public class BaseResponse {

    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSuccess() {
        return ApiUtils.SUCCESS_CODE.equals(code);
    }
}
