/*
 * Posts a map of form fields to a URL as a UTF-8 url-encoded body and returns the response body
 * decoded as UTF-8 text. Each call builds its own Apache HttpClient and shuts it down in finally.
 */
package com.jy.framework.android.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static String httpsendPostRequest(String url,
			Map<String, String> params) throws IOException {
		HttpClient client = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// 20000 ms bounds both the connect and each wait for data, so an unreachable or silent
			// server ends in an IOException instead of hanging.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			client = new DefaultHttpClient(httpParameters);

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// A null map throws NullPointerException here, and an empty map posts an empty body.
			for (Map.Entry<String, String> param : params.entrySet()) {
				pairs.add(new BasicNameValuePair(param.getKey(), param
						.getValue()));
			}
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			return EntityUtils.toString(client.execute(httpPost).getEntity(),
					"UTF-8");
		} finally {
			// client stays null only if setup threw before it was built. Shutting down its
			// connection manager releases the sockets after every call.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
