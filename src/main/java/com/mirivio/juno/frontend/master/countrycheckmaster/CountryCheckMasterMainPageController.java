/*
 * Serves the country check master landing page with the country list from the injected manager. It
 * also copies into the model, once, the save flag that a successful form submit leaves in the
 * session. The manager must be set through the setter before any request arrives.
 */
package com.mirivio.juno.frontend.master.countrycheckmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ICountryCheckManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class CountryCheckMasterMainPageController extends AbstractController{

	private ILogProducer logger = LogProducerImpl.getLogger(CountryCheckMasterMainPageController.class.getName());
	ICountryCheckManager countryCheckManager ;
	public void setCountryCheckManager(ICountryCheckManager countryCheckManager) {
		this.countryCheckManager = countryCheckManager;
	}	
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
		List<CountryVO> countries = new ArrayList<CountryVO>();
		ModelAndView modelAndView = new ModelAndView() ;		
		try {
			logger.debug("handleRequestInternal - Inside Main form Controller for Country Check Master.");
			countries = countryCheckManager.getCountryCheckMainCountry();
			HttpSession session = request.getSession() ;
			// The flag is copied before being removed, so this render sees it and a reload does
			// not; with no prior save the model value is null.
			modelAndView.addObject("junoMasterSuccessfulSave",session.getAttribute("junoMasterSuccessfulSave"));
			session.removeAttribute("junoMasterSuccessfulSave");
			modelAndView.addObject("countryList",countries) ;
			return modelAndView;
		} catch (JunoException e) {	
			// Manager failures are rewrapped with this class's logger; other exceptions pass
			// through unchanged.
			throw new JunoException(logger,e);

		}

	}
}
