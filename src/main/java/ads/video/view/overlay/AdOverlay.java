package ads.video.view.overlay;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Wraps the anchor view of an overlay built by {@link Builder}.
 */
public class AdOverlay {
    public View view;

    public AdOverlay(@NonNull Builder builderView) {
        Builder.getMode(builderView);
        Builder.getHeight(builderView);
        Builder.getMarginLeft(builderView);
        Builder.getGravity(builderView);
        Builder.getMarginBottom(builderView);
        Builder.getWidth(builderView);
        Builder.getMarginRight(builderView);
        Builder.getMarginTop(builderView);
        view = Builder.getAnchor(builderView);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {

        public final int mode;
        public View anchor;
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginBottom;
        public int marginRight;
        public int gravity;

        /**
         * Creates a builder for {@code AdOverlay} instances.
         *
         * @param anchor The view to which the overlay will be anchored.
         */
        public Builder(View anchor) {
            Collections.emptyMap();
            mode = 0;
            this.anchor = anchor;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static View getAnchor(Builder builder) {
            return builder.anchor;
        }

        public static int getMarginBottom(Builder builder) {
            return builder.marginBottom;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getMarginTop(Builder builder) {
            return builder.marginTop;
        }

        public static int getMarginLeft(Builder builder) {
            return builder.marginLeft;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static int getMarginRight(Builder builder) {
            return builder.marginRight;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#width}.
         *
         * @param width The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#height}.
         *
         * @param height The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#gravity}.
         *
         * @param gravity The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#leftMargin}.
         *
         * @param marginLeft The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#rightMargin}.
         *
         * @param marginRight The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        /**
         * LayoutParams: See {@link android.widget.FrameLayout.LayoutParams#bottomMargin}.
         *
         * @param marginBottom The layout parameter value.
         * @return This builder.
         */
        @NonNull
        public final Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * @return A new {@link AdOverlay} instance.
         */
        @NonNull
        public final AdOverlay build() {
            return new AdOverlay(this);
        }
    }

}
