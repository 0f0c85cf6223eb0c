package com.melvato.movecoachlib.ui.highFives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.HighFiveData;

import java.util.List;

/**
 * Adapter for a Hi-5, follower or following list. The rows bind themselves through
 * HighFiveRowViewHolder, which calls back here to refresh a row after a follow change.
 */
public class HighFivesRecyclerAdapter extends RecyclerView.Adapter<HighFiveRowViewHolder> {

    private static final String TAG = "HighFivesRecyclerAdapter";

    private List<HighFiveData.HighFive> items;
    private Context context;

    /**
     * The caller's list is stored as given, not copied.
     */
    public HighFivesRecyclerAdapter(List<HighFiveData.HighFive> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HighFiveRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_high_five, parent, false);
        return new HighFiveRowViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(HighFiveRowViewHolder holder, int position) {
        // The last row gets no divider.
        holder.setData(this, context, items.get(position), position != items.size() - 1);
    }
}
