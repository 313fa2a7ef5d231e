/*
 * JSON endpoint for annexure components built on SimpleJSONController and typed to AnnexureVO
 * through the superclass constructor. Both manager accessors return the same annexure manager from
 * ResourceLocator, cast to the base and simple manager interfaces. get looks up an annexure by CRN
 * and component id and puts only its id into the model. list fetches past text for a CRN, process
 * cycle and component id. handleJSONRequest, remove and save have empty bodies and leave the model
 * untouched.
 */
package com.mirivio.juno.frontend.annexurecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ISimpleBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.SimpleJSONController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.AnnexureVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONAnnexureController extends SimpleJSONController<AnnexureVO>
{	


	public JSONAnnexureController() {
		super(AnnexureVO.class);
		
	}

	ILogProducer logger = LogProducerImpl.getLogger(JSONAnnexureController.class.getName());
	
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {}

	@Override
	public IBaseManager<AnnexureVO> getManager() 
	{
		return (IBaseManager<AnnexureVO>) ResourceLocator.self().getAnnexureManager();
	
	}
	
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		logger.debug("JSONAnnexureController.get() ::  ");
		String crn = httpServletRequest.getParameter("crn");
		String reportComponentID = httpServletRequest.getParameter("reportComponentID");
		// A missing or empty reportComponentID leaves the id at 0; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException before the lookup.
		int reportComponentIDValue = 0;
		if (null != reportComponentID  && !reportComponentID.equals(""))
		{
			reportComponentIDValue = Integer.parseInt(reportComponentID);
			
				
		}
		AnnexureVO annexureVO = new AnnexureVO();
		try
		{
			// The AnnexureVO created above is overwritten by the manager's result, and any
			// exception here, not only JunoException, is wrapped with this logger.
			annexureVO = ResourceLocator.self().getAnnexureManager().getAnnexureDetail(crn, reportComponentIDValue);
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
		// Only the id reaches the model; no other field of the annexure is returned.
		mv.addObject("id", annexureVO.getId());
	}

		@Override
		public void list(ModelAndView mv, HttpServletRequest request,
				HttpServletResponse response) throws Exception {
		
			String crn = request.getParameter("crn");
			String processCycleId = request.getParameter("processCycleId");
			long processIdVal = JunoUtils.parseLong(processCycleId);
			logger.debug("Going to fetch Article text for : "+crn);
			// Here the component id comes from masterComponentID, not from reportComponentID as in
			// get.
			String reportComponentID = request.getParameter("masterComponentID");
			int reportComponentIDValue = 0;
			if (null != reportComponentID  && !reportComponentID.equals(""))
			{
				reportComponentIDValue = Integer.parseInt(reportComponentID);
			}
				
			logger.debug("Get past data for params: CRN : "+crn+" and Comp Id :"+reportComponentID +" and proces cycle is  "+processIdVal);
			String articleText = ResourceLocator.self().getAnnexureManager().getPastData(crn, processIdVal, reportComponentIDValue);
			
			logger.debug("Article text for past data: "+articleText);
			// Null or empty text adds nothing, so the response then has no getPastData entry.
			if(null != articleText && !articleText.equals("") )
				mv.addObject("getPastData", articleText);
		}

		@Override
		public void remove(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception
		{
			
		}

		@Override
		public void save(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception
		{
			
		}

		@Override
		public ISimpleBaseManager<AnnexureVO> getSimpleManager() {
			return (ISimpleBaseManager<AnnexureVO>) ResourceLocator.self().getAnnexureManager();
		}
}
