/*
 * Declares data access for TinyMCE images, saved and fetched by Long id, and for listing
 * TocSubject components of a crn in a process cycle.
 */
package com.mirivio.juno.dao.tinymce;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.TinyMCE;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.List;

public interface ITinyMceDAO {
    public Long insertImage(TinyMCE image) throws JunoException;

    public TinyMCE getImageById(Long id) throws JunoException;

    List<TocSubject> getSubjectComponents(String crn, int processCycleId) throws JunoException;
}
