/*
 * Empty package-private class with no members or behaviour.
 */
package tb.selmelix.scc.cpu;

final class Placeholder {
}
