/*
 * Inflates the demo_files_list layout and wraps its root view. Both inflate overloads end in bind,
 * which only casts the root, since this binding holds no child views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mt.io.syncforicloud.R;

/** View binding of layout demo_files_list, as the view-binding compiler writes it. */
public final class DemoFilesListBinding {
    @NonNull
    private final FrameLayout rootView;

    private DemoFilesListBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DemoFilesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DemoFilesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so root is always the layout's own view and never
        // the parent. When attachToParent is true, the parent must be non-null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.demo_files_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DemoFilesListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException.
        return new DemoFilesListBinding((FrameLayout) rootView);
    }
}
