/*
 * Shows a vision section and a list of mission points, both read as JSON arrays from the app
 * preferences and decoded with Gson. onViewCreated first sets up the toolbar. It then fills the
 * vision title and text from the first vision entry. Next it collects the first mission's content
 * entries into a string list and gives that list to a vertical RecyclerView through
 * MissionAdapter. Finally it scrolls to the top and plays a zoom-in on the image view.
 */
package com.fendarix.android.home.vision_mission

import adapters.MissionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AvrsBaseActivity
import base.ShowViewOnAnimationStart
import com.fendarix.android.base.BaseFragmentMenu
import com.fendarix.android.modal.DashboardParser
import com.fendarix.android.ui.FontedTextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.edu.avrs.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.navigation.BackClickListener

class VisionMissionFragment : BaseFragmentMenu() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vision_mission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_menu)
        toolbar.setTitleTextColor(requireContext().getColor(R.color.toolbar_text_color))
        toolbar.title = getString(R.string.left_menu_vision_mission)
        toolbar.setNavigationOnClickListener(BackClickListener(this))

        val content_array = ArrayList<String>()
        val content_array1 = ArrayList<String>()
        val content_array2 = ArrayList<String>()

        val gson = Gson()
        val visionPrefs = avrsApp.appPreference
        val vision = visionPrefs.sharedPreferences.getString(visionPrefs.visionKey, null)
        // A missing or unparsable value leaves the list empty
        val vision_catalog: ArrayList<DashboardParser.Vision>? = try {
            // If the key was never stored, vision is null and the !! throws; the catch below turns
            // that into an empty list, the same result as an empty string.
            if (vision!!.isEmpty()) {
                ArrayList()
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Vision objects instead of untyped maps.
                val type = object : TypeToken<ArrayList<DashboardParser.Vision>?>() {}.type
                // Gson returns null for the JSON literal null, which is why the catalog is
                // nullable and the size check falls back to 0.
                gson.fromJson<ArrayList<DashboardParser.Vision>>(vision, type)
            }
        } catch (e: Exception) {
            ArrayList()
        }
        // Only the entry at defaultIndex is shown; with no entries the views keep the text from
        // the layout.
        if ((vision_catalog?.size ?: 0) >= 1) {
            requireView().findViewById<FontedTextView>(R.id.title_vision).text = vision_catalog?.get(defaultIndex)?.title
            requireView().findViewById<FontedTextView>(R.id.vision_content).text = vision_catalog?.get(defaultIndex)?.content
        }
        // mission
        val mission_gson = Gson()
        val missionPrefs = avrsApp.appPreference
        val mission = missionPrefs.sharedPreferences.getString(missionPrefs.missionKey, null)
        val mission_catalog: ArrayList<DashboardParser.Mission>? = try {
            // A missing key goes the same way as for vision: the !! throws and the catch yields an
            // empty list.
            if (mission!!.isEmpty()) {
                ArrayList()
            } else {
                val mission_type = object : TypeToken<ArrayList<DashboardParser.Mission>?>() {}.type
                mission_gson.fromJson<ArrayList<DashboardParser.Mission>>(mission, mission_type)
            }
        } catch (e: Exception) {
            ArrayList()
        }

        if ((mission_catalog?.size ?: 0) >= 1) {
            // For example, a first mission with three content entries gives count 3 and three
            // strings in content_array.
            val count = mission_catalog?.get(defaultIndex)?.content?.size ?: 0
            if(count > 0){
                for (i in 0 until count){
                    // This loop sits outside the try, so each content entry must carry a
                    // missionloop value.
                    content_array.add(mission_catalog?.get(defaultIndex)?.content?.get(i)?.missionloop!!)
                    // Setting the title inside the loop means it is only filled when the first
                    // mission has at least one content entry.
                    requireView().findViewById<FontedTextView>(R.id.title_mission).text = mission_catalog?.get(defaultIndex)?.title
                }
            }
            // When count is 0 the adapter gets an empty list and the recycler shows no rows.
            val missionAdapter = MissionAdapter(content_array)
            requireView().findViewById<RecyclerView>(R.id.mission_recycler).adapter = missionAdapter

            // The host activity must be an AvrsBaseActivity; any other activity makes this cast
            // throw.
            val baseActivity = (activity as AvrsBaseActivity)
            val layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.mission_recycler).layoutManager = layoutManager
            // Resets the scroll position to the top after the recycler has been filled.
            requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0,0)
        }
        val image: View = view.findViewById(R.id.profile_image)
        // The animation lasts 1500 ms, and its listener is given the same image view it plays on.
        val animator = YoYo.with(Techniques.ZoomIn).duration(1500).withListener(ShowViewOnAnimationStart(image))
        animator.playOn(image)
    }


    companion object {
        /**
         * Selects the first element of both the vision and the mission arrays.
         */
        const val defaultIndex = 0
    }
}
