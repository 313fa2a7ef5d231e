/*
 * Holds executive summary note text and a process cycle name on top of CommonVO's fields, through
 * plain getters and setters with no validation.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class ExecutiveSummaryVO extends CommonVO {
	private String exeSumNotes;
	private String processCycleName;

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public String getExeSumNotes() {
		return exeSumNotes;
	}

	public void setExeSumNotes(String exeSumNotes) {
		this.exeSumNotes = exeSumNotes;
	}
}
