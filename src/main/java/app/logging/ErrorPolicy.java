/*
 * The two ways an error can be treated, returned by Logger2 for a tag or a key.
 */
package app.logging;

public enum ErrorPolicy {
    OnErrorDiscard,
    OnErrorRecover
}
