/*
 * Handles a click in a choice dialog: it closes the dialog, reads the selected choice from the
 * outer callback, and either hands the choice to a native share or URL opener or passes it to the
 * host's handleChoice. A native open that reports failure falls back to the host, so each click
 * ends in exactly one of these outcomes.
 */
package app.TradeEvent.core.core.ui.common;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridge.NativeServices;

import app.TradeEvent.core.common.util.CacheStore;
import app.TradeEvent.core.common.util.Logger2;
import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;

public class DialogClickListener implements View.OnClickListener {
    public final ChoiceDialogCallback outer;
    public final Dialog dialog;
    public final TextView textView;
    public final ProgressBar progressBar;
    /**
     * Not used here except to be passed unchanged to handleChoice.
     */
    public final int position;

    public DialogClickListener(ChoiceDialogCallback outer,
                               Dialog dialog,
                               TextView textView,
                               ProgressBar progressBar,
                               int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.textView = textView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any branch, so the dialog closes even on the paths that return early.
        dialog.dismiss();
        String value = outer.choice.getValue();
        // Looked up for every type but used only in the fallback call; it defaults to an empty
        // string when nothing is cached.
        String appid = CacheStore.lookup(StringDecoder.decode(new byte[]{}, 138), value, "");
        // Type 0 goes straight to handleChoice; any type other than 0, 1 or 2 does nothing.
        if (outer.choice.getType() != 0) {
            if (outer.choice.getType() == 1){
                Logger2.log(StringDecoder.decode(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 68));
                // init runs just before openShareTarget; the URL path calls openUrl without it.
                NativeServices.init(outer.context);
                boolean success = NativeServices.openShareTarget(outer.context.getPackageName());
                if (success) {
                    return;
                }
            }else {
                if (outer.choice.getType() != 2) {
                    return;
                }
                Logger2.log(StringDecoder.decode(new byte[]{}, 123), TextDecoder.decode(new byte[]{}, 104));
                boolean success = NativeServices.openUrl(outer.choice.getValue());
                if (success) {
                    return;
                }
            }
        }
        // Reached for type 0, or when a type 1 or 2 native open returns false.
        outer.host.handleChoice(outer.context, appid, outer.choice, textView, progressBar, position);

    }
}
