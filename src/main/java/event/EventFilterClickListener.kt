package event

import android.view.View
import com.fendarix.android.home.events.EventFragmentTest
import com.skydoves.powermenu.PowerMenu

/** The events screen's filter icon: drops down the period menu (Recent … All) below the anchor. */
class EventFilterClickListener(private val fragment: EventFragmentTest, private val anchor: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.powerMenu = PowerMenu.Builder(fragment.requireContext())
            .addItemList(fragment.filterOptions)
            .setOnMenuItemClickListener(fragment.selectionListener)
            .setAutoDismiss(true)
            .build()
        fragment.powerMenu!!.showAsDropDown(anchor)
    }
}
