/*
 * Empty type that WebState gets and sets as its marker.
 */
package app.web.state;

public interface WebMarker {
}
