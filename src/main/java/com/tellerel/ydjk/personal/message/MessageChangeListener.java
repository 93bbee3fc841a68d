package com.tellerel.ydjk.personal.message;

public interface MessageChangeListener {
    void onMessageChanged(int event);
}
