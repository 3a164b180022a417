/*
 * Supplies RecyclerView rows of monthly attendance from a list of AttendanceModal.
 * onCreateViewHolder inflates attendamce_item and caches its three TextViews in
 * AttendanceViewHolder. onBindViewHolder takes the item at the position and hands it to a static
 * overload that fills the month, present and absent text. The list is held by reference, so after
 * changing it the caller must notify the adapter.
 */
package app.dialog.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.ViewerHelpers;
import com.fendarix.android.modal.AttendanceModal;
import com.edu.avrs.R;

import java.util.ArrayList;

public final class AttendanceAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AttendanceModal> mList;

    public AttendanceAdapter(Context context, ArrayList<AttendanceModal> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendamce_item, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AttendanceViewHolder h1 = (AttendanceViewHolder) holder;
        final Context contxt = context;
        AttendanceModal succes = mList.get(position);
        onBindViewHolder(h1, contxt, succes);
    }

    /**
     * Writes one item into a holder. "" + value turns a null month into the text "null". Present
     * and absent fall back to "-" when ViewerHelpers.isBlankString reports them blank, so a
     * present of "18" shows 18 and an empty absent shows -.
     */
    public static void onBindViewHolder(AttendanceViewHolder holder, Context context, AttendanceModal succes) {

        holder.monthText.setText("" + succes.month);

        if (ViewerHelpers.isBlankString(succes.present)) {
            holder.presentText.setText("-");
        }else {
            holder.presentText.setText("" + succes.present);

        }
        if (ViewerHelpers.isBlankString(succes.absent)) {
            holder.absentText.setText("-");
        }else {
            holder.absentText.setText("" + succes.absent);
        }


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the three row views once per inflated item, so each bind only sets text.
     */
    public static final class AttendanceViewHolder extends RecyclerView.ViewHolder {

         public TextView monthText;
         public TextView presentText;
         public TextView absentText;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.text_month);
            presentText = (TextView) itemView.findViewById(R.id.text_present);
            absentText = (TextView) itemView.findViewById(R.id.text_absent);
        }
    }

}
