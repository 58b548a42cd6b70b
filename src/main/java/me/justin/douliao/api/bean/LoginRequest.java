/*
 * Write-only sign-in body assembled through setters, in which userName is the only field that can
 * be read back.
 */
package me.justin.douliao.api.bean;

/**
 * Sign-in with a third-party profile. loginType: 3 QQ, 4 WeChat, 5 Sina. passwd is a salted hash
 * of userName and timestamp.
 */
public class LoginRequest {

    private String userName;
    private String imgUrl;
    private String nickName;
    private String sex;
    private String openId;
    private int loginType;
    /**
     * passwd depends on both userName and timestamp, so all three must be set from the same
     * values. Changing either input after hashing leaves the hash out of step with what is sent.
     */
    private String passwd;
    private long timestamp;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
