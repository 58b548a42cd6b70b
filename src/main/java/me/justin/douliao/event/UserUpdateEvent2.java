package me.justin.douliao.event;

/**
 * Posted when the session user changed in place (e.g. the follow count); receivers re-read it
 * from UserSession.
 */
public class UserUpdateEvent2 {

    public UserUpdateEvent2() {
    }
}
