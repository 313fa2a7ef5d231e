/*
 * Sends each report-generator call as a URL-encoded form POST to one endpoint and returns the
 * reply body as the result. Each public call builds an ordered parameter map whose first entry is
 * "method". reportParams fills the fields shared by the two report calls, and post encodes the
 * non-null entries, sends them and reads the answer. A non-200 status or an I/O failure surfaces
 * as RemoteException.
 */
package com.mirivio.juno.rgclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the report generator: each call is a form POST to the endpoint
 * (the method name in parameter "method"); the answer body is the result.
 */
public class ReportGeneratorServiceSoapClient implements ReportGeneratorServiceSoap {

	private static final String UTF_8 = "UTF-8";

	private final URL endpoint;

	/**
	 * @param endpoint URL of the report generator
	 */
	public ReportGeneratorServiceSoapClient(URL endpoint) {
		this.endpoint = endpoint;
	}

	public String generateReport(String crn, long processCycleId,
			ReportType reportType, OutputFormat outputFormat,
			DocumentProperties documentProperties) throws RemoteException {
		Map<String, Object> params = reportParams("generateReport", crn, processCycleId,
				reportType, outputFormat, documentProperties);
		// Trimmed, so trailing whitespace or newlines from the server do not reach callers.
		return post(params).trim();
	}

	public boolean generateAndUpload(String crn, long processCycleId, ReportType reportType,
			OutputFormat outputFormat, DocumentProperties documentProperties,
			String internetShareName, String userName, String userPassword) throws RemoteException {
		Map<String, Object> params = reportParams("generateAndUpload", crn, processCycleId,
				reportType, outputFormat, documentProperties);
		params.put("internetShareName", internetShareName);
		params.put("userName", userName);
		params.put("userPassword", userPassword);
		// parseBoolean gives true only for "true" in any letter case, so an empty or unexpected
		// body yields false instead of an error.
		return Boolean.parseBoolean(post(params).trim());
	}

	public String generateReportForAtlas(int processCycleId, int taskId,
			String wCNUserName, String crn) throws RemoteException {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "generateReportForAtlas");
		params.put("processCycleId", processCycleId);
		params.put("taskId", taskId);
		params.put("wCNUserName", wCNUserName);
		params.put("crn", crn);
		return post(params).trim();
	}

	private Map<String, Object> reportParams(String method, String crn, long processCycleId,
			ReportType reportType, OutputFormat outputFormat, DocumentProperties documentProperties) {
		// LinkedHashMap keeps insertion order, so the form always starts with method=... and then
		// lists the fields in this order.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", method);
		params.put("crn", crn);
		params.put("processCycleId", processCycleId);
		// Enums are sent by name, so PDF becomes outputFormat=PDF. A null enum stays null and is
		// then dropped by post.
		params.put("reportType", reportType == null ? null : reportType.name());
		params.put("outputFormat", outputFormat == null ? null : outputFormat.name());
		// Without a properties object, the six document fields are absent from the request.
		if (documentProperties != null) {
			params.put("author", documentProperties.getAuthor());
			params.put("company", documentProperties.getCompany());
			params.put("password", documentProperties.getPassword());
			params.put("title", documentProperties.getTitle());
			params.put("fileName", documentProperties.getFileName());
			params.put("primarySubjectName", documentProperties.getPrimarySubjectName());
		}
		return params;
	}

	/**
	 * POSTs the non-null parameters as a form and returns the answer body.
	 */
	private String post(Map<String, Object> params) throws RemoteException {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> param : params.entrySet()) {
				// Null values are skipped, so an unset field is omitted instead of being sent as
				// the text "null".
				if (param.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				// Example: key title with value "A&B" encodes as title=A%26B, and String.valueOf
				// turns the long id 42 into 42.
				form.append(URLEncoder.encode(param.getKey(), UTF_8)).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), UTF_8));
			}
			byte[] body = form.toString().getBytes(UTF_8);

			conn = (HttpURLConnection) endpoint.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(body);
			} finally {
				os.close();
			}

			int code = conn.getResponseCode();
			// Only 200 counts as success; any other code, even another 2xx, raises RemoteException
			// with the error body. A null error stream becomes an empty message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new RemoteException("Report generator " + params.get("method")
						+ " answered HTTP " + code + ": " + read(conn.getErrorStream()));
			}
			return read(conn.getInputStream());
		} catch (RemoteException e) {
			throw e;
		} catch (IOException e) {
			throw new RemoteException("Report generator " + params.get("method") + " failed", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = is.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
			// across two 1024-byte reads still decodes correctly.
			return out.toString(UTF_8);
		} finally {
			is.close();
		}
	}
}
