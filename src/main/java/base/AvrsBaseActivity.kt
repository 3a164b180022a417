/*
 * Base activity that supplies shared behaviour to the app's screens. While resumed, it records
 * itself in the application object as the current activity, marks the app as connected and listens
 * for "pn_count" broadcasts. onPause undoes all three, so registration and unregistration of the
 * receiver stay paired. Each broadcast's JSON payload either refreshes the student profile's
 * counts or replaces whatever dialog DialogHolder.currentDialog holds with a prompt. Creation caps
 * the font scale and builds a non-cancelable loading dialog. Helpers provide looping view
 * animations, an error dialog, Children parsing and a double-press exit.
 */
package base

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.fendarix.android.AvrsApp
import com.fendarix.android.api.ApiService
import com.fendarix.android.home.MainPageActivity
import com.fendarix.android.home.student_profile.StudentProfileFragment
import com.fendarix.android.modal.Children
import com.fendarix.android.modal.PNParser
import com.edu.avrs.R

import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder

import java.lang.reflect.Type

import app.core.DispatchClickListener

import org.json.JSONException
import org.json.JSONObject

import app.dialog.LoadingDialog
import app.callback.DismissClickListener

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class AvrsBaseActivity : AppCompatActivity() {
    /**
     * Built on first use. If building it from the application context throws, it is built again
     * from the activity the application currently tracks as resumed, so that fallback needs a
     * current activity to be set.
     */
    val apiService: ApiService by lazy {
        try {
            ApiService.ApiServiceProvider.INSTANCE.createService(applicationContext)
        } catch (e: Exception) {
            ApiService.ApiServiceProvider.INSTANCE.createService(avrsApp.currentActivity!!)
        }
    }

    /**
     * Armed by the first back press and cleared by the delayed reset below or by onResume.
     */
    private var exitPressedOnce = false

    /**
     * Assigned in onCreate, so any read before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: LoadingDialog

    /**
     * Re-casts the application context on every read, which throws ClassCastException if the
     * application class is not AvrsApp.
     */
    val avrsApp: AvrsApp
        get() {
            return applicationContext as AvrsApp
        }

    /**
     * Clears the shared pointer only while it still names this activity. When another activity has
     * already resumed and registered itself, a later onDestroy here leaves that newer entry in
     * place.
     */
    fun detachFromApp() {
        if (this == avrsApp.currentActivity) {
            avrsApp.currentActivity = null
        }
    }

    /**
     * Plays a 600 ms ZoomIn on the view. The listener sets the view to VISIBLE when the animation
     * starts, so a view hidden beforehand appears as it grows.
     */
    open fun animateZoomIn(expandAgain: Boolean, view: View) {
        val animationBuilder: YoYo.AnimationComposer = YoYo.with(Techniques.ZoomIn)
        val duration: Long = 600
        animationBuilder.duration(duration)
        val showViewOnAnimationStart = ShowViewOnAnimationStart(view)
        animationBuilder.withListener(showViewOnAnimationStart)
        animationBuilder.playOn(view)
    }

    /**
     * Returns null for an empty string and also for any exception. This covers null input, which
     * fails at the !!, and malformed JSON. The TypeToken gives Gson the full target type.
     */
    fun parseChildren(childrenResponse: String?): Children? {
        val gson = Gson()
        try {
            if (childrenResponse!!.isEmpty()) return null
            val type: Type = object : TypeToken<Children?>() {}.type
            val children: Children? = gson.fromJson(childrenResponse, type)
            return children
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Any message that contains an HTML doctype, such as a server error page returned in place of
     * data, is swapped for fixed text. Any showing dialog is dismissed first so that the new alert
     * is the only one.
     */
    fun showErrorDialog(mesg: String) {
        var message = mesg
        // Example: "<!DOCTYPE html><html>…" becomes the fixed contact message, while "Invalid
        // login" is shown unchanged.
        if (mesg.contains("<!DOCTYPE html>")) message =
            "Something went wrong.\n Pls contact your Ward School Incharge"
        val title: String = getString(R.string.app_name)
        val d = DismissClickListener.INSTANCE
        try {
            // Errors while dismissing are swallowed so that the new alert is still shown.
            if (DialogHolder.currentDialog != null) if (DialogHolder.currentDialog!!
                    .isShowing()
            ) DialogHolder.currentDialog!!.dismiss()
        } catch (e: Exception) {
        }

        // The app name is the title, "Ok" is the button text and the shared DismissClickListener
        // is the action.
        val r = CustomAlertDialog(
            message,
            "Ok",
            null,
            0,
            title,
            false,
            d,
            null,
            this
        )
        r.show()
    }

    /**
     * One 600 ms Flash, after which the view enters the doanimation2/doanimation1 cycle.
     */
    open fun doanimation(count: View) {
        val animationBuilder: YoYo.AnimationComposer = YoYo.with(Techniques.Flash)
        val duration: Long = 600
        animationBuilder.duration(duration)
        animationBuilder.withListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Every end of this animation starts the flip cycle, which has no exit condition
                // in this class.
                doanimation2(count)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animationBuilder.playOn(count)
    }

    /**
     * FlipInY for 500 ms, then doanimation2. Together the two make a 1 s flip-out/flip-in loop
     * that repeats for as long as each end callback fires.
     */
    open fun doanimation1(count: View) {
        val animationBuilder: YoYo.AnimationComposer = YoYo.with(Techniques.FlipInY)
        val duration: Long = 500
        animationBuilder.duration(duration)
        animationBuilder.withListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                doanimation2(count)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animationBuilder.playOn(count)
    }

    /**
     * FlipOutY for 500 ms, then doanimation1, which brings the view back in.
     */
    open fun doanimation2(count: View) {
        val animationBuilder: YoYo.AnimationComposer = YoYo.with(Techniques.FlipOutY)
        val duration: Long = 500
        animationBuilder.duration(duration)
        animationBuilder.withListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                doanimation1(count)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animationBuilder.playOn(count)
    }


    /**
     * The first press only shows a toast and arms the flag. Only a second press while the flag is
     * set closes the app's activities.
     */
    fun onBackPressed(view: View) {
        // A second press counts only within 2 s of the first. Example: a press at 0 s shows the
        // toast, a press at 1.5 s exits, and a press at 2.5 s would only show the toast again.
        if (exitPressedOnce) {
            finishAffinity()
            return
        }
        exitPressedOnce = true
        Toast.makeText(this, getString(R.string.press_to_exit), Toast.LENGTH_LONG).show()
        // Handler() binds to the calling thread's looper, so the reset runs on the UI thread 2000
        // ms later.
        Handler().postDelayed(
            { exitPressedOnce = false }, 2000.toLong()
        )
    }


    /**
     * Unregistering here matches the registration made in every onResume. Unregistering a receiver
     * that is not registered makes Android throw IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(pushReceiver)
        detachFromApp()
        avrsApp.isConnected = false
    }

    /**
     * The activity marks itself current and connected before registering, so a broadcast that
     * arrives straight away already sees this activity as the target.
     */
    override fun onResume() {
        super.onResume()
        avrsApp.currentActivity = this
        avrsApp.isConnected = true
        // The push service broadcasts "pn_count" inside the app while it is in the foreground.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(pushReceiver, IntentFilter("pn_count"), Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(pushReceiver, IntentFilter("pn_count"))
        // Drops a press armed before the activity left the foreground.
        exitPressedOnce = false
    }

    // push-notification receiver, registered while the activity is in the foreground
    private val pushReceiver: BroadcastReceiver

    /**
     * The receiver is assigned at construction, before any lifecycle callback, so onResume always
     * has it to register.
     */
    init {
        pushReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The flag is matched by substring in a fixed order: homework, then circular, then
                // studentmarks. The first match wins, and a flag that matches none does nothing.
                // Only JSONException is caught here.
                try {
                    // throws JSONException for a malformed payload
                    JSONObject(intent.getStringExtra("jsondata")!!)
                    val gson = Gson()
                    val parser: PNParser =
                        gson.fromJson(intent.getStringExtra("jsondata")!!, PNParser::class.java)

                    val tmp: String = parser.toString()
                    Log.e("pageRedirectionFromPN", "Called"+tmp+" intent.getStringExtra(\"jsondata\")!!:" + intent.getStringExtra("jsondata")!!)

                    // Example: " HomeWork " becomes "homework". A null flag becomes the text
                    // "null", which matches no branch.
                    val data = parser.flag.toString().trim().lowercase()
                    if (data.contains("homework")) {
                        parser.body
                        // A prompt or refresh happens only while the app is marked connected,
                        // which is between an onResume and the following onPause.
                        if (avrsApp.getisConnected()) {

                            try {
                                // When the main page is showing the student profile fragment, only
                                // its counts are refreshed and no dialog appears. Any exception in
                                // this check falls through to the dialog.
                                if (avrsApp.currentActivity is MainPageActivity) {
                                    val currentContentFragment: Fragment? =
                                        (avrsApp.currentActivity as MainPageActivity).getContentFragment()
                                    if (currentContentFragment is StudentProfileFragment) {
                                        currentContentFragment.fetchNotificationCounts()
                                        return
                                    }

                                }
                            } catch (e: Exception) {
                            }

                            // Clears the single shared dialog slot before a new prompt is shown.
                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            val title: String = getString(R.string.app_name)
                            // Type 0 makes the tap open or reload the daily diary screen.
                            val cickListener: NotificationActionListener = NotificationActionListener(this@AvrsBaseActivity, 0)
                            val objectClick = DismissClickListener.INSTANCE
                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            // The prompt pairs the "Go" and "Cancel" labels with the listener
                            // built above and the shared DismissClickListener.
                            val r = CustomAlertDialog(
                                "You have a new Daily Diary message",
                                "Go",
                                "Cancel",
                                R.drawable.ic_launcher,
                                title,
                                false,
                                cickListener,
                                objectClick,
                                this@AvrsBaseActivity
                            )
                            r.show()

                        }
                    } else if (data.contains("circular")) {
                        parser.body
                        // Same flow as the homework branch, but the action is a
                        // DispatchClickListener.
                        if (avrsApp.getisConnected()) {

                            try {
                                if (avrsApp.currentActivity is MainPageActivity) {
                                    val currentContentFragment: Fragment? =
                                        (avrsApp.currentActivity as MainPageActivity).getContentFragment()
                                    if (currentContentFragment is StudentProfileFragment) {
                                        currentContentFragment.fetchNotificationCounts()
                                        return
                                    }
                                }
                            } catch (e: Exception) {
                            }


                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            val title: String = getString(R.string.app_name)
                            val cickListener: DispatchClickListener = DispatchClickListener(this@AvrsBaseActivity)
                            val objectClick = DismissClickListener.INSTANCE
                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            val r = CustomAlertDialog(
                                "You have a new Circular",
                                "Go",
                                "Cancel",
                                R.drawable.ic_launcher,
                                title,
                                false,
                                cickListener,
                                objectClick,
                                this@AvrsBaseActivity
                            )
                            r.show()
                        }
                    } else if (data.contains("studentmarks")) {
                        parser.body
                        // Same flow again, with NotificationActionListener type 1 for academic
                        // details.
                        if (avrsApp.getisConnected()) {

                            try {
                                if (avrsApp.currentActivity is MainPageActivity) {
                                    val currentContentFragment: Fragment? =
                                        (avrsApp.currentActivity as MainPageActivity).getContentFragment()
                                    if (currentContentFragment is StudentProfileFragment) {
                                        currentContentFragment.fetchNotificationCounts()
                                        return
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            val title: String = getString(R.string.app_name)
                            val cickListener: NotificationActionListener = NotificationActionListener(this@AvrsBaseActivity, 1)
                            val objectClick = DismissClickListener.INSTANCE
                            try {
                                if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!
                                        .isShowing()
                                ) DialogHolder.currentDialog!!.dismiss()
                            } catch (e: Exception) {
                            }
                            val r = CustomAlertDialog(
                                "You have a new Academic details",
                                "Go",
                                "Cancel",
                                R.drawable.ic_launcher,
                                title,
                                false,
                                cickListener,
                                objectClick,
                                this@AvrsBaseActivity
                            )
                            r.show()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            }
        }
    }

    /**
     * Caps the font scale at 1.3 and leaves smaller scales unchanged. Example: a scale of 1.5
     * becomes 1.3, and with a density of 2.0 scaledDensity becomes 2.6. Exceptions are ignored, so
     * the activity keeps the system scale if this fails.
     */
    open fun applyFontScaleLimit(newConfig: Configuration) {
        val maxFontScale = 1.3
        try {
            if (newConfig.fontScale > maxFontScale) {
                newConfig.fontScale = maxFontScale.toFloat()
                // Update display metrics
                val metrics: DisplayMetrics = resources.displayMetrics
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    .getMetrics(metrics)
                // scaledDensity is what sp units convert through, so it must follow the capped
                // scale.
                metrics.scaledDensity = metrics.density * newConfig.fontScale
                baseContext.resources.updateConfiguration(newConfig, metrics)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The cap is applied inside onCreate, before any layout a subclass inflates after calling
     * super. The loading dialog is then built so that back presses and outside touches cannot
     * close it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationContext
        try {
            val newConfig: Configuration = resources.configuration
            applyFontScaleLimit(newConfig)
        } catch (e: Exception) {
        }
        progressDialog = LoadingDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * A dialog still showing here would stay attached to a destroyed window, so it is dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        detachFromApp()
        if (progressDialog != null) {
            if (progressDialog!!.isShowing()) {
                Log.e("onDestroy", "Progress dismiss")
                progressDialog!!.dismiss()
            }
        }
    }

    protected override fun onStart() {
        super.onStart()
    }
}
