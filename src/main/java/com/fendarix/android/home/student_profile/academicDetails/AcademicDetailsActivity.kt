/*
 * Shows a student's academic results as an expandable list and reloads them from the server.
 * onCreate wires the views and adapter, marks academic updates as seen when the preference flag
 * says they are unseen, then calls loadAcademicDetails(true). A swipe refresh calls it again with
 * false, which skips the full-screen offline panel and the progress dialog. Each load posts the
 * selected student id as JSON, fills in the name and admission number, and hands the adapter a
 * copy of the returned rows. Taps come back through onResultSelected, which works on the
 * activity's results list, so that list has to hold the rows the adapter is showing.
 */
package com.fendarix.android.home.student_profile.academicDetails

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.AcademeicDetailsModal
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import app.academic.MarksAdapter
import app.academic.ResultCallback
import app.callback.SnackbarUtil
import app.core.DispatchClickListener
import app.text.NetworkUtils
import app.text.ViewerHelpers
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import base.AvrsBaseActivity
import base.UnseenUpdateConsumer
import app.navigation.BackClickListener
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hands itself to MarksAdapter as the ResultCallback and to the SwipeRefreshLayout as its refresh
 * listener.
 */
class AcademicDetailsActivity : AvrsBaseActivity(), ResultCallback, SwipeRefreshLayout.OnRefreshListener {

    lateinit var recyclerView: RecyclerView
    var adapter: MarksAdapter? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var networkLayout: RelativeLayout? = null

    /**
     * This list holds the current rows, and onResultSelected toggles expansion in it. It is
     * replaced with an empty list before each load so rows from an earlier response never pile up,
     * and takes the rows shown again when the load fails or cannot go out.
     */
    var results: ArrayList<AcademeicDetailsModal.ResultXX>? = ArrayList()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_academic_details)

        setUpToolbar()
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        networkLayout = findViewById(R.id.network_layout)
        results = ArrayList()
        // The adapter starts on the same empty list as results. Each successful load gives the
        // adapter a copy instead, so afterwards the two lists are separate but share the same row
        // objects.
        adapter = MarksAdapter(results!!, this)
        recyclerView = findViewById<RecyclerView>(R.id.contact_us_recycler_view)
        if(!isFinishing) {
            // The seen update goes out only while the flag is set, and UnseenUpdateConsumer
            // handles its reply. An exception thrown while building or subscribing the call is
            // swallowed, and the screen loads anyway.
            if (avrsApp.appPreference.isAcademicUnseen) {

                val map = JSONObject()
                map.put("studentId", avrsApp.appPreference.selectedStudentId)
                val bodyRequest = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), map.toString()
                )
                try {
                    apiService.updateAcademicUnseen(bodyRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UnseenUpdateConsumer(this))
                } catch (e: Exception) {
                }
            }
        }
        val mLayoutManager = LinearLayoutManager(
            applicationContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        // The first load passes true, so being offline shows the retry panel and being online
        // shows the progress dialog.
        loadAcademicDetails(true)
    }

    /**
     * A refresh passes false, so the swipe spinner is the only indicator, and an offline refresh
     * shows only the snackbar.
     */
    override fun onRefresh() {
        results = ArrayList()
        loadAcademicDetails(false)
    }

    /**
     * loader is true for the first load and for retries, and false for swipe refreshes. It decides
     * whether the offline panel and the progress dialog appear. The swipe spinner is stopped on
     * every path: offline, success and error.
     */
    fun loadAcademicDetails(loader: Boolean) {
        results = ArrayList()
        if (!isFinishing && !NetworkUtils.isConnected(this)) {
            SnackbarUtil.showSnackbar(
                window?.decorView?.rootView, window?.decorView?.rootView,
                "Please check your Internet Connection!",
                1500
            )
            if (loader)
            {
                networkLayout!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.retry).setOnClickListener(
                    DispatchClickListener(
                        this
                    )
                )
            }
            if(!isFinishing) {
                swipeRefreshLayout!!.isRefreshing = false
            }
            // Nothing is loaded, so the rows still shown stay the ones a tap toggles.
            results = adapter!!.results
            return
        }
        networkLayout!!.visibility = View.GONE
        if (loader) {
            // The dialog shown here is dismissed in onNext or onError, whichever arrives.
            progressDialog!!.show()
        }
        val map = JSONObject()
        map.put("studentId", avrsApp.appPreference.selectedStudentId)
        val bodyRequest = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), map.toString()
        )
        try {
            apiService.getAcademicDetails(bodyRequest).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(response: Any) {
                    val academic = response as AcademeicDetailsModal
                    progressDialog!!.dismiss()
                    // A blank name or admission number leaves whatever text the view already had.
                    if (!ViewerHelpers.isBlankString(academic.studentName)) {
                        findViewById<FontedTextView>(R.id.student_name).text = academic.studentName
                    }
                    if (!ViewerHelpers.isBlankString(academic.admissionNo)) {
                        findViewById<FontedTextView>(R.id.addmission_no).text = academic.admissionNo

                    }
                    // The rows are appended to the list emptied at the start of this call. The
                    // adapter then gets its own copy, so later taps in onResultSelected find the
                    // same row objects in results.
                    if (academic.result != null && academic.result.size > 0) {
                        results!!
                            .addAll(academic.result)
                        recyclerView.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.no_data).visibility = View.GONE
                        val result =
                            academic.result
                        adapter!!.results= result.toMutableList() as ArrayList<AcademeicDetailsModal.ResultXX>
                        adapter!!.notifyDataSetChanged()
                    } else {
                        // A null or empty result hides the list and shows the no-data image
                        // instead.
                        recyclerView.visibility = View.GONE
                        findViewById<ImageView>(R.id.no_data).visibility = View.VISIBLE
                    }
                    swipeRefreshLayout!!.isRefreshing =false

                }

                override fun onError(e: Throwable) {
                    swipeRefreshLayout!!.isRefreshing =false
                    progressDialog!!.dismiss()
                    results = adapter!!.results
                    try {
                        // An HttpException shows its error body, any other throwable its own text.
                        // A missing body ends in the empty catch, with only the spinner and dialog
                        // stopped.
                        val errorBody: String = if (e is HttpException) e.response()!!.errorBody()!!.string() else e.toString()
                        showErrorDialog(errorBody.toString())
                    }
                    catch (e:Exception){

                    }
                }

                override fun onComplete() {

                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Works as an accordion. The row whose academicExams equals the tapped one flips its
     * isExpanded flag, and every other row collapses, so at most one row is ever open. For
     * example, with three rows and the second open, tapping the first opens it and closes the
     * second; tapping the first again closes it and leaves all three closed. result must not be
     * null.
     */
    override fun onResultSelected(result: AcademeicDetailsModal.ResultXX?) {
        for (i in 0..results!!.size - 1) {
            if (result!!.academicExams == results!![i].academicExams) {
                Log.e("checkResult", "" + results!![i])
                results!![i].isExpanded = !results!![i].isExpanded
            } else {
                results!![i].isExpanded = false
            }
        }
        // The adapter gets a new list holding the same row objects, and notifyDataSetChanged then
        // redraws every row with its new expansion state.
        adapter!!.results = results!!.toMutableList() as ArrayList<AcademeicDetailsModal.ResultXX>
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The navigation icon sends a BackClickListener for this activity, and the title and its
     * colour come from resources.
     */
    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.title = getString(R.string.academic_information)
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
        toolbar.setNavigationOnClickListener(BackClickListener(this))
    }


}
