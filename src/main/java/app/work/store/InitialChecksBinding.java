/*
 * Inflates layout initial_checks and keeps its root, which the cast requires to be a FrameLayout,
 * for getRoot.
 */
package app.work.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mt.io.syncforicloud.R;

/** View binding of layout initial_checks, as the view-binding compiler writes it. */
public final class InitialChecksBinding {
    @NonNull
    private final FrameLayout rootView;

    private InitialChecksBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InitialChecksBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InitialChecksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so the parent still supplies layout
        // params while attaching stays under this method's control. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.initial_checks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new InitialChecksBinding((FrameLayout) root);
    }
}
