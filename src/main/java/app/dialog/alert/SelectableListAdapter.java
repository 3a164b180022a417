/*
 * Shows a list of Children as radio-button rows and reports taps to a ChildrenSelectionListener.
 * Binding reads each item's isSelected flag to decide how the row looks. Changing the selection
 * therefore means updating the items and refreshing the adapter. updateList replaces the whole
 * list with a copy and redraws every row.
 */
package app.dialog.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.circular.ChildClickListener;
import listener.ChildrenSelectionListener;
import com.fendarix.android.modal.Children;
import com.edu.avrs.R;

import java.util.ArrayList;

public final class SelectableListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Children> mList;
    public ChildrenSelectionListener clickListener;

    public SelectableListAdapter(Context context, ArrayList<Children> mList, ChildrenSelectionListener childrenSelectionListener) {
        this.context = context;
        this.mList = mList;
        this.clickListener = childrenSelectionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_recyclerview_items, parent, false);
        return new SelectableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectableViewHolder h1 = (SelectableViewHolder) holder;
        final Context contxt = context;
        Children succes = mList.get(position);
        onBindViewHolder(h1, contxt, succes, clickListener);
    }

    /**
     * Both branches set the radio state, text colour and background, because a recycled holder
     * would otherwise keep the look of the row it showed before.
     */
    public static void onBindViewHolder(SelectableViewHolder holder, Context context, Children succes, final ChildrenSelectionListener clickListener) {
        if (succes.isSelected()) {
            holder.radioButton.setChecked(true);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.app_red));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.home_list_color));
        } else {
            holder.radioButton.setChecked(false);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        holder.contentText.setText("" + succes.getValue());

        // A fresh ChildClickListener on each bind ties the click to the item this view shows now,
        // not to one it showed earlier.
        holder.itemView.setOnClickListener(new ChildClickListener(clickListener, succes));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateList(ArrayList<Children> commonList) {
        // Builds a new list and copies commonList into it, so later changes to the caller's list
        // don't reach the adapter. A null argument throws from addAll.
        this.mList = new ArrayList<Children>();

        mList.clear();

        mList.addAll(commonList);
        // notifyDataSetChanged rebinds every visible row, which also refreshes the selection look.
        notifyDataSetChanged();
    }

    public static final class SelectableViewHolder extends RecyclerView.ViewHolder {

        /**
         * 0 matches the view type RecyclerView uses by default, since getItemViewType is not
         * overridden.
         */
        public static final int viewType = 0;

        public RadioButton radioButton;
        public TextView contentText;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio);
            contentText = (TextView) itemView.findViewById(R.id.content_mission);
        }
    }

}
