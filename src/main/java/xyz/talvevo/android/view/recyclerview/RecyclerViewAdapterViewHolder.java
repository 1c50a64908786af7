/*
 * Base RecyclerView holder whose hooks are empty by default. Subclasses override setItemView to
 * pick child views and onBindViewHolder to fill them for a position.
 */
package xyz.talvevo.android.view.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapterViewHolder<T extends Context> extends RecyclerView.ViewHolder implements RecyclerViewAdapterOperations<T> {

    public RecyclerViewAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        // Runs from the constructor, before subclass fields are initialized.
        setItemView(itemView);
    }

    @Override
    public void setItemView(View view) {
    }

    @Override
    public void onBindViewHolder(int position) {
    }
}
