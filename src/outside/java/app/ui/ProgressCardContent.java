/*
 * Renders one of two composable bodies, picked by kind, which each constructor fixes: the String
 * constructor sets kind 0 and the AccountViewModel constructor sets kind 1. Fields are typed
 * Object and cast inside invoke, so each branch's casts match what its own constructor stored.
 * Kind 0 wraps an ItemCardContent built from all five values and hands it to V.v_2.d. Kind 1 calls
 * either V.K0_2.a or an a_2.a with a FolderNavigationAction, depending on flag, then two more
 * a_2.a calls whose action objects come from G() and are rebuilt and given to b0() only under set
 * conditions.
 */
package app.ui;

import Z.Composer;
import Z.ComposerImpl;

import U3.Function0;
import U3.Function2;

import F3.Unit;

import app.actions.FilesListStateAction;
import app.sync.FilesListAction;

public final class ProgressCardContent implements Function2 {
    public final int kind;
    public final Z.p0_2 state;
    public final Object title;
    public final Object flag;
    public final Object action;
    public final Object callback;

    /**
     * Kind 1 constructor: title carries a FilesListAction and flag a Z.p0_2 whose value must be a
     * Boolean, because the kind 1 branch casts them that way.
     */
    public ProgressCardContent(Z.p0_2 state, FilesListAction title, Z.p0_2 flag, app.sync.ui.AccountViewModel action, Z.p0_2 callback) {
        this.kind = 1;
        this.state = state;
        this.title = title;
        this.flag = flag;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // kind 0 draws the item card, kind 1 the progress indicator or action buttons
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerObj;
                    ComposerImpl composerImpl;
                    // The mask keeps bits 0, 1 and 3 of changed, so 2 or 6 give 2 and 3 gives 3;
                    // only when the result is 2 and x() returns true is L() called in place of the
                    // drawing calls.
                    if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
                        composerImpl.L();
                     else
                        V.v_2.d(androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.d(m0.l_2.b, 250), 16.0f), K.e_2.a(16.0f), null, null, null, h0.j_2.b(1902475498, new ItemCardContent((String)this.title, (String)this.flag, this.state, (Function0)this.action, (U3.c_2)this.callback), composer), composer, 196614, 28);
                    return Unit.a;
                }
            default:
                {
                    Composer composer = (Composer) composerObj;
                    ComposerImpl composerImpl;
                    if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
                        composerImpl.L();
                     else {
                        // A null value throws NullPointerException at booleanValue(), and any
                        // non-Boolean value throws ClassCastException.
                        if (((Boolean)((Z.p0_2)this.flag).getValue()).booleanValue()) {
                            ComposerImpl composerImpl2 = (ComposerImpl)composer;
                            // Each Q(int) in this branch is closed by p(false) before the next Q,
                            // with a different int per group; keep these pairs matched when adding
                            // or moving calls.
                            composerImpl2.Q(-1773694080);
                            V.K0_2.a(androidx.compose.foundation.layout.a_2.g(m0.l_2.b, 4), 0L, 0.0f, 0L, 0, 0.0f, (Composer)composerImpl2, 6);
                            composerImpl2.p(false);
                             } else {
                                                            ComposerImpl composerImpl3 = (ComposerImpl)composer;
                                                            composerImpl3.Q(-1773547605);
                                                            // This action is built anew on every call that takes
                                                            // this branch, unlike the two actions below.
                                                            Object object = new FolderNavigationAction((app.sync.ui.AccountViewModel)this.action, this.state, 1);
                                                            androidx.compose.material3.a_2.a((Function0)object, null, false, null, null, null, IconSet.errorActionButton, (Composer)composerImpl3, 1572864);
                                                            composerImpl3.p(false);
                                                        }
                                                        ComposerImpl composerImpl4 = (ComposerImpl)composer;
                                                        composerImpl4.Q(81354154);
                                                        // The non-short-circuit | makes both f() calls run
                                                        // every time, even when the first already returns
                                                        // true.
                                                        boolean edgeFromDir = composerImpl4.f((Object)this.state) | composerImpl4.f((Object)this.title);
                                                        Object edgeFileLabel = composerImpl4.G();
                                                        // A new FilesListStateAction is built and handed to
                                                        // b0() when either f() call returned true or G()
                                                        // returned Composer.a_2.a; otherwise the object from
                                                        // G() is used as is.
                                                        if (edgeFromDir || edgeFileLabel == Composer.a_2.a) {
                                                           edgeFileLabel = new FilesListStateAction(2, (FilesListAction)this.title, this.state);
                                                            composerImpl4.b0(edgeFileLabel);
                                                        }
                                                        Function0 function0 = (Function0)edgeFileLabel;
                                                        composerImpl4.p(false);
                                                        androidx.compose.material3.a_2.a(function0, null, false, null, null, null, IconSet.filterActionButton, (Composer)composerImpl4, 1572864);
                                                        composerImpl4.Q(81383580);
                                                        Object object = composerImpl4.G();
                                                        // Only the Composer.a_2.a check applies here; no f()
                                                        // call looks at callback, so a later callback value
                                                        // does not rebuild the DialogStateAction.
                                                        if (object == Composer.a_2.a) {
                                                        Object closeAction2 = (Z.p0_2)this.callback;
                                                            object = new DialogStateAction((Z.p0_2)closeAction2, 6);
                                                            composerImpl4.b0(object);
                                                        }
                                                        Function0 onRetry = (Function0)object;
                                                        composerImpl4.p(false);
                                                        androidx.compose.material3.a_2.a(onRetry, null, false, null, null, null, IconSet.createFolderIcon, (Composer)composerImpl4, 1572870);
                                                    }
                    return Unit.a;
                }
        }
    }

    /**
     * Kind 0 constructor: title and flag are Strings and action a Function0, cast back to these
     * types when ItemCardContent is built.
     */
    public ProgressCardContent(String title, String flag, Z.p0_2 state, Function0 action, U3.c_2 callback) {
        this.kind = 0;
        this.title = title;
        this.flag = flag;
        this.state = state;
        this.action = action;
        this.callback = callback;
    }
}
