package me.justin.douliao.api.bean;

/**
 * The signed-in user with a new token, in the same shape as the login answer.
 */
public class RefreshTokenResp extends BaseResponse {

    private LoginResp.ObjectBean object;

    public LoginResp.ObjectBean getObject() {
        return object;
    }
}
