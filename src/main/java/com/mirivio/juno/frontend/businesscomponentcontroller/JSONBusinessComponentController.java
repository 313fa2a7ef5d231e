/*
 * Binds the business-component value type to the shared JSON CRUD base. The constructor passes the
 * value class, getManager returns the business-component manager from the ResourceLocator
 * singleton, and isMultipleValuesNotAllowed returns true. The overridden get, handleJSONRequest,
 * save and list methods have empty bodies, so calling them leaves the model and response
 * untouched.
 */
package com.mirivio.juno.frontend.businesscomponentcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.BusinessComponentVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONBusinessComponentController extends
        JSONCRUDController<BusinessComponentVO> {



    public JSONBusinessComponentController() {
        super(BusinessComponentVO.class);
    }


    @Override
    public IBaseManager<BusinessComponentVO> getManager() {
        // The manager is looked up on each call rather than held in a field.
        return ResourceLocator.self().getBusinessComponentManager();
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
    public void save(ModelAndView mvc, HttpServletRequest request,
                HttpServletResponse httpServletResponse) throws Exception {
    }


    @Override
    public boolean isMultipleValuesNotAllowed() {
        return true;
    }

    @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {

    }

}
