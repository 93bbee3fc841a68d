/*
 * Empty class with no fields or methods.
 */
package com.talvetor.talriro.common.server.okhttp;

public class OptDNS {
}
