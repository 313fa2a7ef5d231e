<%-- Add or edit the ICRR data of a country. The controller updates when the request has param icrrId, so a new
     record is sent without it. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Country ICRR</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="countryIcrrMaster.html">Country ICRR master</a></p>
<h1><c:choose><c:when test="${command.icrrId == 0}">Add the ICRR data of a country</c:when><c:otherwise>Edit the ICRR data of <c:out value="${command.countryVO.name}"/></c:otherwise></c:choose></h1>
<c:if test="${not empty validationErrors}"><p><c:out value="${validationErrors}"/></p></c:if>
<spring:hasBindErrors name="command"><c:forEach var="e" items="${errors.allErrors}"><p><c:out value="${e.defaultMessage}"/></p></c:forEach></spring:hasBindErrors>
<form method="post" action="countryIcrrMasterForm.html">
  <c:choose>
    <c:when test="${command.icrrId == 0}">
      <p><label>Country <select id="countryId" name="countryVO.id"></select></label></p>
    </c:when>
    <c:otherwise>
      <input type="hidden" name="icrrId" value="<c:out value='${command.icrrId}'/>">
      <input type="hidden" name="countryVO.id" value="<c:out value='${command.countryVO.id}'/>">
    </c:otherwise>
  </c:choose>
  <p><label>FATF status <input type="text" name="fatfStatus" value="<c:out value='${command.fatfStatus}'/>"></label></p>
  <p><label>FATF phrase <input type="text" name="fatfPhrase" size="60" value="<c:out value='${command.fatfPhrase}'/>"></label></p>
  <p><label>Designated on <input type="text" name="designatedOn" value="<c:out value='${command.designatedOn}'/>"></label>
     <label>Delisted on <input type="text" name="delistedOn" value="<c:out value='${command.delistedOn}'/>"></label></p>
  <p><label>State sponsor of terrorism <select name="stateTerrorrism">
       <option value="No">No</option><option value="Yes" <c:if test="${command.stateTerrorrism == 'Yes'}">selected</c:if>>Yes</option></select></label>
     <label>Terrorism date <input type="text" name="terrorismDate" value="<c:out value='${command.terrorismDate}'/>"></label></p>
  <p><label>Other sanctions<br><textarea name="otherSanction" rows="4" cols="80"><c:out value="${command.otherSanction}"/></textarea></label></p>
  <p><input type="submit" value="Save"> <a href="countryIcrrMaster.html">Cancel</a></p>
</form>
<script>
if (document.getElementById('countryId')) {
    // the countries without ICRR data
    masters.call('countryIcrrMaster.ajax', { action: 'get' }, function (answer) {
        masters.options(document.getElementById('countryId'), answer.countryList || [], function (r) { return r.id; },
            function (r) { return r.name; }, '<c:out value="${command.countryVO.id}"/>', 'Select', '0');
    });
}
</script>
</body>
</html>
