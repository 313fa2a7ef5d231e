/*
 * Serves personal-details data to the generic JSON CRUD controller base class, using
 * PersonalDetailsSummaryVO as the record type and the personal-details manager from the
 * ResourceLocator singleton. bindHook turns parallel request parameter arrays into table rows on
 * the summary VO and hands back the raw deleted-row ids. responseHook puts the VO's rows into the
 * model as "tableRows". getMatrixValues loads the stored rows for one record id into "resultList".
 */
package com.mirivio.juno.frontend.personaldetailscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONPersonalDetailsController extends JSONCRUDController<PersonalDetailsSummaryVO> {
    private ILogProducer logger = LogProducerImpl.getLogger(JSONPersonalDetailsController.class.getName());

    public JSONPersonalDetailsController() {
        // Passes the VO class up so the generic base works with this controller's record type.
        super(PersonalDetailsSummaryVO.class);
    }

    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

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
    public void responseHook(ModelAndView mv, PersonalDetailsSummaryVO personalDetailsSummaryVO) {
        // Exposes the VO's current table rows to the view under the model key "tableRows".
        mv.addObject("tableRows", personalDetailsSummaryVO.getPersonalDetailsTableRows());
    }

    @Override
    public Object[] bindHook(HttpServletRequest request, PersonalDetailsSummaryVO personalDetailsSummaryVO) {
        // The four arrays are read in parallel, position by position, by JunoUtils.buildTable;
        // getParameterValues yields null for any parameter absent from the request.
        String[] rowIds = request.getParameterValues("rowId");
        String[] fieldValues = request.getParameterValues("fieldValue");
        String[] fieldNames = request.getParameterValues("fieldName");
        String[] comments = request.getParameterValues("comment");
        int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
        // The deleted-row ids stay one unparsed string and are returned to the caller as the
        // single element of the result array.
        String delIds = request.getParameter("deletedRows");
        logger.debug("Row Values and IDs : " + request.getParameterValues("fieldValue")
                + request.getParameterValues("rowId"));
        logger.debug("Build TABLE");
        // Rows are keyed by the VO's auto-save id and built from the submitted row ids along with
        // the field arrays; the new list replaces whatever rows the VO held before.
        List<PersonalDetailsVO> list = JunoUtils.buildTable(personalDetailsSummaryVO.getAutoSaveId(), rowCount,
                rowIds, fieldValues, fieldNames, comments);
        personalDetailsSummaryVO.setPersonalDetailsTableRows(list);

        return new Object[] { delIds };
    }

    @Override
    public IBaseManager<PersonalDetailsSummaryVO> getManager() {

        // The manager is looked up from the ResourceLocator singleton on each call rather than
        // kept in a field.
        return ResourceLocator.self().getPersonalDetailsManager();
    }


    @Override
    public void getMatrixValues(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
        logger.debug("Going to fetch Table Values for : " + recordId);
        // Loads the stored rows for the recordId request parameter from the personal-details
        // manager.
        List<PersonalDetailsVO> matrix = ResourceLocator.self().getPersonalDetailsManager().getTableValues(recordId);
        logger.debug("Table Values is : " + matrix);

        // When the manager returns null, "resultList" is left out of the model entirely.
        if (null != matrix && !matrix.equals("")) {
            mv.addObject("resultList", matrix);
        }
    }

    @Override
    public boolean isMultipleValuesNotAllowed() {

        // Always reports true for this controller.
        return true;
    }
}
