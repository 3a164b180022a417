/*
 * Shows a list of strings as RecyclerView rows. Each row is inflated from mission_item, and its
 * holder finds the mission_text view once. On bind, the string at that position is copied into it.
 * The row count always equals the list's size.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.avrs.R

/**
 * One bulleted row per mission line.
 */
class MissionAdapter(private val missions: ArrayList<String>) : RecyclerView.Adapter<MissionAdapter.MissionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        return MissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mission_item, parent, false))
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        holder.mission.text = missions[position]
    }

    override fun getItemCount(): Int {
        return missions.size
    }

    class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per inflated row, so rebinding a recycled row only sets its text.
         */
        val mission: TextView = itemView.findViewById(R.id.mission_text)
    }
}
