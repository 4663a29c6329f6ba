/*
 * Declares an empty class with no members of its own.
 */
package app.util.core.base;

public class EmptyStub {
}
