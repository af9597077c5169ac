package app.twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WarningAdapter
import app.login.LoginWarningModel
import app.sync.ui.LoginViewModel
import com.google.android.material.datepicker.SubmitClickListener
import mt.io.syncforicloud.R
import mt.io.syncforicloud.databinding.FragmentSaCodeAuthenticationBinding

/**
 * Lets the user enter the two-factor security code and shows login warnings.
 */
@Suppress("DEPRECATION")
class SecurityCodeFragment : Fragment() {
    /** The binding object for this fragment's views. */
    var binding: FragmentSaCodeAuthenticationBinding? = null

    /** The view model shared with the activity. */
    val viewModel: LoginViewModel by activityViewModels()

    /**
     * Adapter for the list of login warnings.
     */
    val adapter by lazy {
        // Lazy, because requireContext() throws until the fragment is attached.
        WarningAdapter(requireContext())
    }

    /**
     * Creates the view for this fragment.
     */
    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Later callbacks read binding with !!, so they must only run while this view exists.
        binding = FragmentSaCodeAuthenticationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Attaches relevant listeners when the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.warningRecyclerview.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.warningRecyclerview.layoutManager = layoutManager

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch a binding from an old view.
        viewModel.loginListener?.warnings?.observe(viewLifecycleOwner) {
            val result = arrayListOf<LoginWarningModel>()
            for (model in it) {
                // Each item is cast to String, and a non-string item throws ClassCastException.
                // Strings not listed here add no warning.
                when (model as String) {
                    "AUTO_VERIFIED" -> {
                        result.add(
                            LoginWarningModel(
                                4,
                                "Auto verification is enabled",
                                "Support for this option is not yet available. Authentication may not work."
                            )
                        )
                    }
                    "HIDE_SEND_SMS_CODE_OPTION" -> {
                        result.add(
                            LoginWarningModel(
                                5,
                                "SMS Authentication is disabled",
                                "SMS Authentication must be enabled to authenticate via SMS."
                            )
                        )
                    }
                    "RESTRICTED_ACCOUNT" -> {
                        result.add(
                            LoginWarningModel(
                                6,
                                "Restricted account",
                                "This account is restricted."
                            )
                        )
                    }
                    "SECURITY_CODE_COOLDOWN" -> {
                        result.add(
                            LoginWarningModel(
                                1,
                                "Authentication cooldown",
                                "Authentication cooldown is enabled. Please wait some time and try logging in again later."
                            )
                        )
                    }
                    "SECURITY_CODE_LOCKED" -> {
                        result.add(
                            LoginWarningModel(
                                2,
                                "Authentication locked",
                                "Please unlock your account by visiting https://icloud.com."
                            )
                        )
                    }
                    "TOO_MANY_CODES_SENT" -> {
                        result.add(
                            LoginWarningModel(
                                3,
                                "Too many codes sent",
                                "You have requested too many codes. Please try again later."
                            )
                        )
                    }
                }
            }
            // The list is hidden when no known warning matched, so it takes no space on screen.
            if (result.isEmpty()) {
                binding!!.warningRecyclerview.visibility = View.GONE
            } else {
                binding!!.warningRecyclerview.visibility = View.VISIBLE
            }
            // The differ compares the new list with the current one and updates only the rows that
            // changed.
            adapter.differ.submitList(result)
        }

        viewModel.loginListener?.errorState?.observe(viewLifecycleOwner) {
            // Code 0, posted when a login attempt starts, clears the field error. -113 re-enables
            // the inputs without a message. Codes not listed leave the screen unchanged.
            when (it.code) {
                0 -> {
                    binding!!.saAuthcode.isErrorEnabled = false
                }
                -113 -> {
                    resetInputs()
                }
                -116 -> {
                    binding!!.saAuthcode.error =
                        getString(R.string.incorrect_2_factor_authentication_code)
                    resetInputs()
                }
                -119 -> {
                    binding!!.saAuthcode.error = getString(R.string.token_error)
                    resetInputs()
                }
                -100 -> {
                    binding!!.saAuthcode.error =
                        getString(R.string.access_denied_from_icloud_please_close_and_re_open_app_and_try_logging_in_again)
                    resetInputs()
                }
                -5 -> {
                    binding!!.saAuthcode.error =
                        getString(R.string.http_communication_error_please_close_and_re_open_app_then_try_again)
                    resetInputs()
                }
            }
        }

        binding!!.saSubmit.setOnClickListener(
            SubmitClickListener(
                this,
                5
            )
        )
    }

    /**
     * Re-enables code entry and submit and hides the spinner, so the user can try again after an
     * error.
     */
    fun resetInputs() {
        binding!!.saAuthcodetext.isEnabled = true
        binding!!.saSubmit.isEnabled = true
        binding!!.saSpinner.visibility = View.GONE
    }
}
