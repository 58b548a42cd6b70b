package me.justin.douliao.event;

import me.justin.douliao.user.bean.User;

/**
 * Posted once a user has signed in.
 */
public class UserLoginEvent {

    private final User user;

    public UserLoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
