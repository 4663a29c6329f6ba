/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package app.bridge;

public interface AdResponse {

}
