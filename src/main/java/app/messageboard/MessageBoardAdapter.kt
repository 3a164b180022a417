/*
 * Feeds a RecyclerView from a list of message entries in which a null entry stands for a loading
 * row. getItemViewType maps null to loadingViewType (1) and anything else to 0. onCreateViewHolder
 * inflates the progress layout or the message layout to match. onBindViewHolder fills only message
 * holders and leaves progress rows as inflated. The items list is a public field, so callers can
 * add or remove entries, including a null placeholder, and must notify the adapter themselves.
 */
package app.messageboard

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.DateFormatter
import app.text.ViewerHelpers
import com.fendarix.android.modal.MessageBoardModal
import com.edu.avrs.R

class MessageBoardAdapter(context: Context, @JvmField var items: ArrayList<MessageBoardModal.MessageX?>, view: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val loadingViewType = 1

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById<View>(R.id.title) as TextView
        val dateView: TextView = itemView.findViewById<View>(R.id.date) as TextView
        val messageView: TextView = itemView.findViewById<View>(R.id.message_content) as TextView
        val branchView: TextView = itemView.findViewById<View>(R.id.available_branch_label) as TextView
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bar: ProgressBar = itemView.findViewById<View>(R.id.progress) as ProgressBar
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            // The item here is non-null, because a MessageViewHolder is only created for view type
            // 0, and getItemViewType returns 0 only for non-null entries.
            val message = items[position]
            // Concatenating with an empty string always yields text, even for a null title, which
            // Kotlin renders as the word null.
            holder.titleView.text = "" + message!!.title
            holder.messageView.text = "" + message.message
            if (ViewerHelpers.isBlankString(message.branch)) {
                holder.branchView.text = ""
            } else {
                val title = "Available Branch : " + message.branch
                val textColor: Int = Color.parseColor("#F4BA0B")
                holder.branchView.setText(title, TextView.BufferType.SPANNABLE)
                val mySpannable = holder.branchView.text as Spannable
                // The title starts with the prefix, so the index is 0 and the span covers
                // characters 0 to 19; only the label is colored, and the branch name keeps the
                // view's default color.
                val startIndexOfLink = title.indexOf("Available Branch : ")
                mySpannable.setSpan(ForegroundColorSpan(textColor), startIndexOfLink, startIndexOfLink + "Available Branch : ".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            holder.dateView.text = DateFormatter.format(message.flyerDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) loadingViewType else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.message_board_item, parent, false)
            vh = MessageViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.load_more_progress, parent, false)
            vh = ProgressViewHolder(v)
        }
        return vh
    }
}
