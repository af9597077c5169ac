/*
 * Binds the content_file layout, whose root must be a FrameLayout containing a Button with id
 * button. inflate builds the layout and calls bind, and bind throws NullPointerException naming
 * the id when the button is absent. FileActivityBinding calls bind on its included view.
 */
package store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mt.io.syncforicloud.R;

/** View binding of layout content_file, as the view-binding compiler writes it. */
public final class ContentFileBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    private ContentFileBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root correct layout params. addView runs only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.content_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentFileBinding bind(@NonNull View rootView) {
        // The generated code uses ViewBindings.findChildViewById, which is findViewById here.
        int id;
        missingId: {
            id = R.id.button;
            // A view with this id but another class makes this assignment throw ClassCastException
            // instead of the missing-id error.
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }
            return new ContentFileBinding((FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
