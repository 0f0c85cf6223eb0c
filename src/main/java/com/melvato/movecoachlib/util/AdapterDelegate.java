/*
 * Contract for one view type in a RecyclerView adapter: decide whether it handles an item, create
 * a holder, and bind an item to it.
 */
package com.melvato.movecoachlib.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterDelegate<T> {
    public static final String TAG = "AdapterDelegate";
    boolean isForViewType(T item, int position);
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    void onBindViewHolder(T item, int position, RecyclerView.ViewHolder holder);
}
