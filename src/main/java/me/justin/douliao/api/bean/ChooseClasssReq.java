package me.justin.douliao.api.bean;

/**
 * Creates a group (roleType leader, with classTitle) or joins one (roleType member, with
 * channelCode).
 */
public class ChooseClasssReq {

    private String classTitle;
    private String roleType;
    private String userId;
    private String channelCode;

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
