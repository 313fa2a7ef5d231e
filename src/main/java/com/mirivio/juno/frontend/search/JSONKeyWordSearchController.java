/*
 * Returns keyword search results as a JSON model: list asks the injected factory for the
 * implementation registered as "KeyWordSearch" and adds what it returns to the view model. Every
 * other action is an empty body that leaves the model untouched.
 */
package com.mirivio.juno.frontend.search;

import com.mirivio.framework.search.defination.ISearch;
import com.mirivio.framework.search.impl.SearchFactory;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONKeyWordSearchController extends JSONCRUDController {
	/**
	 * Injected through setSearchFactory and must be set before list runs, because list
	 * dereferences it directly.
	 */
	SearchFactory searchFactory;

	public JSONKeyWordSearchController() {
	}

	public void setSearchFactory(SearchFactory searchFactory) {
		this.searchFactory = searchFactory;
	}

	public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}

	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}

	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		ISearch iseSearch = searchFactory.getSearchImpl("KeyWordSearch");
		List list = iseSearch.search(null);
		// No attribute name is given, so Spring derives the model key from the list value itself
		// rather than from a name fixed here.
		mv.addObject(list);
	}

	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}

	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}

}
