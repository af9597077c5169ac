/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package mt.io.syncforicloud;

public interface Marker {
}
