/*
 * Feeds a ViewPager with dashboard pages built from an untyped list, where the mode fixed at
 * construction decides whether each element is read as an Achievement or a Message. The pager asks
 * getCount for the page total, then calls instantiateItem for each position it needs. That method
 * inflates a layout, fills it, adds it to the container and returns the view itself as the page
 * key. isViewFromObject matches that key by equality, destroyItem removes it, and achievement
 * pages with a picture route taps through onItemSelected.
 */
package app.dashboard.pager

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.text.DateFormatter
import app.text.ViewerHelpers
import com.fendarix.android.modal.DashboardParser
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Mode 0 shows achievements, any other mode shows messages.
 */
class DashboardItemPagerAdapter(
    @JvmField var context: Context,
    @JvmField var items: ArrayList<*>,
    val mode: Int
) : PagerAdapter() {

    override fun getCount(): Int {

        return when (mode) {
            0 -> items.size
            else -> items.size
        }

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        return when (mode) {
            0 -> view == `object`
            else -> view == `object`
        }

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        when (mode) {

            0 -> {

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView: View = inflater.inflate(R.layout.dashboard_achievements_item, null)

                val content = rowView.findViewById<View>(R.id.content) as FontedTextView

                // Every element is cast to Achievement in this mode, so a list holding any other
                // type throws ClassCastException when that position is built.
                content.text = (items[position] as DashboardParser.Achievement).description

                // The picture and its tap listener are set only when FILE is non-null and
                // non-blank; otherwise the image view keeps what the layout gives it and taps on
                // it do nothing.
                if ((items[position] as DashboardParser.Achievement).FILE != null && !ViewerHelpers.isBlankString((items[position] as DashboardParser.Achievement).FILE)) {

                    val img = rowView.findViewById<View>(R.id.achievement_image) as SimpleDraweeView

                    img.setImageURI(Uri.parse((items[position] as DashboardParser.Achievement).FILE))

                    rowView.findViewById<SimpleDraweeView>(R.id.achievement_image).setOnClickListener {
                        onItemSelected(position)
                    }

                }

                // The returned view is both the page content and the key the pager later passes
                // back to isViewFromObject and destroyItem.
                container.addView(rowView, 0)
                return rowView
            }

            else -> {

                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val rowView: View = inflater.inflate(R.layout.dashboard_message_item, null)

                val title = rowView.findViewById<View>(R.id.text_title_message) as FontedTextView

                title.text = (items[position] as DashboardParser.Message).title

                val flyerDate = rowView.findViewById<View>(R.id.date_text) as FontedTextView

                val d = (items[position] as DashboardParser.Message).flyerDate
                // flyerDate is handed to DateFormatter with the patterns MM/dd/yyyy hh:mm:ss a and
                // dd-MM-yyyy, and whatever it returns is shown unchanged.
                val n = DateFormatter.format(d,"MM/dd/yyyy hh:mm:ss a","dd-MM-yyyy")
                flyerDate.text = n

                val content = rowView.findViewById<View>(R.id.content) as FontedTextView
                content.text = (items[position] as DashboardParser.Message).message

                container.addView(rowView, 0)
                return rowView
            }
        }

    }


    /**
     * Reached only from the image listener, which exists only when FILE is non-blank. Opens the
     * achievements' picture gallery at this picture.
     */
    open fun onItemSelected(i: Int) {

        app.callback.ClickDispatcher(this, i).onClick(null)

    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        when (mode) {
            // The cast assumes the adapter is attached to a ViewPager; both modes remove the same
            // view that instantiateItem returned.
            0 -> (container as ViewPager).removeView(`object` as View)
            else -> (container as ViewPager).removeView(`object` as View)
        }

    }


}
