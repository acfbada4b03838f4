/*
 * Replacement for the SDK's HTTP client, which can't be had here: a real GET with
 * java.net.HttpURLConnection on a thread of its own.
 */
package utils.act.core;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SClientRequest {

	public interface OnRequestListener {
		void onSuccess(Object data);

		void onFail(String data);
	}

	/**
	 * Hands onSuccess an org.apache.http.HttpResponse holding the status and body of a 2xx
	 * answer; onFail gets the reason for any other status or an I/O error.
	 */
	public static void get(final String url, final OnRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					int status = connection.getResponseCode();
					if (status / 100 != 2) {
						listener.onFail("HTTP " + status);
						return;
					}
					BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1,
							status, connection.getResponseMessage());
					response.setEntity(new InputStreamEntity(connection.getInputStream(),
							connection.getContentLength()));
					listener.onSuccess(response);
				} catch (IOException e) {
					listener.onFail(e.toString());
				}
			}
		}).start();
	}
}
