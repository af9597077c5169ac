/*
 * Binds the fragment_login layout and keeps the nine child views the login screen uses: the demo
 * account and submit buttons, the failure layout, the scroll view, the spinner, and the username
 * and password fields with their input layouts. inflate creates the layout and passes it to bind.
 * bind checks every id in declaration order and throws NullPointerException naming the first
 * missing one, so a binding always has all fields set. The root must be a FrameLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import mt.io.syncforicloud.R;

/** View binding of layout fragment_login, as the view-binding compiler writes it. */
public final class FragmentLoginBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton demoAccountButton;

    @NonNull
    public final LinearLayout loadingFailedLayout;

    @NonNull
    public final ScrollView loginScrollView;

    @NonNull
    public final ProgressBar loginSpinner;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText passwordText;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInputLayout usernameLayout;

    @NonNull
    public final TextInputEditText usernameText;

    /**
     * Private: bind creates instances only after all nine lookups succeed.
     */
    private FragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton demoAccountButton,
            @NonNull LinearLayout loadingFailedLayout, @NonNull ScrollView loginScrollView,
            @NonNull ProgressBar loginSpinner, @NonNull TextInputLayout passwordLayout,
            @NonNull TextInputEditText passwordText, @NonNull MaterialButton submitButton,
            @NonNull TextInputLayout usernameLayout, @NonNull TextInputEditText usernameText) {
        this.rootView = rootView;
        this.demoAccountButton = demoAccountButton;
        this.loadingFailedLayout = loadingFailedLayout;
        this.loginScrollView = loginScrollView;
        this.loginSpinner = loginSpinner;
        this.passwordLayout = passwordLayout;
        this.passwordText = passwordText;
        this.submitButton = submitButton;
        this.usernameLayout = usernameLayout;
        this.usernameText = usernameText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params on the XML root are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the root take layout params from parent. A
        // caller passing true for attachToParent must pass a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.demoAccountButton;
            // Each lookup sets id first, so a break leaves id on the view not found. If
            // passwordText is absent, id is R.id.passwordText when the message is built.
            MaterialButton demoAccountButton = rootView.findViewById(id);
            if (demoAccountButton == null) {
                break missingId;
            }

            id = R.id.loadingFailedLayout;
            LinearLayout loadingFailedLayout = rootView.findViewById(id);
            if (loadingFailedLayout == null) {
                break missingId;
            }

            id = R.id.loginScrollView;
            ScrollView loginScrollView = rootView.findViewById(id);
            if (loginScrollView == null) {
                break missingId;
            }

            id = R.id.loginSpinner;
            ProgressBar loginSpinner = rootView.findViewById(id);
            if (loginSpinner == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = rootView.findViewById(id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.passwordText;
            // findViewById searches the whole subtree, so the field is found wherever it sits
            // under the root.
            TextInputEditText passwordText = rootView.findViewById(id);
            if (passwordText == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.usernameLayout;
            TextInputLayout usernameLayout = rootView.findViewById(id);
            if (usernameLayout == null) {
                break missingId;
            }

            id = R.id.usernameText;
            TextInputEditText usernameText = rootView.findViewById(id);
            if (usernameText == null) {
                break missingId;
            }

            // A root element other than FrameLayout makes this cast throw ClassCastException.
            return new FragmentLoginBinding((FrameLayout) rootView, demoAccountButton, loadingFailedLayout,
                    loginScrollView, loginSpinner, passwordLayout, passwordText, submitButton, usernameLayout,
                    usernameText);
        }
        // getResourceName gives the message the id's package:type/name form instead of a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
