/*
 * Compresses images with Luban on an I/O thread, watermarks each result and hands the JPEG bytes
 * either to an OnLuBanListener or to RequestManager.uploadPicRequest2. Each withRx or
 * withRxForImageBean call builds one Flowable that compresses into the directory from getPath,
 * switches to the main thread, and passes the list to the matching rxUploadImg overload. That
 * overload decodes, watermarks, encodes and names every file in turn. One instance, created by a
 * synchronized getInstance, keeps its first Context in a static field and collects every
 * subscription in one CompositeDisposable.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.UpLoadImageBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.obrovo.app.imagelib.entity.ImageBean;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 使用Rxjava结合Luban实现图片压缩上传
 */

public class LubanUtils {
	private static LubanUtils mInstance;
	/**
	 * Set only by the constructor, so later getInstance calls with another Context still use the
	 * first one.
	 */
	public static Context mContext;
	private CompositeDisposable mDisposable;
	/**
	 * Overwritten with the loop position during each rxUploadImg pass; the loops themselves use
	 * their own local index.
	 */
	private int index = 0;
	public String TAG = "";

	private LubanUtils(Context paramContext) {
		this.mDisposable = new CompositeDisposable();
		mContext = paramContext;
	}
	public static  synchronized LubanUtils getInstance(Context paramContext) {
		if (mInstance == null){
			mInstance = new LubanUtils(paramContext);
		}
		return mInstance;
	}
	/**
	 * Converts each ImageBean into an UpLoadImageBean, compresses it and reports the results
	 * through callback. When isViewsIsImage is true, image_type is 1 and is_thumb is 0; otherwise
	 * they are 2 and 1. start offsets the positions reported.
	 */
	public void withRxForImageBean(final List<ImageBean> imageList, final int publish_type, final OnLuBanListener callback, final int start) {

		final List<UpLoadImageBean> newList = new ArrayList<UpLoadImageBean>();
		UpLoadImageBean upLoadImageBean;
		for (ImageBean imageBean : imageList){
			upLoadImageBean = new UpLoadImageBean();
			if (imageBean.isViewsIsImage()){
				upLoadImageBean.setImage_type(1);
				upLoadImageBean.setIs_thumb(0);
			}else {
				upLoadImageBean.setImage_type(2);
				upLoadImageBean.setIs_thumb(1);
			}
			upLoadImageBean.setPic(imageBean.getPath());
			newList.add(upLoadImageBean);
		}
		// observeOn(Schedulers.io()) runs the map step, and with it every Luban compression, off
		// the calling thread. The later observeOn brings the list back to the main thread for
		// watermarking and callbacks.
		mDisposable.add(Flowable.just(newList).observeOn(Schedulers.io())
				.map(new Function<List<UpLoadImageBean>, List<UpLoadImageBean>>() {
					@Override public List<UpLoadImageBean> apply(@NonNull List<UpLoadImageBean> mList) throws Exception {

						File outFile;
						for (UpLoadImageBean upLoadImageBean : mList){
							// get(path) compresses synchronously and returns the output file. pic
							// is replaced with that path so the next stage reads the compressed
							// copy.
							outFile = Luban.with(mContext).setTargetDir(getPath()).get(upLoadImageBean.getPic());
							upLoadImageBean.setPic(outFile.getPath());
						}

						return mList;
					}
				}).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
					@Override public void accept(@NonNull Throwable throwable) {
						Log.e(TAG, throwable.getMessage());
					}
				}).onErrorResumeNext(Flowable.<List<UpLoadImageBean>> empty()).subscribe(new Consumer<List<UpLoadImageBean>>() {
					@Override public void accept(@NonNull List<UpLoadImageBean> newList) {
						rxUploadImg(newList, publish_type, callback, start);
					}
				}));
	}
	/**
	 * Runs on the main thread. Each entry is decoded in full, watermarked by
	 * BitmapUtils.newCreateWaterMaskBitmap for publish_type, JPEG-encoded and named from the
	 * current timestamp.
	 */
	private void rxUploadImg(List<UpLoadImageBean> list, int publish_type, final OnLuBanListener callback, int start) {


		UpLoadImageBean upLoadImageBean;
		for (int index = 0; index < list.size(); index++) {
			this.index = index;
			upLoadImageBean = list.get(index);
			final String imagePath = new File(upLoadImageBean.getPic()).getAbsolutePath();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;

				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap != null) {
					bitmap = BitmapUtils.newCreateWaterMaskBitmap(mContext, bitmap, R.raw.new_watermark, publish_type);
				}
				byte[] fileArr = ImageUtils.encodeToJpegByteArray(bitmap);
				final String name = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
				// Reported positions are one-based after start: with start 2 and three images, the
				// listener sees 3, 4 and 5. An exception for one image is printed, and the loop
				// continues with the next.
				if (callback != null) callback.onCompletion(name, fileArr, start + index +1, upLoadImageBean.getImage_type(), upLoadImageBean.getIs_thumb());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Compresses whatever list Luban can load in one batch, then uploads each file with positions
	 * starting at 1.
	 */
	public <T> void withRx(final List<T> list, final int publish_type, final RequestCallback<ResultBean> callback) {
		mDisposable.add(Flowable.just(list).observeOn(Schedulers.io())
				.map(new Function<List<T>, List<File>>() {
					@Override public List<File> apply(@NonNull List<T> mList) throws Exception {
						return Luban.with(mContext).setTargetDir(getPath()).load(mList).get();
					}
				}).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
					@Override public void accept(Throwable throwable) {
						Log.e(TAG, throwable.getMessage());
					}
				}).onErrorResumeNext(Flowable.<List<File>> empty()).subscribe(new Consumer<List<File>>() {
					@Override public void accept(@NonNull List<File> newList) {
						rxUploadImg(newList, publish_type, callback);
					}
				}));
	}
	/**
	 * Uses the same decode, watermark and encode steps as the ImageBean overload, but sends each
	 * image straight to RequestManager with its one-based position.
	 */
	private void rxUploadImg(List<File> list, int publish_type, RequestCallback<ResultBean> callback) {
		for (int index = 0; index < list.size(); index++) {
			this.index = index;
			final String imagePath = list.get(index).getAbsolutePath();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;

				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap != null) {
					bitmap = BitmapUtils.newCreateWaterMaskBitmap(mContext, bitmap, R.raw.new_watermark, publish_type);
				}
				byte[] fileArr = ImageUtils.encodeToJpegByteArray(bitmap);
				final String name = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
				RequestManager.getInstance().uploadPicRequest2(callback, null, name, fileArr, index + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Works like the three-argument withRx, but positions begin at start itself rather than start
	 * plus one: start 2 with three files gives 2, 3 and 4.
	 */
	public <T> void withRx(final List<T> list, final int publish_type, final int start, final RequestCallback<ResultBean> callback) {
		mDisposable.add(Flowable.just(list).observeOn(Schedulers.io())
				.map(new Function<List<T>, List<File>>() {
					@Override public List<File> apply(@NonNull List<T> mList) throws Exception {
						return Luban.with(mContext).setTargetDir(getPath()).load(mList).get();
					}
				}).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
					@Override public void accept(Throwable throwable) {
						Log.e(TAG, throwable.getMessage());
					}
				}).onErrorResumeNext(Flowable.<List<File>> empty()).subscribe(new Consumer<List<File>>() {
					@Override public void accept(@NonNull List<File> newList) {
						rxUploadImg(newList, publish_type, start, callback);
					}
				}));
	}
	private void rxUploadImg(List<File> list, int publish_type,int start, RequestCallback<ResultBean> callback) {
		for (int index = 0; index < list.size(); index++) {
			this.index = index;
			final String imagePath = list.get(index).getAbsolutePath();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;

				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				if (bitmap != null) {
					bitmap = BitmapUtils.newCreateWaterMaskBitmap(mContext, bitmap, R.raw.new_watermark, publish_type);
				}
				byte[] fileArr = ImageUtils.encodeToJpegByteArray(bitmap);
				final String name = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
				RequestManager.getInstance().uploadPicRequest2(callback, null, name, fileArr, start + index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Compresses one image asynchronously; ignoreBy(100) makes Luban leave files under 100 KB
	 * uncompressed, and results arrive through onCompressListener.
	 */
	public void compression(String imagePath, OnCompressListener onCompressListener) {
		Luban.with(mContext).load(imagePath).ignoreBy(100).setCompressListener(onCompressListener).launch();
	}

	public interface OnLuBanListener {
		void onCompletion(String name, byte[] fileArr, int index, int image_type, int is_thumb);
	}
	public static final int PUBLISH_TYPE_TOPIC = 1;  // 发帖，回帖水印类型
	public static final int PUBLISH_TYPE_CATEGORY = 2; // 发版块水印类型
	/**
	 * The mkdirs result is ignored and the path is returned either way, so a failure to create the
	 * directory shows up only when Luban writes to it.
	 */
	private String getPath() {
		String path = Constants.LUBAN_CACHE_PATH;
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}
	/**
	 * Measures the original file at index and the compressed outfile with computeSize. Sizes are
	 * taken in KiB with a 10-bit shift, for example 204800 bytes >> 10 = 200.
	 */
	private void showResult(List<File> result, File outfile, int index) {
		int[] newSize = computeSize(result.get(index));
		int[] thumbSize = computeSize(outfile);
		String originArg = String.format(Locale.CHINA, "", newSize[0], newSize[1], result.get(index).length() >> 10);
		String thumbArg = String.format(Locale.CHINA, "", thumbSize[0], thumbSize[1], outfile.length() >> 10);
		Log.e("", originArg);
		Log.e("", thumbArg);
	}
	/**
	 * With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth and
	 * outHeight without allocating pixels. The result is {width, height}, and a file that cannot
	 * be decoded yields -1 for both.
	 */
	private int[] computeSize(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int[] retSize = new int[2];
		retSize[0] = options.outWidth;
		retSize[1] = options.outHeight;
		return retSize;
	}
}
