package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTableManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;
import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class implements Lbre Table Form Controller.
 * The methods are implemented to form the VO and send the proper response.
 * @see com.mirivio.juno.vo.component.LbreTableVO
 * @see com.mirivio.juno.vo.component.LbrDatasetTableVO
 * 
 */
public class LbreTableFormController extends BaseSimpleFormController {

	/**
	 * String for lbretype.
	 */
	private String lbreType;

	/**
	 * @param lbreType
	 */
	public void setLbreType(String lbreType) {
		this.lbreType = lbreType;
	}

	/**
	 * Logger for logging messages
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * To create Form backing object where recordId is used to fetch already
	 * existing record in edit mode. autoSaveId and requestType are used to
	 * check if the request is coming from Task layer. fetchAutoSave is used to
	 * check in Task layer if it corresponds to fetching autosaved record.
	 * 
	 * @param request
	 * @return LbreTableVO
	 * @throws JunoException
	 */
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {

		try {
			// Only the first display of the form loads a stored or auto-saved record. On
			// submission an empty LbreTableVO is returned, and the posted fields are bound onto
			// it.
			if (!isFormSubmission(request)) {

				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ILbreTableManager lbreTableManager = ResourceLocator.self()
						.getLbreTableManager();
				LbreTableVO vo = lbreTableManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
				// crn is taken from the request rather than the stored record, so the form carries
				// the crn it was opened with.
				vo.setCrn(request.getParameter("crn"));
				return vo;
			}
			return new LbreTableVO();

		} catch (RuntimeException re) {
			// Runtime failures are wrapped in JunoException together with this logger. Checked
			// exceptions are not caught here.
			throw new JunoException(logger, re);
		}

	}

	/**
	 * To update the Form backing object values. LbreTable and DataSet table are
	 * updated and inserted accordingly.
	 * 
	 * @param request
	 * @param response
	 * @param command
	 * @param errors
	 * @return ModelAndView
	 * @throws Exception
	 */
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		try {
			logger.info("IN OnSubmit");
			LbreTableVO lbreTableVO = (LbreTableVO) command;
			lbreTableVO.setUpdateBy(RequestUtils.getUserName());
			lbreTableVO.setCrn(lbreTableVO.getCrn());
			lbreTableVO.setTeamTypeId(RequestUtils.getTask().getTeamType());

			lbreTableVO.setLbreType(lbreType);
            // Long.parseLong throws NumberFormatException on a null or non-numeric hcountryCmb.
            // The RuntimeException handler below wraps that failure in JunoException.
            lbreTableVO.setCountryId(Long.parseLong(lbreTableVO.getHcountryCmb()));
			ILbreTableManager lbreTableManager = ResourceLocator.self()
					.getLbreTableManager();

			// prepare the list of lbrDataSet to save.
			List<LbrDatasetTableVO> listLBRVOs = new ArrayList<LbrDatasetTableVO>();

			// Each element of listOfVos is one JSON object string describing a dataset row. A null
			// array leaves the list empty, so the manager receives no rows.
			String[] modifiedRecords = lbreTableVO.getListOfVos();
			if (null != modifiedRecords) {
				LbrDatasetTableVO lbrVO = null;
				String JSONstring = "";
				Map jsonObject = null;

				for (int i = 0; i < modifiedRecords.length; i++) {
					lbrVO = new LbrDatasetTableVO();
					JSONstring = modifiedRecords[i];
					// JSONValue.parse returns null for text that is not valid JSON, and the get
					// calls below then fail with a NullPointerException. Every field is cast to
					// String, so a value sent as a JSON number or boolean fails with a
					// ClassCastException. For example, lbrInfoId must be sent as "12", not 12.
					jsonObject = (Map) JSONValue.parse(JSONstring);

					lbrVO.setLbrHeader((String) jsonObject.get("lbrHeader"));
					lbrVO.setDataSet((String) jsonObject.get("dataSet"));
					lbrVO.setDataSetDescription((String) jsonObject
							.get("dataSetDescription"));
					lbrVO.setComment ((String) jsonObject
							.get("comment"));
					lbrVO.setNonAvailableComments((String) jsonObject
							.get("nonAvailableComments"));

					lbrVO.setLbrInfoId((String) jsonObject
							.get("lbrInfoId"));
					lbrVO.setCountryId((String) jsonObject.get("countryId"));
					// Each row is linked back to the parent VO that it is saved with.
					lbrVO.setLbreTableVO(lbreTableVO);
					listLBRVOs.add(lbrVO);
				}
			}
			// save

			if (JunoUtils.isEmpty(lbreTableVO.getId())) {

				logger.debug("HERE.IN.INSERT..::");
				lbreTableManager.insert(lbreTableVO, listLBRVOs);
				
			} else {

				lbreTableManager.update(lbreTableVO, listLBRVOs);

			}

			ModelAndView mv = new ModelAndView(JunoUtils
					.getSuccessView(getSuccessView()));

			return mv;
		} catch (RuntimeException e) {

			throw new JunoException(logger, e);

		} catch (DuplicateRecordException dup) {
			LbreTableVO common = (LbreTableVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common,
						subjectName, errors);
		}
	}

	/** Method to set the list of values into the dropdowns in the web page.
	 * 
	 * @param request
	 * @param command
	 * @param errors
	 * @return map with list of values for the Dropdowns
	 * @throws Exception
	 */
	protected Map referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {

		Map<String, Object> referenceData = new HashMap<String, Object>();

		String crn = request.getParameter("crn");
		logger.info("CRN" + crn);

		LbreTableVO vo = (LbreTableVO) command;
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();

		ILbreTableManager lbreTableManager = ResourceLocator.self()
				.getLbreTableManager();

		// Only one of the two keys is placed in the map, either "reportSubjectList" or
		// "processCycleList", so the view must cope with the other key being absent.
		if (JunoUtils.isEmpty(vo.getId())) {
			// Showed All Subjects and Process Cycles available for the user to add remarks.
			reportSubjectlist = lbreTableManager.getSubjectsAndProcessCycles(crn);
			referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
			
			
		} else {
			// Showed only Process Cycles available for the remarks for particular subject.
			List<ProcessCycleVO> processCycleList = lbreTableManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId());
			referenceData.put("processCycleList",
					UserPermissionManager.listValidPCListForRemarks(processCycleList));
		}

		
		return referenceData;
	}

}
