/*
 * Sends the login request once the instance ID token arrives, and reports a failed request. One
 * class serves both roles. As the token task's success listener it stores the token as the device
 * ID, builds the JSON body and calls the login API. As the RxJava error consumer of that call it
 * dismisses the progress dialog and shows the error.
 */
package app.login.handlers

import app.callback.ApiCallbackHandler
import com.fendarix.android.home.login.LoginActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException

internal class LoginResultHandler(private val activity: LoginActivity, mode: Int) : OnSuccessListener<InstanceIdResult>, Consumer<Throwable> {


    override fun accept(e: Throwable) {
        // The dialog is dismissed only while the activity is not finishing; the error dialog is
        // still attempted either way.
        if (!activity.isFinishing)
            activity.progressDialog?.dismiss()
        try {
            // An HttpException shows its error body, any other throwable its own text. A missing
            // response or body fails a `!!` and is ignored once the dialog is dismissed.
            if (e !is HttpException) {
                activity.showErrorDialog(e.toString())
                return
            }
            val httpEx = e as HttpException
            val errorMsg = httpEx.response()!!.errorBody()!!
            activity.showErrorDialog(errorMsg.string().toString())
        } catch (ex: Exception) {
        }

    }


    override fun onSuccess(instanceIdResult: InstanceIdResult) {
                    val token: String = instanceIdResult.token

                // The token is saved before the request, so it stays stored even if the login
                // fails.
                activity.avrsApp.appPreference.deviceId = token
                val jObject: JSONObject = JSONObject()
                jObject.put("password", activity.passwordField!!.text.toString().trim())
                jObject.put("mobileno", activity.mobileNumberField!!.text.toString().trim())
                jObject.put("devicename", "Android")
                jObject.put("devicetokenid", token)

                val requestBody = RequestBody.create(MediaType.
                                                    parse("application/json; charset=utf-8"), jObject.toString())
                // Work runs on the IO scheduler and results come back on the main thread, where
                // both callbacks touch views and dialogs.
                activity.apiService.applogin2(requestBody)!!
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(ApiCallbackHandler(activity), LoginResultHandler(activity, 1))
        }
}
