<%-- Local Media Check form (LMCheckFormController, also its readOnlyView): add, edit, or restore an auto-save of a document. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Local Media Check</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Local Media Check</h1>
<c:set var="jsonUrl" value="lmCheck.ajax" scope="request"/>
<c:set var="formUrl" value="lmCheckForm.html" scope="request"/>
<c:set var="kind" value="lmc" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaForm.jsp"/>
</body>
</html>
