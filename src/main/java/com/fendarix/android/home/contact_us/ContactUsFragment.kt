/*
 * Shows contact branches as an expandable list in a RecyclerView. The branch list, adapter, swipe
 * layout and network layout live in ContactUsHolder, so onViewCreated, the toggle callback and
 * BranchLoadTask all work through that shared state. loadContactUs either shows offline feedback
 * or requests contact details on the IO scheduler and delivers them on the main thread.
 * BranchLoadTask parses a JSON response string with Gson off the main thread, appends the branches
 * to the shared list, then hands the list to the adapter and stops the progress and refresh
 * indicators.
 */
package com.fendarix.android.home.contact_us

import android.util.Log
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.navigation.BackClickListener
import app.contactus.BranchAdapter
import app.contactus.BranchToggleListener
import app.contactus.ContactUsClickListener
import app.contactus.ContactUsHolder
import app.contactus.ContactUsResultCallback
import app.core.DelegatingTask
import app.text.NetworkUtils
import base.AvrsBaseActivity
import com.fendarix.android.base.BaseFragmentMenu
import com.fendarix.android.modal.ContactUsModal
import com.edu.avrs.R
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class ContactUsFragment : BaseFragmentMenu(), BranchToggleListener,SwipeRefreshLayout.OnRefreshListener {

    lateinit var    recyclerView: RecyclerView
    lateinit var callPermission: ActivityResultLauncher<String>

    /**
     * The launcher is registered during construction because registerForActivityResult must be
     * called before the fragment reaches the created state.
     */
    init {
        callPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), ContactUsResultCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /**
     * Works as an accordion. The branch whose name matches, ignoring case, flips its isExpanded
     * flag and every other branch collapses. For example, with B expanded, tapping A expands A and
     * collapses B, and tapping A again collapses it. Two branches sharing a name would both flip.
     */
    override fun toggleBranch(branchdtl:ContactUsModal.Branchdtl) {
        var i = 0
        val size = ContactUsHolder.branches!!.size - 1
        // size holds the last index, so an empty list gives -1 and skips the loop. Otherwise i
        // runs from 0 to size inclusive.
        if (size >= 0) {
         while (true) {
                if (branchdtl.branchName.equals(ContactUsHolder.branches!![i].branchName, true)) {
                    Log.e("checkResult", "" + ContactUsHolder.branches!![i])
                    ContactUsHolder.branches!![i].isExpanded = !ContactUsHolder.branches!![i].isExpanded

                } else {
                    ContactUsHolder.branches!![i].isExpanded = false
                }

                if (++i > size) {
                    break
                }
            }

        }
        // Reassigns the adapter's items and redraws the whole list, since any number of rows may
        // have changed.
        ContactUsHolder.adapter!!.items = ContactUsHolder.branches!!
        ContactUsHolder.adapter!!.notifyDataSetChanged()
    }



    companion object {
        const val INITIAL_OFFSET = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
          return inflater.inflate(R.layout.fragment_contact_us, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar: androidx.appcompat.widget.Toolbar = view.findViewById(R.id.toolbar) as androidx.appcompat.widget.Toolbar
        (toolbar).setNavigationIcon(R.drawable.ic_menu)
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
        (toolbar).title = getString(R.string.left_menu_contact_us)
        toolbar.setNavigationOnClickListener(ContactUsClickListener(this,0))
        (toolbar).setNavigationOnClickListener(BackClickListener(this))
        // Each view creation stores a new empty list and adapter in ContactUsHolder, replacing
        // whatever was there before.
        ContactUsHolder.branches= ArrayList()
        ContactUsHolder.adapter = BranchAdapter(activity!!, ContactUsHolder.branches!!, this )
        recyclerView = requireView().findViewById(R.id.contact_us_recycler_view)
        ContactUsHolder.swipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh_layout)
        ContactUsHolder.swipeRefreshLayout!!.setOnRefreshListener(this)
        ContactUsHolder.networkLayout = requireView().findViewById(R.id.network_layout)
        var avrsBaseActivity3: AvrsBaseActivity = activity as AvrsBaseActivity
        var layoutManager = LinearLayoutManager(avrsBaseActivity3, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager=layoutManager
        recyclerView.adapter = ContactUsHolder.adapter

        // Here true marks the first load. Offline it shows the network layout and retry button;
        // online it shows the progress dialog.
        loadContactUs(true)
    }
    /**
     * onRefresh passes false, so an offline refresh only stops the spinner.
     */
    fun loadContactUs(swipe: Boolean) {
        if (!NetworkUtils.isConnected(activity)) {

            val rootView = activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
            if (swipe) {
                ContactUsHolder.networkLayout!!.visibility = View.VISIBLE
                (view?.findViewById<Button>(R.id.retry) as Button).setOnClickListener(ContactUsClickListener(this, 1))
            }
            if (!swipe) {
                // The isAdded guard ensures the shared swipe layout is touched only while the
                // fragment is attached.
                if (isAdded)
                    ContactUsHolder.swipeRefreshLayout!!.isRefreshing = false
            }
        } else {
            ContactUsHolder.networkLayout!!.visibility = View.GONE
            if (swipe) progressDialog!!.show()
            val map: MutableMap<String, String> = HashMap()
            map["pageNo"] = "1"
            map["branch"] ="1"
            map["category"] ="general"
            map["type"] = "month"
            // DelegatingTask receives the emitted response and ApiCallbackHandler receives any
            // error.
            apiService.getContactUsDetails()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DelegatingTask(this), ApiCallbackHandler(this))
        }
    }



    /**
     * Empties the shared list before reloading so the next BranchLoadTask appends onto an empty
     * list instead of duplicating branches.
     */
    override fun onRefresh() {
        ContactUsHolder.branches=ArrayList()
        loadContactUs(false)

}
        /**
         * Expects the raw response String as its first parameter and returns the shared branch
         * list for onPostExecute.
         */
        inner class BranchLoadTask : AsyncTask<Any?, Any?, Any>() {
            override fun doInBackground(vararg p0: Any?): Any? {
                val response: String = p0.get(0)as String

                val value = Gson().fromJson(response, ContactUsModal::class.java) as ContactUsModal
                // A null or empty branchdtl leaves the shared list unchanged, and the list is
                // still returned.
                if (value.branchdtl!= null && value.branchdtl?.size!! >0) {
                    ContactUsHolder.branches!!.addAll(value.branchdtl!!)
                }

                return ContactUsHolder.branches!!
            }

            /**
             * Runs on the main thread: it sets the adapter items, then dismisses the dialog and
             * stops the spinner. Both calls happen whichever load mode started the request.
             */
            override fun onPostExecute(o:Any?) {
                val resultMessages = o as ArrayList<ContactUsModal.Branchdtl>
                super.onPostExecute(resultMessages)
                ContactUsHolder.adapter!!.items = resultMessages
                ContactUsHolder.adapter!!.notifyDataSetChanged()

                progressDialog!!.dismiss()
                ContactUsHolder.swipeRefreshLayout!!.isRefreshing = false

            }


        }


}
