<%-- Shown by JunoConversationFilter when a request carries no valid conversation (convId). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Invalid request</title></head>
<body>
<h1>Invalid request</h1>
<p>Invalid request: open Juno from your task list.</p>
<p><a href="<c:url value='/bpmportal/login'/>">Go to the task list</a></p>
</body>
</html>
