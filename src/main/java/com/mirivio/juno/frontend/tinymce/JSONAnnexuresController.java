/*
 * Answers a request with a deduplicated, sorted list of annexures, rendered by the view named
 * jsonView. When a conversation id is given, the case reference comes from the CaseSessionBean
 * stored in the session under that id, and so does the process cycle when the request lacks a
 * usable one. Otherwise every annexure is listed. Each SectionVO becomes an Annexure whose
 * bookmark is derived from its title. Entries sharing a bookmark are dropped after the first, and
 * the rest are ordered by display title.
 */
package com.mirivio.juno.frontend.tinymce;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.reporttemplatemanager.IReportTemplateManager;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.common.CaseSessionBean;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONAnnexuresController implements Controller {
	
	private ILogProducer logger = LogProducerImpl.getLogger(JSONAnnexuresController.class.getName());
	private static final String ANNEXURE_LIST = "annexuresList";
	
	public ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse res) throws Exception {
		try {
			ModelAndView mv = new ModelAndView("jsonView");
			List<SectionVO> annexures = null;
			IReportTemplateManager reportTemplateManager = ResourceLocator.self().getReportTemplateManager();

			
			String conversationId = req.getParameter("convId");	
			
			if (conversationId != null && conversationId.length() > 0){
			Integer processCycleId = JunoUtils.parseInt(req.getParameter("processCycleId"));
				HttpSession session = req.getSession();
				CaseSessionBean sessionBean=(CaseSessionBean)session.getAttribute(conversationId);
				// A process cycle id that does not resolve to a ProcessCycleVO is replaced by the
				// one on the task held in the session bean.
				if (ProcessCycleVO.getInstanceById(processCycleId.longValue()) == null) 
					processCycleId = sessionBean.getTaskVO().getPcId();
				annexures = reportTemplateManager.getListOfAnnexures(sessionBean.getCrn(), processCycleId);
			}
			else{
				annexures = reportTemplateManager.getListOfAllAnnexures();		
			}
			
			List<Annexure> annexuresList = new ArrayList<Annexure>();			
			for (SectionVO section : annexures) {
				// The regex removes every non-word character, so a title such as "Annex A: Loans
				// (2)" gives the bookmark "AnnexALoans2".
				String bookmark = section.getSectionTitle().replaceAll("\\W", "");
				if (bookmark.length() > 35)
					bookmark = bookmark.substring(0, 35);
				Annexure annexure = new Annexure(bookmark, section.getPrefix() + " "+ section.getSectionNumber() + " "+ section.getSuffix() +" "+ section.getSectionTitle());
				// contains relies on Annexure.equals, which compares bookmarks only, so of two
				// sections whose titles reduce to the same bookmark only the first is kept.
				if (!annexuresList.contains(annexure))
					annexuresList.add(annexure);
			}
			
			// Ordering uses compareTo, which is case-sensitive String order of the full display
			// titles.
			Collections.sort(annexuresList);			
			mv.addObject(ANNEXURE_LIST, annexuresList);			
			return mv;

		} catch (Exception e) {
			logger.error(e);
			throw e;
		}
	}
	
	/**
	 * Annexure is described by its bookmark and title (optional)
	 * 
	 */
	class Annexure implements Comparable<Annexure>{		
		private String bookmark;
		private String title;
		
		public Annexure(String bookmark, String title){
			setBookmark(bookmark);
			setTitle(title);
		}
				
		public String getBookmark() {
			return bookmark;
		}
		public void setBookmark(String bookmark) {
			this.bookmark = bookmark;
		}		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		@Override		
		public boolean equals(Object o) {
			if(!(o instanceof Annexure))
				return false;
			
			Annexure annex = (Annexure)o;
			return annex.getBookmark().equals(this.getBookmark());
		}

		@Override
		public int compareTo(Annexure annex) {
			return this.getTitle().compareTo(annex.getTitle());			
		}
	}
}
