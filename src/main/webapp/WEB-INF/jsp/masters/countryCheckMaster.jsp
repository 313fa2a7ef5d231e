<%-- Country check master: search, activate and deactivate; add and edit on countryCheckMasterForm.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Country check master</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="menu.html">Masters</a></p>
<h1>Country check master</h1>
<c:if test="${junoMasterSuccessfulSave}"><p>The country check was saved.</p></c:if>
<p id="message"></p>
<form id="search" onsubmit="grid.load(0); return false;">
  <label>Country <select name="countryId"><option value="">All</option>
    <c:forEach var="country" items="${countryList}"><option value="${country.id}"><c:out value="${country.name}"/></option></c:forEach>
  </select></label>
  <label>Status <select name="status"><option value="">All</option><option value="1" selected>Active</option><option value="0">Inactive</option></select></label>
  <input type="submit" value="Search">
</form>
<p><a href="countryCheckMasterForm.html">Add a country</a></p>
<table border="1">
  <thead><tr><th></th><th>Country</th><th>Corruption MI</th><th>Corruption ranking</th><th>AML MI</th><th>AML ranking</th><th>Status</th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p><span id="rowsTotal"></span> <button onclick="grid.previous()">Previous</button> <button onclick="grid.next()">Next</button></p>
<p><button onclick="masters.act(grid, 'activate', 'id')">Activate</button> <button onclick="masters.act(grid, 'remove', 'id')">Deactivate</button></p>
<script>
var grid = masters.grid({ url: 'countryCheckMaster.ajax', form: 'search', params: { action: 'list' }, list: 'resultList', body: 'rows',
    idOf: function (r) { return r.id; },
    columns: [function (r) { return r.countryVO.name; }, function (r) { return r.corruptionMI; }, function (r) { return r.corruptionRanking; },
        function (r) { return r.amlMI; }, function (r) { return r.amlRanking; }, function (r) { return masters.status(r.status); },
        function (r) { return masters.link('Edit', 'countryCheckMasterForm.html?id=' + r.id); }] });
grid.load(0);
</script>
</body>
</html>
