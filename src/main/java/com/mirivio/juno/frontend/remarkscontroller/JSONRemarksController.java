/*
 * Connects remarks records to the generic JSON CRUD controller base class. It passes RemarksVO as
 * the record type and returns the remarks manager from the ResourceLocator singleton as its
 * manager. It also holds an IReportSubject injected through a setter, and reports true from
 * isMultipleValuesNotAllowed.
 */
package com.mirivio.juno.frontend.remarkscontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.test.IReportSubject;
import com.mirivio.juno.vo.component.RemarksVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONRemarksController extends JSONCRUDController<RemarksVO> {

    IReportSubject reportSubject;

    public JSONRemarksController() {
        super(RemarksVO.class);
    }

    @Override
    public IBaseManager<RemarksVO> getManager() {
        // The manager is fetched from the ResourceLocator singleton on each call rather than
        // cached.
        return ResourceLocator.self().getRemarksManager();
    }

    /**
     * @param reportSubject
     *            the reportSubject to set
     */
    public void setReportSubject(IReportSubject reportSubject) {

        this.reportSubject = reportSubject;
    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {


    }

    @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {


    }

    @Override
    public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

    }

    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

    }

    @Override
    public boolean isMultipleValuesNotAllowed() {

        // Always true, the same answer the personal-details JSON controller gives.
        return true;
    }
}
