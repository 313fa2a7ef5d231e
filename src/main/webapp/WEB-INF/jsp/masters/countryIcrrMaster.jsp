<%-- Country ICRR master: search, activate, deactivate and export to Excel; add and edit on countryIcrrMasterForm.html,
     the footnotes on globalIcrrForm.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Country ICRR master</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="menu.html">Masters</a></p>
<h1>Country ICRR master</h1>
<c:if test="${junoMasterSuccessfulSave}"><p>The ICRR data was saved.</p></c:if>
<p id="message"></p>
<form id="search" onsubmit="grid.load(0); return false;">
  <label>Country <select name="countryId"><option value="">All</option>
    <c:forEach var="country" items="${countryList}"><option value="${country.id}"><c:out value="${country.name}"/></option></c:forEach>
  </select></label>
  <label>Status <select name="status"><option value="">All</option><option value="1" selected>Active</option><option value="0">Inactive</option></select></label>
  <input type="submit" value="Search">
  <button type="button" onclick="exportSheet()">Export to Excel</button>
</form>
<p><a href="countryIcrrMasterForm.html">Add a country</a> | <a href="globalIcrrForm.html">Footnotes</a></p>
<table border="1">
  <thead><tr><th></th><th>Country</th><th>FATF status</th><th>FATF phrase</th><th>Designated on</th><th>Delisted on</th>
    <th>State terrorism</th><th>Terrorism date</th><th>Other sanctions</th><th>Status</th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p><span id="rowsTotal"></span> <button onclick="grid.previous()">Previous</button> <button onclick="grid.next()">Next</button></p>
<p><button onclick="masters.act(grid, 'activate', 'id')">Activate</button> <button onclick="masters.act(grid, 'remove', 'icrrId')">Deactivate</button></p>
<script>
var grid = masters.grid({ url: 'countryIcrrMaster.ajax', form: 'search', params: { action: 'list' }, list: 'resultList', body: 'rows',
    idOf: function (r) { return r.icrrId; },
    columns: [function (r) { return r.countryVO.name; }, function (r) { return r.fatfStatus; }, function (r) { return r.fatfPhrase; },
        function (r) { return r.designatedOn; }, function (r) { return r.delistedOn; }, function (r) { return r.stateTerrorrism; },
        function (r) { return r.terrorismDate; }, function (r) { return r.otherSanction; }, function (r) { return masters.status(r.status); },
        function (r) { return masters.link('Edit', 'countryIcrrMasterForm.html?id=' + r.icrrId); }] });
// the page itself answers with the sheet when asked with param status
function exportSheet() {
    var f = masters.fields(document.getElementById('search'));
    window.location = 'countryIcrrMaster.html?countryId=' + encodeURIComponent(f.countryId) + '&status=' + encodeURIComponent(f.status);
}
grid.load(0);
</script>
</body>
</html>
