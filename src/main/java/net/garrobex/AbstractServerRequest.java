/*
 * Abstract JsonRequest subtype with result type R that adds no members of its own.
 */
package net.garrobex;

public abstract class AbstractServerRequest<R> extends JsonRequest<R> {
}
