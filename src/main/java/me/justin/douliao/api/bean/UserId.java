/*
 * Wrapper that carries one user id string, with an empty constructor for deserializers.
 */
package me.justin.douliao.api.bean;

public class UserId {
    private String userId;

    public UserId(String userId) {
        this.userId = userId;
    }

    public UserId() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
