/*
 * Looks up the subject components of a case and hands them to the view named jsonView under the
 * key subjectList. Any exception is logged and then rethrown unchanged to the caller.
 */
package com.mirivio.juno.frontend.tinymce;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONLinkSubjectController implements Controller {
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	private static final String SUBJECT_LIST = "subjectList";
	
	public ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse res) throws Exception {
		try {
			
			/* we use the crn parameter and the current task's process cycle
			to enlist the subjects of that case */
			
			 ModelAndView mv = new ModelAndView("jsonView");
			 String crn = req.getParameter("crn");
			 // The process cycle id comes from RequestUtils.getTask() rather than from the
			 // request. The same crn can therefore yield different subjects depending on the task
			 // that call returns.
			 List<TocSubject> subjects = ResourceLocator.self().getTinyMceManager().getSubjectComponents(crn, RequestUtils.getTask().getPcId());
			 mv.addObject(SUBJECT_LIST, subjects);
			 return mv;
		
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}
	}

}
