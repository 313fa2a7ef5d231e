package com.mirivio.juno.rgclient;

/**
 * Output formats of the report generator.
 */
public enum OutputFormat {
	/**
	 * Each constant's name() is sent as the outputFormat parameter, so renaming a constant changes
	 * the request.
	 */
	DOC, DOCX, PDF, HTML
}
