/*
 * Pairs a list of strings for records not copied with a process cycle number; the list stays null
 * until set.
 */
package com.mirivio.juno.vo.common;

import java.util.List;

/**
 * This class is VO for Make Copy
 *
 */
public class MakeCopyResult {
	private List<String> recordsNotCopied;
	private int processCycle;
	
	public List<String> getRecordsNotCopied() {
		return recordsNotCopied;
	}
	public void setRecordsNotCopied(List<String> recordsNotCopied) {
		this.recordsNotCopied = recordsNotCopied;
	}
	public int getProcessCycle() {
		return processCycle;
	}
	public void setProcessCycle(int processCycle) {
		this.processCycle = processCycle;
	}	
}
