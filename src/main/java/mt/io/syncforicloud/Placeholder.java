/*
 * A final class with no members, so it cannot be subclassed.
 */
package mt.io.syncforicloud;

public final class Placeholder {
}
