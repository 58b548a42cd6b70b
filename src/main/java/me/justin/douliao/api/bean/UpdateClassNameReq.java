/*
 * Write-only request filled through four setters with no getters, so the field names become the
 * JSON keys of the body.
 */
package me.justin.douliao.api.bean;

/**
 * Renames the leader's group channelCode to classTitle.
 */
public class UpdateClassNameReq {

    private String userId;
    private String channelCode;
    private String classTitle;
    /**
     * Sent as text, like the role codes in the other group requests.
     */
    private String roleType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
