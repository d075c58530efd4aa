package app.core.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dw.wzsjkthk.vivo.R;
import com.obvara.EventReporter;

import sdk.base.common.text.codec.StringDecoder2;
import sdk.base.common.text.codec.TextDecoder;
import app.asset.loader.PrefsHelper;

public class PromoDialog extends Dialog {
    public PromoDialog(@NonNull Context context, int i) {
        super(context, i);
        setupViews();
    }

    public void setupViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.mkm, null);

        View view = inflate.findViewById(R.id.nzr);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putBoolean(StringDecoder2.decode(new byte[]{}, 252), TextDecoder.decode(new byte[]{}, 143), true);
                EventReporter.reportLaunch(TextDecoder.decode(new byte[]{}, 206));
                PromoDialog.this.dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(inflate);
    }
}
