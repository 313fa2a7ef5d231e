/*
 * Holds six optional text values for the generated document. ReportGeneratorServiceSoapClient
 * sends each value as a form parameter with the same name, and leaves out any value that is still
 * null.
 */
package com.mirivio.juno.rgclient;

/**
 * Properties written into the generated report document.
 */
public class DocumentProperties {

	private String author;

	private String company;

	/**
	 * Stored as an ordinary String. The client URL-encodes it into the POST body together with the
	 * other fields, not into the URL.
	 */
	private String password;

	private String title;

	private String fileName;

	private String primarySubjectName;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPrimarySubjectName() {
		return primarySubjectName;
	}

	public void setPrimarySubjectName(String primarySubjectName) {
		this.primarySubjectName = primarySubjectName;
	}
}
