// Stand-in for RongCloud's image loader (io.rong.imageloader.core.assist.ImageScaleType): how a loaded
// image is scaled down.
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    /**
     * Only NONE here; the library has more scale types.
     */
    NONE
}
