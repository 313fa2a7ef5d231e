/*
 * Declares reading and setting a case's online status, keyed by its crn.
 */
package com.mirivio.juno.bl.search;

import com.mirivio.juno.exception.JunoException;

public interface IKeywordSearchManager {
	public boolean isCaseOffline(String crn) throws JunoException;

	public void setCaseStatus(String crn, boolean online)
			throws JunoException;
}
