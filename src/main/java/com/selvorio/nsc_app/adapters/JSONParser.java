/*
 * Encodes the name/value pairs as an application/x-www-form-urlencoded body and sends it through
 * HttpURLConnection with the given method. It then reads the whole response and parses it as one
 * JSONObject. Any exception along the way yields null instead.
 */
package com.selvorio.nsc_app.adapters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends the params as form fields to a web service and parses its JSON answer.
 */
public class JSONParser {

	/**
	 * Returns null when the request or the parse fails; the callers catch that.
	 */
	public JSONObject getJSONFromUrl(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// A '&' goes between pairs but never before the first. For example, a=1 followed
				// by b="x y" gives a=1&b=x+y.
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			// Closing the output stream completes the request body before the response is read.
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// Reads 1 KB chunks into memory until no more bytes come. The bytes are decoded only
			// once the body is complete, so a UTF-8 character split across two chunks stays
			// intact.
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			// Network errors, an HTTP error status (getInputStream throws on one) and text that is
			// not a JSON object all end here.
			return null;
		}
	}
}
