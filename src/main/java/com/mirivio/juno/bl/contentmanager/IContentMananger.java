/*
 * Declares the one operation that assembles table-of-contents sections for a crn and a process
 * cycle.
 */
package com.mirivio.juno.bl.contentmanager;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.TocSection;

import java.util.List;

public interface IContentMananger {
	public List<TocSection> getTableOfContents(String crn, int processCycleId) throws JunoException;
}
