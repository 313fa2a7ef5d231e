package com.mirivio.juno;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser for the tests: one HTTP session with the Juno war that the build starts
 * (system property juno.test.url), signed in through the portal stand-in.
 */
public class JunoClient {

	/**
	 * Falls back to port 8099 on localhost when the property is unset. Every path passed in below
	 * must start with "/".
	 */
	public static final String BASE = System.getProperty("juno.test.url", "http://localhost:8099");

	/** Answer of one request. */
	public static class Response {
		public final int status;
		public final String body;
		public final String location;

		Response(int status, String body, String location) {
			this.status = status;
			this.body = body;
			this.location = location;
		}
	}

	/**
	 * Holds only the name=value part of the latest Set-Cookie and sends it on every later request.
	 * Keeping it is what makes one client one session.
	 */
	private String cookie;
	public String convId;

	/** Signs in through the portal stand-in. */
	public static JunoClient signIn(String userId) throws IOException {
		JunoClient client = new JunoClient();
		client.post("/bpmportal/login", "userId", userId);
		return client;
	}

	/** Signs in and opens a task's conversation, as the portal's task list does. */
	public static JunoClient openTask(String userId, String crn, String taskName) throws IOException {
		JunoClient client = signIn(userId);
		String answer = client.get("/startConversation?crn=" + enc(crn) + "&taskName=" + enc(taskName)).body;
		// Takes the id out of the answer text with a pattern. An answer without "conversationId"
		// fails here rather than at a later request.
		Matcher m = Pattern.compile("\"conversationId\":\"([^\"]+)\"").matcher(answer);
		if (!m.find()) {
			throw new IllegalStateException("no conversation: " + answer);
		}
		client.convId = m.group(1);
		return client;
	}

	/** GET of a page or action of the open conversation. */
	public Response page(String path) throws IOException {
		// Adds convId with "&" when the path already has a query, else with "?". For example,
		// "/a.html?x=1" becomes "/a.html?x=1&convId=...".
		return get(path + (path.contains("?") ? "&" : "?") + "convId=" + convId);
	}

	/** POST of a form or JSON action of the open conversation. */
	public Response action(String path, String... params) throws IOException {
		// convId goes first so that params stays a list of name/value pairs, as post reads it.
		String[] all = new String[params.length + 2];
		all[0] = "convId";
		all[1] = convId;
		System.arraycopy(params, 0, all, 2, params.length);
		return post(path, all);
	}

	/** Opens a GET of a page of the open conversation, for its headers and raw body (or to hold it open). */
	public HttpURLConnection open(String path) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + path + (path.contains("?") ? "&" : "?") + "convId=" + convId)
				.openConnection();
		// Redirects are not followed, so callers see the 302 and its Location.
		con.setInstanceFollowRedirects(false);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		return con;
	}

	public Response get(String path) throws IOException {
		return send(path, null);
	}

	public Response post(String path, String... params) throws IOException {
		StringBuilder form = new StringBuilder();
		// params alternates name and value. An odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			form.append(form.length() > 0 ? "&" : "").append(enc(params[i])).append('=').append(enc(params[i + 1]));
		}
		return send(path, form.toString());
	}

	private Response send(String path, String form) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + path).openConnection();
		con.setInstanceFollowRedirects(false);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		if (form != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		int status = con.getResponseCode();
		String setCookie = con.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			// Keeps the text before the first ";", dropping attributes such as Path.
			cookie = setCookie.split(";")[0];
		}
		// Answers of 400 and above are read from the error stream, since getInputStream throws on
		// them. A null error stream gives an empty body.
		InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
		}
		return new Response(status, body.toString("UTF-8"), con.getHeaderField("Location"));
	}

	/** POST of one file as multipart/form-data to an action of the open conversation (convId in the URL and the form). */
	public Response upload(String path, String field, String fileName, byte[] content) throws IOException {
		// The nanoTime suffix keeps the boundary from matching text in the file content.
		String boundary = "----junoboundary" + System.nanoTime();
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + path + "?convId=" + enc(convId)).openConnection();
		con.setInstanceFollowRedirects(false);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = con.getOutputStream();
		// Part order is the convId field, then the file part with its headers, a blank line, the
		// raw bytes, and the closing boundary.
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"convId\"\r\n\r\n" + convId + "\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		int status = con.getResponseCode();
		InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
		return new Response(status, in == null ? "" : new String(readAll(in), "UTF-8"), con.getHeaderField("Location"));
	}

	/** GET of a resource's bytes in this session; null unless answered 200. */
	public byte[] bytes(String path) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + path).openConnection();
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		// Any status other than 200 gives null, and the body of such an answer is not read.
		return con.getResponseCode() == 200 ? readAll(con.getInputStream()) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toByteArray();
	}

	public static String enc(String value) throws IOException {
		// Form encoding, so a space becomes "+" and "/" becomes "%2F".
		return URLEncoder.encode(value, "UTF-8");
	}
}
