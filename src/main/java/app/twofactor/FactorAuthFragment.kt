/*
 * Shows the two-factor code screen and connects it to the LoginViewModel it shares with the
 * activity. onCreateView inflates the layout, looks each view up by ID and keeps the ones the
 * other classes use in binding. onViewCreated then registers the result observers and the two
 * click listeners. The click listeners call disableInputs before each request, and
 * FactorAuthResultObserver calls enableInputs when a result comes back, so these two methods
 * bracket every request. Every member reaches views through binding!!, so none may run before
 * onCreateView has assigned it.
 */
package app.twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import app.sync.ui.LoginViewModel
import binding.FactorAuthBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import mt.io.syncforicloud.R

class FactorAuthFragment : Fragment() {
  /**
   * Set in onViewCreated; because it is lateinit, reading it before then throws.
   */
  lateinit var rootView: View
  /**
   * Null until onCreateView assigns it. It holds only the seven views passed to FactorAuthBinding,
   * not every view looked up.
   */
  var binding: FactorAuthBinding? = null

  /**
   * The ViewModel is scoped to the activity's ViewModelStore, so this fragment shares one
   * LoginViewModel and its loginListener with the activity's other fragments.
   */
  val viewModel: LoginViewModel by ViewModelLazy(
    LoginViewModel::class,
    { requireActivity().viewModelStore },
    { requireActivity().defaultViewModelProviderFactory },
    { requireActivity().defaultViewModelCreationExtras }
  )

  /**
   * Does not show a spinner; each click path makes its own spinner visible after calling this.
   */
  fun disableInputs() {
    binding!!.fa_submit.isEnabled = false
    binding!!.revertToSAAuthButton.isEnabled = false
    binding!!.authcodetext.isEnabled = false
  }

  /**
   * Hides both spinners whichever one was showing, so callers need not know which request ran.
   */
  fun enableInputs() {
    binding!!.fa_submit.isEnabled = true
    binding!!.revertToSAAuthButton.isEnabled = true
    binding!!.authcodetext.isEnabled = true
    binding!!.smsSpinner.visibility = View.GONE
    binding!!.confirmSpinner.visibility = View.GONE
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_factor_authentication, container, false)
    // A missing required view throws NullPointerException naming the resource, so a layout
    // mismatch fails here at inflation rather than at first use.
    val authcodeView = view.findViewById<View>(R.id.authcode) as TextInputLayout?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.authcode))
    val authcodetextView = view.findViewById<View>(R.id.authcodetext) as TextInputEditText?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.authcodetext))
    val buttonscontainerView = view.findViewById<View>(R.id.buttonsContainer) as ConstraintLayout?
    val confirmspinnerView = view.findViewById<View>(R.id.confirmSpinner) as ProgressBar?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirmSpinner))
    val constraintlayoutView = view.findViewById<View>(R.id.constraintLayout) as ConstraintLayout?
    val fa_submitView = view.findViewById<View>(R.id.fa_submit) as MaterialButton?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fa_submit))
    val imageview4View = view.findViewById<View>(R.id.imageView4) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView4))
    val incorrectfadetailsView = view.findViewById<View>(R.id.incorrectfadetails) as CardView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.incorrectfadetails))
    val revertToSAAuthButtonView = view.findViewById<View>(R.id.revertToSAAuthButton) as MaterialButton?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.revertToSAAuthButton))
    val scrollviewView = view.findViewById<View>(R.id.scrollView2) as ScrollView?
    val smsspinnerView = view.findViewById<View>(R.id.smsSpinner) as ProgressBar?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.smsSpinner))
    val textviewView = view.findViewById<View>(R.id.textView) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView))
    val textview4View = view.findViewById<View>(R.id.textView4) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView4))
    val textview5View = view.findViewById<View>(R.id.textView5) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textView5))
    // The cast requires the layout root to be a ConstraintLayout; any other root throws
    // ClassCastException.
    binding = FactorAuthBinding(view as ConstraintLayout, authcodeView, authcodetextView, confirmspinnerView, fa_submitView, revertToSAAuthButtonView, smsspinnerView)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.rootView = view
    // If loginListener is null at this point, no observers are registered, and later results never
    // reach this screen. The observers are tied to viewLifecycleOwner, so they are removed with
    // the view, and a recreated view registers fresh ones. LiveData hands each new observer its
    // current value, so FactorAuthResultObserver can receive an old result again on
    // re-registration.
    viewModel.loginListener?.authEvent?.observe(viewLifecycleOwner, FactorAuthResultObserver(this, 0))
    viewModel.loginListener?.errorState?.observe(viewLifecycleOwner, FactorAuthResultObserver(this, 1))
    // Kind 0 is the SMS fallback and kind 1 submits the code; FactorAuthClickListener treats any
    // kind other than 0 as submit.
    binding!!.revertToSAAuthButton.setOnClickListener(FactorAuthClickListener(this, 0))
    binding!!.fa_submit.setOnClickListener(FactorAuthClickListener(this, 1))
  }
}
