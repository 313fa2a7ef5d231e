/*
 * Answers the JSON calls of the English media check pages. handleJSONRequest routes custom actions
 * to next-number lookup, unrelated document and subject lists, and supporting-document saving. The
 * overridden base hooks handle the summary save, report inclusion and exclusion, media generation
 * and rdNumber renumbering. Each handler reads request parameters, calls the manager from
 * ResourceLocator, and writes its result into the shared ModelAndView under a key constant. save,
 * isDirtyData and updateDocumentsRDNumber share one stale-data guard: it compares the client's
 * posted time with the manager's latest time for the same crn, process cycle and subject.
 */
package com.mirivio.juno.frontend.englishmediacheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.englishmediacheckmanager.IEnglishMediaCheckManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONEnglishMediaCheckController extends JSONCRUDController<EnglishMediaCheckVO> {
    /**
     * Used for debug tracing, and passed into JunoException by includeInReport and
     * excludeFromReport.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(JSONEnglishMediaCheckController.class.getName());
    /* UI parameters, actions and response keys */
    private static final String UI_ID_LIST = "idList";

    /**
     * Response keys for the results of listUnrelatedDocs and listUnrelatedSubs.
     */
    private static final String UI_RESPONSE_REL_DOC_SET = "englishMediaCheckRIdSet";
    private static final String UI_RESPONSE_REL_SUB_SET = "englishMediaCheckRSSet";
    /**
     * Action names compared in handleJSONRequest: the first three and SAVE_SUPPORTING_DOCUMENT
     * ignore case, while UI_GET_NEXT_DOC_NUMBER is matched exactly.
     */
    private static final String UI_ACTION_LIST_DOCS = "listUnrelatedDocs";
    private static final String UI_ACTION_LIST_SUBS = "listUnrelatedSubs";
    /**
     * Used both as the request parameter carrying the client's last-seen time and as the response
     * key under which getCurrentMaxTime returns the server's time.
     */
    private static final String UI_CURRENT_SUMMARY_TIME = "currentUserTime";
    /**
     * Response key set to true when the client's time is earlier than the server's latest time.
     */
    private static final String UI_IS_DIRTY_SUMMARY_DATA = "isDirty";
    private static final String SAVE_SUPPORTING_DOCUMENT = "saveSupporingDocument";
    private static final String UI_GET_NEXT_DOC_NUMBER = "getNextDocumentNumber";
    private static final String UI_NEXT_DOC_NUMBER = "nextDocumentNumber";

    public JSONEnglishMediaCheckController() {
        // Hands the VO class to the generic CRUD base.
        super(EnglishMediaCheckVO.class);
    }

    @Override
    public Object[] bindHook(HttpServletRequest request, EnglishMediaCheckVO vo) {
        // The arrays are returned in a fixed order: risks, linked documents, linked subjects. Each
        // is null when its parameter was not posted.
        String[] riskIds = request.getParameterValues("riskId[]");
        String[] linkedDocIds = request.getParameterValues("linkedDocIds[]");
        String[] linkedSubjectIds = request.getParameterValues("linkedSubjectIds[]");
        return new Object[] { riskIds, linkedDocIds, linkedSubjectIds };
    }

    /**
     * Left empty, so the base get action adds nothing to the model.
     */
    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

    }

    @Override
    public IBaseManager<EnglishMediaCheckVO> getManager() {
        // The manager is looked up on every call rather than held in a field.
        return ResourceLocator.self().getEmcManager();
    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        logger.debug("JSONEnglishMediaCheckController.handleJSONRequest() compName :--"
                + httpServletRequest.getParameter("componentType"));
        // An action matching none of the four names adds nothing to the model.
        if (UI_ACTION_LIST_DOCS.equalsIgnoreCase(action)) {
            listUnrelatedDocs(mv, httpServletRequest, httpServletResponse);
        } else if (UI_ACTION_LIST_SUBS.equalsIgnoreCase(action)) {
            listUnrelatedSubs(mv, httpServletRequest, httpServletResponse);
        } else if (SAVE_SUPPORTING_DOCUMENT.equalsIgnoreCase(action)) {
            saveSupporingDocument(mv, httpServletRequest, httpServletResponse);
        } else if (UI_GET_NEXT_DOC_NUMBER.equals(action)) {
            getNextDocumentNumber(mv, httpServletRequest, httpServletResponse);
        }
    }

    public void getNextDocumentNumber(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        logger.debug("getNextDocumentNumber()");
        // crn comes from RequestUtils here, whereas save and the other summary handlers read it
        // from a request parameter.
        String crn = RequestUtils.getCRN();
        int processCycleId = JunoUtils.parseInt(httpServletRequest.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        String sameName = httpServletRequest.getParameter("sameName");
        logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" + processCycleId + ",subjectId:"
                + subjectId + ",sameName:" + sameName);
        // sameName is passed through unparsed, and the number returned goes to the client under
        // nextDocumentNumber.
        Long documentNumber = ResourceLocator.self().getEmcManager()
                .getNextDocumentNumber(crn, subjectId, processCycleId, sameName);
        mv.addObject(UI_NEXT_DOC_NUMBER, documentNumber);
        logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" + processCycleId + ",subjectId:"
                + subjectId + ",sameName:" + sameName + ",documentNumber:" + documentNumber);
    }

    @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {

    }

    @Override
    public void responseHook(ModelAndView mv, EnglishMediaCheckVO vo) {

    }

    @Override
    public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws Exception {
        String crn = httpServletRequest.getParameter("crn");
        String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        String idList = httpServletRequest.getParameter(UI_ID_LIST);
        String deletedIds = httpServletRequest.getParameter("deletedIds");
        String excludedIds = httpServletRequest.getParameter("excludedIds");
        IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
        // The save proceeds only when the client's time is not earlier than the latest time the
        // manager reports for this crn, cycle and subject. Example: client 10:00 against server
        // 10:05 gives a negative difference, so isDirty is true and nothing is saved; equal times
        // do save.
        Date maxDate = emcManager.getMaxTime(crn, processCycleId, subjectId);
        Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
        int difference = currentUserDate.compareTo(maxDate);
        if (difference < 0) {
            mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, Boolean.valueOf(true));
            return;
        } else {
            // The three id strings are forwarded unparsed. "result" is set only on this branch, so
            // a stale request gets isDirty instead.
            emcManager.save(idList, deletedIds, excludedIds);
            mv.addObject("result", "success");
        }
    }

    public void listUnrelatedDocs(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        // The component type comes from the request context, not from the posted parameters.
        Long recordId = JunoUtils.parseLong(httpServletRequest.getParameter("recordId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        mv.addObject(UI_RESPONSE_REL_DOC_SET, ResourceLocator.self().getEmcManager()
                .listUnrelatedDocOnId(recordId, subjectId, processCycleId, RequestUtils.getComponentType()));
    }

    public void listUnrelatedSubs(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        String crn = httpServletRequest.getParameter("crn");
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        List<ReportSubjectVO> reportSubjectList = UserPermissionManager.getSubjectListForComponent(crn);
        // List.remove(Object) drops only the first element equal to a probe built from an empty
        // name and the posted subject id, so the match rests on ReportSubjectVO's equals. If
        // nothing matches, the list is returned whole.
        reportSubjectList.remove(new ReportSubjectVO("", subjectId));
        mv.addObject(UI_RESPONSE_REL_SUB_SET, reportSubjectList);
    }

    @Override
    public void includeInReport(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        logger.debug("JSONEnglishMediaCheckController.includeInReport() method ");
        logger.debug("included into report reached");
        // Any exception, checked or not, is wrapped in JunoException together with this class's
        // logger.
        try {
            String idList = httpServletRequest.getParameter(UI_ID_LIST);

            ResourceLocator.self().getEmcManager().includeInReport(idList, RequestUtils.getUserName());
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    @Override
    public void excludeFromReport(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        logger.debug("JSONEnglishMediaCheckController.excludeFromReport() method ");
        // Same wrapping as includeInReport; the current user name is sent along with the ids.
        try {
            String idList = httpServletRequest.getParameter(UI_ID_LIST);
            ResourceLocator.self().getEmcManager().excludeFromReport(idList, RequestUtils.getUserName());
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }

    }

    @Override
    public void generateMedia(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        // Lists records for the whole cycle of the crn, with no subject filter, and returns them
        // under resultList.
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        String crn = httpServletRequest.getParameter("crn");
        List<EnglishMediaCheckVO> emCheckList = new ArrayList<EnglishMediaCheckVO>();
        emCheckList = ResourceLocator.self().getEmcManager().listGenerateMedia(crn, processCycleId);
        mv.addObject("resultList", emCheckList);
    }

    @Override
    public void isDirtyData(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        // false is put first so the key is always present; it is overwritten only in the stale
        // case below, which uses the same comparison as save.
        mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, Boolean.valueOf(false));
        String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
        String crn = httpServletRequest.getParameter("crn");
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        Date maxDate = ResourceLocator.self().getEmcManager().getMaxTime(crn, processCycleId, subjectId);
        Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
        int difference = currentUserDate.compareTo(maxDate);
        if (difference < 0) {
            mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, Boolean.valueOf(true));
            return;
        }

    }

    @Override
    public void getCurrentMaxTime(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
        String crn = httpServletRequest.getParameter("crn");
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        // This is the value that save, isDirtyData and updateDocumentsRDNumber compare the posted
        // currentUserTime against.
        Date date = ResourceLocator.self().getEmcManager().getMaxTime(crn, processCycleId, subjectId);
        logger.debug("myDate" + date);
        mv.addObject(UI_CURRENT_SUMMARY_TIME, date);
    }

    @Override
    public void updateDocumentsRDNumber(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {

        String crn = httpServletRequest.getParameter("crn");
        String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
        Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
        IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
        // Same stale check as save; a stale request returns isDirty and reorders nothing.
        Date maxDate = emcManager.getMaxTime(crn, processCycleId, subjectId);
        Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
        int difference = currentUserDate.compareTo(maxDate);
        if (difference < 0) {
            mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, Boolean.valueOf(true));
            return;
        } else {
            // Fetching the docs in the order given by the manager
            List<EnglishMediaCheckVO> list = emcManager.getOrderedDocs(crn, subjectId, processCycleId);
            logger.debug("resetting records" + list);
            // update the rdNumber according to above fetched order
            if (list.size() > 0) {
                // The true flag is passed to the manager unchanged. An empty list skips the update
                // but still reports success.
                emcManager.updateDocumentsRDNumber(list, true);
            }
            mv.addObject("result", "success");
        }
    }

    private void saveSupporingDocument(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {

        logger.debug("Component ID :--------  " + RequestUtils.getComponentId());
        logger.debug("Show flag :--------  " + httpServletRequest.getParameter("param"));

        // param is passed through as a raw string along with the component id. The returned
        // message is only logged, and nothing is added to the model.
        String msg = ResourceLocator.self().getEmcManager()
                .saveSupporingDocument(httpServletRequest.getParameter("param"), RequestUtils.getComponentId());
        logger.debug("saveSupporingDocument msg:" + msg);

    }
}
