/*
 * Sets up the change-password screen: toolbar, two password eye icons, hint watchers and the
 * submit button. onCreate calls setupToolbar, setupEyeIcons and setupTextWatchers in that order.
 * setupToolbar also assigns both EditText fields, which setupTextWatchers needs. Clicks go to
 * PasswordToggleListener and PasswordVisibilityClickListener with integer codes. Any exception
 * during setup is shown as a long toast.
 */
package com.fendarix.android.home.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import base.AvrsBaseActivity

import app.login.handlers.PasswordToggleListener
import app.login.handlers.PasswordVisibilityClickListener

import com.edu.avrs.R

class ChangePasswordActivity : AvrsBaseActivity() {
    companion object {
        const val FIRST_INDEX = 0
    }

    lateinit var passwordField: EditText
    lateinit var newPasswordField: EditText

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.title = getString(R.string.change_password)
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))

        // The navigation arrow uses PasswordToggleListener with code 1.
        toolbar.setNavigationOnClickListener(PasswordToggleListener(this,1))
        // These fields are assigned here, not in onCreate, so setupToolbar must run before
        // setupTextWatchers.
        newPasswordField = findViewById(R.id.new_password)
        passwordField = findViewById(R.id.password)
    }

    fun setupEyeIcons() {
        findViewById<ImageView>(R.id.eye_new).setImageResource(
            R.drawable.hidden
        )
        // The tag records the drawable id just set, mirroring the image shown.
        findViewById<ImageView>(R.id.eye_new).tag = R.drawable.hidden
        findViewById<ImageView>(R.id.eye_confirm).setImageResource(
            R.drawable.hidden
        )
        findViewById<ImageView>(R.id.eye_confirm).tag = R.drawable.hidden

        // The two eye icons use different listener classes, each with code 0.
        findViewById<ImageView>(R.id.eye_new).setOnClickListener(
            PasswordVisibilityClickListener(
                this, 0
            )
        )
        findViewById<ImageView>(R.id.eye_confirm).setOnClickListener(
            PasswordToggleListener(this, 0)
        )
    }

    fun setupTextWatchers() {
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Runs on every change and resets this field's hint text and hint colour.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                passwordField.hint = getString(R.string.confirm_password)
                passwordField.setHintTextColor(resources.getColor(R.color.dim_white))
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        newPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                newPasswordField.hint = getString(R.string.new_password)
                newPasswordField.setHintTextColor(resources.getColor(R.color.dim_white))
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // The submit button uses PasswordVisibilityClickListener with code 1.
        findViewById<Button>(R.id.btnLogin).setOnClickListener(PasswordVisibilityClickListener(this,1))
    }

    /**
     * Finishes directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // If one setup step throws, the later steps are skipped and the exception text is shown as
        // a toast.
        try {
            setupToolbar()
            setupEyeIcons()
            setupTextWatchers()
        } catch (e: Exception) {
            Toast.makeText(this, e.toString() + "", Toast.LENGTH_LONG).show()
        }
    }
}
