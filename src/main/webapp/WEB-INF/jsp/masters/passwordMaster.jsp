<%-- MS Word password master: search, activate, deactivate and the password history of a report type;
     add and edit on passwordMasterForm.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - MS Word password master</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="menu.html">Masters</a></p>
<h1>MS Word password master</h1>
<c:if test="${junoMasterSuccessfulSave}"><p>The password was saved.</p></c:if>
<p id="message"></p>
<form id="search" onsubmit="grid.load(0); return false;">
  <label>Report type <select name="rptId"><option value="">All</option>
    <c:forEach var="rpt" items="${rptTypeList}"><option value="${rpt.rptId}"><c:out value="${rpt.rptName}"/></option></c:forEach>
  </select></label>
  <label>Status <select name="status"><option value="">All</option>
    <c:forEach var="s" items="${statusList}"><option value="${s.value}"><c:out value="${s.key}"/></option></c:forEach>
  </select></label>
  <input type="submit" value="Search">
</form>
<p id="add"><a href="passwordMasterForm.html">Add a password</a></p>
<table border="1">
  <thead><tr><th></th><th>Report type</th><th>Password</th><th>Status</th><th>Updated by</th><th></th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p><span id="rowsTotal"></span> <button onclick="grid.previous()">Previous</button> <button onclick="grid.next()">Next</button></p>
<p><button onclick="masters.act(grid, 'activate', 'id', canAdd)">Activate</button>
   <button onclick="masters.act(grid, 'remove', 'id', canAdd)">Deactivate</button></p>
<h2 id="historyTitle"></h2>
<table border="1">
  <thead><tr><th>Password</th><th>Status</th></tr></thead>
  <tbody id="history"></tbody>
</table>
<p><span id="historyTotal"></span> <button onclick="historyGrid.previous()">Previous</button> <button onclick="historyGrid.next()">Next</button></p>
<script>
var grid = masters.grid({ url: 'passwordMaster.ajax', form: 'search', params: { action: 'list', populateSearchList: 'true' },
    list: 'resultList', body: 'rows', idOf: function (r) { return r.id; },
    columns: [function (r) { return r.rptTypeVO.rptName; }, function (r) { return r.password; },
        function (r) { return masters.status(r.status); }, function (r) { return r.userName; },
        function (r) { return masters.link('Edit', 'passwordMasterForm.html?id=' + r.id); },
        function (r) { return masters.link('History', null, function () { showHistory(r.rptTypeVO); }); }] });
var historyGrid = masters.grid({ url: 'passwordMaster.ajax', params: { action: 'list', populateHistoryList: 'true' },
    list: 'rptPassHistoryList', body: 'history',
    columns: [function (r) { return r.password; }, function (r) { return masters.status(r.status); }] });
function showHistory(rpt) {
    document.getElementById('historyTitle').textContent = 'Password history of ' + rpt.rptName;
    historyGrid.params.rptId = rpt.rptId;
    historyGrid.load(0);
}
// the add link only while a report type has no active password
function canAdd() {
    masters.call('passwordMaster.ajax', { action: 'get' }, function (answer) {
        document.getElementById('add').style.display = answer.canPerformAdd === 'true' ? '' : 'none';
    });
}
canAdd();
grid.load(0);
</script>
</body>
</html>
