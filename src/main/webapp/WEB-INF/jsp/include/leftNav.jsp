<%-- Left navigation, included by the main page and every component page:
     <jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
     Reads request attributes componentList (List<SectionVO>, set by JUNOLeftNavigationFilter) and
     currentComponentId (Long; 0 on the main page), and param convId. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<div id="leftNav">
  <c:url var="mainUrl" value="/index.html"><c:param name="convId" value="${param.convId}"/></c:url>
  <p><a href="<c:out value='${mainUrl}'/>">Report main page</a></p>
  <c:forEach var="section" items="${requestScope.componentList}">
    <p><c:out value="${section.sectionNumber} ${section.sectionTitle}"/></p>
    <ul>
      <c:forEach var="comp" items="${section.componentSet}">
        <c:url var="compUrl" value="/${comp.controllerName}"><c:param name="convId" value="${param.convId}"/></c:url>
        <li>
          <c:choose>
            <c:when test="${comp.id == requestScope.currentComponentId}">
              <b>&raquo; <a href="<c:out value='${compUrl}'/>"><c:out value="${comp.componentTitle}"/></a></b>
            </c:when>
            <c:otherwise>
              <a href="<c:out value='${compUrl}'/>"><c:out value="${comp.componentTitle}"/></a>
            </c:otherwise>
          </c:choose>
          [<c:out value="${comp.componentStatus}"/>]
        </li>
      </c:forEach>
    </ul>
  </c:forEach>
</div>
<hr>
