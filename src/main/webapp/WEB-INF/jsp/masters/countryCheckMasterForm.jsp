<%-- Add or edit the country check of a country. After a duplicate the controller renders a fresh command
     (countryVO null), so the fields are plain inputs read with EL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Country check</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="countryCheckMaster.html">Country check master</a></p>
<h1><c:choose><c:when test="${command.id == 0}">Add a country check</c:when><c:otherwise>Edit the country check of <c:out value="${command.countryVO.name}"/></c:otherwise></c:choose></h1>
<c:if test="${not empty validationErrors}"><p><c:out value="${validationErrors}"/></p></c:if>
<spring:hasBindErrors name="command"><c:forEach var="e" items="${errors.allErrors}"><p><c:out value="${e.defaultMessage}"/></p></c:forEach></spring:hasBindErrors>
<p id="message"></p>
<form method="post" action="countryCheckMasterForm.html">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <c:choose>
    <c:when test="${command.id == 0}">
      <p><label>Country <select id="countryId" name="countryVO.id"></select></label></p>
    </c:when>
    <c:otherwise><input type="hidden" name="countryVO.id" value="<c:out value='${command.countryVO.id}'/>"></c:otherwise>
  </c:choose>
  <p><label>Corruption MI <input type="text" name="corruptionMI" value="<c:out value='${command.corruptionMI}'/>"></label>
     <label>Corruption ranking <select name="corruptionRanking" id="corruptionRanking"></select></label></p>
  <p><label>AML MI <input type="text" name="amlMI" value="<c:out value='${command.amlMI}'/>"></label>
     <label>AML ranking <select name="amlRanking" id="amlRanking"></select></label></p>
  <p><input type="submit" value="Save"> <a href="countryCheckMaster.html">Cancel</a></p>
</form>
<script>
var rankings = ['High', 'Medium', 'Low'];
function ranking(id, selected) {
    masters.options(document.getElementById(id), rankings, function (r) { return r; }, function (r) { return r; }, selected);
    document.getElementById(id).add(new Option('Select', 'Unselected', false, selected === '' || selected === 'Unselected'), 0);
}
ranking('corruptionRanking', '<c:out value="${command.corruptionRanking}"/>');
ranking('amlRanking', '<c:out value="${command.amlRanking}"/>');
if (document.getElementById('countryId')) {
    // the countries without a country check
    masters.call('countryCheckMaster.ajax', { action: 'get' }, function (answer) {
        masters.options(document.getElementById('countryId'), answer.countryList || [], function (r) { return r.id; },
            function (r) { return r.name; }, '<c:out value="${command.countryVO.id}"/>', 'Select', '0');
    });
}
</script>
</body>
</html>
