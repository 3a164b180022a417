/*
 * A RecyclerView adapter shows event rows, with a null entry in items standing for a loading row.
 * getItemViewType maps each position to 0 or 1, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills only event rows: a YouTube thumbnail with a play icon when the event
 * has a video link, otherwise the event's own image, plus title, message, a reformatted date and a
 * branch line with a coloured prefix. Each clickable image gets an ItemClickListener built from
 * this adapter, the row position and a code 0, 1 or 2 that tells the play icon, video thumbnail
 * and plain image apart. items is a public mutable list that the adapter reads directly.
 */
package event

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.text.DateFormatter
import app.text.ViewerHelpers
import app.dashboard.pager.ImageClickListener as ItemClickListener

import com.fendarix.android.modal.EventModal
import com.edu.avrs.R

import java.util.regex.Matcher
import java.util.regex.Pattern

class EventAdapter(val context: Context, @JvmField var items: ArrayList<EventModal.EventX?>, view: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for loading rows; event rows use 0.
     */
    val loadingViewType = 1
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is EventViewHolder) {
            // Only positions with non-null items get type 0 and so an EventViewHolder, which is
            // why the null assertion holds here.
            val event: EventModal.EventX = items[position]!!
            if (!ViewerHelpers.isBlankString(event.youtubeUrl)) {
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.playIconView.visibility = View.VISIBLE
                // When no id is found, the string "error" goes into the thumbnail URL below.
                val youtubeId = extractYoutubeId(event.youtubeUrl)
                viewHolder.imageView.setImageURI(Uri.parse("https://img.youtube.com/vi/$youtubeId/0.jpg"))
                viewHolder.playIconView.setOnClickListener(ItemClickListener(this, position, 0))
                viewHolder.imageView.setOnClickListener(ItemClickListener(this, position, 1))
            } else {
                viewHolder.imageView.setImageURI(Uri.parse(event.filename))
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.playIconView.visibility = View.GONE
                viewHolder.imageView.setOnClickListener(ItemClickListener(this, position, 2))
            }
            // Prefixing with "" turns a null field into the text "null" rather than failing.
            viewHolder.titleView.text = "" + event.title
            viewHolder.dateView.text = "" + event.eventDate
            viewHolder.messageView.text = "" + event.message
            if (!ViewerHelpers.isBlankString(event.branch)) {
                // The first occurrence of the prefix is coloured; for "Available Branch : X" that
                // is characters 0 to 18, leaving the branch value in the default colour.
                highlightText(viewHolder.branchView, "Available Branch : ${event.branch}", "Available Branch : ", Color.parseColor("#F4BA0B"))
            } else {
                viewHolder.branchView.text = ""
            }
            // Reparses the raw date from the first pattern and shows it in day-month-year form.
            viewHolder.dateView.text = (DateFormatter.format(event.eventDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy"))
            viewHolder.titleView.text = ("" + event.title)
            viewHolder.messageView.text = ("" + event.message)
            if (!ViewerHelpers.isBlankString(event.branch)) {
                highlightText(viewHolder.branchView, "Available Branch : ${event.branch}", "Available Branch : ", Color.parseColor("#F4BA0B"))
            } else {
                viewHolder.branchView.text = ("")
            }
            viewHolder.dateView.text = DateFormatter.format(event.eventDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // A null item stands for the "load more" progress row
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) loadingViewType else 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 gets the loading layout.
        return if (i == 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.event_item, viewGroup, false)
            EventViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.load_more_progress, viewGroup, false)
            ProgressViewHolder(view)
        }
    }

    /**
     * Looks up the row's six subviews once when the row is inflated, so binding reuses them
     * without searching again.
     */
    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val dateView: TextView
        val imageView: ImageView
        val messageView: TextView
        val playIconView: ImageView
        val branchView: TextView

        init {
            titleView = itemView.findViewById<TextView>(R.id.title)
            dateView = itemView.findViewById<TextView>(R.id.date)
            imageView = itemView.findViewById<ImageView>(R.id.event_image)
            playIconView = itemView.findViewById<ImageView>(R.id.play_icon)
            branchView = itemView.findViewById<TextView>(R.id.available_branch_label)
            messageView = itemView.findViewById<TextView>(R.id.achievement_content)
        }
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            val progressBar = itemView.findViewById<View>(R.id.progress) as ProgressBar
        }
    }

    fun extractYoutubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern: Pattern = Pattern.compile(pattern)
        val matcher: Matcher = compiledPattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else "error"
    }

    fun openInYoutube(id: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.youtube.com/watch?v=$id")
        // Limits the intent to the YouTube app package; if no activity in that package handles it,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.google.android.youtube")
        context.startActivity(intent)
    }

    fun highlightText(textView: TextView, content: String, word: String, color: Int) {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        textView.setText(content, TextView.BufferType.SPANNABLE)
        val text = textView.text
        val spannable: Spannable = text as Spannable
        // indexOf gives -1 when word is absent, and setSpan then throws; the callers in this
        // adapter pass content that starts with word, so start is 0.
        val start: Int = content.indexOf(word)
        spannable.setSpan(ForegroundColorSpan(color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
