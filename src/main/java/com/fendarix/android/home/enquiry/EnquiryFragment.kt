/*
 * Shows an enquiry form and controls when it can be submitted. onViewCreated sets the window to
 * pan for the keyboard, sets up the toolbar, looks up the five inputs and four error labels,
 * disables and fades the submit button, and attaches a watcher to name, email, phone and comments,
 * while address gets none. Each watcher and click listener is built with the fragment itself, and
 * the inputs, labels, valid flags and submit button are public fields, so those objects can reach
 * that state. Submit opens a confirmation dialog first. All lookups come before the watchers are
 * attached, so the fields are set before typing can fire them.
 */
package com.fendarix.android.home.enquiry

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fendarix.android.base.BaseFragmentMenu
import com.edu.avrs.R
import com.google.android.material.textfield.TextInputEditText
import app.enquiry.form.EmailTextWatcher
import app.enquiry.form.EnquiryClickListener
import app.enquiry.form.NameTextWatcher
import app.enquiry.form.PhoneTextWatcher
import app.enquiry.form.RequiredTextWatcher
import java.util.regex.Pattern
import app.callback.DismissClickListener
import app.dialog.alert.CustomAlertDialog

class EnquiryFragment : BaseFragmentMenu() {
    @JvmField var nameInput: TextInputEditText? = null
    lateinit var emailInput: TextInputEditText
    lateinit var phoneInput: TextInputEditText
    lateinit var addressInput: TextInputEditText
    lateinit var commentsInput: TextInputEditText
    lateinit var submitButton: Button
    @JvmField var nameError: TextView? = null
    @JvmField var emailError: TextView? = null
    @JvmField var phoneError: TextView? = null
    @JvmField var commentsError: TextView? = null
    lateinit var nameWatcher: TextWatcher
    lateinit var emailWatcher: TextWatcher
    lateinit var phoneWatcher: TextWatcher
    lateinit var commentsWatcher: TextWatcher
    /**
     * There is one flag for each watched field, and each starts true. Address has no flag, just as
     * it has no watcher. The flags are nullable Booleans, so reading them as plain Booleans needs
     * a null check.
     */
    @JvmField var nameValid: Boolean? = true
    @JvmField var emailValid: Boolean? = true
    @JvmField var phoneValid: Boolean? = true
    @JvmField var commentsValid: Boolean? = true

    init {
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    }

    companion object {
        /**
         * This mode goes to EnquiryClickListener for the toolbar navigation click. The
         * confirmation's yes button uses mode 1, so the mode tells the two uses apart.
         */
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
            // The view, and with it submitButton, comes only after onCreate; onViewCreated fades
            // the button then.
            if (this::submitButton.isInitialized) {
                submitButton.setClickable(false)
                submitButton.getBackground().setAlpha(100)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Panning keeps the focused field visible above the keyboard without resizing the layout.
        // activity!! throws if the fragment is detached.
        activity!!.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_menu)
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
        toolbar.setTitle(getString(R.string.left_menu_enquiry))
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
        toolbar.setNavigationOnClickListener(EnquiryClickListener(this, DEFAULT_MODE))
        // Here this.view is the same view passed in, and it is non-null because onCreateView
        // returned it before this call.
        nameInput = this.view!!.findViewById(R.id.enquiry_name_edt)
        emailInput = this.view!!.findViewById(R.id.enquiry_email_edt)
        phoneInput = this.view!!.findViewById(R.id.enquiry_phone_edt)
        addressInput = this.view!!.findViewById(R.id.enquiry_address_edt)
        commentsInput = this.view!!.findViewById(R.id.enquiry_comments_edt)
        nameError = this.view!!.findViewById(R.id.error_text_name)
        emailError = this.view!!.findViewById(R.id.error_text_email)
        phoneError = this.view!!.findViewById(R.id.error_text_phone)
        commentsError = this.view!!.findViewById(R.id.error_text_comments)
        val email = emailInput.text.toString().trim()
        val phone = phoneInput.text.toString()
        val address = addressInput.text.toString()
        val comments = commentsInput.text.toString()
        // Submit starts disabled with a background alpha of 100 out of 255, about 39% opacity, so
        // it looks inactive until something enables it.
        submitButton = this.view!!.findViewById(R.id.enquiry_submit)
        submitButton.setEnabled(false)
        submitButton.getBackground().setAlpha(100)
        // Name, email and phone each get their own watcher type, while comments uses the generic
        // RequiredTextWatcher.
        nameWatcher = NameTextWatcher(this)
        emailWatcher = EmailTextWatcher(this)
        phoneWatcher = PhoneTextWatcher(this)
        commentsWatcher = RequiredTextWatcher(this)
        // Submit asks for a confirmation; its yes button sends the enquiry.
        submitButton.setOnClickListener {
            // requireContext throws if the fragment is detached when the click arrives. The no
            // button uses the shared DismissClickListener.INSTANCE.
            CustomAlertDialog(getString(R.string.enquiry_confirm), "Yes", "No", 0, getString(R.string.app_name), false,
                EnquiryClickListener(this, 1), DismissClickListener.INSTANCE, requireContext()).show()
        }
        // nameInput is nullable, so !! is needed even though it was just assigned. The listeners
        // are attached last, so no watcher fires while the fields are still being looked up.
        nameInput!!.addTextChangedListener(nameWatcher)
        emailInput.addTextChangedListener(emailWatcher)
        phoneInput.addTextChangedListener(phoneWatcher)
        commentsInput.addTextChangedListener(commentsWatcher)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enquiry, container, false)
    }
}
