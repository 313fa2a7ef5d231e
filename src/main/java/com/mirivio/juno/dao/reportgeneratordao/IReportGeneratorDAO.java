/*
 * Declares the check for report generation in progress on a process cycle.
 */
package com.mirivio.juno.dao.reportgeneratordao;

import com.mirivio.juno.exception.JunoException;

public interface IReportGeneratorDAO {

	Boolean generateAndUploadInProgress(String crn, int processCycleId) throws JunoException;
	
}
