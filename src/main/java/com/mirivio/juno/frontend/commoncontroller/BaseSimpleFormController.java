/*
 * Common base for the form controllers. isFormSubmission decides which path SimpleFormController
 * takes: it rejects requests flagged as component not found and lets formSubmit=false force a
 * display. showForm then switches to readOnlyView when the command is read only.
 * getDuplicateRecordView and getSubjectName help subclasses show the form again with a
 * duplicate-entry message.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.ComponentRemoveException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class BaseSimpleFormController extends SimpleFormController {

	/* readOnlyView is shown instead of the form view when the command is read only */
	public String readOnlyView;	
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	
	public void setReadOnlyView(String readOnlyView) {
        this.readOnlyView = readOnlyView;
    }
	
	public String getCrn() {
		return RequestUtils.getCRN();
	}
	
	@Override
	protected ModelAndView showForm(HttpServletRequest request,
			HttpServletResponse response, BindException errors)
			throws Exception {
		ModelAndView mv = super.showForm(request, response, errors);
		
		// Subclass commands must be CommonVO instances for this cast; "command" is the default
		// command name in the model.
		CommonVO vo = (CommonVO)mv.getModel().get("command");		
		if(vo.isReadOnly()) {
			// The whole model, reference data included, moves to the read-only view, so that view
			// gets the same entries as the form.
			return new ModelAndView(readOnlyView, mv.getModel());
		}
		return mv;
	}
	
	
	
	protected ModelAndView getDuplicateRecordView(HttpServletRequest request,
			CommonVO command, String subjectName, Errors errors)
			throws Exception {
		ModelAndView mv = new ModelAndView(this.getFormView());
		mv.addObject("command", command);
		// The description comes from the ProcessCycleVO found by the command's process cycle id.
		// This gives a message such as "There is already an entry for X and Y", with no closing
		// period.
		mv.addObject("validationErrors","There is already an entry for " + subjectName
				+ " and " + ProcessCycleVO.getInstanceById(command.getProcessCycleId()).getDescription());
		Map<String, Object> referenceData = referenceData(request, command, errors);
		mv.addAllObjects(referenceData);
		return mv;
	}
	
	/**
	 * Looks up the name of a report subject of the current CRN.
	 * @param subjectId id of the subject
	 * @return the subject name, or an empty string if no subject matches
	 * @throws Exception
	 */
	protected String getSubjectName(Long subjectId) throws Exception {
		String subjectName="";
		
		List<ReportSubjectVO> subjectList = AtlasJunoInterface.getSubjectListForCRN(RequestUtils.getCRN());
		// Linear scan of the CRN's subjects: the first matching id wins, and the initial empty
		// string is returned when no subject matches.
		for(ReportSubjectVO subject : subjectList) {
			if(subject.getSubjectId().equals(subjectId)) {
				subjectName = subject.getReportSubjectName();
				break;
			}
		}
		return subjectName;
	}
	
	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {
		String formSubmit = request.getParameter("formSubmit");
		// This check runs before the formSubmit test, so a flagged request fails even when
		// formSubmit=false.
		if(request.getAttribute("componentNotFound") != null) {
			logger.debug("component deleted by another user-> crn:" + RequestUtils.getCRN() + ", comp id:" + RequestUtils.getComponentId());
			throw new ComponentRemoveException("The document could not be added/updated as it has been deleted by some other user.");
		}
		
		// For example, a POST carrying formSubmit=false is treated as a display request, so
		// subclasses take their record-loading path and the form is shown rather than submitted.
		if(null != formSubmit && formSubmit.equalsIgnoreCase("false")){
			return false;
		}
		return super.isFormSubmission(request);
	}	

	public String getComponentType() {
		return RequestUtils.getComponentType();
	}

}
