/*
 * Receives the response to a notification count reset for one category. On success it clears the
 * stored count for "achievement", "message" or "event" and ignores any other category. On failure
 * it shows an HTTP error body through the fragment, and any other error is dropped silently.
 */
package com.fendarix.android.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.HttpException

internal class NotificationCountObserver(private val category: String, private val fragment: BaseFragment) : Observer<ResponseBody> {

    override fun onSubscribe( d: Disposable) {
    }

    override fun onNext( t: ResponseBody) {
        if (category == "achievement") {
            fragment.avrsApp.appPreference.achievementCount = ""
        } else if (category == "message") {
            fragment.avrsApp.appPreference.messageCount = ""
        } else if (category == "event") {
            fragment.avrsApp.appPreference.eventCount = ""
        }

    }

    override fun onError( e: Throwable) {
        try {
            val httpEx = e as HttpException
            fragment.showErrorDialog(httpEx.response()!!.errorBody()!!
                .string())
        } catch (ex: Exception) {
        }

    }

    override fun onComplete() {
    }
}
