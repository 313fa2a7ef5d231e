/*
 * Answers the in-progress check by asking the injected DAO and turning a null answer into false,
 * so callers get a non-null Boolean.
 */
package com.mirivio.juno.bl.reportgeneratormanager;

import com.mirivio.juno.dao.reportgeneratordao.IReportGeneratorDAO;
import com.mirivio.juno.exception.JunoException;

public class ReportGeneratorManagerImpl implements IReportGeneratorManager {

	/**
	 * Must be injected through the setter before generateAndUploadInProgress runs.
	 */
	private IReportGeneratorDAO reportGeneratorDAO;

	/**
	 * @param reportGeneratorDAO
	 *            the reportGeneratorDAO to set
	 */
	public void setReportGeneratorDAO(IReportGeneratorDAO reportGeneratorDAO) {
		this.reportGeneratorDAO = reportGeneratorDAO;
	}

	public Boolean generateAndUploadInProgress(String crn, int processCycleId) throws JunoException {
		Boolean result = reportGeneratorDAO.generateAndUploadInProgress(crn, processCycleId);
		// A null from the DAO is reported as FALSE, so callers can unbox the result without a null
		// check.
		if (result == null) {
			return Boolean.FALSE;
		}
		return result;
	}

}
