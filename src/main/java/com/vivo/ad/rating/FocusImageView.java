/*
 * An ImageView that shows a bitmap loaded through AssetsTool on a transparent background and takes
 * focus whenever it is touched. Each constructor leads to the three-argument one, which calls
 * initView after the superclass is set up.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetsTool;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class FocusImageView extends ImageView implements View.OnTouchListener {


    private void initView() {

        setBackgroundColor(0);

        setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder2.timer(new byte[]{}, 5)));

        setOnTouchListener(this);

        // Without focusable-in-touch-mode, the requestFocus call in onTouch would not take focus
        // from a touch.
        setFocusableInTouchMode(true);

        setFocusable(true);

    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        requestFocus();

        // Returning false lets the view's normal touch handling continue.
        return false;

    }



    public FocusImageView(Context context) {

        this(context, null);

    }



    public FocusImageView(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, 0);

    }



    public FocusImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);

        initView();

    }

}
