/*
 * Shows a list of achievement records in a RecyclerView, where a null entry becomes a load-more
 * progress row. getItemViewType maps each position to 0 for a record or 1 for null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only record rows: title,
 * reformatted date, description, and optional class and branch labels whose prefix is coloured by
 * highlightText. The row image is either the item's file or a YouTube thumbnail. Its clicks go to
 * AchievementItemClickListener with this adapter, the row position and an action code.
 */
package app.achievement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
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
import com.fendarix.android.modal.AchievementModal
import com.edu.avrs.R

/**
 * items is a public var read directly by getItemCount and getItemViewType, so any replacement or
 * append has to be followed by a RecyclerView notify call to keep positions in step.
 */
class AchievementAdapter(
    @JvmField val context: Context,
    @JvmField var items:ArrayList<AchievementModal.ResultX?>,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type used for null entries; 0 is used for achievement rows.
     */
    val viewType=1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AchievementViewHolder) {
            val item = items[position]

            // Only non-null positions get an AchievementViewHolder, so the !! holds while items
            // and the adapter stay in step; a null field still renders as the text "null" through
            // the string template.
            holder.title.setText("${item!!.title}")
            holder.date.setText("${item.achievementDate}")
            holder.content.setText("${item.description}")
            // A blank class clears the label so a recycled row does not keep the previous item's
            // text.
            if (!ViewerHelpers.isBlankString(item.`class`)){
                highlightText(holder.classLabel,"Available Class : ${item.`class`}","Available Class : ",Color.parseColor("#F4BA0B"))
            }else{
                holder.classLabel.setText("")
            }
            if (!ViewerHelpers.isBlankString(item.branch)){
                highlightText(holder.branchLabel,"Available Branch : ${item.branch}","Available Branch : ",Color.parseColor("#F4BA0B"))
            }else{
                holder.branchLabel.setText("")
            }
            // Overwrites the raw date set above, converting from "MM/dd/yyyy hh:mm:ss a" to
            // "dd-MM-yyyy".
            holder.date.setText(
                DateFormatter.format(item.achievementDate,"MM/dd/yyyy hh:mm:ss a","dd-MM-yyyy"))
            // A file item shows its image without the play icon, and clicks use action code 0.
            if (item.file!=null){
                holder.image.setImageURI(Uri.parse(item.file))
                holder.image.visibility= View.VISIBLE
                holder.playIcon.visibility= View.GONE
                holder.image.setOnClickListener(AchievementItemClickListener(this,position,0))
            }else{
                // Without a file, the row is treated as a video: the id is taken from youtubeUrl,
                // the thumbnail is loaded, and the play icon and image get action codes 1 and 2.
                holder.image.visibility= View.VISIBLE
                holder.playIcon.visibility= View.VISIBLE
                val link=item.youtubeUrl
                val finalLink=ViewerHelpers.extractYouTubeId(item.youtubeUrl)
                holder.image.setImageURI(Uri.parse("https://img.youtube.com/vi/$finalLink/0.jpg"))
                holder.playIcon.setOnClickListener(AchievementItemClickListener(this,position,1))
                holder.image.setOnClickListener(AchievementItemClickListener(this,position,2))

            }
            holder.title.setText("${item.title}")

            holder.content.setText("${item.description}")
            if (!ViewerHelpers.isBlankString(item.branch)){
                highlightText(holder.branchLabel,"Available Branch : ${item.branch}","Available Branch : ",Color.parseColor("#F4BA0B"))
            }else{
                holder.branchLabel.setText("")
            }
            holder.date.setText(
                DateFormatter.format(item.achievementDate,"MM/dd/yyyy hh:mm:ss a","dd-MM-yyyy"))

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // A null entry stands for the load-more progress row
    override fun getItemViewType(position: Int): Int {
        // Null maps to viewType (1), anything else to 0, matching the branch in
        // onCreateViewHolder.
        return if (items[position]==null) viewType else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val view:View
        var viewHolder:RecyclerView.ViewHolder
        // Type 0 inflates the achievement row; every other value inflates the progress row.
        if ( viewType==0){
            view= LayoutInflater.from(parent?.getContext()).inflate(R.layout.achievement_item,parent,false)
            viewHolder= AchievementViewHolder(view)
        }else{
            view= LayoutInflater.from(parent?.getContext()).inflate(R.layout.load_more_progress,parent,false)
            viewHolder= ProgressViewHolder(view)
        }
        return viewHolder
    }
    /**
     * Looks up the row's child views once per inflated view so binding can reuse them.
     */
    inner class AchievementViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
         val image: ImageView
        val playIcon:ImageView
          val title: TextView
         val date: TextView
         val content: TextView
        val classLabel: TextView
        val branchLabel: TextView

        init {
            image=itemView.findViewById(R.id.event_image)
            playIcon=itemView.findViewById(R.id.play_icon)
            title=itemView.findViewById(R.id.title)
            date=itemView.findViewById(R.id.date)
            content=itemView.findViewById(R.id.achievement_content)
            classLabel=itemView.findViewById(R.id.available_class_label)
            branchLabel=itemView.findViewById(R.id.available_branch_label)
        }

    }
    inner class ProgressViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        init {
            val progressBar=itemView.findViewById<View>(R.id.progress) as ProgressBar
        }
    }

    /**
     * Builds a watch URL from a video id and sends an ACTION_VIEW intent restricted to the YouTube
     * app package, started from the adapter's context.
     */
    fun openYoutube(link:String){
        val appIntent = Intent("android.intent.action.VIEW")
        appIntent.data = Uri.parse("https://www.youtube.com/watch?v="+link)
        appIntent.setPackage("com.google.android.youtube")

        context. startActivity(appIntent)
    }

    // Colours the first occurrence of the label inside the shown text
    fun highlightText(
        tv: TextView,
        textToHighlight: String,
        feetToHighlight: String,
        color: Int
    ) {
        // The SPANNABLE buffer type makes getText return a Spannable that can take spans in place.
        tv.setText(textToHighlight, TextView.BufferType.SPANNABLE)
        val str: Spannable = tv.getText() as Spannable
        // Case-sensitive search from index 0; callers pass text that begins with the label, so i
        // is 0, e.g. "Available Class : " colours the first 18 characters.
        val i: Int = textToHighlight.indexOf(
            feetToHighlight,
            0,
            false
        )
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge.
        str.setSpan(
            ForegroundColorSpan(color),
            i, i + feetToHighlight.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
