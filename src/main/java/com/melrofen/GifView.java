/*
 * A View that draws a Movie in a loop. onMeasure computes separate width and height scale factors
 * so the movie fills the size the parent allows. onLayout centres that scaled size, and onDraw
 * picks the frame from elapsed uptime and invalidates itself to keep redrawing. Callers set movie,
 * paint and playing through the public fields. paint is never created here, so it must be set
 * before a movie is drawn.
 */
package com.melrofen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a {@link Movie} (GIF) in a loop, scaled to the measured view size.
 */
@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    /**
     * Read by onMeasure only during a measure pass, so the scale and size fields keep the previous
     * movie's values until the view is measured again.
     */
    public Movie movie;

    /**
     * Zero means not started. The first drawn frame sets it to the current uptime, and nothing
     * here resets it.
     */
    public long movieStartTime;
    public Paint paint;
    public boolean playing;
    public int movieWidth, movieHeight;
    /**
     * scaleX and scaleY are written by onMeasure, and left and top by onLayout. left and top are
     * in unscaled view pixels.
     */
    public float scaleX, scaleY,left,top;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();

            if (movieStartTime == 0)
                movieStartTime = now;

            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration();
                // A zero duration is treated as 1000 ms, so the modulo below never divides by
                // zero.
                if (duration == 0)
                    duration = 1000;

                // For example, 2500 ms elapsed with a 1000 ms duration gives frame time 500.
                int relTime = (int) ((now - movieStartTime) % duration);
                movie.setTime(relTime);
                if(Build.VERSION.SDK_INT>=21){
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                }else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }

                canvas.scale(scaleX, scaleY);

                // The offset is divided by the scale because the canvas is already scaled. For
                // example, left 50 with scaleX 2 draws at 25 scaled units, which lands at 50
                // pixels.
                movie.draw(canvas, left / scaleX, top / scaleY);
                canvas.restore();

                // Each invalidate schedules another onDraw, so animation continues as long as
                // playing is true and a movie is set.
                invalidate();
            }
        }
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For example, a view width of 400 and a scaled movie width of 300 give left 50.
        this.left = (getWidth() - movieWidth) / 2f;
        this.top = (getHeight() - movieHeight) / 2f;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth;
        int measuredHeight;
        if (null != movie) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleH = 1f;
            float scaleW = 1f;
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            // UNSPECIFIED leaves the scale at 1. Otherwise both branches divide the available size
            // by the movie size, so a smaller movie is enlarged and a larger one shrunk. Because
            // each axis is scaled independently, the aspect ratio can change. For example, a width
            // of 200 with a maximum of 600 gives scaleW 3.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) maximumWidth / (float) movieWidth;
                } else {
                    scaleW = (float) maximumWidth / (float) movieWidth;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) maximumHeight / (float) movieHeight;
                } else {
                    scaleH = (float) maximumHeight / (float) movieHeight;
                }
            }

            scaleY = scaleH;
            scaleX = scaleW;

            // The cast truncates. For example, 101 × 2.5 = 252.5 becomes 252.
            measureWidth = (int) (movieWidth * scaleW);
            this.movieWidth = measureWidth;
            measuredHeight = (int) (movieHeight * scaleH);
            this.movieHeight = measuredHeight;
        } else {
            // Without a movie, the scale and movie size fields keep their earlier values.
            measureWidth = getSuggestedMinimumWidth();
            measuredHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(measureWidth, measuredHeight);
    }
}
