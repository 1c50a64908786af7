/*
 * Item-view hooks a holder implements: receive its view, then bind a position.
 */
package xyz.talvevo.android.view.recyclerview;

import android.view.View;

public interface RecyclerViewAdapterOperations<T> {

    void setItemView(View view);

    void onBindViewHolder(int position);
}
