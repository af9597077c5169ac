/*
 * Renders one of two composable bodies chosen by kind: the AccountViewModel constructor sets kind
 * 0 and the NavigationAction constructor sets kind 1. Kind 0 passes the selected item's filename,
 * the item count and a wrapped BackNavigationBar to ScreenContent.selectionTitle. Kind 1 passes
 * TextStyleKeys.photoBackupTitle, a wrapped ComposeScreenContent and a wrapped TopBarActions to
 * V.t_2.b, with colors from r1_2.b. TopBarContent builds the kind 0 form.
 */
package app.ui;

import Z.Composer;
import Z.ComposerImpl;
import Z.I1_2;
import Z.J1_2;

import U3.Function2;

import F3.Unit;

import V.q1_2;
import V.r1_2;

import app.sync.ComposeScreenContent;
import app.sync.state.ItemInfo;
import app.sync.state.ItemState;
import app.sync.ui.AccountViewModel;

import android.content.Context;

import java.util.Collection;
import java.util.List;

public final class SelectionListContent implements Function2 {
    public final int kind;
    public final Z.p0_2 selectionState;
    public final Z.p0_2 itemsState;
    public final Object pageState;
    public final Object callbacks;

    public SelectionListContent(Z.p0_2 selectionState, Z.p0_2 itemsState, Z.p0_2 pageState, AccountViewModel callbacks) {
        this.kind = 0;
        this.selectionState = selectionState;
        this.itemsState = itemsState;
        this.pageState = pageState;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Unit unit = Unit.a;
        // The locals rename fields: listState is itemsState, navigationState is callbacks and
        // selectionState2 is pageState; both branches read them, so keep that mapping when editing
        // either.
        I1_2 listState = this.itemsState;
        I1_2 selectionState = this.selectionState;
        Object navigationState = this.callbacks;
        Object selectionState2 = this.pageState;
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerObj;
                    ComposerImpl composerImpl;
                    if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
                        composerImpl.L();
                     else {
                        // The filename falls back to null when the value or its info is null, and
                        // String.valueOf then turns it into the text "null", never a null
                        // reference.
                        ItemState value = (ItemState)selectionState.getValue();
                        ItemInfo info;
                        String filename;
                        if (value != null && (info = value.info) != null)
                            filename = info.filename;
                        else
                            filename = null;
                        String s = String.valueOf(filename);
                        h0.i titleEntry = IconSet.emptySlotOne;
                        // itemsState must hold a List; its size, 0 when empty, is the count
                        // argument.
                        ScreenContent.selectionTitle(s, ((Collection)(List)listState.getValue()).size(), h0.j_2.b(-120995067, new BackNavigationBar((Z.p0_2)selectionState2, (AccountViewModel)navigationState), composer), composer, 28032);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerObj;
                    ComposerImpl composerImpl;
                    if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
                        composerImpl.L();
                     else {
                        float floatValue = r1_2.a;
                        J1_2 compositionLocal = V.N_2.a;
                        ComposerImpl composerImpl2 = (ComposerImpl)composer;
                        // The same color lookup and the same trailing V.t_2.b arguments appear in
                        // TopBarContent, so both calls share that shape.
                        q1_2 colors = r1_2.b(((V.M_2)composerImpl2.k(compositionLocal)).n, ((V.M_2)composerImpl2.k(compositionLocal)).o, composer);
                        // pageState is cast to NavigationAction and callbacks to Context here,
                        // matching the kind 1 constructor; with kind 0 fields these casts would
                        // throw, so kind and constructor must stay tied.
                        V.t_2.b(TextStyleKeys.photoBackupTitle, null, h0.j_2.b(42868319, new ComposeScreenContent((NavigationAction)selectionState2, 4), composer), h0.j_2.b(-923388586, new TopBarActions(selectionState, 2, listState, (Context)navigationState), composer), 0.0f, null, colors, composer, 3462, 178);
                    }
                    return unit;
                }
        }
    }

    public SelectionListContent(NavigationAction pageState, Z.p0_2 selectionState, Z.p0_2 itemsState, Context callbacks) {
        this.kind = 1;
        this.pageState = pageState;
        this.selectionState = selectionState;
        this.itemsState = itemsState;
        this.callbacks = callbacks;
    }
}
