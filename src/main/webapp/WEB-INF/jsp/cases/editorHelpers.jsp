<%-- Editor helpers, included by the text components' pages: upload an image (answered with its path), the subjects a
     text may link to, the annexure bookmarks, and the currency converter. Reads param convId. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Editor helpers</h3>
<c:url var="uploadUrl" value="/uploadImage.ajax"><c:param name="convId" value="${param.convId}"/></c:url>
<form method="post" action="<c:out value='${uploadUrl}'/>" enctype="multipart/form-data" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  Image (up to 4 MB): <input type="file" name="image" accept="image/*">
  <input type="submit" value="Upload image">
</form>
<c:url var="subjectsUrl" value="/linkSubjects.ajax"><c:param name="convId" value="${param.convId}"/></c:url>
<c:url var="annexuresUrl" value="/annexureList.ajax">
  <c:param name="convId" value="${param.convId}"/><c:param name="processCycleId" value="0"/>
</c:url>
<p><a href="<c:out value='${subjectsUrl}'/>" target="_blank">Subjects to link</a> |
   <a href="<c:out value='${annexuresUrl}'/>" target="_blank">Annexure bookmarks</a></p>
<c:url var="currencyUrl" value="/currencyConverter.ajax"/>
<form method="get" action="<c:out value='${currencyUrl}'/>" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="listCurrencyCode">
  <input type="submit" value="Currency codes">
</form>
<form method="get" action="<c:out value='${currencyUrl}'/>" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="getCurrency">
  Currency code <input type="text" name="currencyCode" size="4">
  on (dd-MMM-yy) <input type="text" name="currDate" size="10">
  <input type="submit" value="Rate per US dollar">
</form>
