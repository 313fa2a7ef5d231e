/*
 * Implements the TinyMCE manager by passing every call unchanged to the injected ITinyMceDAO, so
 * ids, lists, nulls and JunoExceptions come back exactly as the DAO produces them.
 */
package com.mirivio.juno.bl.tinymce;

import com.mirivio.juno.dao.tinymce.ITinyMceDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.TinyMCE;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.List;

public class TinyMceManagerImpl implements ITinyMceManager {

	private ITinyMceDAO tinyMceDAO;
	
	/**
	 * Setter injection; it must run before any other method, since the DAO field starts null.
	 */
	public void setTinyMceDAO(ITinyMceDAO tinyMceDAO) {
		this.tinyMceDAO = tinyMceDAO;
	}

	public TinyMCE getImageById(Long id) throws JunoException {
		return tinyMceDAO.getImageById(id);
	}

	public Long insertImage(TinyMCE image) throws JunoException {
		return tinyMceDAO.insertImage(image);
	}

	public List<TocSubject> getSubjectComponents(String crnno, int cycleId)
			throws JunoException {
		return tinyMceDAO.getSubjectComponents(crnno, cycleId);
	}

}
