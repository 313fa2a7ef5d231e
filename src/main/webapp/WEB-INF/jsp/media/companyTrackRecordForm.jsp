<%-- Company Track Record Analysis form (CompanyTrackRecordFormController, also its readOnlyView): add, edit, or restore an auto-save of a document. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Track Record Analysis</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Track Record Analysis</h1>
<c:set var="jsonUrl" value="companyTrackRecord.ajax" scope="request"/>
<c:set var="formUrl" value="companyTrackRecordForm.html" scope="request"/>
<c:set var="kind" value="ctra" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaForm.jsp"/>
</body>
</html>
