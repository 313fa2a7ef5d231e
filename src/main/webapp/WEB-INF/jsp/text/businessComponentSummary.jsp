<%-- Business summary (BusinessComponentSummaryController): the component's records per subject and process cycle.
     Model: crn, reportSubjectList, processCycleList. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Business</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Business</h1>
<c:set var="jsonUrl" value="businessComponent.ajax" scope="request"/>
<c:set var="formUrl" value="businessComponentForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['tableBottomNotes','Text']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>
</body>
</html>
