<%-- Shown by JunoConversationFilter when the conversation's task has ended or the case status changed. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Task ended</title></head>
<body>
<h1>Task ended</h1>
<p>Your current task has ended.</p>
<p><a href="<c:url value='/bpmportal/login'/>">Go to the task list</a></p>
</body>
</html>
