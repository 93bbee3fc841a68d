package com.talriro.jupiter.bean;

/*
程序运行模式
 */

public enum RunMode {
    /*
    all in one
     */
    CollocationAll,

    /*
    使用自定义包
     */
    Custom;

}
