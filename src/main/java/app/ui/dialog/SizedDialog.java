package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ui.PrivacyPrefs;

public class SizedDialog extends Dialog {
    public SizedDialog(Context ctxt, float width, float height, int layoutId, int dialogThemeId) {
        super(ctxt, dialogThemeId);

        setContentView(layoutId);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        int dialogWidth = PrivacyPrefs.dpToPx(ctxt, width);
        p.width = dialogWidth;

        // negative heights are layout constants such as MATCH_PARENT / WRAP_CONTENT
        if (height < 0)
            p.height = (int)height;
        else {
            int dialogHeight = PrivacyPrefs.dpToPx(ctxt, height);
            p.height = dialogHeight;
        }
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

}
