/*
 * Returns one record's article text as JSON model data, fetched through the manager inherited from
 * JSONEnglishMediaCheckController using the request's recordId and type.
 */
package com.mirivio.juno.frontend.mediainternetsearchescontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.frontend.englishmediacheckcontroller.JSONEnglishMediaCheckController;
import com.mirivio.juno.util.JunoUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Component/Business Logic : MIS details
 * 
 */
public class JSONMISController extends JSONEnglishMediaCheckController {

	private ILogProducer logger = LogProducerImpl.getLogger(JSONMISController.class.getName());

	@Override
	public void getArticleText(ModelAndView mv, HttpServletRequest request,	HttpServletResponse response) throws Exception {
		 long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		 String type = request.getParameter("type");
		 logger.debug("Going to fetch Article text for : "+ recordId + "type:" + type);
		 String articleText = getManager().getArticleText(recordId,type);
		 String blankArticle = "<p></p>";
		 logger.debug("Article text is : " + articleText);
		 // A null or empty text is replaced by an empty paragraph, so the client always receives
		 // an HTML fragment under articleText.
		 if(null!= articleText && !articleText.equals("")) {
			 mv.addObject("articleText", articleText);
		 } else {
			 mv.addObject("articleText", blankArticle);
		 }	
	 }
}
