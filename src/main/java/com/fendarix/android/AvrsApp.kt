/*
 * Application object that sets process-wide state at start-up: a global RxJava error handler, the
 * Fresco image pipeline with downsampling, resizing and rotation of network images and WebP
 * support, and the preference store that other screens reach through appPreference. It also offers
 * small screen-metric and layout helpers.
 */
package com.fendarix.android

import android.app.Activity
import android.content.res.Resources
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import androidx.multidex.MultiDexApplication
import app.core.ErrorRouter
import com.fendarix.android.api.ApiService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import io.reactivex.plugins.RxJavaPlugins
import prefs.PrefsEditor

class AvrsApp : MultiDexApplication() {
    lateinit var appPreference: PrefsEditor

    private val apiService: ApiService by lazy { ApiService.ApiServiceProvider.INSTANCE.createService(applicationContext) }
    var isConnected: Boolean? = false
    var currentActivity: Activity? = null
    override fun onCreate() {

        super.onCreate()
        RxJavaPlugins.setErrorHandler(ErrorRouter.INSTANCE)

        applicationContext
        Fresco.initialize(applicationContext, ImagePipelineConfig.
                newBuilder(applicationContext).setDownsampleEnabled(true).setResizeAndRotateEnabledForNetwork(true)
                .experiment().setWebpSupportEnabled(true)
                .build())

        // appPreference is lateinit, so reading it before this line runs throws.
        appPreference = PrefsEditor(this)
        // Reset the VM policy to an empty one
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

    }

    fun dpToPx(dp: Float): Float {
        // Scales by densityDpi over 160 from the system metrics and rounds the result: 10 dp at
        // 420 dpi gives 26.25, returned as 26.0.
        return Math.round(dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toFloat()
    }
    fun getscreenHeight() : Int{

        return Resources.getSystem().displayMetrics.heightPixels
    }
    fun getscreenWidth() : Int{
        return Resources.getSystem().displayMetrics.widthPixels
    }
    fun getisConnected(): Boolean {
        // Throws if isConnected has been set to null.
        return isConnected!!
    }
    fun setMargins2(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    companion object {
       }
}
