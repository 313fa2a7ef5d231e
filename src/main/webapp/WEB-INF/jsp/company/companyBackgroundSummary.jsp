<%-- Company Background summary (CompanyBackgroundSummaryController): the sub-records of each company subject and process
     cycle (company registry, associated individuals, other associated individuals, other company info, shareholders).
     Model: crn, reportSubjectList, processCycleList, currentSubject. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Background</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Background</h1>
<c:set var="jsonUrl" value="companyBackground.ajax" scope="request"/>
<c:set var="types" scope="request" value="[
  ['companyRegistryBGDetailsForm', 'Company Registry Details', 'companyRegistryBGDetailsForm.html'],
  ['assoIndividualBGDetailsForm', 'Associated Individuals/Entity', 'assoIndividualBGDetailsForm.html'],
  ['otherAssoIndividualBGDetailsForm', 'Other Associated Individuals/Entity', 'otherAssoIndividualBGDetailsForm.html'],
  ['otherCompanyBGInfoForm', 'Other Company Information', 'otherCompanyBGInfoForm.html'],
  ['shareholdersBGForm', 'Shareholders', 'shareholdersBGForm.html', 'companyBackgroundShareholders.ajax']]"/>
<jsp:include page="/WEB-INF/jsp/company/subRecordSummary.jsp"/>
</body>
</html>
