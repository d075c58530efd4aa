package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 可播放 gif 的圆角图片
 */
public class GifView extends ImageView implements View.OnClickListener {
    protected int mX;
    protected int mY;
    protected int mRawX;
    protected int mRawY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;
    private final float radius;
    private int overlayColor;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public GifView(Context context, int radius) {
        super(context);
        this.radius = radius;
        setOnClickListener(this);
    }

    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    /**
     * 解码 gif 数据（或其文件）并播放
     */
    public void decode(byte[] data, File file) {
        if (data == null && file == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = data != null ? ImageDecoder.createSource(ByteBuffer.wrap(data))
                        : ImageDecoder.createSource(file);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            } else {
                Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                        : BitmapFactory.decodeFile(file.getAbsolutePath());
                setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        mOnADWidgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, false,
                    Constants.TriggerAction.CLICK).setNative(v));
        }
    }
}
