/*
 * Declares an empty public class with no fields or methods.
 */
package kd.qmc.qcp.opplugin;

public class common {
}
