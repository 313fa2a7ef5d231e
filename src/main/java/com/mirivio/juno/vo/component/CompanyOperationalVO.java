/*
 * Extends CommonVO with a single article text, which is null until it is set.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class CompanyOperationalVO extends CommonVO {

	private String articleText;

	public String getArticleText() {
		return articleText;
	}

	public void setArticleText(String articleText) {
		this.articleText = articleText;
	}

}
