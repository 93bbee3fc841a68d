/*
 * Abstract JSONRequest subtype that adds no members of its own.
 */
package com.talvetor.talriro.common.server.okhttp;

public abstract class SimplifyJSONRequest<R> extends JSONRequest<R> {
}
