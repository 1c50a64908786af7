/*
 * Declares an empty public utility class with no fields or methods.
 */
package xyz.talvevo.android.util;

public class AppUtil {
}
