package com.talvetor.talriro.common.server.cache.client;

public interface IGetUserIdListener {
    String getUserId();
}
