/*
 * Empty type that WebState attaches and WebHolder wraps.
 */
package app.web.state;

public interface WebTag {
}
