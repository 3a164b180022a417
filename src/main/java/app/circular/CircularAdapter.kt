/*
 * Shows a list of circulars in a RecyclerView, where a null entry in the list stands for a loading
 * footer row. getItemViewType maps null entries to type 1 and real entries to 0, and
 * onCreateViewHolder inflates either the detail layout or the progress layout from that type.
 * onBindViewHolder fills only detail rows. The list is a public mutable field, so changes made
 * through it need the usual adapter notify calls. The download text is clickable only when the
 * circular has a non-blank filename, and a click hands that circular to the listener.
 */
package app.circular

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendarix.android.modal.CircularModal
import com.edu.avrs.R
import listener.OnCircularClickListener
import app.text.DateFormatter
import app.text.ViewerHelpers

class CircularAdapter(private val activity: Activity,
                      @JvmField var circulars: ArrayList<CircularModal.Circular?>,
                      recyclerView: RecyclerView,
                      private var onClickListener: OnCircularClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the view type for footer rows; onCreateViewHolder treats any type other than 0 as a
     * footer.
     */
    private val loadMoreType = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.circular_details_layout, parent, false)
            CircularViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.load_more_progress, parent, false)
            ProgressViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CircularViewHolder) {
            // The non-null assertion holds because only non-null entries get type 0, so only they
            // receive a CircularViewHolder.
            val circular = circulars[position]!!
            // Both branches set visibility because holders are recycled and may still show a
            // previous row's state.
            if (ViewerHelpers.isBlankString(circular.message)) {
                holder.content.visibility = View.GONE
            } else {
                holder.content.visibility = View.VISIBLE
                holder.content.text = circular.message
            }
            holder.title.text = circular.title
            // Converts a month/day/year timestamp with 12-hour time and AM/PM into a
            // day-month-year string.
            holder.date.text = DateFormatter.format(circular.circularDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy")
            holder.circularId.text = circular.circularID
            holder.downloadContent.text = circular.circularname
            // The listener is attached only when the text is shown, with a fresh
            // ChildClickListener bound to this row's circular.
            if (!ViewerHelpers.isBlankString(circular.filename)) {
                holder.downloadContent.visibility = View.VISIBLE
                holder.downloadContent.setOnClickListener(ChildClickListener(onClickListener, circular))
            } else {
                holder.downloadContent.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return circulars.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (circulars[position] == null) loadMoreType else 0
    }

    /**
     * Looks up its views once per inflated row, so binding only sets text and visibility.
     */
    inner class CircularViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.circular_head)
        val date: TextView = itemView.findViewById(R.id.circular_content_date)
        val circularId: TextView = itemView.findViewById(R.id.circularId_label_data)
        private val downloadImage: ImageView = itemView.findViewById(R.id.circular_download_image)
        val content: TextView = itemView.findViewById(R.id.circular_content)
        val downloadContent: TextView = itemView.findViewById(R.id.circular_download_content)
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
    }
}
