// Stand-in for RongCloud's image loader (io.rong.imageloader.core.DisplayImageOptions): display settings
// built with Builder; the app loads its images with Glide, so nothing reads them here.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

import io.rong.imageloader.core.assist.ImageScaleType;

public class DisplayImageOptions {

    public static class Builder {
        /**
         * Settings are ignored here; the library keeps and applies them.
         */
        public Builder showStubImage(int imageRes) {
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions();
        }
    }
}
