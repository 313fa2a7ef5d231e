/*
 * Checks the endpoint only when getReportGeneratorServiceSoap is called, not when the locator is
 * built. That method rejects a null string, parses it as a URL and rejects schemes other than http
 * and https, each case with MalformedURLException. Each call returns a new client bound to the
 * parsed URL.
 */
package com.mirivio.juno.rgclient;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Locates the report generator at a given endpoint URL.
 */
public class ReportGeneratorServiceLocator implements ReportGeneratorService {

	private final String endpoint;

	/**
	 * @param endpoint URL of the report generator
	 */
	public ReportGeneratorServiceLocator(String endpoint) {
		this.endpoint = endpoint;
	}

	public ReportGeneratorServiceSoap getReportGeneratorServiceSoap() throws MalformedURLException {
		if (endpoint == null) {
			throw new MalformedURLException("Report generator endpoint is not set");
		}
		URL url = new URL(endpoint);
		if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
			throw new MalformedURLException("Report generator endpoint is not an http URL: " + endpoint);
		}
		return new ReportGeneratorServiceSoapClient(url);
	}
}
