package com.mirivio.juno.rgclient;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the PortType of jax-rpc report generator svc.
 */
public interface ReportGeneratorServiceSoap extends Remote {

	/**
	 * Generates the requested report for a CRN.
	 * 
	 * @param crn
	 *            CRN of the subject for this report.
	 * @param processCycleId
	 *            Process Cycle Id
	 * @param reportType
	 *            How much material should be included in the report.
	 * @param outputFormat
	 *            The type of report to generate.
	 * @param documentProperties
	 *            Subject and title that will be written into the generated
	 *            report's properties.
	 * @return Returns the URL link to the location of the completed report.
	 */
	public String generateReport(java.lang.String crn, long processCycleId,
			ReportType reportType, OutputFormat outputFormat,
			DocumentProperties documentProperties) throws java.rmi.RemoteException;

	/**
	 * Generates the requested report for a CRN and uploads it to the given
	 * internet share.
	 * 
	 * @param crn
	 *            CRN of the subject for this report.
	 * @param processCycleId
	 *            Process Cycle Id
	 * @param reportType
	 *            How much material should be included in the report.
	 * @param outputFormat
	 *            The type of report to generate.
	 * @param documentProperties
	 *            Subject and title that will be written into the generated
	 *            report's properties.
	 * @param internetShareName
	 *            Name of the share on a server to which the report should be
	 *            uploaded.
	 * @param userName
	 *            Name of user with write access to the above described share.
	 * @param userPassword
	 *            Password of user with write access to the above described
	 *            share.
	 * 
	 * @return Returns whether the operation succeeded.
	 * @throws java.rmi.RemoteException 
	 */
	boolean generateAndUpload(String crn, long processCycleId, ReportType reportType, OutputFormat outputFormat, DocumentProperties documentProperties, String internetShareName, String userName, String userPassword)
			throws java.rmi.RemoteException;

	/**
	 * This method generates the requested report.
	 * 
	 * @param processCycleId
	 *            Process Cycle Id
	 * @param taskId
	 *            Task Id
	 * @param wCNUserName
	 *            WCN User Name
	 * @param crn
	 *            CRN
	 * @return Returns the url link to the location of the completed report.
	 * @throws java.rmi.RemoteException 
	 */
	String generateReportForAtlas(int processCycleId, int taskId,
			String wCNUserName, String crn) throws java.rmi.RemoteException;

}
