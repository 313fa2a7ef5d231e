<%-- Direct Risk Factors form (DirectRiskFactorFormController, also its readOnlyView): per risk, the findings of the
     media and compliance check components ("Risk Found. Refer to Section ..."), as saved or derived anew.
     Model: command (readOnly), crn, processCycleId, processCycle, processCycleList, directRiskFactorList, lastSaveDate,
     componentMasterId. Posts back to directRiskFactor.html (crn, processCycleId, cellId[] = risk codes, cellValue[]). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Direct Risk Factors</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Direct Risk Factors</h1>
<p>Process cycle <c:out value="${processCycle}"/>
  <c:if test="${not empty lastSaveDate}"> &middot; last saved <span id="lastSaveDate"><c:out value="${lastSaveDate}"/></span></c:if></p>
<p id="message"></p>

<form id="riskForm" method="post" action="directRiskFactor.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="crn" value="<c:out value='${crn}'/>">
  <input type="hidden" name="processCycleId" value="<c:out value='${processCycleId}'/>">
  <table id="risks" border="1">
    <thead><tr><th>Risk</th><th>Findings</th></tr></thead>
    <tbody>
    <c:forEach var="risk" items="${directRiskFactorList}">
      <tr>
        <td><c:out value="${risk.riskVO.code}"/> <c:out value="${risk.riskVO.name}"/>
          <input type="hidden" name="cellId" value="<c:out value='${risk.riskVO.code}'/>"></td>
        <td><textarea name="cellValue" rows="3" cols="80"><c:out value="${risk.directRiskVal}"/></textarea></td>
      </tr>
    </c:forEach>
    </tbody>
  </table>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <c:url var="updateUrl" value="/directRiskFactor.html"><c:param name="convId" value="${param.convId}"/><c:param name="action" value="toUpdate"/></c:url>
      <a href="<c:out value='${updateUrl}'/>">Derive the findings anew from the components</a>
    </c:if>
    <button type="button" onclick="markDone()">Mark done</button>
  </p>
</form>

<h2>Saved findings of a process cycle</h2>
<form id="pastData" onsubmit="pastData(); return false;">
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <input type="submit" value="Show">
</form>
<table id="past" border="1"><tbody></tbody></table>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.init({json: 'directRiskFactor.ajax', crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>'});
  function markDone() {
    Juno.post('directRiskFactor.ajax', {action: 'markDone'}, function (json) {
      document.getElementById('message').textContent = 'Mark done: ' + json.message;
    });
  }
  function pastData() {
    var pc = document.getElementById('pastData').processCycleId.value;
    Juno.post('directRiskFactor.ajax', {action: 'list', crn: '<c:out value="${crn}"/>', processCycleId: pc}, function (json) {
      var body = document.getElementById('past').tBodies[0], rows = json.directRiskFactorList || [];
      body.innerHTML = '';
      for (var i = 0; i < rows.length; i++) {
        var tr = body.insertRow(-1);
        tr.insertCell(-1).textContent = rows[i].riskVO.code + ' ' + rows[i].riskVO.name;
        tr.insertCell(-1).textContent = rows[i].directRiskVal;
      }
      document.getElementById('message').textContent = rows.length ? 'Saved ' + (json.lastSaveDate || '') : 'Nothing saved in that cycle.';
    });
  }
</script>
</body>
</html>
