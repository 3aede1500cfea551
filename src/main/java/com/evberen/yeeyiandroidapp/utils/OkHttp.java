/*
 * Static HTTP helpers for the app. getPostResult and uploadPostResult send form or multipart POSTs
 * through one lazily built, shared OkHttpClient and return the response body as a string.
 * downloadData and httpGetFileSize instead build a fresh Apache HttpClient on every call, one to
 * save a file and one to read a content length. Both POST paths add the same device id, cached in
 * mDevid after the first genDevid call, an app version field and, when UserUtils reports a
 * logged-in user, that user's authcode. The POST calls use execute(), so they block the calling
 * thread until the whole body has been read.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.evberen.yeeyiandroidapp.interfaces.ProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OkHttp {

	public static final String TAG = OkHttp.class.getSimpleName();

	/**
	 * 100000 ms, which is 100 seconds, used for connect, write, read and socket timeouts in both
	 * the OkHttp and Apache clients.
	 */
	public static final int HTTP_REQUEST_TIMEOUT = 100000;
	public static final int HTTP_READTIMEOUT_TIMEOUT = HTTP_REQUEST_TIMEOUT;

	private static final String KEY_STORE_PASSWORD = "<KEY_STORE_PASSWORD>";   // 密钥库密码
	private static final String KEY_STORE_TYPE_P12 = "PKCS12";
	private static final String KEY_STORE_CLIENT_PATH = "client2.p12";
	private static final String KEY_STORE_TRUST_PATH = "ca.der";
	private static final String KEY_STORE_TRUST_PASSWORD = "<KEY_STORE_TRUST_PASSWORD>";

	/**
	 * Built on the first POST by getSSLContextHttp and reused by every later POST.
	 */
	private static OkHttpClient mClient;
	/**
	 * Cached genDevid result, built once per process and sent as the devid field on every POST.
	 */
	private static String mDevid = null;

	/**
	 * Posts params as a URL-encoded form and returns the body text. IOExceptions pass through
	 * unchanged; any other exception is wrapped in a new IOException that keeps only the original
	 * message.
	 */
	public static String getPostResult(final Context context, String Url,
			List<NameValuePair> params) throws IOException {
		Log.d("lhu", "getPostResult=" + Url);
		String content = null;
		Response response = null;
		try {
			if (mClient == null) {
					mClient = getSSLContextHttp(context);
			}
			FormBody.Builder formBuilder = new FormBody.Builder();
			if (params != null) {
				for (NameValuePair pair : params) {
					formBuilder.add(pair.getName(), pair.getValue());
				}
			}
			if (mDevid == null) {
				mDevid = genDevid(context);
			}
			// Added after the caller's params, so a caller-supplied devid would be sent twice
			// rather than replaced.
			formBuilder.add("devid", mDevid);
			formBuilder.add("app_ver", "3_9_2_android");
			if (UserUtils.isUserlogin()) {
				// Scans the caller's params so that an explicit authcode is not sent twice; the
				// logged-in user's code is only a fallback.
				boolean foundauthcode = false;
				if (params != null) {
					for (NameValuePair pair : params) {
						if (pair.getName() != null
								&& pair.getName().equals("authcode")) {
							foundauthcode = true;
							break;
						}
					}
				}
				if (!foundauthcode) {
					formBuilder.add("authcode", UserUtils.getLoginUser().getAuthcode());

				}
			}
			RequestBody formBody = formBuilder.build();
			Request request = new Request.Builder()
					.url(Url)
					.post(formBody)
					.build();
			response = mClient.newCall(request).execute();
			// string() reads the whole body into memory, and it has to run before the finally
			// block closes the body.
			content = response.body().string();
			Log.d("lhu", "content =" + content);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Unexpected error " + e.getMessage());
		} finally {
			// Errors while closing are only logged, so they never replace the returned content or
			// the exception being thrown.
			try {
				if (response != null) {
					response.body().close();
				}
			} catch (Throwable e2) {
				Log.d(TAG, e2.getMessage());
			}
		}
		return content;
	}

	/**
	 * 上传图片
	 */
	public static String uploadPostResult(final Context context, String url,
								   String content, byte[] img, ProgressListener listener) throws IOException {
		// Sends img as the multipart part named pic, with content used as its file name, and
		// returns the response text. Unlike getPostResult, it adds the logged-in authcode without
		// checking, because there are no caller params to scan.
		Log.d("lhu", "uploadPostResult=" + url);
		String strcontent = null;
		Response response = null;
		try {
			if (mClient == null) {
				mClient = getSSLContextHttp(context);
			}
			final MultipartBody.Builder builder = new MultipartBody.Builder()
					.setType(MultipartBody.FORM);
			if (mDevid == null) {
				mDevid = genDevid(context);
			}
			builder.addFormDataPart("devid", mDevid);
			builder.addFormDataPart("app_ver", "3_9_2_android");
			if (UserUtils.isUserlogin()) {
				builder.addFormDataPart("authcode", UserUtils.getLoginUser().getAuthcode());
			}

			builder.addFormDataPart("pic", content
					, RequestBody.create(MediaType.parse("image/jpeg"), img));

			Request request = new Request.Builder()
					.url(url)
					.post(new CmlRequestBody(builder.build()) {
						@Override
						public void loading(long current, long total, boolean done) {
							if (listener != null)
								listener.updateProgress(total, current);
						}
					})
					.build();
			response = mClient.newCall(request).execute();
			strcontent = response.body().string();
			Log.d("lhu", "content =" + strcontent);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Unexpected error " + e.getMessage());
		} finally {
			try {
				if (response != null) {
					response.body().close();
				}
			} catch (Throwable e2) {
				Log.d(TAG, e2.getMessage());
			}
		}
		return strcontent;
	}

	/**
	 * Each call builds a new client with connect, write and read timeouts of 100 seconds; the POST
	 * methods keep the first one in mClient.
	 */
	public static OkHttpClient getSSLContextHttp(Context context) {
		return new OkHttpClient.Builder()
				.connectTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
				.writeTimeout(HTTP_REQUEST_TIMEOUT,TimeUnit.MILLISECONDS)
				.readTimeout(HTTP_READTIMEOUT_TIMEOUT, TimeUnit.MILLISECONDS)
				.build();
	}

	/**
	 * Uses the same three timeouts as getSSLContextHttp and adds automatic retry after a
	 * connection failure.
	 */
	public static OkHttpClient getRetrofitOkHttpClient(final Context context, HttpLoggingInterceptor interceptor) {
		return new OkHttpClient.Builder()
				.connectTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
				.writeTimeout(HTTP_REQUEST_TIMEOUT,TimeUnit.MILLISECONDS)
				.readTimeout(HTTP_READTIMEOUT_TIMEOUT, TimeUnit.MILLISECONDS)
				.retryOnConnectionFailure(true)
				.build();
	}

	/**
	 * Downloads urlString into filePath and returns true only if the whole stream was copied. Any
	 * exception is logged and leads to false.
	 */
	public static boolean downloadData(Context cx, String urlString,
			String filePath) {
		BufferedInputStream initialStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		boolean isFinished = false;
		HttpClient client = null;
		HttpGet getRequest = new HttpGet(urlString);
		try {
			HttpParams httpparams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpparams,
					HTTP_REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpparams, HTTP_REQUEST_TIMEOUT);
			Log.v(TAG, "downloading data");
			Log.d(TAG, "urlstring====" + urlString);
			Log.d(TAG, "file path====" + filePath);
			client = new DefaultHttpClient(httpparams);
			HttpResponse getResponse = client.execute(getRequest);
			HttpEntity getResponseEntity = getResponse.getEntity();
			initialStream = new BufferedInputStream(getResponseEntity.getContent());
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(filePath));
			int buffChar = -1;
			// Each read copies a single byte; the buffered streams on both sides batch the
			// underlying socket and file I/O.
			byte[] buff = new byte[1];
			while ((buffChar = initialStream.read(buff)) != -1) {
				bufferedOutputStream.write(buff);
			}
			isFinished = true;
			Log.v(TAG, "download finished");
		} catch (Exception e) {
			Log.v(TAG, "exception in downloadData");
			e.printStackTrace();
		}

		finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (initialStream != null) {
				try {
					initialStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedOutputStream != null)
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (client != null) {
				// Shutting down the connection manager releases this per-call client's
				// connections.
				client.getConnectionManager().shutdown();
			}

			// Runs in finally, so a media-scan broadcast for filePath is sent even when the
			// download failed.
			Uri data = Uri.fromFile(new File(filePath));
			cx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					data));

		}
		return isFinished;
	}

	/**
	 * Sends a full GET and returns the entity's declared Content-Length. It stays 0 if an
	 * exception occurs and is negative when the server sends no length.
	 */
	public static long httpGetFileSize(String appurl) {
		long length = 0;
		HttpClient httpclient = null;
		HttpGet getRequest = new HttpGet(appurl);
		try {
			HttpParams httpparams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpparams,
					HTTP_REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpparams, HTTP_REQUEST_TIMEOUT);
			httpclient = new DefaultHttpClient(httpparams);
			HttpResponse getResponse = httpclient.execute(getRequest);
			HttpEntity getResponseEntity = getResponse.getEntity();
			length = getResponseEntity.getContentLength();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return length;
	}

	/**
	 * 设备信息
	 */
	public static String genDevid(Context cx) {
		// Builds the id as app UUID, "android", OS release and device name, joined by bars. If a
		// step throws, the pieces appended before it are kept; for example, a failing device-name
		// lookup still returns the first three fields, each followed by a bar.
		String devid = "";
		try {
			devid += SharedUtils.getAppUUID(cx) + "|";
			devid += "android|";
			devid += Build.VERSION.RELEASE + "|";
			devid += DataUtil.getDeviceName();
		} catch (Exception e) {
		}
		return devid;
	}
}
