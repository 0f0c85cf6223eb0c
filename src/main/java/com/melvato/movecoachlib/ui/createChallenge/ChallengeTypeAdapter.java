/*
 * Lists challenge types under one header row and tracks which type is selected. Position 0 is
 * always the header, and type i sits at position i+1, so the item count is types.size()+1 and
 * binding reads types.get(position-1). A row click, or setSelection with a type id, stores the
 * position and rebinds all rows so only that row shows as selected, then reports the type id to
 * the Callback.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.util.FontManager;

import java.util.List;

public class ChallengeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChallengeTypeAdapter";

    private List<ChallengeSpec.Type> types;
    /**
     * Starts at 0, the header's position, so no type row shows as selected until setSelection
     * runs.
     */
    private int selectedPosition = 0;

    public interface Callback {
        void onTypeSelected(String typeId);
    }

    private Callback callback;

    public ChallengeTypeAdapter(List<ChallengeSpec.Type> types, Callback callback) {
        this.types = types;
        this.callback = callback;
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can compare viewType with them
     * directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.row_challenge_header;
        }
        else return R.layout.row_challenge_type;
    }

    @Override
    public int getItemCount() {
        return types.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.row_challenge_header) {
            View view = inflater.inflate(R.layout.row_challenge_header, parent, false);
            holder = new ChallengeHeaderViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.row_challenge_type, parent, false);
            holder = new ChallengeTypeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding; their title font is set once in the holder's constructor.
        if (holder instanceof ChallengeTypeViewHolder) {
            ((ChallengeTypeViewHolder) holder).setData(types.get(position-1), this);
        }
    }

    /**
     * Ids are matched ignoring case, and setSelection is called for every match. With duplicate
     * ids the last match stays selected and the callback fires once per match. An unknown id
     * changes nothing.
     */
    public void setSelection(String typeId) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).id.equalsIgnoreCase(typeId)) {
                setSelection(i+1, typeId);
            }
        }
    }

    /**
     * The callback fires even when this position was already selected.
     */
    public void setSelection(int position, String typeId) {
        selectedPosition = position;
        notifyDataSetChanged();
        callback.onTypeSelected(typeId);
    }

    public boolean isSelected(int position) {
        return (position == selectedPosition);
    }

    public class ChallengeHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ChallengeHeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        }

    }

    public class ChallengeTypeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootView;
        private TextView title;
        private TextView description;

        public ChallengeTypeViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            rootView = (RelativeLayout) view;
        }

        /**
         * getAdapterPosition is read again at click time rather than captured at bind, so the
         * click reports the row's current position.
         */
        public void setData(final ChallengeSpec.Type type, final ChallengeTypeAdapter adapter) {
            rootView.setSelected(adapter.isSelected(getAdapterPosition()));
            // Passes the selected state on to the row's child views.
            rootView.dispatchSetSelected(adapter.isSelected(getAdapterPosition()));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.setSelection(getAdapterPosition(), type.id);
                }
            });
            title.setText(type.name);
            description.setText(type.description);

            FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
            FontManager.setTypeface(description, FontManager.OPENSANS_REGULAR);
        }

    }

}
