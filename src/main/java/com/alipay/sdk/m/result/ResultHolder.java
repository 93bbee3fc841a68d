/*
 * A Serializable holder that carries one result string.
 */
package com.alipay.sdk.m.result;

import java.io.Serializable;

public class ResultHolder implements Serializable {

    public String value;                                       //  结果
}
