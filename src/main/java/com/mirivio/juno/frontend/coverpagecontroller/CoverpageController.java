/*
 * Drives the cover page form for the current CRN and task process cycle, using a CoverPageVO as
 * the command. On first display, formBackingObject loads the saved cover page (or a new one for
 * the cycle) and referenceData adds the CRN's report subjects. On a post, the VO starts blank, and
 * onSubmit fills its subject list through setValues from three parallel cell arrays, saves it, and
 * reports the subject order to ComponentNotificationsService. Manager failures are wrapped in
 * JunoException with this class's logger.
 */
package com.mirivio.juno.frontend.coverpagecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.componentnotifications.ComponentNotificationsService;
import com.mirivio.juno.bl.coverpagemanager.ICoverPageManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.ReportTypes;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CoverPageVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class is to handle the Coverpage creation.
 */
public class CoverpageController extends BaseSimpleFormController {
	
	private ILogProducer logger = LogProducerImpl
	.getLogger(CoverpageController.class.getName());
	

	@Override
	protected Map<String,Object> referenceData(HttpServletRequest request, Object command, Errors errors)throws Exception
	{
		
		logger.debug("referenceData - Inside Reference Data method of CoverPage.");
		
		String crn = RequestUtils.getCRN();

		logger.debug("CRN in side refrence data  >>>  "+ crn);
		
		ICoverPageManager coverpageManager = ResourceLocator.self().getCoverPageManager();
		CoverPageVO coverpageVO = (CoverPageVO)command;
		
		Map<String,Object> referenceData = new HashMap<String,Object>();
		// Subject data is loaded only for the initial display; a post gets an empty map.
		if(!this.isFormSubmission(request)){
			try {
				List<ReportSubjectVO> reportSubjectList = coverpageManager.getSubejctListforCRN(crn);
				logger.debug("reportSubjectList:"+reportSubjectList);
				
				List<String> changedSubjectNames = new ArrayList<String>();
				// Collects the CMS names of subjects whose stored old CMS name differs from the
				// current one, and exposes them as changedSubjectNames.
				for (ReportSubjectVO subject : reportSubjectList) {
					if(!subject.getOldCmsSubjectName().equals(subject.getCmsSubjectName())){
						changedSubjectNames.add(subject.getCmsSubjectName());
					}
					
					logger.debug("referenceData() subject.isPrimary():"+subject.isPrimary());
					// For a cover page not yet saved (id 0), the primary subject's local language
					// name becomes the default; if several subjects are flagged primary, the last
					// one in the list wins.
					if(coverpageVO.getId().longValue() ==0 && subject.isPrimary() ){
						logger.debug("referenceData() subject.getLocalLanguageName():"+subject.getLocalLanguageName());
						//if there is a Local language name specified, load that as a default value here
						coverpageVO.setPriSubLocalName( subject.getLocalLanguageName() );
					}
				}
				// The loaded list is stored on the command as well as in the model.
				coverpageVO.setReportSubjectVOs(reportSubjectList);
				referenceData.put("reportSubjectList", reportSubjectList);
				referenceData.put("reportSubjectListSize", reportSubjectList.size());
				referenceData.put("processCycleId",RequestUtils.getTask().getPcId());
				referenceData.put("processCycle",ProcessCycleVO.getInstanceById((long) RequestUtils.getTask().getPcId()).getDescription());
				referenceData.put("changedSubjectNames",changedSubjectNames);
				return referenceData;
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}
        return referenceData;	
	}
	
	
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		String crn = RequestUtils.getCRN();
		
		logger.debug("formBackingObject - Inside Form Backing method of CoverPage.");
		try {
			CoverPageVO coverPageVO = null;
			if (!this.isFormSubmission(request)) {
				ICoverPageManager coverpageManager = ResourceLocator.self().getCoverPageManager();
				coverPageVO = (CoverPageVO)coverpageManager.getByCRN(crn,RequestUtils.getTask().getPcId());
				// A saved cover page has its display date reformatted with JunoUtils.StrToGMT and
				// suffixed with the last updater in parentheses, giving for example "<GMT date>
				// (user)"; a null or empty date is left unchanged.
				if(null != coverPageVO)
				{
					String saveDate = coverPageVO.getDisplayDate();
					logger.debug("Last save date is ::: "+saveDate);
					if(null != saveDate && !saveDate.equals("")){
						coverPageVO.setDisplayDate(JunoUtils.StrToGMT(coverPageVO.getDisplayDate())+" "+"("+coverPageVO.getUpdateBy()+")");
					}
					logger.debug("Coverpage from CRN: "+coverPageVO);
				} else {
					coverPageVO = new CoverPageVO();
					coverPageVO.setProcessCycleId((long) RequestUtils.getTask().getPcId());
					logger.debug("Coverpage New VO: "+coverPageVO);
				}
			} else {
				coverPageVO = new CoverPageVO();
				logger.debug("Coverpage New VO: "+coverPageVO);
			}
			
			// Read-only is set on every command (loaded, new or posted) from the user's permission
			// on the task's process cycle.
			boolean canEdit = UserPermissionManager.checkComponentPermission(RequestUtils.getTask().getPcId());
			coverPageVO.setReadOnly( !canEdit );
			
			return coverPageVO;
		} catch (Exception re) {
			throw new JunoException(this.logger, re);
		}
	}
	
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors)throws Exception {
		logger.debug("onSubmit - Inside On Submit method of CoverPage.");
		
		try {
			String crn = RequestUtils.getCRN();
			CoverPageVO coverPageVO = (CoverPageVO)command;
			// The process cycle always comes from the task, not from the posted form.
			coverPageVO.setProcessCycleId((long) RequestUtils.getTask().getPcId());
			ICoverPageManager coverPageManager = ResourceLocator.self().getCoverPageManager();		
			
			logger.debug("Parameter Maps"+request.getParameterMap());
			logger.debug("Values of Object"+coverPageVO);
			// Trims the primary subject's local name and leaves null as null.
			coverPageVO.setPriSubLocalName(coverPageVO.getPriSubLocalName() != null?coverPageVO.getPriSubLocalName().trim():coverPageVO.getPriSubLocalName());
			logger.debug("Values of Object: getPriSubLocalName:"+coverPageVO.getPriSubLocalName());
			logger.debug("Values of Date"+ coverPageVO.getCpDate());

			// These are three parallel arrays with one entry per subject cell in page order;
			// setValues reads them by the same index.
			String[] cellIds = request.getParameterValues("cellId");
			String[] cellValues = request.getParameterValues("cellValue");
			String[] cmsSubjectNames = request.getParameterValues("cmsSubjectName");
			
			logger.debug("cellIds    " + Arrays.toString(cellIds));
			logger.debug("cellValue    " + Arrays.toString(cellValues));
			logger.debug("cmsSubjectName    " + Arrays.toString(cmsSubjectNames));
			logger.debug("cellIds.length  " + cellIds.length);
			logger.debug("cellValues.length   " + cellValues.length);
			logger.debug("List from Submitted command :"+ coverPageVO.getReportSubjectVOs());
			logger.debug(" CoverPage Id"+coverPageVO.getId());

			setValues(coverPageVO, cellIds,cellValues,cmsSubjectNames);

			// Each stored subject is matched to its submitted counterpart via indexOf, which
			// relies on ReportSubjectVO equality. The loop stops at the first pair whose junoOrder
			// differs and sets coverpageOrderChanged.
			List<ReportSubjectVO> reportSubjectList = ResourceLocator.self().getCoverPageManager().getSubejctListforCRN(crn);
			boolean coverpageOrderChanged = false;
			for (ReportSubjectVO oldSubject : reportSubjectList) {
				int index = coverPageVO.getReportSubjectVOs().indexOf( oldSubject );
				ReportSubjectVO subject = coverPageVO.getReportSubjectVOs().get( index);
				if(subject.getJunoOrder().longValue() != oldSubject.getJunoOrder().longValue()){
					coverpageOrderChanged = true;
					break;
				}
			}
			
			
			coverPageVO.setCrn(crn);
			coverPageVO.setUpdateBy(RequestUtils.getUserName());
			// An empty id means insert, otherwise update.
			if (JunoUtils.isEmpty(coverPageVO.getId())) {
				coverPageManager.insert(coverPageVO);
			}else {
				coverPageManager.update(coverPageVO);
			}
			// After every save, the notification service receives the submitted subject list, the
			// current cycle, all cycles for the CRN and the request's report type.
			ComponentNotificationsService.getInstance().subjectsReordered(crn,
					ProcessCycleVO.getInstanceById((long) RequestUtils.getTask().getPcId()), AtlasJunoInterface.getProcessCycleListForCRN(crn), 
					coverPageVO.getReportSubjectVOs(), ReportTypes.valueOf(RequestUtils.getReportType()) );
			
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			   
				
				return mv;
			
		} catch (Exception re) {
			throw new JunoException(this.logger, re);
		}

	
	}

	
	/**
	 * Appends one ReportSubjectVO per cell to the command's existing subject list and expects the
	 * three arrays to have the same length. junoOrder is the cell index and the id comes from
	 * cellIds. The display name is the trimmed cell value, or the CMS name when the cell is blank,
	 * and only the subject matching priSub1Id gets the local language name. For example,
	 * cellValues [" Alpha ", ""] with CMS names ["A1", "B1"] yields names "Alpha" and "B1" with
	 * orders 0 and 1.
	 */
	private static void setValues(CoverPageVO coverPageVO, String[] cellIds, String[] cellValues, String[] cmsSubjectNames) {
		List<ReportSubjectVO> reVos = coverPageVO.getReportSubjectVOs();
		
		ReportSubjectVO reportSubjectVO = null;
		for(int i=0;i<cellIds.length;i++) {
			reportSubjectVO = new ReportSubjectVO();
			reportSubjectVO.setJunoOrder(new Long(i));
			reportSubjectVO.setSubjectId(JunoUtils.parseLong(cellIds[i]));
			if( coverPageVO.getPriSub1Id().equals( reportSubjectVO.getSubjectId() ) ){
				reportSubjectVO.setLocalLanguageName( coverPageVO.getPriSubLocalName() );
			}
			if(cellValues[i] !=null && cellValues[i].trim().length() !=0){
				reportSubjectVO.setReportSubjectName(cellValues[i].trim());
			}else{ 
				reportSubjectVO.setReportSubjectName(cmsSubjectNames[i]);
			}
			reportSubjectVO.setCmsSubjectName(cmsSubjectNames[i]);
			reVos.add (reportSubjectVO );
		}
	}

}
