/*
 * Static helpers for images: JPEG and Base64 conversion of bitmaps, upload file naming, bitmap
 * scaling, thumbnail files in the app cache directory, lookup of a file path from a content URI,
 * and many Glide wrappers that load a URL, file or resource into an ImageView. Many URL loaders
 * follow one sequence: return early when the Activity is finishing, prefix a path that starts with
 * "/" with a fixed media host, then branch on a ".gif" suffix. In that branch, GIFs keep their
 * animation and cache the decoded resource, while other images load with dontAnimate. Many loaders
 * use one default drawable as both placeholder and error image, chosen per kind of view (avatar,
 * category icon, content image). The only shared state is the thumbnail directory, resolved from
 * the application's cache directory when the class loads and created lazily by genThumbImgFile.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    public static final String TAG = "ImageUtils";
    /**
     * Resolved once when the class is loaded, so BaseApplication.getInstance() must already return
     * the application before any ImageUtils member is first used; genThumbImgFile writes its
     * thumbnails here.
     */
    private static final String thumbImgDirPath = BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    /**
     * Created lazily by genThumbImgFile on its first call and reused by later calls.
     */
    private static File thumbImgDir;

    /**
     * Encode bitmap to byte array (JPEG format)
     */
    public static byte[] encodeToJpegByteArray(Bitmap image) {
        // Stays null when compression throws, for example when image is null, so callers must
        // handle a null result. Quality 100 is the highest JPEG quality setting.
        byte[] b = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            b = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Encode image to string with Base64 (JPEG format)
     */
    public static String encodeTobase64(Bitmap image) {
        // Returns null if compression or encoding throws. Base64.DEFAULT wraps the output with
        // line breaks, which decodeBase64 accepts because it decodes with the same flag.
        String imageEncoded = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();

            imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageEncoded;
    }

    /**
     * Decode Base64 to image
     */
    public static Bitmap decodeBase64(String encodedString) {
        Bitmap image = null;
        // A null input yields null without decoding. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, caught below, and bytes that are not an image make
        // decodeByteArray return null; both cases end in a null result.
        if (encodedString != null) {
            try {
                byte[] imageBytes = Base64.decode(encodedString, Base64.DEFAULT);
                image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return image;
    }

    /**
     * Builds "Android_" plus imageName, or plus the current epoch milliseconds when imageName is
     * null or empty. It then appends extension only if it starts with a dot, and ".jpeg"
     * otherwise. Example: ("png", "cat") gives "Android_cat.jpeg" because the dot is missing,
     * while (".png", null) gives "Android_" + millis + ".png".
     */
    public static String genUploadPictureName(String extension, String imageName) {
        String fileName = null;

        if (imageName != null && imageName.length() > 0) {
            fileName =  "Android" + "_" + imageName;
        } else {
            fileName =  "Android" + "_" + System.currentTimeMillis();
        }

        if (extension != null && extension.length() > 0 && extension.startsWith(".")) {
            fileName += extension;
        } else {
            fileName += ".jpeg";
        }
        return fileName;
    }

    /**
     * Both axes are scaled by screenWidth / original width, because scaleWidth reduces
     * algebraically to the same ratio as scaleHeight, so the aspect ratio is kept. Example: a
     * 500x300 bitmap with screenWidth 1000 gives factors 2.0 and 2.0 and a 1000x600 result; the
     * filter flag smooths the scaled pixels.
     */
    public static Bitmap resizeImageByWidth(Bitmap bitmap, int screenWidth) {
        int orgWidth = bitmap.getWidth();
        int orgHeight = bitmap.getHeight();
        float scaleWidth = ((float)screenWidth * (float)orgHeight / (float)orgWidth) / (float)orgHeight;
        float scaleHeight  = (float)screenWidth / (float)orgWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, orgWidth, orgHeight, matrix, true);
    }

    /**
     * Opens the URL and treats its content as an InputStream. Any failure, such as a malformed
     * URL, a network error or content that is not a stream, returns null instead of throwing. "src
     * name" is only the source name handed to Drawable.createFromStream.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            return Drawable.createFromStream(is, "src name");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On API 23 and above the color is resolved through ContextCompat, which applies the context's
     * theme. Older versions fall back to Resources.getColor(int), because the overload that takes
     * a Theme only exists from API 23.
     */
    public static final int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Uses base_load_default_img as both placeholder and error drawable, so the view shows that
     * image while the request is pending and if it fails.
     */
    public static void setContentImageFullScreenViewNull(Context context, ImageView imageView) {
        Glide.with(context)
                .load("")
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 设置默认头像图片
     */
    public static void setUserfaceViewNull(Context context, ImageView imageView) {
        Glide.with(context)
                .load(R.mipmap.icon_default_avatar)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same reset as the avatar version, but with the generic content placeholder, center-cropped.
     */
    public static void setListImageViewNull(Context context, ImageView imageView) {
        Glide.with(context)
                .load(R.drawable.base_load_default_img)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }


    /**
     * Loads an avatar URL with the default avatar as placeholder and error image. context must be
     * an Activity, because the early-return check casts it; no request is started for an Activity
     * that is finishing.
     */
    public static void setHeaderWithUrl(Context context, String url, ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            // A path beginning with "/" is treated as relative to the media host and prefixed with
            // it; full URLs and null pass through unchanged.
            url = "http://www.media-site.example/" + url;
        }

        // The suffix test is case-insensitive, so ".GIF" also matches. GIFs skip dontAnimate,
        // which in Glide would make them decode as a static image, and they cache the decoded
        // resource on disk; other images use dontAnimate.
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.mipmap.icon_default_avatar)
                    .placeholder(R.mipmap.icon_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.mipmap.icon_default_avatar)
                    .placeholder(R.mipmap.icon_default_avatar)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Resets a category icon to its default picture, center-cropped.
     */
    public static void setCategoryIconNull(Context context, ImageView imageView) {
        Glide.with(context).load(R.mipmap.icon_news_category_default)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same flow as setHeaderWithUrl, with the news category default icon as placeholder and error
     * image.
     */
    public static void setCategoryIconWithUrl(Context context, String url, ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.mipmap.icon_news_category_default)
                    .placeholder(R.mipmap.icon_news_category_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.mipmap.icon_news_category_default)
                    .placeholder(R.mipmap.icon_news_category_default)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Same flow for general content images, falling back to base_load_default_img.
     */
    public static void setImageViewWithUrl(Context context, String url, ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Chooses the placeholder from ratio, then loads url with no GIF branch, so every image,
     * animated or not, is decoded as static because of dontAnimate.
     */
    public static void setVideoImageWithUrl(Context context, String url, ImageView imageView, String ratio) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        // Default used when ratio cannot be parsed: null makes Float.parseFloat throw
        // NullPointerException and text like "abc" throws NumberFormatException, and the catch
        // below swallows both.
        int imageResId = R.drawable.base_load_default_img;

        try {
            float ratioFloat = Float.parseFloat(ratio);
            // Example: "0.5625" is below 1.0 and picks the vertical default image, while "1.78" or
            // exactly "1" keeps the standard one.
            imageResId = ratioFloat < (float)1.0 ? R.drawable.base_load_default_img_vertical : R.drawable.base_load_default_img;
        } catch (Exception exception) {

        }



        Glide.with(context).load(url)
                .error(imageResId)
                .placeholder(imageResId)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

        /**
         * Loads a cover image and switches the view's scale type by outcome: the placeholder and
         * error image fill the view center-cropped, while a loaded picture is shown whole inside
         * it.
         */
        public static void setVideoImageWithUrl(final Context context, String url, final ImageView imageView) {
            if(context == null || ((Activity)context).isFinishing())
                return ;

            //拼凑完整图片路径
            if (url != null && url.startsWith("/")) {
                url = "http://www.media-site.example/" + url;
            }
            // Set before the request so that the placeholder drawn during loading is already
            // center-cropped.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .fitCenter()
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Restores center-crop so the error drawable fills the view; returning
                            // false lets Glide still put that drawable into the target.
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // fitCenter has already scaled the bitmap to fit, and FIT_CENTER on
                            // the view keeps it uncropped. Returning false leaves delivery of the
                            // drawable to the target.
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }
                    })

                    .into(imageView);
        }

    /**
     * Like the three-argument content loader, but the caller supplies the placeholder and error
     * resource.
     */
    public static void setImageViewWithUrl(Context context, String url, ImageView imageView, int defaultResId) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(defaultResId)
                    .placeholder(defaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(defaultResId)
                    .placeholder(defaultResId)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * override fixes the requested width at screenWidth and passes SIZE_ORIGINAL for the height,
     * so Glide does not size the request from the view's measured bounds. No crop transformation
     * is applied.
     */
    public static void setImageViewAutoHeight(Context context, String url, ImageView imageView, int screenWidth) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(screenWidth, Target.SIZE_ORIGINAL)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .dontAnimate()
                    .override(screenWidth, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
    }

    /**
     * Loads without a crop transformation and, once a drawable arrives, resizes the view's height
     * to match the image's proportions at the view's fixed width.
     */
    public static void setImageViewWithUrlNoCrop(Context context, String url, final ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        // Shared by both branches below. Neither callback consumes the event, so Glide still draws
        // the result or the error drawable.
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d("lhu", "w=" + resource.getIntrinsicWidth() + ";h=" + resource.getIntrinsicHeight());
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Only a positive, fixed width is used: MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                // are negative and leave the layout as it is. Example: a width of 600 px and a
                // 400x300 drawable give 600 * 300 / 400 = 450 px. The multiplication runs before
                // the integer division, so little precision is lost.
                if (layoutParams.width > 0) {
                    layoutParams.height = layoutParams.width * resource.getIntrinsicHeight()
                            / resource.getIntrinsicWidth();
                    // setLayoutParams requests a new layout, so the changed height takes effect.
                    imageView.setLayoutParams(layoutParams);
                }

                return false;
            }
        };

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(listener)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .dontAnimate()
                    .listener(listener)
                    .into(imageView);
        }
    }

    /**
     * Loads at a fixed width with no crop, caching the decoded resource on disk for every format,
     * including GIFs.
     */
    public static void setImageViewWithUrlNoCropFullWidth(Context context, String url, ImageView imageView, int screenWidth) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        // A width of zero or less becomes SIZE_ORIGINAL, so both dimensions fall back to the
        // image's original size.
        if (screenWidth <= 0) {
            screenWidth = Target.SIZE_ORIGINAL;
        }

        Glide.with(context).load(url)
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(screenWidth, Target.SIZE_ORIGINAL)
                .into(imageView);
    }


    /**
     * Has no Activity check and no host prefix, so url must already be complete and context is
     * never cast; Glide.with accepts any Context.
     */
    public static void setFaceViewWithUrl(final Context context, String url, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Disables both the disk and the memory cache, so every call fetches the image again and a
     * changed picture at the same URL replaces any earlier copy.
     */
    public static void setBiographyFaceViewWithUrl(final Context context, String url, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.biography_avatar_icon)
                .error(R.drawable.biography_avatar_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads a drawable resource id rather than a URL, center-cropped, with the default content
     * image as fallback.
     */
    public static void setImageViewWithUrl(final Context context, int id, final ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.base_load_default_img)
                .error(R.drawable.base_load_default_img)
                .dontAnimate();

        Glide.with(context).load(id).apply(options).into(imageView);
    }

    /**
     * Passes null for placeholder and error, so the view shows no drawable while loading or after
     * a failure instead of a default image.
     */
    public static void setImageViewByUrlWithNoDefault(final Context context, String url, final ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(null)
                .error(null)
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void setImageViewWithUrl(final Context context, File file, final ImageView imageView) {
        // Returns without loading when the file is null or missing. Unlike the URL loaders, the
        // ".gif" test here is case-sensitive on the absolute path, so a file ending in ".GIF"
        // takes the static branch.
        if(context == null || ((Activity)context).isFinishing() || file == null || !file.exists())
            return ;
        if (file.getAbsolutePath().endsWith(".gif")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.base_load_default_img)
                    .error(R.drawable.base_load_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context).load(file).apply(options).into(imageView);
        }else{
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.base_load_default_img)
                    .error(R.drawable.base_load_default_img)
                    .dontAnimate();
            Glide.with(context).load(file).apply(options).into(imageView);
        }

    }

    /**
     * Same behaviour as the overload that takes defaultResId last, except that url is used as
     * given, without the host prefix.
     */
    public static void setImageViewWithUrl(Context context, String url, int defaultResId, ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(defaultResId)
                    .placeholder(defaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(defaultResId)
                    .placeholder(defaultResId)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Loads url unchanged with the caller's default image and no crop transformation, so the
     * view's own scale type governs how the result is laid out.
     */
    public static void setImageView(Context context, String url, int defaultResId, ImageView imageView) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(defaultResId).placeholder(defaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } else{
            Glide.with(context).load(url)
                    .error(defaultResId).placeholder(defaultResId)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Same choices as the overload with defaultResId last, expressed as RequestOptions objects
     * applied to each request.
     */
    public static void setImageViewWithUrlWithError(Context context, String url, ImageView imageView, int defaultResId) {
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .dontAnimate();

            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }


    /**
     * 设置新闻底部图片高度等比缩放
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setImageViewWithHeigntSelfAdaption(Context context, String url, ImageView imageView) {
        // Applies no crop and no size override, so the bitmap keeps its proportions, and the
        // ImageView's own size and scale settings decide the displayed height.
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * 设置带圆角的图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius    圆角度数
     */
    public static void setImageViewWithCorner(Context context, String url, ImageView imageView, int radius) {
        // radius is in dp and is converted to pixels by DensityUtil.dip2px before RoundedCorners
        // clips the bitmap. No placeholder is set, so the view is empty while loading, and
        // img_pop_default appears only on failure.
        if(context == null || ((Activity)context).isFinishing())
            return ;

        //拼凑完整图片路径
        if (url != null && url.startsWith("/")) {
            url = "http://www.media-site.example/" + url;
        }

        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url)
                    .transform(new RoundedCorners(DensityUtil.dip2px(context, radius)))
                    .error(R.drawable.img_pop_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .transform(new RoundedCorners(DensityUtil.dip2px(context, radius)))
                    .error(R.drawable.img_pop_default)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * 设置带圆角的图片 圆角度数5
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void setImageViewWithCorner(Context context, String url, ImageView imageView) {
        setImageViewWithCorner(context, url, imageView, 5);
    }


    /**
     * Makes a thumbnail of an image file. It decodes the original and rewrites that file in place
     * as a quality-100 JPEG. It then scales the bitmap to fit within 160x160, saves it as a
     * quality-60 JPEG in the cache directory and returns that new file.
     */
    public static File genThumbImgFile(String originImgPath){
        //如果目录不存在则创建目录
        if(thumbImgDir == null)
            thumbImgDir = new File(thumbImgDirPath);
        // mkdirs recreates the directory if it was removed after thumbImgDir was first set.
        if(!thumbImgDir.exists())
            thumbImgDir.mkdirs();

        Bitmap bitmap = null;

        File fileSmall = null;
        // The name is SystemClock.currentThreadTimeMillis(), the calling thread's CPU time in
        // milliseconds, followed by the original file name from FileUtils.getFileNameFromPath.
        String fileName = SystemClock.currentThreadTimeMillis() + FileUtils.getFileNameFromPath(originImgPath);

        try {
            // decodeStream returns null for data it cannot decode, and the method then returns
            // null.
            try (FileInputStream fis = new FileInputStream(originImgPath)) {
                bitmap = BitmapFactory.decodeStream(fis);
            }
            if (bitmap == null)
                return null;

            //压缩原图
            File originImgFile = new File(originImgPath);
            // createNewFile returns false and changes nothing when the file exists, which the
            // successful decode above implies. The stream below then overwrites the original with
            // JPEG data, whatever its previous format.
            originImgFile.createNewFile();
            try (FileOutputStream osOrigin = new FileOutputStream(originImgFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, osOrigin);
            }

            //利用Matrix，根据目标大小缩放原图，并保持原图中心点位置
            Matrix matrix = new Matrix();
            // CENTER keeps the aspect ratio and fits the whole image inside 160x160. Example:
            // 800x600 gives a factor of min(160/800, 160/600) = 0.2, so the thumbnail is 160x120.
            // createBitmap keeps only the scaled size and drops the centering offset.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, 160, 160), Matrix.ScaleToFit.CENTER);

            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // Built from the path string rather than thumbImgDir; both name the same cache
            // directory.
            fileSmall = new File(thumbImgDirPath, fileName);
            fileSmall.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(fileSmall)) {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }

        } catch (IOException e) {
            // The IOException is only printed. The result is null if it happened before fileSmall
            // was assigned; otherwise the thumbnail file is returned, possibly only partly
            // written.
            e.printStackTrace();
        }

        return fileSmall;
    }


    /**
     * Return the bitmap.
     *
     * @param filePath The path of file.
     * @return the bitmap
     */
    public static Bitmap getBitmap(String filePath) {
        // Null, empty or all-whitespace paths return null without touching the file system;
        // otherwise BitmapFactory.decodeFile returns null for a missing or undecodable file.
        if (isSpace(filePath)) return null;
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Return whether s is space or not.
     *
     * @param s The string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        // An empty string never enters the loop and so counts as space, returning true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getImagePathFromUri(Context ctx, Uri contentUri) {
        String path = null;
        Cursor cursor = null;
        try {
            // Asks the content provider only for the MediaStore DATA column, which holds the
            // file-system path of the image.
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks that
            // column. The exception reaches the caller after the finally block has closed the
            // cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } finally {
            // Runs on success and on any exception, so the cursor is closed in both cases; the
            // null check covers a query that threw before returning a cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

}
