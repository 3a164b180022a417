package app.navigation

import android.app.Activity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.fendarix.android.home.MainPageActivity

/**
 * The back or menu icon of a screen: on the main page it opens the drawer, anywhere else it closes
 * the screen.
 */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    override fun onClick(view: View) {
        val drawer = (activity as? MainPageActivity)?.drawerLayout
        if (drawer != null) drawer.openDrawer(GravityCompat.START) else activity.finish()
    }
}
