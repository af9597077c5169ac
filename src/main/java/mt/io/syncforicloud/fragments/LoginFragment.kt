/*
 * Login screen that shares LoginViewModel with its host activity and refills the username and
 * password fields from it. It listens to the view model's login listener: a successful result
 * passes control to LoginActivity.doneWithTwoFactor, while an error or failed result puts the form
 * back into an editable error state. Button clicks and the two-factor and error streams go to
 * LoginButtonListener and LoginErrorObserver. binding is set in onCreateView, so every other
 * method relies on the view existing.
 */
package mt.io.syncforicloud.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import mt.io.syncforicloud.R
import mt.io.syncforicloud.util.Cupboard
import viewbinding.FragmentLoginBinding
import app.sync.ui.LoginViewModel
import app.twofactor.LoginButtonListener
import app.twofactor.LoginErrorObserver
import mt.io.syncforicloud.activities.LoginActivity

class LoginFragment : Fragment() {
    /**
     * Accessing this before onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginBinding
    /**
     * Scoped to the host activity, so the credentials and listener outlive this fragment's view.
     */
    val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        binding = FragmentLoginBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If loginListener is null, neither observer is registered; both stop when the view is
        // destroyed.
        viewModel.loginListener?.loginError?.observe(viewLifecycleOwner,) { error ->
            error?.let { showIncorrectLogin() }
        }

        viewModel.loginListener?.loginResult?.observe(viewLifecycleOwner, )  { result ->
            result?.let {
                // A non-null result with isSuccess false is handled like a rejected password.
                if (it.isSuccess) {
                    LoginActivity.doneWithTwoFactor(requireActivity())
                } else {
                    showIncorrectLogin()
                }
            }
        }

        // Refilling from the view model keeps typed credentials across view recreation.
        binding.usernameText.setText(viewModel.username)
        binding.passwordText.setText(viewModel.password)
        // Kind 0 moves on to the two-factor screen, kind 1 shows the ErrorState codes.
        viewModel.loginListener?.twoFactorEvent?.observe(viewLifecycleOwner, LoginErrorObserver(this, 0))
        viewModel.loginListener?.errorState?.observe(viewLifecycleOwner, LoginErrorObserver(this, 1))
        binding.demoAccountButton.setOnClickListener(LoginButtonListener(this, 0))
        binding.submitButton.setOnClickListener(LoginButtonListener(this, 1))
    }

    /**
     * Swaps the failure layout for the form and installs the cookie jar returned by
     * Cupboard.logOut on the listener, so a retry does not use the previous jar.
     */
    fun showIncorrectLogin() {
        binding.loadingFailedLayout.visibility = View.GONE
        binding.loginScrollView.visibility = View.VISIBLE
        Log.v("Ad SFI", "showIncorrectLogin")
        val cookieJar = Cupboard.logOut(requireActivity())
        viewModel.loginListener?.cookieJar = cookieJar
        // Both fields get the same message because one failed result does not say which field was
        // wrong.
        binding.usernameLayout.error = getString(R.string.incorrect_user_pass)
        binding.passwordLayout.error = getString(R.string.incorrect_user_pass)
        enableLoginControls()
    }

    /**
     * Called last in showIncorrectLogin so the user can edit and resubmit right away.
     */
    fun enableLoginControls() {
        binding.usernameText.isEnabled = true
        binding.passwordText.isEnabled = true
        binding.submitButton.isEnabled = true
        binding.loginSpinner.visibility = View.GONE
    }

}
