package com.melvato.movecoachlib.ui;

import androidx.recyclerview.widget.DiffUtil;

/**
 * A new collection for a RecyclerView adapter together with the diff from the previous one. A
 * null diff means the adapter has to redraw everything.
 */
public class RecyclerViewBinding<T> {
    public final DiffUtil.DiffResult diff;
    public final T collection;

    public RecyclerViewBinding(DiffUtil.DiffResult diff, T collection) {
        this.diff = diff;
        this.collection = collection;
    }
}
