package com.tellerel.ydjk.event;

/**
 * Login (true) or logout (false) happened.
 */
public class LoginStateEvent {
    /**
     * Fixed when the event is created; receivers only read it.
     */
    private final boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
