/*
 * Shows the sign-in form, passes the typed credentials to LoginViewModel and reflects its state
 * back on screen. onCreateView inflates the data-bound layout and wires the forgot-password
 * button. onActivityCreated runs after the view exists; it gets the view model, wires the login
 * button and observes loading and message. Loading toggles a progress dialog and each message
 * appears as a snackbar.
 */
package space.proximity.app.ui.loginRegister

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import space.proximity.app.R
import space.proximity.app.ViewIds
import space.proximity.app.binding.SignInBinding
import space.proximity.app.fragments.progressdialog.ProgressDialogFragment

/**
 * A simple [Fragment] subclass.
 */
class LoginFragment : Fragment() {

    companion object

    private lateinit var viewModel: LoginViewModel
    /**
     * Dialog shown while loading; after recreation it is found again by its tag instead of being
     * created twice.
     */
    private var progressDialog: ProgressDialogFragment? = null

    private fun onForgotPasswordClick(view: View) {
        openPasswordResetPage()
    }

    private fun openPasswordResetPage() {
        // startActivity throws when no installed app can handle the view intent, so the catch
        // shows the exception text in a toast instead of crashing.
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/password/reset"))
            startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onLoginClick(view: View) {

        // Both fields are read from the fragment's root view, and !! throws if the view or the
        // field is missing. The text is passed raw; LoginViewModel.login does the empty check.
        val emailOrUsername = this.view?.findViewById<EditText>(ViewIds.emailOrUsernameInput)!!.text.toString()
        val password = this.view?.findViewById<EditText>(ViewIds.passwordInput)!!.text.toString()

        viewModel.login(emailOrUsername, password)
    }

    /**
     * true shows a dialog, or takes over the one restored after a rotation. false dismisses it.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            progressDialog = fragmentManager!!.findFragmentByTag("ProgressDialogFragment") as ProgressDialogFragment?
                ?: ProgressDialogFragment.newInstance().also { it.show(fragmentManager!!, "ProgressDialogFragment") }
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun showMessage(message: String) {
        // view!! throws when there is no view. The observers are bound to viewLifecycleOwner, so
        // they stop when the view is destroyed.
        Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the model to this fragment keeps it across configuration changes, so a login in
        // flight keeps its loading state after a rotation.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        view?.findViewById<Button>(ViewIds.loginButton)!!.setOnClickListener(::onLoginClick)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so
        // recreating the view does not leave duplicate observers behind.
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.message.observe(viewLifecycleOwner, ::showMessage)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<SignInBinding>(
            inflater, R.layout.fragment_login, container,
            false
        )

        binding.forgotPasswordButton.setOnClickListener(::onForgotPasswordClick)

        return binding.root
    }
}
