<%-- Company Corporate Analysis summary (CompanyCorporateAnalysisSummaryController): the sub-records of the primary subject
     per process cycle (company registry, associated individuals, other associated individuals, other company info,
     shareholders, remarks), with the team that wrote each.
     Model: crn, processCycleList, teamList (TeamAdapter: teamId, teamName), notifications (shown once). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Corporate Analysis</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Corporate Analysis</h1>
<fmt:setBundle basename="juno" var="junoMessages"/>
<c:forEach var="n" items="${notifications}">
  <p id="notification"><b>Notice:</b> <fmt:message bundle="${junoMessages}" key="${n}"/></p>
</c:forEach>
<c:set var="jsonUrl" value="companyCorporateAnalysis.ajax" scope="request"/>
<c:set var="types" scope="request" value="[
  ['companyRegistryDetailsFCPAForm', 'Company Registry Details', 'companyRegistryDetailsFCPAForm.html'],
  ['assoIndividualDetailsFCPAForm', 'Associated Individuals/Entity', 'assoIndividualDetailsFCPAForm.html'],
  ['otherAssoIndividualDetailsFCPAForm', 'Other Associated Individuals/Entity', 'otherAssoIndividualDetailsFCPAForm.html'],
  ['otherCompanyInfoFCPAForm', 'Other Company Information', 'otherCompanyInfoFCPAForm.html'],
  ['shareholdersFCPAForm', 'Shareholders', 'shareholdersFCPAForm.html', 'shareholdersFCPA.ajax'],
  ['remarksFCPAForm', 'Remarks', 'remarksFCPAForm.html', 'remarksFCPA.ajax']]"/>
<%-- team id: name, for the team column --%>
<c:set var="teams" scope="request">{<c:forEach var="t" items="${teamList}" varStatus="st">'<c:out value="${t.teamId}"/>': '<c:out value="${t.teamName}"/>'<c:if test="${not st.last}">, </c:if></c:forEach>}</c:set>
<jsp:include page="/WEB-INF/jsp/company/subRecordSummary.jsp"/>
</body>
</html>
