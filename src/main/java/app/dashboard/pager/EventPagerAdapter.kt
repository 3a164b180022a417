/*
 * Feeds a ViewPager with one page per event, each showing the title and either a picture or, for
 * events with a YouTube link, the video's thumbnail under a play icon. instantiateItem inflates
 * and fills the page, adds it to the container and returns it as the key that isViewFromObject and
 * destroyItem use. Taps on a page go to onClick, which either opens the video through openYoutube
 * with the id from extractYoutubeId, or hands the index to ImageClickListener.
 */
package app.dashboard.pager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.text.ViewerHelpers
import com.fendarix.android.modal.DashboardParser
import com.edu.avrs.R
import com.facebook.drawee.view.SimpleDraweeView

import java.util.regex.Pattern

class EventPagerAdapter(
    @JvmField var context: Context,
    @JvmField var events: ArrayList<DashboardParser.Event>
) : PagerAdapter() {

    override fun getCount(): Int {

        return events.size

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.dashboard_events_item, null)

        // A blank youtubeUrl marks a picture event: filename is loaded as the image, the play icon
        // is hidden, and only the image takes taps.
        if (ViewerHelpers.isBlankString(events[position].youtubeUrl)) {

            rowView.findViewById<SimpleDraweeView>(R.id.event_image).setImageURI(Uri.parse(events[position].filename))
            rowView.findViewById<SimpleDraweeView>(R.id.event_image).setOnClickListener {
                onClick(position)
            }
            rowView.findViewById<SimpleDraweeView>(R.id.event_image).visibility = View.VISIBLE
            rowView.findViewById<ImageView>(R.id.play_icon).visibility = View.GONE

        } else {


            rowView.findViewById<SimpleDraweeView>(R.id.event_image).visibility = View.VISIBLE
            rowView.findViewById<ImageView>(R.id.play_icon).visibility = View.VISIBLE

            val youtubeUrl = events[position].youtubeUrl

            val query = extractYoutubeId(youtubeUrl)

            // Video events show the YouTube thumbnail as their image
            rowView.findViewById<SimpleDraweeView>(R.id.event_image)
                .setImageURI(Uri.parse("https://img.youtube.com/vi/$query/0.jpg"))

            rowView.findViewById<ImageView>(R.id.play_icon)
                .setOnClickListener { onClick(position) }

            rowView.findViewById<SimpleDraweeView>(R.id.event_image)
                .setOnClickListener { onClick(position) }

        }

        rowView.findViewById<TextView>(R.id.text_title).text = events[position].title

        container.addView(rowView, 0)

        return rowView


    }

    /**
     * Returns the video id that follows a known YouTube URL prefix, or "error" if none is found.
     */
    fun extractYoutubeId(url: String): String {

        var videoId = "error"
        // The lookbehind requires youtu.be/ (the dot matches any character), watch?v=, /videos/ or
        // embed/ just before the match, and the match runs up to the first #, & or ?. So
        // .../watch?v=abc&t=5 gives abc, and a prefix followed straight by ? gives an empty id
        // rather than error.
        val regex =
            "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(regex)
        val matcher = compiledPattern.matcher(url)

        if (matcher.find()) {
            videoId = matcher.group()
        }

        return videoId

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }


    fun openYoutube(id: String) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.youtube.com/watch?v=$id")
        // setPackage limits the intent to the YouTube app, so no browser is offered; with no such
        // app installed, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.google.android.youtube")
        context.startActivity(intent)
    }

    open fun onClick(i: Int) {

        // A blank URL, as instantiateItem reads it, opens the event's picture in the events' picture gallery.
        if (!ViewerHelpers.isBlankString(events[i].youtubeUrl)) {
            if (!ViewerHelpers.isBlankString(events[i].youtubeUrl)) {
                openYoutube(extractYoutubeId(events[i].youtubeUrl))
            }
        } else {
            // ImageClickListener is built with this adapter, the tapped index and the constant 2,
            // and is fired with a null view.
            ImageClickListener(this, i, 2).onClick(null)
        }

    }


}
