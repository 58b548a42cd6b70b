/*
 * Write-only request filled through four setters, with no getters, so the field names serve as the
 * JSON keys of the body.
 */
package me.justin.douliao.api.bean;

/**
 * Moves a member to the group channelCode (operatorType "1").
 */
public class ChangeJoinedClassReq {

    private String channelCode;
    private String roleType;
    private String userId;
    /**
     * A String, so codes such as "1" are sent as text, not as numbers.
     */
    private String operatorType;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }
}
