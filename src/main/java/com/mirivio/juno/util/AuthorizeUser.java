/*
 * JSP simple tag that writes its body to the page only when the logged-in user's permission map
 * holds "A" for the tag's key, compared ignoring case.
 */
package com.mirivio.juno.util;

import com.mirivio.atlas.vo.sbm.UserDetailsBean;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class AuthorizeUser extends SimpleTagSupport {

	private boolean component = true;

	public boolean isComponent() {
		return component;
	}

	public void setComponent(boolean component) {
		this.component = component;
	}

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Reads the user bean from the HTTP session under "userDetailsBean". If the key is absent, its
	 * value is null, and equalsIgnoreCase returns false, so the body is skipped. Any other value,
	 * such as "R", also skips it. A match writes the evaluated body to the page's own output.
	 */
	public void doTag() throws JspException, IOException {

		PageContext context = (PageContext) getJspContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();
		HttpSession session = request.getSession();

		boolean processBody = false;
		UserDetailsBean userDetailsBean = (UserDetailsBean) session
				.getAttribute("userDetailsBean");
		Map<String, String> permissionMap = userDetailsBean.getPermissionMap();
		String permissionType = permissionMap.get(key);
		// Only "A" grants access to the tag body
		if("A".equalsIgnoreCase(permissionType)){
			processBody = true;
		}

		 if (processBody) { 
			 getJspBody().invoke(context.getOut()); 
		 }
	}
}
