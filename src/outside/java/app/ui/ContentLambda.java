/*
 * Draws one of three composable contents from two values bound at construction, chosen by kind.
 * Kind 0 draws an icon button from a vector and a label. Kind 1 draws a title whose text depends
 * on the current navigation route. Every other kind draws a back-button bar built around a state
 * and an account view model. Each branch first applies the same skip test to the composer and
 * change flags, then casts the bound values to the types it expects.
 */
package app.ui;

import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import app.sync.ui.AccountViewModel;
import app.ui.compose.AppText;
import app.ui.compose.ButtonWithIcon;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.vector.ImageVector;

import mt.io.syncforicloud.R;
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails;

// Composable content lambdas with two bound values, selected by kind.
public final class ContentLambda implements Function2 {
    /**
     * The types of first and second depend on kind. Kind 0 takes an ImageVector and a String. Kind
     * 1 takes two State values, holding a NavBackStackEntry and an ItemDetails. Every other kind
     * takes a State and an AccountViewModel. A mismatch fails with ClassCastException only
     * when invoke runs.
     */
    public final int kind;
    /**
     * Inside invoke, the parameters named first and second shadow these fields. The bound values
     * are read as this.first and this.second, while the bare names mean the Composer and the
     * flags.
     */
    public final Object first;
    public final Object second;

    public ContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The first argument must be a Composer and the second a Number carrying change flags. Every
     * kind returns Unit.INSTANCE, whether it draws or skips.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        // Only 0 and 1 have their own cases, so kinds such as 2 or -1 both end up in the default
        // branch.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                // Nothing changed: skip the group when the composer allows it.
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Both casts happen on every run that is not skipped. A null vector or label
                // passes the cast and is handed on unchanged.
                ImageVector imageVector = (ImageVector) this.first;
                String resource = (String) this.second;
                ButtonWithIcon.show(
                        imageVector,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The same composer as the parameter, cast once so the replaceable groups below
                // can be opened on it.
                ComposerImpl state = (ComposerImpl) composer;
                NavBackStackEntry info = (NavBackStackEntry) ((State) this.first).getValue();
                NavDestination itemState;
                String kindValue;
                // A missing back-stack entry or destination leaves the route null. String.valueOf
                // turns that into the text "null", so the comparisons below run on a non-null
                // string.
                if (info != null && (itemState = info.getDestination()) != null) {
                    kindValue = itemState.getRoute();
                } else {
                    kindValue = null;
                }
                String valueOf = String.valueOf(kindValue);
                String resource;
                // Each route has its own replaceable group key, so switching routes swaps groups
                // rather than reusing one branch's slots for another. For example, the account
                // route looks up the account string inside group 985061667.
                if (valueOf.equals(AccountKind.INSTANCE.getRoute())) {
                    state.startReplaceableGroup(985061667);
                    resource = StringResources_androidKt.stringResource(R.string.account, state, 0);
                    state.endReplaceableGroup();
                } else if (valueOf.equals(ItemKind.INSTANCE.getRoute())) {
                    state.startReplaceableGroup(985216140);
                    state.endReplaceableGroup();
                    // The file name comes from the second bound State. A null ItemDetails there
                    // fails with NullPointerException.
                    resource = ((ItemDetails) ((State) this.second).getValue()).getFileName();
                } else if (valueOf.equals(PhotoKind.INSTANCE.getRoute())) {
                    state.startReplaceableGroup(985363204);
                    resource = StringResources_androidKt.stringResource(R.string.photos, state, 0);
                    state.endReplaceableGroup();
                } else {
                    state.startReplaceableGroup(985493249);
                    state.endReplaceableGroup();
                    // Any unmatched route, including the text "null", shows an empty string. Its
                    // group is still opened and closed, like the other three branches.
                    resource = "";
                }
                // One AppText call serves all four route outcomes, so only the string varies.
                AppText.show(
                        resource,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                AccountViewModel viewModel = (AccountViewModel) this.second;
                State state = (State) this.first;
                // BackButtonBar is built through rememberComposableLambda under a fixed key,
                // with the same state and view model bound in.
                BackButtonBar.show(
                        ComposableLambdaKt.rememberComposableLambda(987171548, true, new BackButtonBar(state, viewModel), composer, 54),
                        composer,
                        6);
                return Unit.INSTANCE;
            }
        }
    }
}
