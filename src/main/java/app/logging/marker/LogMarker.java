/*
 * Marker interface with no methods for implementers to provide.
 */
package app.logging.marker;

public interface LogMarker {
}
