package com.mirivio.juno.rgclient;

/**
 * Report types known to the report generator.
 */
public enum ReportType {
	IS1, IS2, IS3, FCPA
}
