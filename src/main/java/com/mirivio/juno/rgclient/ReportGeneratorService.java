package com.mirivio.juno.rgclient;

import java.net.MalformedURLException;

/**
 * Service giving access to the report generator port.
 */
public interface ReportGeneratorService {

	/**
	 * @return client of the report generator
	 * @throws MalformedURLException if the endpoint is not an http(s) URL
	 */
	public ReportGeneratorServiceSoap getReportGeneratorServiceSoap() throws MalformedURLException;
}
