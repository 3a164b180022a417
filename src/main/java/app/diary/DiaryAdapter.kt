/*
 * Shows homework entries in a RecyclerView, where a null entry in the list stands for a loading
 * footer. getItemViewType sends null rows to the progress layout and other rows to the message
 * layout, and onBindViewHolder fills only message rows with title and description. The list is
 * public and mutable, so changes made through it need the usual adapter notify calls.
 */
package app.diary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendarix.android.modal.DailyDairyModal
import com.edu.avrs.R

class DiaryAdapter(context: Context, @JvmField var items: ArrayList<DailyDairyModal.Homework?>,
                   recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The rows (null: the loading footer); items is the same list, as the screen's callbacks name it. */
    val homeworks get() = items
    /**
     * This value is returned for null rows. Inside onCreateViewHolder the parameter of the same
     * name hides it, so that method tests the incoming type against 0.
     */
    private val viewType = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any non-zero type, here only 1, produces the progress footer.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.daily_dairy_messages_layout, parent, false)
            DiaryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.load_more_progress, parent, false)
            ProgressViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DiaryViewHolder) {
            // Safe to assert non-null because only non-null rows get type 0 and so a
            // DiaryViewHolder.
            val homework = homeworks[position]!!
            holder.title.text = homework.title
            holder.content.text = homework.description
        }
    }

    override fun getItemCount(): Int {
        return homeworks.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (homeworks[position] == null) viewType else 0
    }

    inner class DiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.daily_dairy_messages_title)
        val content: TextView = itemView.findViewById(R.id.daily_dairy_messages_content)
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
    }
}
