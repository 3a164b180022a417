/*
 * Hosts one of three list fragments in a titled screen, chosen by the integer extra
 * "fragment_type": 101 gives the message board, 102 events and 103 achievements, each with its
 * matching title. The chosen fragment gets an isActivityOpen=true argument and is added to
 * content_frame_message on the back stack. Pressing back dismisses dialogs and finishes the whole
 * activity. Results with request code 104 and RESULT_OK are passed on to the hosted fragment when
 * it is the message board or achievements one.
 */
package com.fendarix.android.home.message_events

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import base.AvrsBaseActivity
import app.callback.FilterDismissListener
import app.core.DispatchClickListener
import com.fendarix.android.home.achievements.AchievementFragmentTest
import com.fendarix.android.home.events.EventFragmentTest
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R

class CommonFragmentActivity : AvrsBaseActivity() {

    /**
     * super is not called, so the fragment's back-stack entry is never popped by back. Back always
     * closes the activity after DialogHelper clears its dialogs.
     */
    override fun onBackPressed() {
        DialogHelper.dismissDialogs()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        val titleLayout: RelativeLayout = findViewById(R.id.title_layout)
        val title: FontedTextView = findViewById(R.id.title)
        val firstRightActionIcon: ImageView = findViewById(R.id.first_right_action_icon)
        val backButton: ImageView = findViewById(R.id.back)
        backButton.setImageResource(R.drawable.ic_back_arrow)
        backButton.setOnClickListener(DispatchClickListener(this@CommonFragmentActivity))
        firstRightActionIcon.setOnClickListener(
            FilterDismissListener.commonInstance
        )
        var fragment: Fragment? = null
        // The extra must be 101, 102 or 103. Any other value, including the missing-extra default
        // of 0, leaves fragment null for the !! below.
        if (101 == intent.getIntExtra("fragment_type", DEFAULT_VALUE)) {
            title.text = getString(R.string.left_menu_message_board)
            fragment = MessageBoardFramentTest()
        } else if (102 == intent.getIntExtra("fragment_type", DEFAULT_VALUE)) {
            title.text = getString(R.string.left_menu_events)
            fragment = EventFragmentTest()
        } else if (103 == intent.getIntExtra("fragment_type", DEFAULT_VALUE)) {
            title.text = getString(R.string.left_menu_achievements)
            fragment = AchievementFragmentTest()
        }
        // MessageBoardFramentTest reads this flag in onViewCreated and shows an arrow as its back
        // icon.
        val args = Bundle()
        args.putBoolean("isActivityOpen", true)
        fragment!!.arguments = args
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.content_frame_message, fragment, null)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The fragment is found by its container id, so only the one added in onCreate is reached.
        // An EventFragmentTest is not passed the result.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val MessageFragment = supportFragmentManager.findFragmentById(R.id.content_frame_message)
            if (MessageFragment is MessageBoardFramentTest) {
                MessageFragment.onActivityResult(requestCode, resultCode, data)
            } else if (MessageFragment is AchievementFragmentTest) {
                MessageFragment.onActivityResult(requestCode, resultCode, data)
            }

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
