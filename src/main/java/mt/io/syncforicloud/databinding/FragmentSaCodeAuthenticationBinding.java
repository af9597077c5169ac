/*
 * Binds the fragment_sa_code_authentication layout. The code input layout and its text field, a
 * progress bar, the submit button and a recycler view are found by id under the root and kept as
 * final fields for the screen to use. inflate creates the layout and calls bind. bind checks the
 * ids in field order and throws NullPointerException naming the first one it cannot find. The root
 * passed to bind must be a LinearLayout.
 */
package mt.io.syncforicloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import mt.io.syncforicloud.R;

/** View binding of layout fragment_sa_code_authentication, as the view-binding compiler writes it. */
public final class FragmentSaCodeAuthenticationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout saAuthcode;

    @NonNull
    public final TextInputEditText saAuthcodetext;

    @NonNull
    public final ProgressBar saSpinner;

    @NonNull
    public final MaterialButton saSubmit;

    @NonNull
    public final RecyclerView warningRecyclerview;

    /**
     * Private, so instances come only from bind, which sets every field to a non-null view.
     */
    private FragmentSaCodeAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout saAuthcode,
            @NonNull TextInputEditText saAuthcodetext, @NonNull ProgressBar saSpinner,
            @NonNull MaterialButton saSubmit, @NonNull RecyclerView warningRecyclerview) {
        this.rootView = rootView;
        this.saAuthcode = saAuthcode;
        this.saAuthcodetext = saAuthcodetext;
        this.saSpinner = saSpinner;
        this.saSubmit = saSubmit;
        this.warningRecyclerview = warningRecyclerview;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSaCodeAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSaCodeAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params even when not attached. With attachToParent true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_sa_code_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSaCodeAuthenticationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.saAuthcode;
            // id is assigned before each lookup, so when a lookup misses and breaks out, the error
            // path knows which view was absent.
            TextInputLayout saAuthcode = rootView.findViewById(id);
            if (saAuthcode == null) {
                break missingId;
            }

            id = R.id.saAuthcodetext;
            TextInputEditText saAuthcodetext = rootView.findViewById(id);
            if (saAuthcodetext == null) {
                break missingId;
            }

            id = R.id.saSpinner;
            ProgressBar saSpinner = rootView.findViewById(id);
            if (saSpinner == null) {
                break missingId;
            }

            id = R.id.saSubmit;
            MaterialButton saSubmit = rootView.findViewById(id);
            if (saSubmit == null) {
                break missingId;
            }

            id = R.id.warningRecyclerview;
            RecyclerView warningRecyclerview = rootView.findViewById(id);
            if (warningRecyclerview == null) {
                break missingId;
            }

            // The cast succeeds only when the layout's root element is a LinearLayout.
            return new FragmentSaCodeAuthenticationBinding((LinearLayout) rootView, saAuthcode, saAuthcodetext,
                    saSpinner, saSubmit, warningRecyclerview);
        }
        // Reached only through a break, so no binding is ever returned for a partial layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
