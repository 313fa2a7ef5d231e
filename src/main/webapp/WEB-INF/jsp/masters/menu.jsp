<%-- The master data screens (reached from the portal's task page). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Masters</title></head>
<body>
<p><a href="<c:url value='/bpmportal/login'/>">Task list</a></p>
<h1>Masters</h1>
<ul>
  <li><a href="standardLineMaster.html">Standard lines</a></li>
  <li><a href="passwordMaster.html">MS Word passwords</a></li>
  <li><a href="countryCheckMaster.html">Country check</a></li>
  <li><a href="countryIcrrMaster.html">Country ICRR</a> (<a href="globalIcrrForm.html">footnotes</a>)</li>
  <li><a href="lbrMaster.html">LBR master</a> (<a href="lbrHeaderForm.html">LBR headers</a>)</li>
</ul>
</body>
</html>
