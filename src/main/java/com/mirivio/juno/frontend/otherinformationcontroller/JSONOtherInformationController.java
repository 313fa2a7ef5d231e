/*
 * Ties the generic JSON CRUD controller to OtherInformationVO records and their manager, and tells
 * the superclass that multiple values are not allowed.
 */
package com.mirivio.juno.frontend.otherinformationcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.OtherInformationVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONOtherInformationController extends JSONCRUDController<OtherInformationVO> {

    public JSONOtherInformationController() {
        // The VO class token lets the generic superclass work with OtherInformationVO at runtime
        // despite type erasure.
        super(OtherInformationVO.class);
    }
    
    @Override
    public IBaseManager<OtherInformationVO> getManager() {
        // Supplies the other-information manager for the superclass's CRUD operations.
        return ResourceLocator.self().getOtherInfoManager();
    }

    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    }

    @Override
    public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        
    }

    @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        
    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        
    }

    @Override
    public boolean isMultipleValuesNotAllowed() {
        // A constant true, so this controller always reports that multiple values are not allowed.
        return true;
    }

}
