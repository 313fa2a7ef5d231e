/*
 * Orders report subjects by ascending order number, then primary subjects first, then by CMS
 * subject name.
 */
package com.mirivio.juno.vo.common;

import java.util.Comparator;

public class ReportSubjectComparator implements Comparator<ReportSubjectVO> {

	@Override
	public int compare(ReportSubjectVO rs1, ReportSubjectVO rs2) {
		if( rs1.getJunoOrder().longValue() != rs2.getJunoOrder() ) {
			return rs1.getJunoOrder().intValue() - rs2.getJunoOrder().intValue();
		} else if( rs1.isPrimary() ^ rs2.isPrimary() ) {
			return rs1.isPrimary() ? -1 : 1;
		} else {
			// Names are compared case-sensitively by String.compareTo.
			return rs1.getCmsSubjectName().compareTo(rs2.getCmsSubjectName());
		}
	}
}
