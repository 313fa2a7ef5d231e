<%-- Table of contents (ContentController): the active sections of a cycle; case-level sections list their
     components, subject sections their subjects. Model: command (List of TocSection), processCycleList. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - Table of Contents</title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1>Table of Contents</h1>

<c:url var="pageUrl" value="/tableOfContents.html"/>
<form method="get" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  Cycle
  <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${param.processCycleId == pc.id}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<ol>
<c:forEach var="section" items="${command}">
  <li><c:out value="${section.title}"/>
    <ul>
      <c:forEach var="comp" items="${section.components}"><li><c:out value="${comp.componentTitle}"/></li></c:forEach>
      <c:forEach var="subject" items="${section.subjects}"><li><c:out value="${subject.subjectName}"/></li></c:forEach>
    </ul>
  </li>
</c:forEach>
</ol>

</body>
</html>
