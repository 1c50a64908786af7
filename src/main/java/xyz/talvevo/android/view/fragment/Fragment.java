/*
 * Marker interface with no members, typed by a Context subtype.
 */
package xyz.talvevo.android.view.fragment;

import android.content.Context;

public interface Fragment<T extends Context> {
}
