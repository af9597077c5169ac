/*
 * Holds the views of the two-factor code screen in final, typed fields, so callers reach them
 * without further lookups. The constructor sets every field once and nothing changes them
 * afterwards. getRoot returns the ConstraintLayout that contains all the other views.
 */
package binding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout fragment_factor_authentication, in the view-binding compiler's form;
 * FactorAuthFragment looks the views up itself and builds it, so the constructor is public and
 * there is no bind.
 */
public final class FactorAuthBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout authcode;

    @NonNull
    public final TextInputEditText authcodetext;

    @NonNull
    public final ProgressBar confirmSpinner;

    @NonNull
    public final MaterialButton fa_submit;

    @NonNull
    public final MaterialButton revertToSAAuthButton;

    @NonNull
    public final ProgressBar smsSpinner;

    /**
     * Parameters follow the field order. Every view should come from the same inflated layout,
     * because the constructor stores each one exactly as given, without looking anything up or
     * checking it.
     */
    public FactorAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout authcode,
            @NonNull TextInputEditText authcodetext, @NonNull ProgressBar confirmSpinner,
            @NonNull MaterialButton fa_submit, @NonNull MaterialButton revertToSAAuthButton,
            @NonNull ProgressBar smsSpinner) {
        this.rootView = rootView;
        this.authcode = authcode;
        this.authcodetext = authcodetext;
        this.confirmSpinner = confirmSpinner;
        this.fa_submit = fa_submit;
        this.revertToSAAuthButton = revertToSAAuthButton;
        this.smsSpinner = smsSpinner;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
