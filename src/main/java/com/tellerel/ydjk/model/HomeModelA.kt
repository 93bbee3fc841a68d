package com.tellerel.ydjk.model

/**
 * 几个不需要具体值得类
 */
class HomeModelA
