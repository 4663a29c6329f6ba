/*
 * Declares an empty interface with no methods or constants.
 */
package app.bridge;

public interface IGameState {

}
