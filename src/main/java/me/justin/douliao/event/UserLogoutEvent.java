package me.justin.douliao.event;

/**
 * Posted when the user has signed out.
 */
public class UserLogoutEvent {

    public UserLogoutEvent() {
    }
}
