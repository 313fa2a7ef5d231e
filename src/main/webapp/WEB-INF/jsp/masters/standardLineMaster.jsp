<%-- Standard line master: search, activate and deactivate; add and edit on standardLineMasterForm.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Standard line master</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="menu.html">Masters</a></p>
<h1>Standard line master</h1>
<c:if test="${junoMasterSuccessfulSave}"><p>The standard line was saved.</p></c:if>
<p id="message"></p>
<form id="search" onsubmit="grid.load(0); return false;">
  <label>Standard line <input type="text" name="standardLine"></label>
  <label>Status <select name="status"><option value="">All</option><option value="1" selected>Active</option><option value="0">Inactive</option></select></label>
  <input type="submit" value="Search">
</form>
<p><a href="standardLineMasterForm.html">Add a standard line</a></p>
<table border="1">
  <thead><tr><th></th><th>Standard line</th><th>Status</th><th>Updated by</th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p><span id="rowsTotal"></span> <button onclick="grid.previous()">Previous</button> <button onclick="grid.next()">Next</button></p>
<p><button onclick="setStatus('activate')">Activate</button> <button onclick="setStatus('remove')">Deactivate</button></p>
<script>
var grid = masters.grid({ url: 'standardLineMaster.ajax', form: 'search', params: { action: 'list' }, list: 'resultList', body: 'rows',
    idOf: function (r) { return r.id; },
    columns: [function (r) { return r.standardLineText; }, function (r) { return masters.status(r.status); },
        function (r) { return r.userName; },
        function (r) { return masters.link('Edit', 'standardLineMasterForm.html?id=' + r.id); }] });
function setStatus(action) {
    masters.say('');
    masters.act(grid, action, 'id', function (answer) {
        if (answer.result === 'duplicate') { masters.say('This Standard line Already Exists: it was not activated.'); }
    });
}
grid.load(0);
</script>
</body>
</html>
