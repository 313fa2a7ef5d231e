<%-- Other Information summary (OtherInformationSummaryController): the component's records per subject and process cycle.
     Model: crn, reportSubjectList, processCycleList. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Other Information</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Other Information</h1>
<c:set var="jsonUrl" value="otherInformation.ajax" scope="request"/>
<c:set var="formUrl" value="otherInformationForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['tableBottomNotes','Text']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>
</body>
</html>
