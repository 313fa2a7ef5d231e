/*
 * Handles the form for one LBR master record together with its ordered dataset rows.
 * formBackingObject loads the record named by recordId, or starts a blank LBRMasterRecordVO when
 * recordId is absent. isFormSubmission lets formSubmit=false force a plain display. onSubmit
 * converts each bound JSON row into an LBRMasterVO that points to its header and entity by id,
 * attaches the rows to the record, and inserts or updates the record depending on its id. A
 * DuplicateRecordException redisplays the form through getDuplicateRecordView instead of failing.
 */
package com.mirivio.juno.frontend.master.lbrmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ILBRManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseMasterFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRHeaderVO;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;
import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class LBRHeaderMasterFormController extends BaseMasterFormController {

	private ILogProducer logger = LogProducerImpl
	.getLogger(LBRHeaderMasterFormController.class.getName());
	/**
	 * Keys read from each row's JSON object.
	 */
	private static String DATA_SET = "dataset";
	private static String LBR_HEADER = "lbrHeader";
	private static String DATA_SET_DESC = "datasetDesc";
	/**
	 * Used by every form step; it must be injected before the first request.
	 */
	ILBRManager lbrManager;

	
	public void setLbrManager(ILBRManager lbrManager) {
		this.lbrManager = lbrManager;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
	throws Exception {
		logger.debug("onSubmit - Inside On Submit method of LBR master.");
		try {
			UserBean userBean = (UserBean) request.getSession().getAttribute(
			"userBean");
			String userName = userBean.getUserName();
			// The bound command carries the record's id and the JSON row strings in listOfVos.
			LBRMasterRecordVO lbrMasterVO = (LBRMasterRecordVO) command;
			lbrMasterVO.setUpdatedBy(userName);
			logger.debug("Record Id:" + lbrMasterVO.getId());
			List<LBRMasterVO> listlbrMasterVO = new ArrayList<LBRMasterVO>();
			String[] modifiedRecords = lbrMasterVO.getListOfVos();
			CountryVO countryVO = new CountryVO();
			countryVO.setId(JunoUtils.parseLong(""));
			LBRMasterVO lbrVO = null;
			LBRHeaderVO lbrHeaderVO = null;
			EntityMasterVO entityMasterVO = null;
			String JSONstring = null;
			Map<String, String> jsonObject = null;
			for (int i = 0; i < modifiedRecords.length; i++) {
				lbrVO = new LBRMasterVO();
				lbrHeaderVO = new LBRHeaderVO();
				entityMasterVO = new EntityMasterVO();
				JSONstring = modifiedRecords[i];
				// Each row must parse to a JSON object whose values are read as strings.
				jsonObject = (Map<String, String>) JSONValue.parse(JSONstring);
				logger.debug("json object " + jsonObject);
				logger
				.debug("Json Object Values:  "
						+ jsonObject.get(DATA_SET));
				lbrVO.setId(JunoUtils.parseLong((String) jsonObject.get("id")));
				// subjectId becomes the entity id. The lbrHeader key carries a header id, which is
				// parsed to long and not stored as text.
				entityMasterVO.setEntityId(JunoUtils.parseLong(jsonObject
						.get("subjectId")));
				lbrVO.setEntityMasterVO(entityMasterVO);
				lbrHeaderVO.setId(JunoUtils.parseLong(jsonObject
						.get(LBR_HEADER)));
				lbrVO.setLbrHeaderVO(lbrHeaderVO);
				lbrVO.setUserName(userName);
				lbrVO.setDataSet(jsonObject.get(DATA_SET));
				lbrVO.setDataSetDescription(jsonObject.get(DATA_SET_DESC));
				// Dataset order is 1-based from the row position, so the first row gets 1 and the
				// fifth row gets 5.
				lbrVO.setDataOrder(i + 1L);
				listlbrMasterVO.add(lbrVO);
			}
			// The rows travel inside the record, so insert and update receive the whole dataset
			// list in one call.
			lbrMasterVO.setDatasets(listlbrMasterVO);
			// The record is inserted when JunoUtils.isEmpty reports its id empty, and updated
			// otherwise.
			if (JunoUtils.isEmpty(lbrMasterVO.getId())) {
				// Insert a new
				lbrManager.insert(lbrMasterVO);
			} else {
				logger.debug("lbrMasterVO.update() called:"
						+ lbrMasterVO.getId());
				// Update existing
				lbrManager.update(lbrMasterVO);
			}
			ModelAndView mv = new ModelAndView(getSuccessView());

			request.getSession().setAttribute("junoMasterSuccessfulSave",
					Boolean.TRUE);

			return mv;

		} catch (DuplicateRecordException dup) {

			logger.debug("In DuplicateRecord Exception");
			LBRMasterRecordVO common = (LBRMasterRecordVO) command;
			// The id is reset to 0 before the form is shown again. The country name for the
			// message is looked up from the command's country id.
			common.setId(0L);
			String countryName = lbrManager.getLBRCountry(common
					.getCountryVO().getId());
			return getDuplicateRecordView(request, common, countryName, errors);

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected Map<Object, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		// Returns null, so no reference data is added to the form view.
		try {
			logger.debug("referenceData - Inside Reference Data method of LBR master.");
			return null;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
	throws Exception {
		try {
			LBRMasterRecordVO lbrUpdateVO = null;
			logger.debug("formBackingObject - Inside Form Backing method of LBR master.");

			// If Add New
			if (null == request.getParameter("recordId")) {
				logger.debug("New LBR Adding ");
				return new LBRMasterRecordVO();
			}

			logger.info("Populating the VO  from DAO and return it Get By ID");
			Long recordId = JunoUtils.parseLong(request
					.getParameter("recordId"));

			// The manager's result is cast to LBRMasterRecordVO, so getById must return that type
			// for the edit form.
			lbrUpdateVO = (LBRMasterRecordVO) lbrManager.getById(recordId);
			logger.debug("Country Id is set to :" + lbrUpdateVO.getId());

			return lbrUpdateVO;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Returns false when formSubmit equals "false" ignoring case, so the form is shown without
	 * binding or onSubmit. In every other case the parent controller's rule decides.
	 */
	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {

		String formSubmit = request.getParameter("formSubmit");

		if (null != formSubmit && formSubmit.equalsIgnoreCase("false")) {
			return false;

		}

		return super.isFormSubmission(request);
	}


}
