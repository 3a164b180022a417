package com.fendarix.android

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import app.core.CallbackTask
import app.core.DeferredAction
import app.core.DelegatingTask
import app.core.DispatchClickListener
import app.text.NetworkUtils

import base.AvrsBaseActivity

import com.edu.avrs.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * The launcher: checks for a forced Play update, then fetches the access token and opens the main
 * page. Without a network or a token the retry button shows.
 */
class SplashScreen : AvrsBaseActivity() {
    companion object {
        const val SPLASH_DELAY = 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<Button>(R.id.retry).setOnClickListener(DispatchClickListener(this))
        // An immediate update available starts the update flow (CallbackTask); otherwise it calls
        // continueLaunch.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(CallbackTask(appUpdateManager, this))
            .addOnFailureListener(DelegatingTask(this))
    }

    fun continueLaunch() {
        startLoading()
    }

    /** POST oauth/v2/token; DeferredAction stores the token and opens the main page. */
    fun startLoading() {
        if (!NetworkUtils.isConnected(this)) {
            showRetry()
            return
        }
        val parameters = HashMap<String, String>()
        parameters["grant_type"] = "client_credentials"
        apiService.login(parameters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Handler(Looper.getMainLooper()).postDelayed(DeferredAction(this, response), SPLASH_DELAY)
            }, { error ->
                showRetry()
                showErrorDialog((error as? HttpException)?.response()?.errorBody()?.string() ?: error.message ?: error.toString())
            })
    }

    private fun showRetry() {
        findViewById<ProgressBar>(R.id.progress_splash).visibility = View.GONE
        findViewById<Button>(R.id.retry).visibility = View.VISIBLE
    }
}
