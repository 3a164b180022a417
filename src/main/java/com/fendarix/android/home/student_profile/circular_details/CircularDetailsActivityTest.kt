/*
 * Shows a paged list of circulars for the selected student, filtered by the category and type
 * saved in preferences, and downloads or opens a circular's document. initList builds a fresh list
 * and adapter, marks circulars as seen when flagged, and starts a full load. Swipe refresh, the
 * filter screen's result and the load-more path reuse loadCircularDetails with different flags.
 * Responses and errors go to DelegatingTask and ApiCallbackHandler, both given this activity. A
 * document is kept under the external cache's EDUAPP folder: if the file is already there it is
 * opened, otherwise a DownloadTask fetches it, and the storage permission callbacks retry the
 * download for selectedCircular.
 */
package com.fendarix.android.home.student_profile.circular_details

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.CircularModal
import com.fendarix.android.ui.FontedTextView
import pub.devrel.easypermissions.EasyPermissions
import com.edu.avrs.R
import app.circular.CircularAdapter
import circular.CircularClickListener
import circular.CircularLoadMoreListener
import circular.CircularScrollListener
import circular.PermissionResultCallback
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.core.DelegatingTask
import app.text.NetworkUtils
import app.text.ViewerHelpers
import app.navigation.BackClickListener
import paging.LoadMoreListener
import base.AvrsBaseActivity
import base.DetailsPresenter
import com.fendarix.android.fliter.FilterActivityCircular
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.helper.PermissionHelper
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.activity.result.contract.ActivityResultContracts

class CircularDetailsActivityTest : AvrsBaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    @JvmField var itemCount: Int = 0
    @JvmField var selectedIndex: Int = 0
    var lastIndex: Int = 0
    var offset: Int = 0
    var retryCount: Int = 0
    @JvmField var loadingMore: Boolean = false
    var hasNextPage: Boolean = false
    var pageNo: Int = 1
    var layoutManager: LinearLayoutManager? = null
    @JvmField var recyclerView: RecyclerView? = null
    var circularList: ArrayList<CircularModal.Circular?>? = null
    @JvmField var adapter: CircularAdapter? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    var loadMoreListener: LoadMoreListener? = null
    @JvmField var noDataText: FontedTextView? = null
    var selectedCircular: CircularModal.Circular? = null
    /**
     * registerForActivityResult has to be called before the activity reaches STARTED. Initialising
     * the property at construction meets that rule.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
     ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback()
    )
    companion object {
        const val ZERO = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circular_details)
        val title_layout = findViewById<View>(R.id.title_layout) as RelativeLayout
        val title = findViewById<View>(R.id.title) as FontedTextView
        val back_btn = findViewById<View>(R.id.first_right_action_icon_layout) as RelativeLayout
        val first_right_action_icon = findViewById<View>(R.id.first_right_action_icon) as ImageView
        val back = findViewById<View>(R.id.back) as ImageView
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        back.setImageResource(R.drawable.ic_back_arrow)
        title.text = getString(R.string.circular_details)
        back.setOnClickListener(CircularClickListener(this, 0))
        doanimation1(first_right_action_icon)
        // The blinking filter icon opens the circular filter; its RESULT_OK reloads the list (request 104).
        back_btn.setOnClickListener { startActivityForResult(Intent(this, FilterActivityCircular::class.java).putExtra("filterType", 111), 104) }
        // recyclerView and loadMoreListener must be set before initList, because the adapter
        // constructor there dereferences both with !!. The scroll listener is added only after the
        // adapter exists.
        this.recyclerView = findViewById(R.id.list_message)
        this.noDataText = findViewById(R.id.no_data)
        this.loadMoreListener = CircularLoadMoreListener(this)
        initList()
        this.recyclerView!!.addOnScrollListener(CircularScrollListener(this))

    }



    /**
     * Also runs again after a filter change, so each call replaces both the list and the adapter
     * rather than reusing them.
     */
    fun initList() {
        this.circularList = ArrayList()
        this.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        this.adapter = CircularAdapter(
           this@CircularDetailsActivityTest,
            this.circularList!!,
            recyclerView!!,
            this.loadMoreListener!!
        )
        this.recyclerView!!.layoutManager = this.layoutManager
        this.recyclerView!!.adapter = adapter

        if(!isFinishing) {

            if (avrsApp.appPreference.isCircularUnseen) {

                val map= JSONObject()
                map.put("studentId", avrsApp.appPreference.selectedStudentId)
                val bodyRequest = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), map.toString()
                )
                try {
                    apiService.updateCircularUnseen(bodyRequest).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DetailsPresenter(this))
                } catch (e: Exception) {
                }
            }
        }
        // Both flags false means a full load: paging state is reset and the progress dialog is
        // shown.
        loadCircularDetails(false, false)
    }

    /**
     * There are three modes. Both flags false is a full load, refresh true is a swipe refresh, and
     * loadMore true fetches the next page. The request always sends the current pageNo, so the
     * caller has to set the paging fields before a refresh or a load-more call.
     */
    fun loadCircularDetails(loadMore: Boolean, refresh: Boolean) {
        if (!isFinishing && !NetworkUtils.isConnected(this)) {
            SnackbarUtil.showSnackbar(window?.decorView?.rootView, window?.decorView?.rootView,"Please check your Internet Connection!", 1500)
            // Only a full load shows the offline panel with its retry button. Refresh and
            // load-more fail quietly behind the snackbar.
            if ((loadMore as Boolean) || (refresh as Boolean)) {

            }else {
                findViewById<RelativeLayout>(R.id.network_layout).visibility = View.VISIBLE
                findViewById<Button>(R.id.retry).setOnClickListener(CircularClickListener(this, 1))


            }
            // When a load-more fails offline, loadingMore is cleared and the adapter's last row is
            // removed, with one removal reported at that index. With 11 rows, for example, index
            // 10 is removed.
            if(loadMore)
            {
                this.loadingMore = false
                val index = this.adapter!!.itemCount - 1
                this.adapter!!.circulars.removeAt(index)
                this.adapter!!.notifyItemRangeRemoved(index, 1)
            }
            if((refresh as Boolean) && !isFinishing) {
                swipeRefreshLayout!!.setRefreshing(false)
            }
            return
        }
        findViewById<RelativeLayout>(R.id.network_layout).visibility = View.GONE
        // Only a full load resets paging state here. onRefresh and the filter result do their own
        // reset before they call in.
        if((refresh as Boolean) || (loadMore as Boolean)){

        } else {
            this.itemCount = 0
            this.selectedIndex = 0
            this.lastIndex = 0
            this.offset = 0
            this.retryCount = 0
            this.loadingMore = false
            this.hasNextPage = false
            this.pageNo = 1
            this.circularList = ArrayList()
            progressDialog!!.show()
        }
        // Both filter fields are always sent. With no category or calendar preference saved, page
        // 1 goes out as pageNo "1", category "" and type "", followed by studentID. Note the key
        // spelling studentID here, unlike studentId in the seen update.
        val map= JSONObject()
        map.put("pageNo", this.pageNo.toString())
        if(!ViewerHelpers.isBlankString(avrsApp.appPreference.circularCategory)){
            val cat= parseChildren(avrsApp.appPreference.circularCategory)!!
            map.put("category", cat.id.toString().toString())
        }else{
            map.put("category", "")
        }
        if(!ViewerHelpers.isBlankString(avrsApp.appPreference.circularCalendar)){
            val type=  parseChildren(avrsApp.appPreference.circularCalendar)!!
            map.put("type", type.id.toString())
        }else{
            map.put("type", "")
        }

        map.put("studentID", avrsApp.appPreference.selectedStudentId)

        val bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), map.toString()
        )
        // DelegatingTask takes each response and ApiCallbackHandler takes any error. This call has
        // no surrounding try block, unlike the seen update.
        apiService.getCircularDetails(bodyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelegatingTask(this), ApiCallbackHandler(this))

    }

    /**
     * The paging state is reset here because refresh mode skips the reset inside
     * loadCircularDetails. A refresh shows the swipe spinner and no progress dialog.
     */
    override fun onRefresh() {
        this.itemCount = 0
        this.selectedIndex = 0
        this.lastIndex = 0
        this.offset = 0
        this.retryCount = 0
        this.loadingMore = false
        this.hasNextPage = false
        this.pageNo = 1
        this.circularList = ArrayList()
        loadCircularDetails(false, true)


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After the filter screen returns OK, initList replaces the list and adapter and sends the
        // seen update again if it is still flagged. It then reloads page 1 with the newly saved
        // filter preferences.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            this.itemCount = 0
            this.selectedIndex = 0
            this.lastIndex = 0
            this.offset = 0
            this.retryCount = 0
            this.loadingMore = false
            this.hasNextPage = false
            this.pageNo = 1
            this.circularList = ArrayList()
            initList()
        }
        // 16061 is the request code onPermissionsDenied hands to AppSettingsDialog. Coming back from
        // settings retries the download if write permission is now held.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(
                    this@CircularDetailsActivityTest,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {

                // selectedCircular must already be set, or the !! throws.
                downloadCircular(selectedCircular!!)
            }
        }


    }

    /**
     * filename holds the document's URL, and it is both fetched and passed to openDocument. Only a
     * non-empty filename leads to any action.
     */
    fun downloadCircular(circularItem: CircularModal.Circular) {

        if(circularItem.filename?.length!! > 0){
            // The local name is the student id, an underscore and the circular name. For example,
            // student 42 and circular "fee.pdf" give EDUAPP/42_fee.pdf.
            val file = File(externalCacheDir  , "EDUAPP/" + avrsApp.appPreference.selectedStudentId + "_" + circularItem.circularname)
            // A name that resolves outside EDUAPP, such as "../x", ends the call without opening
            // or downloading anything.
            if (!isInsideDir(File(externalCacheDir, "EDUAPP"), file)) {
                return
            }
            // A file already on disk is opened straight away with no network call. Exceptions from
            // opening it are swallowed.
            if (file.absoluteFile.exists()!!) {
                try {

                    ViewerHelpers.openDocument( circularItem.filename, circularItem.circularname, file, this )
                } catch (ex: Exception) {
                    ex.stackTrace
                }
            }else{
                // The four arguments follow the order documented on doInBackground, with the URL
                // passed twice, as [0] and [2].
                val task = DownloadTask()
                task.execute(
                    circularItem.filename, circularItem.circularname, circularItem.filename,
                    avrsApp.appPreference.selectedStudentId + "_" + circularItem.circularname
                )   }
        }


    }
    /**
     * canonicalPath resolves ".." and symbolic links before the prefix check. The separator is
     * appended so that a sibling such as ".../EDUAPP2/x" does not pass as being inside
     * ".../EDUAPP".
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * AsyncTask runs doInBackground off the main thread and runs onPreExecute and onPostExecute on
     * it. fileUrl and circularName carry values from the background step to onPostExecute.
     */
    inner class DownloadTask : AsyncTask<String, Void, String>() {
        var fileUrl: String = ""
        var circularName: String = ""

        /**
         * Arguments: [0] is the URL passed to openDocument, [1] the circular name, [2] the URL
         * fetched and [3] the file name under EDUAPP. The path is returned either way; a failed
         * download leaves no file there, so the next tap downloads it again.
         */
        override fun doInBackground(vararg strings: String?): String {
            val FILE_DIR = "EDUAPP"
            this.fileUrl = strings[0].toString()
            this.circularName = strings[1].toString()
            val imageUrl = strings[2]
            val filename = strings[3]
            val root = Environment.getDownloadCacheDirectory().toString()

            val dir = File(externalCacheDir, FILE_DIR)
            // mkdir returns false when the folder already exists, and that result is ignored.
            dir.mkdir()

            val file = File(dir, filename)
            try {
                file.createNewFile()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            try {

                val url = URL(imageUrl)

                // For an HTTP error status, reading inputStream throws. A 404 throws
                // FileNotFoundException and other statuses throw IOException, so both end in the
                // catch blocks below.
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()

                val inputStream = urlConnection.inputStream
                val fileOutput = FileOutputStream(file)

                val totalSize = urlConnection.contentLength

                val buffer = ByteArray(1024 * 1024)
                var bufferLength: Int = 0

                // Copies up to 1 MiB per read and stops when read returns -1 at the end of the
                // stream.
                while ((inputStream.read(buffer).also { bufferLength = it }) > 0) {
                    fileOutput.write(buffer, 0, bufferLength)
                }
                fileOutput.close()
                return file.absolutePath


            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // This line is reached only through the caught exceptions, because the success path
            // has already returned.
            file.delete()

            return file.absolutePath
        }

        /**
         * Runs on the main thread. It closes the dialog opened in onPreExecute and uses the file's
         * existence to tell success from failure.
         */
        override fun onPostExecute(filePath: String?) {
            super.onPostExecute(filePath)
            ("" + filePath)
            progressDialog!!.dismiss()
            if (!File(filePath).exists()) {
                showErrorDialog("Something went wrong.\n Pls contact your Ward School Incharge")
                return
            }
            ViewerHelpers.openDocument( this.fileUrl, this.circularName, File(filePath), this@CircularDetailsActivityTest )
        }
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog!!.show()
        }
    }
    /**
     * This fires for any request code, and it downloads whatever selectedCircular holds at that
     * moment.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        downloadCircular(selectedCircular!!)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when a permission was permanently denied. Any other
        // denial does nothing.
        if (PermissionHelper.newInstance(this).somePermissionPermanentlyDenied(perms)) {

            var rationale = ""
            var title = ""
            var positiveButton = ""

            var negativeButton = ""
            var theme = -1
            var requestCode = 16061
            var requestCodePermissions = 0
            // Each text starts empty, so it always takes the string resource named below.
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(R.string.rationale_ask_again)
            }

            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.title_settings_dialog)
            }

            if (TextUtils.isEmpty(positiveButton)) {
                positiveButton = getString(android.R.string.ok)
            }

            if (TextUtils.isEmpty(negativeButton)) {
                negativeButton = getString(android.R.string.cancel)
            }
            // requestCodePermissions (the intent flags) stays 0, the builder's default.
            AppSettingsDialog.Builder(this)
                .setThemeResId(theme)
                .setRationale(rationale)
                .setTitle(title)
                .setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton)
                .setRequestCode(requestCode)
                .build()
                .show()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {"onRationaleAccepted:$requestCode"

    }

    override fun onRationaleDenied(requestCode: Int) {"onRationaleDenied:$requestCode"

    }

    /**
     * EasyPermissions receives this activity as the last argument and calls back into
     * onPermissionsGranted or onPermissionsDenied on it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }




}
