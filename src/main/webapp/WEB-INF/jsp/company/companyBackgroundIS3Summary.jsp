<%-- Company Background (IS3) summary (CompanyBackgroundIS3SummaryController): the company registry details and other
     company information of each company subject and process cycle. Model: crn, reportSubjectList, processCycleList. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Background</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Background</h1>
<c:set var="jsonUrl" value="companyBackgroundIS3.ajax" scope="request"/>
<c:set var="types" scope="request" value="[
  ['companyRegistryBGIS3DetailsForm', 'Company Registry Details', 'companyRegistryBGIS3DetailsForm.html'],
  ['otherCompanyBGInfoIS3Form', 'Other Company Information', 'otherCompanyBGInfoIS3Form.html']]"/>
<jsp:include page="/WEB-INF/jsp/company/subRecordSummary.jsp"/>
</body>
</html>
