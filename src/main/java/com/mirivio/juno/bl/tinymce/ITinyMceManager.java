/*
 * Declares business operations to store a TinyMCE image and read it back by its generated id, and
 * to list subject components for a CRN and cycle.
 */
package com.mirivio.juno.bl.tinymce;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.TinyMCE;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.List;

public interface ITinyMceManager {

	Long insertImage(TinyMCE image) throws JunoException;
	TinyMCE getImageById(Long id) throws JunoException;
	List<TocSubject> getSubjectComponents(String crnno, int cycleId) throws JunoException;

}
