/*
 * Loads and saves the risk table grid for one crn, process cycle and component type. referenceData
 * first works out which process cycle to show from several request sources. It then fetches saved
 * rows, or fresh risk rows on update, formats a last-saved stamp, and marks the table read-only
 * when that cycle is not among the valid ones. onSubmit reads the posted cell values and their
 * subject ids straight from request parameters rather than from the bound GccWCVO. It replaces
 * every stored row for the crn, cycle and type, then returns the success view with componentType
 * and currentProcessCycle appended.
 */
package com.mirivio.juno.frontend.gccfcpacontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * Form Controller for GCC Attribute value Form
 * 
 */

public class GccFcpaRiskTableFormController extends BaseSimpleFormController
{

    /**
     * Logger.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(GccFcpaRiskTableFormController.class.getName());

    /**
     * Model key for the rows; GccFcpaRiskTableUpdateController uses the same key string.
     */
    private final String GCC_RISK_TABLE_LIST = "gccRiskTableList";
    /**
     * Values of the action parameter, compared ignoring case: toUpdate loads risk rows, toFilter
     * loads saved rows for the chosen cycle, and anything else takes the default path.
     */
    private final String TO_UPDATE = "toUpdate";
    private final String TO_FILTER = "toFilter";
    private final String ACTION = "action";
    private final String PROCESS_ID = "processId";

    /**
     * Left out of the model when no save date is known, except on toUpdate, where it is set to an
     * empty string.
     */
    private final String LAST_SAVE_DATE = "lastSaveDate";

    /**
     * Model key for the read-only flag computed from the valid process cycles.
     */
    private final String READ_ONLY = "showReadOnly";

    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws JunoException
    {

        Map<String, Object> referenceData = new HashMap<String, Object>();
        String crn = request.getParameter("crn");
        String processCycleId = request.getParameter("processCycleId");
        // First candidate for the cycle; it is overwritten by the task's cycle before any data is
        // fetched.
        long processIdVal = JunoUtils.parseLong(processCycleId);
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        List<GccRiskTableVO> saveDataList = new ArrayList<GccRiskTableVO>();

        String componentType = request.getParameter("componentType");

        try
        {
            processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
            referenceData.put("processCycleList", processCycles);

            // Precedence trace: with task pcId 5 and no other input the cycle is 5. A
            // currentProcessCycle of 7 overrides it to 7. Action toUpdate or toFilter with
            // processCycleId 3 overrides both to 3.
            processIdVal = RequestUtils.getTask().getPcId().intValue();

            String action = request.getParameter(ACTION);

            logger.debug("crn is " + crn + " process cycle id  is  " + processIdVal + ", action:" + action);

            // Get current proceCscle IdVal
            logger.debug("UI_CURRENT_PROCESS_CYCLE:" + request.getParameter("currentProcessCycle"));

            if (request.getParameter("currentProcessCycle") != null)
            {
                logger.debug("IN IF UI_CURRENT_PROCESS_CYCLE..::" + request.getParameter("currentProcessCycle"));
                int processCycleVal = JunoUtils.parseInt(request.getParameter("currentProcessCycle"));
                logger.debug("UI_CURRENT_PROCESS_CYCLE processCycleVal:" + processCycleVal);

                // Zero counts as no selection and leaves the task cycle in place.
                if (processCycleVal != 0)
                {
                    processIdVal = processCycleVal;
                }

            }

            if (!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_UPDATE))
            {
                processCycleId = request.getParameter("processCycleId");
                processIdVal = JunoUtils.parseLong(processCycleId);
                // On toUpdate the rows come from getRisk instead of getSaveData, and the last-save
                // stamp is blanked.
                saveDataList = ResourceLocator.self().getGccWCManagerFcpa().getRisk(crn, processIdVal, componentType);
                referenceData.put(LAST_SAVE_DATE, "");

            }
            else if (!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_FILTER))
            {
                processCycleId = request.getParameter("processCycleId");
                processIdVal = JunoUtils.parseLong(processCycleId);

                saveDataList = ResourceLocator.self().getGccWCManagerFcpa().getSaveData(crn, processIdVal, componentType);

                // Only the first row's display date and updater form the stamp: date D and user u
                // give StrToGMT(D) + " (u)". An empty list or blank date leaves the key unset.
                if (null != saveDataList && saveDataList.size() > 0)
                {
                    String saveDate = saveDataList.get(0).getDisplayDate();
                    if (null != saveDate && !(saveDate.equals("")))
                    {
                        referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + " (" + saveDataList.get(0).getUpdateBy() + ")");
                    }
                }

            }
            else
            {
                logger.debug("fetching risk table data for: crn:" + crn + ", processIdVal:" + processIdVal + ", componentType" + componentType);
                saveDataList = ResourceLocator.self().getGccWCManagerFcpa().getSaveData(crn, processIdVal, componentType);

                if (null != saveDataList && saveDataList.size() > 0)
                {
                    String saveDate = saveDataList.get(0).getDisplayDate();
                    if (null != saveDate && !(saveDate.equals("")))
                    {
                        referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + " (" + saveDataList.get(0).getUpdateBy() + ")");
                    }
                }
            }
        }
        catch (JunoException error)
        {
            // Only JunoException is caught and rewrapped here; other runtime exceptions propagate
            // as they are.
            throw new JunoException(logger, error);
        }
        // Runs outside the try on the final processIdVal: the table is editable only when
        // ProcessCycleVO.getInstanceById for that id is contained in listAllValidPC.
        List<ProcessCycleVO> validPCs = UserPermissionManager.listAllValidPC();
        if(validPCs.contains(ProcessCycleVO.getInstanceById(processIdVal)))
        {
            referenceData.put(READ_ONLY, Boolean.FALSE);
        }
        else
        {
            referenceData.put(READ_ONLY, Boolean.TRUE);
        }
        referenceData.put("crn", crn);
        // Both processCycleId and currentProcessCycle carry the resolved cycle, not the raw
        // request parameter.
        referenceData.put("processCycleId", processIdVal);
        referenceData.put(GCC_RISK_TABLE_LIST, saveDataList);
        referenceData.put("componentType", componentType);
        referenceData.put("currentProcessCycle", processIdVal);
        return referenceData;
    }

    @Override
    /**
     * 
     * @param request
     * @return Object
     */
    protected Object formBackingObject(HttpServletRequest request) throws JunoException
    {
        // An empty command object; onSubmit reads the grid values from request parameters rather
        // than from this VO.
        return new GccWCVO();
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws JunoException
    { // NOSONAR
        logger.debug("Inside From submission");
        try
        {

            String crn = request.getParameter("crn");
            // The cycle to save comes from the processId parameter, not processCycleId as in
            // referenceData.
            String processCycleId = request.getParameter("processId");
            String componentType = request.getParameter("componentType");
            long processIdVal = JunoUtils.parseLong(processCycleId);

            // Parallel arrays: cellValues[i] is stored against the subject id at
            // cellValuesSubjectId[i].
            String[] cellValues = request.getParameterValues("cellValue"); // NOSONAR
            String[] cellValuesSubjectId = request.getParameterValues("cellValueSubjectId"); // NOSONAR
            saveRiskTable(cellValues, cellValuesSubjectId, crn, processIdVal, RequestUtils.getUserName(), componentType);

            // Append component type and current process cycle to the success view
            String view = JunoUtils.getSuccessView(getSuccessView());
            // Appends the componentType and currentProcessCycle parameters that referenceData
            // reads, e.g. "&componentType=T&currentProcessCycle=4" for type T and posted processId
            // 4.
            view = view +  "&componentType=" + componentType +"&" +"currentProcessCycle"+"="+processCycleId;
                     
            logger.debug("risk table view path:" + view);
            
            ModelAndView mv = new ModelAndView(view);
            return mv;
        }
        catch (JunoException re)
        {
            throw new JunoException(logger, re);
        }
    }

    /**
     * 
     * @param cellValues
     * @param cellValuesSubjectId
     * @param crn
     * @param processCycleId
     * @param userName
     * @param componentType
     * @throws JunoException
     */
    private void saveRiskTable(String[] cellValues, String[] cellValuesSubjectId, String crn, long processCycleId, String userName, String componentType)
            throws JunoException
    {
        try
        {
            // All rows are built before anything is deleted, then the stored table for this crn,
            // cycle and type is deleted and refilled, so the posted grid replaces it whole.
            List<GccRiskTableVO> riskTableList = new ArrayList<GccRiskTableVO>();
            // With no cellValues posted the list stays empty, yet the delete below still runs and
            // clears the stored table.
            if (cellValues != null)
            {
                GccRiskTableVO gccRiskTableVO = null;
                String riskValue = "";
                for (int i = 0; i < cellValues.length; i++)
                {
                    gccRiskTableVO = new GccRiskTableVO();
                    riskValue = cellValues[i];

                    gccRiskTableVO.setCrn(crn);
                    gccRiskTableVO.setProcessCycleId(processCycleId);
                    gccRiskTableVO.setUserName(userName);
                    gccRiskTableVO.setGccRiskTableVal(riskValue);
                    // cellValuesSubjectId must hold at least as many numeric entries as
                    // cellValues. A null array raises NullPointerException, which is wrapped
                    // below; a shorter array or a non-numeric id throws unwrapped.
                    gccRiskTableVO.setRiskSubjectId(Long.parseLong(cellValuesSubjectId[i]));
                    gccRiskTableVO.setGccType(componentType);
                    riskTableList.add(gccRiskTableVO);
                }
            }
            // if data exist delete the previous data saved
            // for same crn and process id
            ResourceLocator.self().getGccWCManagerFcpa().deleteRiskTable(crn, processCycleId, componentType);
            // Rows are inserted one at a time through getGccWCManager, after the delete ran
            // through getGccWCManagerFcpa.
            for (GccRiskTableVO riskTableVO : riskTableList)
            {
                ResourceLocator.self().getGccWCManager().insertRiskTable(riskTableVO);
            }
        }
        catch (NullPointerException ne)
        {
            // Only NullPointerException is converted to JunoException here.
            throw new JunoException(logger, ne);
        }
    }

}
