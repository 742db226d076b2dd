/*
 * Shows the registration form, a legal-agreement line built from the documents RegisterViewModel
 * fetches, and a link back to the login screen. onCreate gets the view model and registers
 * observers before any view exists. onCreateView then inflates the layout, turns "Log in" into a
 * navigation link and caches every input and the submit button in lateinit fields. Submitting
 * passes the six raw texts to register. While loading, the button is disabled and a progress
 * dialog is shown, and each message appears as a snackbar.
 */
package space.proximity.app.ui.loginRegister

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.R
import space.proximity.app.data.models.LegalDocument
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment

class RegisterFragment : Fragment() {

    companion object

    private lateinit var viewModel: RegisterViewModel
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * These are assigned only in onCreateView. Observers registered in onCreate deliver only once
     * the fragment is started, which comes after its view is created.
     */
    private lateinit var submitButton: Button
    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var phoneNumberEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var passwordConfirmEditText: EditText

    /**
     * Runs for each new document list and redraws the agreement text from it.
     */
    private fun onLegalDocumentsChanged(legalDocuments: List<LegalDocument>) {
        showLegalDocuments(legalDocuments)
    }

    /**
     * The submit button stays disabled while loading, so repeated taps cannot send a second
     * registration. A dialog restored after a rotation is taken over rather than shown again.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            submitButton.isEnabled = false
            progressDialog = fragmentManager!!.findFragmentByTag("ProgressDialogFragment") as ProgressDialogFragment?
                ?: ProgressDialogFragment.newInstance().also { it.show(fragmentManager!!, "ProgressDialogFragment") }
        } else {
            submitButton.isEnabled = true
            progressDialog?.dismiss()
        }
    }

    private fun showMessage(message: String) {
        // view!! throws if the view is gone; messages are delivered only while the fragment is
        // started.
        Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
    }

    private fun onSubmitClick(view: View) {

        // Validation happens in the view model, so the text is passed untrimmed.
        viewModel.register(
            firstName = firstNameEditText.text.toString(),
            lastName = lastNameEditText.text.toString(),
            email = emailEditText.text.toString(),
            phoneNumber = phoneNumberEditText.text.toString(),
            password = passwordEditText.text.toString(),
            passwordConfirmed = passwordConfirmEditText.text.toString()
        )
    }

    private fun showLegalDocuments(legalDocuments: List<LegalDocument>) {
        val legalAgreement = view?.findViewById<TextView>(R.id.fragment_register_txt_legal_agreement)
        // Without LinkMovementMethod, the clickable spans would render but ignore taps.
        legalAgreement?.movementMethod = LinkMovementMethod.getInstance()

        // The prefix appears before the document links; LegalDocument.getSpannableHtmlString
        // builds the rest of the spannable text.
        val text = LegalDocument.getSpannableHtmlString(legalDocuments, "By tapping register you agree to ")

        legalAgreement?.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        // With the fragment as owner, these observers live from onCreate to onDestroy, across any
        // recreation of the view, and are registered once per fragment instance.
        viewModel.legalDocuments.observe(this, ::onLegalDocumentsChanged)
        viewModel.loading.observe(this, ::onLoadingChanged)
        viewModel.message.observe(this, ::showMessage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)

        val actionMessage = getString(R.string.fragment_register_log_in)
        val logInText = SpannableString(actionMessage)

        val subStr = "Log in"
        // indexOf returns -1 when the string resource lacks the exact text "Log in", and setSpan
        // then throws. For example, "Already have an account? Log in" gives 25, so the span covers
        // 25 to 31.
        val startIndexAction = logInText.indexOf(subStr)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link. A tap
        // follows action_register_to_login.
        logInText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findNavController().navigate(R.id.action_register_to_login)
            }
        }, startIndexAction, startIndexAction + subStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val loginView = view.findViewById<TextView>(R.id.fragment_register_txt_log_in)
        loginView.text = logInText
        // Needed so the "Log in" span reacts to taps.
        loginView.movementMethod = LinkMovementMethod.getInstance()

        // 1. First Name

        firstNameEditText = view.findViewById(R.id.fragment_register_et_input_first_name)

        // 2. Last Name

        lastNameEditText = view.findViewById(R.id.fragment_register_et_input_last_name)

        // 3. Email

        emailEditText = view.findViewById(R.id.fragment_register_et_input_email)

        // 4. Phone Number

        phoneNumberEditText = view.findViewById(R.id.fragment_register_et_input_phone_number)

        // 5. Password

        passwordEditText = view.findViewById(R.id.fragment_register_et_input_password)

        // 6. Password Confirm

        passwordConfirmEditText = view.findViewById(R.id.fragment_register_et_input_password_confirm)

        // 7. Submit

        submitButton = view.findViewById(R.id.fragment_register_btn_submit)
        submitButton.setOnClickListener(::onSubmitClick)

        val legalDocuments = viewModel.legalDocuments.value

        if (legalDocuments != null) {
            showLegalDocuments(legalDocuments)
        }

        return view
    }
}
