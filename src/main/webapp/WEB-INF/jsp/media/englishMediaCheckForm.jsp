<%-- English Media Check form (EnglishMediaCheckFormController, also its readOnlyView): add, edit, or restore an auto-save of a document. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - English Media Check</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>English Media Check</h1>
<c:set var="jsonUrl" value="englishMediaCheck.ajax" scope="request"/>
<c:set var="formUrl" value="englishMediaCheckForm.html" scope="request"/>
<c:set var="kind" value="emc" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaForm.jsp"/>
</body>
</html>
