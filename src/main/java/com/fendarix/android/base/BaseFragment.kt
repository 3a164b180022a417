/*
 * Base for the app's fragments, giving them shared access to the application object, an API
 * service, the host activity, a loading dialog and an error dialog. onCreate builds the
 * non-cancellable loading dialog and caps the font scale, so subclasses that override it must call
 * super before using progressDialog. refreshNotificationCount posts a count reset and hands the
 * result to NotificationCountObserver. That observer clears the stored count or shows the error
 * through showErrorDialog.
 */
package com.fendarix.android.base

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.fendarix.android.AvrsApp
import com.fendarix.android.api.ApiService
import com.fendarix.android.modal.Children
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.edu.avrs.R
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import listeners.FlipOutListener
import app.dialog.LoadingDialog
import app.callback.DismissClickListener
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

open class BaseFragment: Fragment() {
    lateinit var progressDialog: LoadingDialog

     val avrsApp: AvrsApp
        get() = activity!!.application as AvrsApp
     /**
      * Built on first use, so the first access needs an attached activity; later accesses reuse
      * the same service.
      */
     val apiService: ApiService by lazy { ApiService.ApiServiceProvider.INSTANCE.createService(activity!!) }

   val mainActivity: com.fendarix.android.home.MainPageActivity
    get() = activity as com.fendarix.android.home.MainPageActivity





    fun parseChildren(jsonString: String?): Children? {
        val gson = Gson()
        return try {
            // Null input fails this `!!` and, like malformed JSON, is caught and turns into null;
            // an empty string also gives null.
            if (jsonString!!.isEmpty())
                return null
            gson.fromJson(jsonString, ChildrenTypeToken().type)
        } catch (e: Exception) {
            null
        }

    }

    fun showErrorDialog(mesg: String) {
        var message= mesg
        // An HTML page given as error text is replaced by a fixed message.
        if(mesg.contains("<!DOCTYPE html>")) {
             message = "Something went wrong.\n Pls contact your Ward School Incharge"
        }
        val act = activity
        val buttonText = getString(R.string.app_name)
        val listener = DismissClickListener.INSTANCE

        try {
            // Any dialog from DialogHolder that is still showing is closed first, and a failure
            // while closing it is ignored.
            if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!.isShowing) {
                DialogHolder.currentDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }

        val alertDialog = CustomAlertDialog(
            message,
            "Ok", null, 0,
            buttonText, false, listener, null, act
        )

        alertDialog.show()
    }

    fun refreshNotificationCount(category: String) {
        if (!isAdded) return
        // This read throws when the stored session flag is null, before any request is built.
        val sessionFlag: Boolean = avrsApp.appPreference.getSessionFlag()!!
        val map = JSONObject()
        map.put("deviceId", avrsApp.appPreference.deviceId)
        map.put("category", category)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            map.toString()

        )
        try {
            // The body carries the stored device ID and the category. Errors raised while setting
            // up the call are swallowed, while request errors reach the observer.
            apiService.updateNotificationCount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationCountObserver(category, this))
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    open fun flipInAndOut(count: View) {
        val inAnimation = YoYo
            .with(Techniques.FlipInY)
            .duration(500)
        // The flip-out starts only when the 500 ms flip-in ends, so the whole effect takes about
        // one second before FlipOutListener's callbacks run.
        inAnimation.withListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                val outAnimation = YoYo
                    .with(Techniques.FlipOutY)
                    .duration(500)
                outAnimation.withListener(FlipOutListener(this@BaseFragment, count))
                outAnimation.playOn(count)
            }
        })
        inAnimation.playOn(count)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = LoadingDialog(requireActivity())
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)

        try {
            val configuration = resources.configuration
            limitFontScale(configuration)
        } catch (e: Exception) {
        }
    }

    open fun limitFontScale(configuration: Configuration) {
        try {
            // Scales above 1.3 are capped: a 1.5 scale becomes 1.3, and with a density of 3.0 the
            // scaled density becomes 3.9, which is applied to the activity's resources.
            if (configuration.fontScale > 1.3) {
                configuration.fontScale = 1.3f
                val metrics = resources.displayMetrics
                val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(metrics)
                metrics.scaledDensity = configuration.fontScale * metrics.density
                activity!!.resources.updateConfiguration(configuration, metrics)
            }
        } catch (e: Exception) {
        }

    }
}
