/*
 * Handles submission of the LBR header list form. formBackingObject supplies an empty LBRHeaderVO,
 * and binding fills its listOfVos with one JSON object string per row. onSubmit turns each string
 * into an LBRHeaderVO whose order follows the row's position, then inserts rows with id 0 and
 * updates the rest. It then removes any deletedIds, sets a session success flag and shows the
 * success view. A userBean must already be in the session, because its user name is stamped on
 * every row.
 */
package com.mirivio.juno.frontend.master.lbrmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ILBRManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.LBRHeaderVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;
import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class LBRHeaderInfoFormController extends SimpleFormController{ 
	
	private ILogProducer logger = LogProducerImpl.getLogger(LBRHeaderInfoFormController.class.getName());
	/**
	 * Keys read from each row's JSON object.
	 */
	private static String LBR_HEADER = "lbrHeader";
	private static String NON_AVAILABILITY_COMMENT = "nonAvailabilityComment";
	ILBRManager lbrManager;
	
	

	public void setLbrManager(ILBRManager lbrManager) {
		this.lbrManager = lbrManager;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, 
			HttpServletResponse response, Object command,
			BindException errors) throws Exception {
		try{
			logger.debug("onSubmit - Inside OnSubmit method of LBR Header.");
			UserBean userBean = (UserBean)request.getSession().getAttribute("userBean");
			String userName = userBean.getUserName();
			ModelAndView mv = new ModelAndView();
			LBRHeaderVO lbrHeaderVO = (LBRHeaderVO)command;
			List<LBRHeaderVO> listLBRVOs = new ArrayList<LBRHeaderVO>();
			String[] modifiedRecords = lbrHeaderVO.getListOfVos();
			String JSONstring = "";
			Map jsonObject = null;
			LBRHeaderVO lbrVO = null;
			// Every row is parsed before any write, so a bad row aborts the submit before the
			// manager is called.
			for(int i=0;i<modifiedRecords.length;i++){
				lbrVO = new LBRHeaderVO();
				JSONstring = modifiedRecords[i];
				// JSONValue.parse returns Object, and the cast to Map expects each element to be a
				// JSON object.
				jsonObject = (Map)JSONValue.parse(JSONstring);
				logger.debug("json object "+jsonObject);
				logger.debug("Json Object Values:  "+jsonObject.get(LBR_HEADER));
				logger.debug("Json Object ID:  "+jsonObject.get("id"));
				// The id arrives as a string, and a parsed value of 0 later selects insert over
				// update.
				lbrVO.setId(JunoUtils.parseLong((String)jsonObject.get("id")));
				lbrVO.setLbrHeader((String)jsonObject.get(LBR_HEADER));
				lbrVO.setNonAvailabilityComment((String)jsonObject.get(NON_AVAILABILITY_COMMENT));
				// Order is 1-based from the array position. The third row gets lbrOrder 3, so
				// moving rows in the form renumbers them.
				lbrVO.setLbrOrder(i+1L);
				logger.debug("Json Object Values:  "+lbrVO.getLbrOrder());
				lbrVO.setUserName(userName);
				listLBRVOs.add(lbrVO);
			}
			
			
			
			for(LBRHeaderVO VOs : listLBRVOs){
				logger.debug("Inserting VO"+listLBRVOs);
				// An id of 0 marks a row created on the screen, and any other id updates an
				// existing header.
				if(VOs.getId() == 0) {
					lbrManager.insertLBRHeader(VOs);
				} else {
					lbrManager.updateLBRHeader(VOs);
				}
			}
			
			// The comma-free or listed id string is passed to removeIds as sent, after all inserts
			// and updates have run.
			String deleteIds = request.getParameter("deletedIds");
			if(null != deleteIds && deleteIds.length() != 0) {
				lbrManager.removeIds(deleteIds);
			}
			logger.debug("Operation completed");
			mv = new ModelAndView(getSuccessView());		

			// Session flag that the success page can read to show a saved message.
			request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);

			return mv;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * No extra reference data is supplied to the view.
	 */
	@Override
	protected Map<Object, Object> referenceData(
			HttpServletRequest request, Object command, Errors errors)
	throws Exception {
		logger.debug("referenceData - Reference of LBR");
		return null;	
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {

		try{
			logger.debug("formBackingObject - Inside Form Backing method of LBR Header.");
			LBRHeaderVO lbrHeaderVO = new LBRHeaderVO();
			return lbrHeaderVO;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
