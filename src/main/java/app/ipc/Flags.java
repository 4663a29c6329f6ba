/*
 * Holds two global on/off switches that anything can change, both starting as false.
 */
package app.ipc;

public class Flags {
    public static boolean enabled = false;
    public static boolean logging = false;
}
