/*
 * Holds direct references to the views of the activity_externalapp layout. inflate creates the
 * layout and passes its root to bind, which finds the included content view and the toolbar by id
 * and stores them in final fields. The included view is wrapped by ContentExternalappBinding.bind,
 * so a missing child inside it fails there. The root must be a LinearLayout, or the cast fails.
 */
package mt.io.syncforicloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import mt.io.syncforicloud.R;

/** View binding of layout activity_externalapp, as the view-binding compiler writes it. */
public final class ActivityExternalappBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ContentExternalappBinding included;

    @NonNull
    public final Toolbar toolbar;

    private ActivityExternalappBinding(@NonNull LinearLayout rootView, @NonNull ContentExternalappBinding included, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.included = included;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExternalappBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExternalappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent but not attached, so it still gets layout params from
        // parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_externalapp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExternalappBinding bind(@NonNull View rootView) {
        // The generated code uses ViewBindings.findChildViewById, which is findViewById here.
        int id;
        missingId: {
            id = R.id.included;
            View included = rootView.findViewById(id);
            if (included == null) {
                break missingId;
            }
            ContentExternalappBinding binding_included = ContentExternalappBinding.bind(included);

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            return new ActivityExternalappBinding((LinearLayout) rootView, binding_included, toolbar);
        }
        // id holds the last id tried, so the exception names the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
