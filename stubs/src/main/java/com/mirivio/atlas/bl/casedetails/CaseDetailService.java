// Stand-in for the Atlas case-management host's case detail service: a case's status and report type, from the data file.
package com.mirivio.atlas.bl.casedetails;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.AtlasData;
import com.mirivio.atlas.vo.CaseDetails;

public class CaseDetailService {

    public CaseDetails getCaseInfo(String crn) throws CMSException {
        AtlasData.checkCase(crn);
        CaseDetails details = new CaseDetails();
        details.setCaseStatus(AtlasData.require("case." + crn + ".status", "Case status"));
        details.setReportType(AtlasData.require("case." + crn + ".reportType", "Report type"));
        return details;
    }
}
