/*
 * Empty marker interface that declares no methods.
 */
package app.web.view;

public interface Marker {
}
