<%-- Shareholders summary (ShareholdersSummaryController): the shareholders table of each company subject and process cycle.
     Model: crn, reportSubjectList, processCycleList, currentSubject. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Shareholders</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Shareholders</h1>
<c:set var="jsonUrl" value="shareholders.ajax" scope="request"/>
<c:set var="formUrl" value="shareholdersForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['status','Status'],['tableBottomNotes','Notes']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>
</body>
</html>
