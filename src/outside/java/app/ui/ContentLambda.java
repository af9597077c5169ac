package app.ui;

import app.core.util.CursorUtil;
import app.sync.state.ItemInfo;
import app.sync.state.ItemState;
import app.sync.ui.AccountViewModel;
import app.ui.compose.AppText;
import app.ui.compose.ButtonWithIcon;
import common.Unit;
import composables.LambdaFactory;
import functions.ComposableLambda;
import runtime.ComposeState;
import runtime.Composer;
import runtime.ComposerImpl;
import vector.ImageVector;

import mt.io.syncforicloud.R;
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails;

// Composable content lambdas with two bound values, selected by kind.
public final class ContentLambda implements ComposableLambda {
    /**
     * The types of first and second depend on kind. Kind 0 takes an ImageVector and a String. Kind
     * 1 takes two ComposeState values, holding an ItemInfo and an ItemDetails. Every other kind
     * takes a ComposeState and an AccountViewModel. A mismatch fails with ClassCastException only
     * when invoke runs.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The first argument must be a Composer and the second a Number carrying change flags. Every
     * kind returns Unit.value, whether it draws or skips.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                // Only the bits under mask 11 decide skipping. For example, flags 6 gives 6 & 11 =
                // 2 and may skip, but flags 3 gives 3 and always draws.
                int flags = ((Number) second).intValue();
                int v1 = 2;
                // Nothing changed: skip the group when the composer allows it.
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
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
                return Unit.value;
            }
            case 1: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // This cast runs on every draw, not just on the skip path, so kind 1 needs a
                // ComposerImpl even when nothing can be skipped.
                ComposerImpl state = (ComposerImpl) composer;
                ItemInfo info = (ItemInfo) ((ComposeState) this.first).getValue();
                ItemState itemState;
                String kindValue;
                // A null info or a null state both leave kindValue null instead of throwing.
                if (info != null && (itemState = info.state) != null) {
                    kindValue = itemState.kind;
                } else {
                    kindValue = null;
                }
                // String.valueOf turns a null kindValue into text, so the equals calls below never
                // run on null.
                String valueOf = String.valueOf(kindValue);
                String resource;
                if (valueOf.equals(AccountKind.ACCOUNT.value)) {
                    // Each branch opens its own replaceable group under a distinct key, so the
                    // composer can tell branches apart when the kind changes between
                    // recompositions.
                    state.startReplaceableGroup(985061667);
                    resource = CursorUtil.stringResource(state, R.string.account);
                    state.endReplaceableGroup(false);
                } else if (valueOf.equals(ItemKind.ITEM.value)) {
                    // This group opens and closes empty because getFileName is not composable, but
                    // the branch still needs its own group.
                    state.startReplaceableGroup(985216140);
                    state.endReplaceableGroup(false);
                    // Whenever the kind matches ITEM, second must hold a non-null ItemDetails, or
                    // getFileName throws.
                    resource = ((ItemDetails) ((ComposeState) this.second).getValue()).getFileName();
                } else if (valueOf.equals(PhotoKind.PHOTO.value)) {
                    state.startReplaceableGroup(985363204);
                    resource = CursorUtil.stringResource(state, R.string.photos);
                    state.endReplaceableGroup(false);
                } else {
                    // An unmatched or null kind shows an empty string and still opens its own
                    // empty group.
                    state.startReplaceableGroup(985493249);
                    state.endReplaceableGroup(false);
                    resource = "";
                }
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
                return Unit.value;
            }
            default: {
                // Every kind other than 0 and 1 lands here.
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                AccountViewModel viewModel = (AccountViewModel) this.second;
                ComposeState state = (ComposeState) this.first;
                // BackButtonContent is built through LambdaFactory.remember under a fixed key,
                // with the same state and view model bound in.
                BackButtonBar.show(
                        LambdaFactory.remember(987171548, new BackButtonContent(state, viewModel), composer),
                        composer,
                        6);
                return Unit.value;
            }
        }
    }
}
