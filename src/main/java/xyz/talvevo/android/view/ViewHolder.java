/*
 * Declares an empty generic marker interface bound to a Context subtype.
 */
package xyz.talvevo.android.view;

import android.content.Context;

public interface ViewHolder<T extends Context> {


}
