/*
 * Binds the content_externalapp layout. bind finds the description text, title text and launch
 * button under the given root in that order and fails on the first missing one, while inflate
 * builds the layout and hands it to bind. ActivityExternalappBinding calls bind on its included
 * view, so that view must be a LinearLayout holding these three ids.
 */
package mt.io.syncforicloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mt.io.syncforicloud.R;

/** View binding of layout content_externalapp, as the view-binding compiler writes it. */
public final class ContentExternalappBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView appDescription;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final Button launchApp;

    private ContentExternalappBinding(@NonNull LinearLayout rootView, @NonNull TextView appDescription, @NonNull TextView appTitle, @NonNull Button launchApp) {
        this.rootView = rootView;
        this.appDescription = appDescription;
        this.appTitle = appTitle;
        this.launchApp = launchApp;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentExternalappBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExternalappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here lets addView below do it only on request; parent still supplies
        // layout params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.content_externalapp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExternalappBinding bind(@NonNull View rootView) {
        // The generated code uses ViewBindings.findChildViewById, which is findViewById here.
        int id;
        missingId: {
            id = R.id.app_description;
            // findViewById searches the whole subtree of rootView. A view with a matching id but a
            // different class makes this assignment throw ClassCastException instead of reaching
            // the missing-id path.
            TextView appDescription = rootView.findViewById(id);
            if (appDescription == null) {
                break missingId;
            }

            id = R.id.app_title;
            TextView appTitle = rootView.findViewById(id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.launch_app;
            Button launchApp = rootView.findViewById(id);
            if (launchApp == null) {
                break missingId;
            }
            return new ContentExternalappBinding((LinearLayout) rootView, appDescription, appTitle, launchApp);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
