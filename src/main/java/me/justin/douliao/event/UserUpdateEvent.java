package me.justin.douliao.event;

import me.justin.douliao.user.bean.User;

/**
 * Posted when the signed-in user's profile has changed.
 */
public class UserUpdateEvent {

    private final User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
