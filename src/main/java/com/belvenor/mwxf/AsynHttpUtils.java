/*
 * Each post starts its own thread, so several posts run side by side and finish in no fixed order.
 * The callback runs on that worker thread, so a caller that touches views must move back to the UI
 * thread itself. The body is written as given, so it must already be form-encoded.
 */
package com.belvenor.mwxf;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form body on a background thread and hands the reply's text to the callback there. A
 * post that fails is logged, not thrown.
 */
public class AsynHttpUtils {
	private static String TAG = "AsynHttpUtils";

	public interface Callback {
		void onResponse(String response);
	}

	public static void post(final String url, final String body, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
					StringBuilder response = new StringBuilder();
					String line;
					// readLine drops the line breaks, so a reply of several lines reaches the
					// callback joined without them.
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					reader.close();
					callback.onResponse(response.toString());
				} catch (IOException e) {
					Log.e(TAG, "post " + url + " failed", e);
				}
			}
		}).start();
	}
}
