/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.bridge;

public interface Observer {

}
