package com.mirivio.juno.util;

/**
 * The Enum ReportTypes defines report types.
 */
public enum ReportTypes {

	/**
	 * Declaration order fixes the results of ordinal() and values().
	 */
	IS1, IS2, IS3, FCPA
}
