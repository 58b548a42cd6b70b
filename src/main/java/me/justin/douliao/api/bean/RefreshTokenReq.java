package me.justin.douliao.api.bean;

/**
 * Body of user/refreshToken. No caller fills it; the user and token travel in the headers.
 */
public class RefreshTokenReq {
}
