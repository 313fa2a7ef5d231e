package com.mirivio.juno.vo.common;

/**
 * Class represents an image uploaded through the TinyMCE editor.
 */
public class TinyMCE {

	// ID of the image
	private Long id;

	// CRN of the case the image belongs to
	private String crn;

	// User who uploaded the image
	private String userName;

	// Image content
	private byte[] imageData;

	/**
	 * All fields start null.
	 */
	public TinyMCE() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCrn() {
		return crn;
	}

	public void setCrn(String crn) {
		this.crn = crn;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored array itself, so changes to it also change this object's image.
	 */
	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
