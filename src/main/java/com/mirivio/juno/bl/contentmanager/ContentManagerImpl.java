/*
 * Builds the table of contents for a report identified by a crn and a process cycle. It asks the
 * report subject manager whether past data exists and uses the answer to choose between the
 * current and past subject queries of the content DAO. It then walks the section list in order:
 * level-0 sections pass through untouched, while every other section has its components cleared,
 * gets its matching subjects attached, and has a "BACKGROUND OF" title trimmed according to how
 * many subjects it holds. Both collaborators arrive through setters and must be set before
 * getTableOfContents runs.
 */
package com.mirivio.juno.bl.contentmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.reportsubjectmanager.IReportSubjectManager;
import com.mirivio.juno.dao.contentdao.IContentDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.TocSection;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.ArrayList;
import java.util.List;

public class ContentManagerImpl implements IContentMananger{

	
	private IContentDAO contentDAO;
	private IReportSubjectManager reportSubjectManager;
	private ILogProducer logger = (ILogProducer) LogProducerImpl.getLogger(this.getClass().getName());
	 
	/**
	 * @param contentDAO the contentDAO to set
	 */
	public void setContentDAO(IContentDAO contentDAO) {
		this.contentDAO = contentDAO;
	}
	
	/**
	 * @param reportSubjectManager the reportSubjectManager to set
	 */
	public void setReportSubjectManager(IReportSubjectManager reportSubjectManager) {
		this.reportSubjectManager = reportSubjectManager;
	}

	/**
	 * Gets the subjects corresponding to a section.
	 * @param sectionId
	 * @param allSubjects
	 * @return List<TocSubject>
	 */
	private List<TocSubject> getSubjectsForSection(Long sectionId, List<TocSubject> allSubjects){
		List<TocSubject> sectionSubjects = new ArrayList<TocSubject>();
		for(TocSubject subject : allSubjects){
			// Each subject is matched by Long.equals, so values compare by value and the input
			// order is kept; a subject whose section id is null throws NullPointerException here.
			if(subject.getSectionId().equals(sectionId)){
				sectionSubjects.add(subject);
			}
		}
		return sectionSubjects;
	}
	
	@Override
	public List<TocSection> getTableOfContents(String crn, int processCycleId)
			throws JunoException {
		// This answer only decides which DAO query supplies the subjects; the section list comes
		// from the same query either way.
		boolean pastDataExists = reportSubjectManager.checkPastDataExists(crn, processCycleId);
		List<TocSection> sections = contentDAO.getSectionComponents(crn, processCycleId);
		List<TocSubject> subjects;
		if(!pastDataExists){
			logger.debug("getTableOfContents() past data does not exist crn:"+crn+", pc:"+processCycleId);
			subjects = contentDAO.getSubjectComponents(crn, processCycleId);
		}else{
			logger.debug("getTableOfContents() past data exists crn:"+crn+", pc:"+processCycleId);
			subjects = contentDAO.getPastSubjectComponents(crn, processCycleId);
		}
		
		List<TocSection> tableOfContents = new ArrayList<TocSection>();
		for(TocSection section : sections){
			// Top-level sections keep their components and get no subjects.
			if(section.getLevel() == 0){
				tableOfContents.add(section);
			}else{
				// For deeper sections the components are dropped and the subject list matched on
				// the section id takes their place.
				section.setComponents(null);
				List<TocSubject> sectionSubjects = this.getSubjectsForSection(section.getId(), subjects);
				String sectionTitle = section.getTitle();
				// With "BACKGROUND OF A/B" and two subjects, the text up to and including the last
				// space ("BACKGROUND OF ") is joined to the text after the last '/' ("B"), giving
				// "BACKGROUND OF B". With zero or one subject the same title is cut at the '/' to
				// give "BACKGROUND OF A", and a title without '/' is left unchanged.
				if(sectionTitle != null && sectionTitle.contains("BACKGROUND OF")){
					if(sectionSubjects.size() > 1){
						//multiple subjects: keep the title up to its last space
						// and append the part after the last /
						sectionTitle = sectionTitle.substring(0,sectionTitle.lastIndexOf(' ')+1)+
								sectionTitle.substring(sectionTitle.lastIndexOf('/') + 1);
					}else if(sectionTitle.lastIndexOf('/') >= 0){
						//remove everything after the / in section title if there is only one subject
						sectionTitle = sectionTitle.substring(0,sectionTitle.lastIndexOf('/'));
					}
					
				}
				section.setTitle(sectionTitle);
				section.setSubjects(sectionSubjects);
				tableOfContents.add(section);
			}
		}
		// The returned list holds the same section objects that the DAO returned, modified in
		// place.
		return tableOfContents;
	}

}
