package com.mirivio.juno.frontend.financialinformationcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.FinancialInformationVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * JSON controller for the Financial Information Component. JSON support is
 * not implemented; the request handling methods do nothing.
 */
public class JSONFinancialInformationController extends JSONCRUDController<FinancialInformationVO> {

	/**
	 * Registers FinancialInformationVO as the handled value object type.
	 */
	public JSONFinancialInformationController() {
		// Hands the VO class to the generic base controller so it knows which type it handles.
		super(FinancialInformationVO.class);
	}

	/**
	 * <li>Implements the method of JSONCRUDController</li>
	 * @return IBaseManager,  instance of IBaseManager.
	 */

	@Override
	public IBaseManager<FinancialInformationVO> getManager() {
		// The manager is looked up through ResourceLocator on every call, not cached in this
		// controller.
		return ResourceLocator.self().getFinancialInfoManager();
	}
	
	/**
	 * Implements the method of JSONCRUDController
	 *@param ModelAndView
	 *@param HttpServletRequest
	 *@param HttpServletResponse
	 *@throws Exception
	 */
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		

	}

	/**
	 * Implements the method of JSONCRUDController
	 * */
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Implements the method of JSONCRUDController
	 * */
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Implements the method of JSONCRUDController
	 * */
	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Implements the method of JSONCRUDController
	 * 
	 * */
	@Override
	public boolean isMultipleValuesNotAllowed() {
		// Always true: this component reports to JSONCRUDController that multiple values are not
		// allowed.
		return true;
	}

}
