/*
 * Controller for a JSON poll asking whether another report generation is still marked in progress,
 * delegating the decision to RGUtils.checkAnotherGenerationInProgress. When it is, the configured
 * message goes under "reportGenerationInProgress"; otherwise the view carries no entries.
 */
package com.mirivio.juno.frontend.reportgenerator;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONReportGenerationInProgressCheck implements Controller {

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

	public ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse res) throws Exception {
		ModelAndView mv = null;
		try  {
			mv = new ModelAndView("jsonView");
			if(RGUtils.checkAnotherGenerationInProgress ()) {
				 logger.debug("anoter report generation in progress for conv:" +RequestUtils.getConversationId());
				 mv.addObject("reportGenerationInProgress", ResourceLocator.self().getPropertyPlaceHolder().getResolvedProps().
		           	      get("message.rg.another.in.progress"));
			}
		} catch(Exception e) {
			// Any exception is returned to the client under the same key as "Error:" followed by
			// its message.
			logger.debug(e.getStackTrace().toString());
			// A new view replaces one that may already hold the in-progress message, so the error
			// text is the only entry.
			mv = new ModelAndView("jsonView");
			mv.addObject("reportGenerationInProgress", "Error:" + e.getMessage());
		}
		return mv;
	}

}
