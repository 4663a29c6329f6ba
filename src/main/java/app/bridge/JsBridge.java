/*
 * Declares an empty interface with no methods or constants at all.
 */
package app.bridge;

public interface JsBridge {

}
