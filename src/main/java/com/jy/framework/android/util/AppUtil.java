/*
 * Holds one shared context and server base URL and sends device, version and usage reports to
 * endpoints under that URL. The report methods post a parameter map through HttpUtil and return
 * the response or null; logDeviceOnce and errorLogFileUpload run their work off the calling
 * thread. init must run before getInstance or any report.
 */
package com.jy.framework.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jy.framework.android.content.DeviceInfo;
import com.jy.framework.android.content.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AppUtil {

	/**
	 * The single instance; only init creates it, because the constructor is private.
	 */
	private static AppUtil appUtil = null;

	/**
	 * Only the first call stores context and server; later calls return the existing instance and
	 * ignore their arguments.
	 */
	public static final AppUtil init(Context context, String server) {
		if (appUtil == null) {
			appUtil = new AppUtil(context, server);
		}
		return appUtil;
	}

	public static final AppUtil getInstance() {
		assert appUtil != null : "Please init App Util by invoke method : AppUtil.init(Context context , String server)";
		return appUtil;
	}

	private Context context = null;
	private String server = null;

	private AppUtil(Context context, String server) {
		this.context = context;
		this.server = server;
	}

	/**
	 * Posts a usage record to server + "/appLog", combining the caller's app and user ids with
	 * version and device details and the current time; an IOException is printed and yields null.
	 */
	public final String appLog(String appId, String userId) {
		String result = null;
		try {
			DeviceInfo diu = new DeviceInfo(context);
			VersionInfo viu = new VersionInfo(context);

			StringBuilder url = new StringBuilder();
			url.append(server).append("/appLog");

			Map<String, String> params = new HashMap<String, String>();
			params.put("appId", appId);
			params.put("versionCode", viu.getVersionCode());
			params.put("versionName", viu.getVersionName());
			params.put("platform", diu.getOs());
			params.put("platformVersion", diu.getOsVersion());
			params.put("deviceId", diu.getDeviceId());
			params.put("deviceBrand", diu.getBrandName());
			params.put("deviceModel", diu.getModel());
			params.put("sp", diu.getNetworkOperatorName());
			params.put("userId", userId);
			params.put("mobilePhoneNumber", diu.getPhoneNumber());
			params.put("logDate", TimestampTool.getCurrentDateTime());
			result = HttpUtil.httpsendPostRequest(url.toString(), params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends only the app id, company id and device id to "/appActivate"; the result is null if the
	 * post throws IOException.
	 */
	public final String appActivate(String appId, String companyId) {
		String result = null;
		try {
			DeviceInfo diu = new DeviceInfo(context);
			StringBuilder url = new StringBuilder();
			url.append(server).append("/appActivate");

			Map<String, String> params = new HashMap<String, String>();
			params.put("appId", appId);
			params.put("companyId", companyId);
			params.put("deviceId", diu.getDeviceId());
			
			result = HttpUtil.httpsendPostRequest(url.toString(), params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the same device and version fields as appLog, but with companyId instead of userId, to
	 * "/deviceLog".
	 */
	public final String deviceLog(String appId, String companyId) {
		String result = null;
		try {
			DeviceInfo diu = new DeviceInfo(context);
			VersionInfo viu = new VersionInfo(context);

			StringBuilder url = new StringBuilder();
			url.append(server).append("/deviceLog");

			Map<String, String> params = new HashMap<String, String>();
			params.put("appId", appId);
			params.put("companyId", companyId);
			params.put("versionCode", viu.getVersionCode());
			params.put("versionName", viu.getVersionName());
			params.put("platform", diu.getOs());
			params.put("platformVersion", diu.getOsVersion());
			params.put("deviceId", diu.getDeviceId());
			params.put("deviceBrand", diu.getBrandName());
			params.put("deviceModel", diu.getModel());
			params.put("sp", diu.getNetworkOperatorName());
			params.put("mobilePhoneNumber", diu.getPhoneNumber());
			params.put("logDate", TimestampTool.getCurrentDateTime());
			result = HttpUtil.httpsendPostRequest(url.toString(), params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void logDeviceOnce(final String appId, final String companyId) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					SharedPreferences shared = context.getSharedPreferences(
							"settings", Context.MODE_PRIVATE);
					// Flag kept in the private "settings" preferences; once it is true, the &&
					// short-circuits and no further device log is sent.
					boolean hasLogDevice = shared.getBoolean("hasLogDevice", false);
					// The flag is set only when deviceLog returns non-null, so a failed post
					// leaves it false and a later call retries.
					if (!hasLogDevice
							&& AppUtil.getInstance().deviceLog(appId, companyId) != null) {
						SharedPreferences.Editor editor = shared.edit();
						editor.putBoolean("hasLogDevice", true);
						editor.commit();
					}
				} catch (Exception e) {
				}
				return null;
			}
		}.execute();
	}

	/**
	 * Uploads the file at filePath on a new thread and returns nothing to the caller; every
	 * exception is swallowed, so failure is silent.
	 */
	public final void errorLogFileUpload(final String appId,
			final String companyId, final String filePath, final String userCode) {
		new Thread() {
			@Override
			public void run() {
				try {
					// 上传前判断当前errorlog中是否存在信息
					File f = new File(filePath);
					// Missing or empty files are skipped, so no request is made for them.
					if (f.isFile() && f.exists() && f.length() > 0) {
						HttpClient client = null;
						FileInputStream in = null;
						try {
							HttpParams httpParameters = new BasicHttpParams();
							HttpConnectionParams.setConnectionTimeout(
									httpParameters, 20000);
							HttpConnectionParams.setSoTimeout(httpParameters,
									20000);
							client = new DefaultHttpClient(httpParameters);
							HttpContext localContext = new BasicHttpContext();
							HttpPost httpPost = new HttpPost(server
									+ "/errorLogFileUpload");

							// The ids travel as request headers, while the body is the raw file
							// content.
							httpPost.addHeader("appId", appId);
							httpPost.addHeader("companyId", companyId);
							httpPost.addHeader("userCode", userCode);

							// The stream is assigned to in inside the call so the finally block
							// can close it; the entity length is the file size.
							InputStreamEntity inputStreamEntity = new InputStreamEntity(
									in = new FileInputStream(filePath), f.length());
							httpPost.setEntity(inputStreamEntity);
							HttpResponse response = client.execute(httpPost, localContext);
							// 上传成功后删除上传的文件
							if (response.getStatusLine().getStatusCode() / 100 == 2) {
								// Deleted only when the status is 2xx (status / 100 == 2, e.g. 204
								// / 100 = 2), so a failed upload keeps the file for a later call.
								f.delete();
							}
						} catch (Exception e) {
						} finally {
							// Shutting down the connection manager releases the client's
							// connections whether or not the upload succeeded.
							if (client != null) {
								ClientConnectionManager clientConnMgr = client
										.getConnectionManager();
								if (clientConnMgr != null) {
									clientConnMgr.shutdown();
								}
								client = null;
							}
							if (in != null) {
								in.close();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
