<%-- Media and Internet Searches form (MISFormController, also its readOnlyView): add, edit, or restore an auto-save of a document. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Media and Internet Searches</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Media and Internet Searches</h1>
<c:set var="jsonUrl" value="mis.ajax" scope="request"/>
<c:set var="formUrl" value="misForm.html" scope="request"/>
<c:set var="kind" value="mis" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaForm.jsp"/>
</body>
</html>
