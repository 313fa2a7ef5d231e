/*
 * Binds the background-information value type to the shared JSON CRUD base. The constructor hands
 * the base the value class, getManager supplies the background-information manager from the
 * ResourceLocator singleton, and isMultipleValuesNotAllowed answers true. The overridden get,
 * handleJSONRequest, save, getProcessCycleList and list methods have empty bodies, so a call to
 * any of them returns without adding to the model or writing to the response.
 */
package com.mirivio.juno.frontend.backgroundinformationcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.test.IReportSubject;
import com.mirivio.juno.vo.component.BackgroundInformationVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONBackgroundInformationController extends

		JSONCRUDController<BackgroundInformationVO> {

	IReportSubject reportSubject;

	public JSONBackgroundInformationController() {
		// The class object gives the generic base the concrete type at run time, which the erased
		// type parameter cannot supply.
		super(BackgroundInformationVO.class);
	}

	@Override
	public IBaseManager<BackgroundInformationVO> getManager() {
		return ResourceLocator.self().getBackgroundInformationManager();
	}

	@Override
	public boolean isMultipleValuesNotAllowed() {
		return true;
	}

	public void setReportSubject(IReportSubject reportSubject) {
		this.reportSubject = reportSubject;
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void save(ModelAndView mvc, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void getProcessCycleList(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mvc, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

}
