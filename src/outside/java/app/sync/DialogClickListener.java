package app.sync;

import android.content.DialogInterface;

import mt.io.syncforicloud.util.Cupboard;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 ignores the click, 1 dismisses and any other value cancels, passing the button
        // index unchanged.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                Cupboard.Companion.dismissDialog(dialogInterface, i);
                return;
            default:
                Cupboard.Companion.cancelDialog(dialogInterface, i);
                return;
        }
    }
}
