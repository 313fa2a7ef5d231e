<%-- FCPA Red Flags form (FCPARedflagFormController, also its readOnlyView): the red-flag grid of the task's process
     cycle, an answer per red flag, and the saved grid of any cycle (past data).
     Model: command (readOnly unless primary team), resultList (the grid: id 0 = not saved yet, title,
     tableBottomNotes, matrixList of rows fieldName / fieldValue), lastSaveDate, processCycleId, processCycleList.
     Posts back to fcpaRedFlag.html: crn, id, title, tableBottomNotes, fieldValue[] in row order. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - FCPA Red Flags</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>FCPA Red Flags</h1>
<c:if test="${not empty lastSaveDate}"><p>Last saved <span id="lastSaveDate"><c:out value="${lastSaveDate}"/></span></p></c:if>
<p id="message"></p>

<form id="redFlagForm" method="post" action="fcpaRedFlag.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="crn" value="<c:out value='${param.crn}'/>">
  <input type="hidden" name="id" value="<c:out value='${resultList.id}'/>">
  <p>Title<br><input type="text" name="title" size="80" value="<c:out value='${resultList.title}'/>"></p>
  <table id="grid" border="1">
    <thead><tr><th>#</th><th>Red flag</th><th>Finding</th></tr></thead>
    <tbody>
    <c:forEach var="row" items="${resultList.matrixList}">
      <tr>
        <td><c:out value="${row.rowNum}"/></td>
        <td><c:out value="${row.fieldName}"/></td>
        <td><textarea name="fieldValue" rows="2" cols="60"><c:out value="${row.fieldValue}"/></textarea></td>
      </tr>
    </c:forEach>
    </tbody>
  </table>
  <p>Notes<br><textarea name="tableBottomNotes" rows="4" cols="80"><c:out value="${resultList.tableBottomNotes}"/></textarea></p>
  <p>
    <c:if test="${not command.readOnly}"><input type="submit" value="Save"></c:if>
    <button type="button" onclick="markDone()">Mark done</button>
  </p>
</form>

<h2>Past data</h2>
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
  Juno.init({json: 'fcpaRedFlag.ajax', crn: '<c:out value="${param.crn}"/>', convId: '<c:out value="${param.convId}"/>'});
  function markDone() {
    Juno.post('fcpaRedFlag.ajax', {action: 'markDone'}, function (done) {
      document.getElementById('message').textContent = 'Mark done: ' + done.message;
    });
  }
  function pastData() {
    var pc = document.getElementById('pastData').processCycleId.value;
    Juno.post('fcpaRedFlag.ajax', {action: 'list', crn: '<c:out value="${param.crn}"/>', processCycleId: pc}, function (json) {
      var body = document.getElementById('past').tBodies[0], rows = json.generatePastData || [];
      body.innerHTML = '';
      for (var i = 0; i < rows.length; i++) {
        var tr = body.insertRow(-1);
        tr.insertCell(-1).textContent = rows[i].processCycleName + ': ' + (rows[i].title || '');
        tr.insertCell(-1).textContent = rows[i].fieldName;
        tr.insertCell(-1).textContent = rows[i].fieldValue;
      }
      document.getElementById('message').textContent = rows.length ? '' : 'Nothing saved in that cycle.';
    });
  }
</script>
</body>
</html>
