/*
 * Declares one Boolean check: whether generate-and-upload is in progress for a CRN and cycle.
 */
package com.mirivio.juno.bl.reportgeneratormanager;

import com.mirivio.juno.exception.JunoException;

public interface IReportGeneratorManager {

	Boolean generateAndUploadInProgress(String crn, int processCycleId) throws JunoException;

}
