/*
 * The login screen masks the password field, animates the logo and requests an alert message on
 * the io thread. The alert result is delivered on the main thread to ForgotPasswordObserver. It
 * then wires the eye toggle, hint watchers, close button and login button. LoginClickHandler is
 * shared by the eye and login button with codes 0 and 1. applyBoldSpan is a static helper that
 * styles one substring of a TextView.
 */
package com.fendarix.android.home.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.login.handlers.ForgotPasswordObserver
import app.login.handlers.LoginClickHandler
import app.login.handlers.MobileNumberHintWatcher
import app.login.handlers.PasswordHintWatcher

import base.AvrsBaseActivity

import app.navigation.BackClickListener

import com.edu.avrs.R

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginActivity : AvrsBaseActivity() {
    companion object {
        const val FIRST_INDEX = 0

        @JvmStatic
        fun applyBoldSpan(activity: LoginActivity, textView: TextView, text: String, search: String, start: Int) {
            // The SPANNABLE buffer type makes getText return a Spannable, so the cast on the next
            // line holds.
            textView.setText(text, TextView.BufferType.SPANNABLE)
            val sb = textView.text as Spannable
            val index = text.indexOf(search)
            sb.setSpan(StyleSpan(Typeface.BOLD), index, index + search.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(StyleSpan(Typeface.ITALIC), index, index + search.length, 0)
        }
    }

    lateinit var passwordField: EditText

    lateinit var mobileNumberField: EditText


    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login)


        mobileNumberField = findViewById(R.id.mobile_number)
        passwordField = findViewById(R.id.password)
        // Renders typed characters as dots.
        passwordField.transformationMethod = PasswordTransformationMethod()
        val logo = findViewById<View>(R.id.logo)
        animateZoomIn(true, logo)
        // Failures thrown by subscribe are swallowed by the inner catch. The outer catch dismisses
        // the progress dialog and shows an error dialog.
        try {
            var requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject().toString())
            try {
                apiService.getAlertMessage(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(ForgotPasswordObserver(this))
            } catch (ignored: Exception) {
            }
        } catch (e: Exception) {
            progressDialog!!.dismiss()
            showErrorDialog(e.toString())
        }

        findViewById<ImageView>(R.id.eye_new).setImageResource(R.drawable.hidden)
        // The tag records the drawable id so it matches the hidden image.
        findViewById<ImageView>(R.id.eye_new).tag = R.drawable.hidden
        findViewById<ImageView>(R.id.eye_new).setOnClickListener(LoginClickHandler(this, 0))
        // Each field gets its own hint watcher.
        mobileNumberField.addTextChangedListener(MobileNumberHintWatcher(this))


        passwordField.addTextChangedListener(PasswordHintWatcher(this))

        findViewById<ImageView>(R.id.close_icon).setOnClickListener(BackClickListener(this))
        findViewById<Button>(R.id.btnLogin).setOnClickListener(LoginClickHandler(this, 1))
    }

    /**
     * Finishes directly without calling super.
     */
    public override fun onBackPressed() {
        finish()
    }
}
