/*
 * Extends GccVO with an article text that starts as an empty string rather than null.
 */
package com.mirivio.juno.vo.component;

public class GccGOCVO extends GccVO {

	private String articleText = "";

	public String getArticleText() {
		return articleText;
	}

	public void setArticleText(String articleText) {
		this.articleText = articleText;
	}

}
