package com.quavotor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.widget.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewMeasureTest {

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void aspectRatioLayoutDerivesOneSideFromTheOther() {
        AspectRatioLayout layout = new AspectRatioLayout(RuntimeEnvironment.getApplication());
        layout.setRatio(2f);
        layout.setOrientation(1);
        layout.measure(exactly(400), exactly(1000));
        assertEquals(400, layout.getMeasuredWidth());
        assertEquals(200, layout.getMeasuredHeight());

        layout.setOrientation(0);
        layout.measure(exactly(1000), exactly(150));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(150, layout.getMeasuredHeight());

        layout.setOrientation(-1);
        layout.measure(exactly(1000), exactly(150));
        assertEquals(1000, layout.getMeasuredWidth());
    }

    @Test
    public void loadingViewSizesItsCircleFromTheMeasuredBox() {
        LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication());
        loading.measure(exactly(300), exactly(90));
        TextView label = loading.getLabel();
        assertEquals(60, label.getLayoutParams().height);
        assertEquals(240, label.getLayoutParams().width);
    }
}
