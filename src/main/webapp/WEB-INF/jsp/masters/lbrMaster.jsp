<%-- LBR master: search, activate, deactivate, delete (all records of a country) and export to Excel; add and edit on
     lbrMasterForm.html, the headers on lbrHeaderForm.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBR master</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="menu.html">Masters</a></p>
<h1>LBR master</h1>
<c:if test="${junoMasterSuccessfulSave}"><p>The LBR data was saved.</p></c:if>
<p id="message"></p>
<form id="search" onsubmit="grid.load(0); return false;">
  <label>LBR header <select name="lbrHeader" id="lbrHeader"></select></label>
  <label>Country <select name="countryId" id="countryId"></select></label>
  <label>Subject type <select name="subjectTypeId" id="subjectTypeId"></select></label>
  <label>Status <select name="status"><option value="">All</option><option value="1" selected>Active</option><option value="0">Inactive</option></select></label>
  <label>Text <input type="text" name="text"></label>
  <input type="submit" value="Search">
  <button type="button" onclick="exportSheet()">Export to Excel</button>
</form>
<p><a href="lbrMasterForm.html">Add a country's LBR data</a> | <a href="lbrHeaderForm.html">LBR headers</a></p>
<table border="1">
  <thead><tr><th></th><th>Country</th><th>Status</th><th>Datasets</th><th>Updated by</th><th></th><th></th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p><span id="rowsTotal"></span> <button onclick="grid.previous()">Previous</button> <button onclick="grid.next()">Next</button></p>
<p><button onclick="masters.act(grid, 'activate', 'id', activated)">Activate</button> <button onclick="masters.act(grid, 'remove', 'id')">Deactivate</button></p>
<h2 id="datasetsTitle"></h2>
<table border="1">
  <thead><tr><th>Subject type</th><th>LBR header</th><th>Dataset</th><th>Description</th></tr></thead>
  <tbody id="datasets"></tbody>
</table>
<script>
var grid = masters.grid({ url: 'lbrMaster.ajax', form: 'search', params: { action: 'list', populateSearchList: 'true' },
    list: 'resultList', body: 'rows', idOf: function (r) { return r.id; },
    columns: [function (r) { return r.countryName; }, function (r) { return masters.status(r.status); }, function (r) { return r.datasets; },
        function (r) { return r.updatedBy; }, function (r) { return masters.link('Edit', 'lbrMasterForm.html?recordId=' + r.id); },
        function (r) { return masters.link('Datasets', null, function () { showDatasets(r); }); },
        function (r) { return masters.link('Delete', null, function () { removeCountry(r); }); }] });
function activated(answer) {
    var asked = masters.checked('rows').split(',').length;
    if (answer.result < asked) { masters.say((asked - answer.result) + ' record(s) not activated: their country has an active record.'); }
    else { masters.say(''); }
}
function showDatasets(r) {
    masters.call('lbrMaster.ajax', { action: 'list', populateLBRMasterList: 'true', recordId: r.id }, function (answer) {
        document.getElementById('datasetsTitle').textContent = 'Datasets of ' + r.countryName;
        masters.table('datasets', answer.resultList || [], null, [function (d) { return d.entityMasterVO.entityName; },
            function (d) { return d.lbrHeaderVO.lbrHeader; }, function (d) { return d.dataSet; }, function (d) { return d.dataSetDescription; }]);
    });
}
// deletes every LBR record of the country
function removeCountry(r) {
    if (!confirm('Delete all LBR records of ' + r.countryName + '?')) { return; }
    masters.call('lbrMaster.ajax', { action: 'remove', countryId: r.countryId }, function () { grid.load(); });
}
// the page itself answers with the sheet when asked with search params
function exportSheet() {
    var f = masters.fields(document.getElementById('search')), query = [];
    for (var key in f) { query.push(encodeURIComponent(key) + '=' + encodeURIComponent(f[key])); }
    window.location = 'lbrMaster.html?' + query.join('&');
}
masters.call('lbrMaster.ajax', { action: 'list', populatelbrList: 'true', populateMainCountryList: 'true', populateEntityList: 'true' },
    function (answer) {
        masters.options(document.getElementById('lbrHeader'), answer.lbrHeaderList || [], function (r) { return r.id; },
            function (r) { return r.lbrHeader; }, '', 'All', '0');
        masters.options(document.getElementById('countryId'), answer.countryList || [], function (r) { return r.id; },
            function (r) { return r.name; }, '', 'All', '0');
        masters.options(document.getElementById('subjectTypeId'), answer.lbrEntityList || [], function (r) { return r.entityId; },
            function (r) { return r.entityName; }, '', 'All', '0');
        grid.load(0);
    });
</script>
</body>
</html>
