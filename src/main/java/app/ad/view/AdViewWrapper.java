/*
 * Wraps one View for placement in an ad layout, configured through a fluent Builder. Each Builder
 * setter writes one int field and returns the same builder, so calls chain, and a later call on
 * the same field overwrites an earlier one. build hands the builder to the AdViewWrapper
 * constructor, which reads the values back through the static getters and keeps the view for
 * getView.
 */
package app.ad.view;

import android.view.View;

import java.util.Collections;

public class AdViewWrapper {
    public View view;

    public AdViewWrapper(Builder builder) {
        int padding = Builder.getPadding(builder);
        int marginRight = Builder.getMarginRight(builder);
        int width = Builder.getWidth(builder);
        int marginBottom = Builder.getMarginBottom(builder);
        int height = Builder.getHeight(builder);
        int marginTop = Builder.getMarginTop(builder);
        int marginLeft = Builder.getMarginLeft(builder);
        int gravity = Builder.getGravity(builder);
        this.view = Builder.getView(builder);

    }

    public View getView() {
        return this.view;
    }

    public static final class Builder {
        /**
         * The view may be null, and getView then returns null.
         */
        public Builder(View view) {
            Collections.emptyMap();
            this.padding = 0;
            this.view = view;
        }

        /**
         * Always 0, because this constructor is its only assignment and the field is final.
         */
        public final int padding;
        /**
         * Size and margins stay at 0 when their setters are not called.
         */
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        /**
         * No setter writes gravity, so it stays 0 unless the public field is assigned directly.
         */
        public int gravity;
        public View view;

        public final AdViewWrapper.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final AdViewWrapper.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public final AdViewWrapper.Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public final AdViewWrapper.Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public final AdViewWrapper.Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public final AdViewWrapper.Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * Each id setter delegates to one of the size or margin setters and returns that result,
         * so it writes that field and chains the same way.
         */
        public final AdViewWrapper.Builder setContainerId(int id) {
            return setHeight(id);
        }

        public final AdViewWrapper.Builder setButtonRowId(int id) {
            return setMarginLeft(id);
        }

        public final AdViewWrapper.Builder setDescId(int id) {
            return setMarginBottom(id);
        }

        public final AdViewWrapper.Builder setTitleId(int id) {
            return setMarginRight(id);
        }

        public final AdViewWrapper.Builder setSubtitleId(int id) {
            return setWidth(id);
        }

        public final AdViewWrapper build() {
            return new AdViewWrapper(this);
        }

        /**
         * The constructor reads the builder through these accessors at build time, so reassigning
         * builder fields after build does not reach the built wrapper.
         */
        public static int getPadding(AdViewWrapper.Builder builder) {
            return builder.padding;
        }

        public static int getWidth(AdViewWrapper.Builder builder) {
            return builder.width;
        }

        public static int getHeight(AdViewWrapper.Builder builder) {
            return builder.height;
        }

        public static int getMarginLeft(AdViewWrapper.Builder builder) {
            return builder.marginLeft;
        }

        public static int getMarginTop(AdViewWrapper.Builder builder) {
            return builder.marginTop;
        }

        public static int getMarginRight(AdViewWrapper.Builder builder) {
            return builder.marginRight;
        }

        public static int getMarginBottom(AdViewWrapper.Builder builder) {
            return builder.marginBottom;
        }

        public static int getGravity(AdViewWrapper.Builder builder) {
            return builder.gravity;
        }

        public static View getView(AdViewWrapper.Builder builder) {
            return builder.view;
        }
    }
}
