package app.twofactor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.LoginActivity
import mt.io.syncforicloud.util.Cupboard

class UnsupportedFragment : Fragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      val param1 = it.getString("param1")
      val param2 = it.getString("param2")
    }
  }
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_icloudwsunsupported, container, false)
    return view
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    lateinit var submitButton: MaterialButton
    // The button is looked up through the activity, not view. requireActivity throws
    // IllegalStateException if the fragment is not attached.
    submitButton = requireActivity().findViewById<MaterialButton>(R.id.ws_unsupported_submit)!!

    // The account cannot be used: its session is dropped and the sign-in form shows again.
    submitButton.setOnClickListener {
      Cupboard.logOut(requireActivity())
      // A new LoginActivity holds a new session, so nothing the last sign-in posted reaches the form.
      startActivity(Intent(requireActivity(), LoginActivity::class.java))
      requireActivity().finish()
    }
  }
}
