package com.calmelia.aslengine.Server;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Talks to the promotion server. The system property aslengine.server (e.g. http://127.0.0.1:8123)
 * takes the place of the scheme and host of the address in the code (path and query are kept);
 * when it is not set nothing is sent and every request fails, so the callers' fallback runs.
 */
public class Server
{
	/** Posts the values as a UTF-8 form; returns the reply's body, or null when the request fails. */
	public static String postData(List<NameValuePair> pairs, String url)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : pairs)
			{
				// Names and values are encoded separately, so '&' and '=' inside them do not split
				// the form.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection con = open(url);
			// Enabling output makes HttpURLConnection send a POST.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end and never 0 for a non-empty buffer, so the loop stops
			// only at the end.
			for (int n; (n = in.read(buffer)) > 0;)
			{
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the reply declares.
			return body.toString("UTF-8");
		}
		catch (IOException e)
		{
			// Any IOException becomes null, including an unset server or an error status thrown by
			// getInputStream.
			return null;
		}
	}

	/** Returns the image at the address, or null when the request fails (only reached after postData succeeded). */
	public static Drawable fetchImage(String url)
	{
		try
		{
			InputStream in = open(url).getInputStream();
			Drawable image = new BitmapDrawable(BitmapFactory.decodeStream(in));
			in.close();
			return image;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException
	{
		String server = System.getProperty("aslengine.server");
		if (server == null)
		{
			throw new IOException("aslengine.server is not set");
		}
		// getFile keeps path and query, so an address with path /x and query y=1 becomes the
		// server plus /x?y=1. An address that does not parse throws MalformedURLException, an
		// IOException.
		return (HttpURLConnection) new URL(server + new URL(url).getFile()).openConnection();
	}
}
