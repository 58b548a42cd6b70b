package me.justin.douliao.api.bean;

/**
 * The user's profile as edited: id is the user id, remark the signature.
 */
public class UpdateUserInfoReq {

    private String id;
    private String imgUrl;
    private String nickName;
    private String token;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
