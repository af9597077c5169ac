/*
 * Builds three wrapped composable lambdas and passes them to V.t_2.b, unless the current item's
 * filename equals ScreenNames.withoutTopBar.value. It reads the ItemState in context, then wraps a
 * ContentLambda, a kind 0 SelectionListContent and a MainScreenContent with h0.j_2.b and hands
 * them over with colors from r1_2.b. The nineteen fields are only stored and passed on; invoke
 * calls getValue() on context alone.
 */
package app.ui;

import Z.Composer;
import Z.ComposerImpl;
import Z.J1_2;

import U3.Function2;

import F3.Unit;

import V.q1_2;
import V.r1_2;

import app.async.PhotosSyncViewModel;
import app.sync.FilesListAction;
import app.sync.state.ItemInfo;
import app.sync.state.ItemState;
import app.sync.ui.AccountViewModel;
import app.sync.ui.DownloadViewModel;

import android.content.Context;

public final class TopBarContent implements Function2 {
    public final Z.p0_2 context;
    public final Z.p0_2 accountState;
    public final Z.p0_2 albumsState;
    public final AccountViewModel itemsState;
    public final Context selectedState;
    public final Z.p0_2 filesState;
    public final Z.p0_2 syncState;
    public final Z.p0_2 uploadState;
    public final Z.p0_2 errorState;
    public final Z.p0_2 navigator;
    public final Z.p0_2 settingsState;
    public final Z.p0_2 loader;
    public final DownloadViewModel dataState;
    public final FilesListAction loadingCommand;
    public final Z.p0_2 selectionState;
    public final Z.p0_2 listState;
    public final PhotosSyncViewModel actions;
    public final FilesListAction pageCommand;
    public final Z.p0_2 pagesState;

    /**
     * Parameter order differs from field order and one name changes: executeAction is stored in
     * loadingCommand while pageCommand keeps its name, so match arguments by position against this
     * list, not against the field list.
     */
    public TopBarContent(Z.p0_2 context, Z.p0_2 accountState, Z.p0_2 albumsState, Z.p0_2 filesState, Z.p0_2 syncState, Z.p0_2 uploadState, Z.p0_2 errorState, Z.p0_2 navigator, Z.p0_2 settingsState, Z.p0_2 loader,
            Z.p0_2 selectionState, Z.p0_2 listState, Z.p0_2 pagesState, Context selectedState, FilesListAction executeAction, FilesListAction pageCommand, PhotosSyncViewModel actions, AccountViewModel itemsState, DownloadViewModel dataState) {
        this.context = context;
        this.accountState = accountState;
        this.albumsState = albumsState;
        this.itemsState = itemsState;
        this.selectedState = selectedState;
        this.filesState = filesState;
        this.syncState = syncState;
        this.uploadState = uploadState;
        this.errorState = errorState;
        this.navigator = navigator;
        this.settingsState = settingsState;
        this.loader = loader;
        this.dataState = dataState;
        this.loadingCommand = executeAction;
        this.selectionState = selectionState;
        this.listState = listState;
        this.actions = actions;
        this.pageCommand = pageCommand;
        this.pagesState = pagesState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ComposerImpl composerImpl;
        // This is the same mask as in the other content classes: changed 6 gives 6 & 0xb = 2, so
        // with x() true only L() runs.
        if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
            composerImpl.L();
         else {
            ItemState value = (ItemState)this.context.getValue();
            ItemInfo info;
            String filename;
            if (value != null && (info = value.info) != null)
                filename = info.filename;
            else
                filename = null;
            // A missing item or info gives the text "null" here, which is then compared like any
            // other name.
            String s = String.valueOf(filename);
            // No top bar is drawn for this name.
            if (!s.equals(ScreenNames.withoutTopBar.value)) {
                float floatValue = r1_2.a;
                J1_2 compositionLocal = V.N_2.a;
                ComposerImpl stateValue = (ComposerImpl)composer;
                q1_2 colors = r1_2.b(((V.M_2)stateValue.k(compositionLocal)).n, ((V.M_2)stateValue.k(compositionLocal)).o, composer);
                Object pagesState = this.accountState;
                Object contextState = h0.j_2.b(1918835293, new ContentLambda(1, this.context, (Z.p0_2)pagesState), composer);
                Object pageCommand = this.albumsState;
                // The SelectionListContent receives context as its selection, albumsState as its
                // item list and accountState as its page state, so context and accountState feed
                // both this lambda and the ContentLambda above.
                Object selectedState = h0.j_2.b(-1599884449, new SelectionListContent(this.context, (Z.p0_2)pageCommand, (Z.p0_2)pagesState, this.itemsState), composer);
                PhotosSyncViewModel syncModel = this.actions;
                DownloadViewModel downloadModel = this.dataState;
                // The locals cross names: executeAction holds the loadingCommand field and
                // loadingCommand holds pageCommand, while loadingCommand2 is the Context from
                // selectedState.
                FilesListAction executeAction = this.loadingCommand;
                FilesListAction loadingCommand = this.pageCommand;
                Z.p0_2 pages = this.pagesState;
                Context loadingCommand2 = this.selectedState;
                Z.p0_2 navigator = this.context;
                Z.p0_2 iconEntry = this.albumsState;
                Z.p0_2 filesState = this.filesState;
                Z.p0_2 sync = this.syncState;
                Z.p0_2 upload = this.uploadState;
                Z.p0_2 errors = this.errorState;
                Z.p0_2 navigatorState = this.navigator;
                Z.p0_2 dialogState = this.settingsState;
                Z.p0_2 listState = this.loader;
                Z.p0_2 account = this.accountState;
                Z.p0_2 selection = this.selectionState;
                Z.p0_2 list = this.listState;
                // MainScreenContent takes the constructor's argument order, except that
                // accountState moves from second place to just after loader; the two
                // FilesListAction values go in as loadingCommand, then pageCommand.
                Object accountState = h0.j_2.b(1779036040, new MainScreenContent(navigator, iconEntry, filesState, sync, upload, errors, navigatorState, dialogState, listState, account, selection, list, pages, loadingCommand2, executeAction, loadingCommand, syncModel, this.itemsState, downloadModel), composer);
                // contextState, selectedState and accountState here are locals holding the three
                // wrapped lambdas, passed as first, third and fourth arguments, not the fields
                // with those names.
                V.t_2.b((h0.i)contextState, null, (h0.i)selectedState, (h0.i)accountState, 0.0f, null, colors, composer, 3462, 178);
            }
        }
        return Unit.a;
    }
}
