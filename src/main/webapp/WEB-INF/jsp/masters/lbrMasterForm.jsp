<%-- Add or edit a country's LBR record and its datasets (subject type, LBR header, dataset, description), sent as
     JSON strings listOfVos in their order. An edit is sent with recordId, which the controller loads. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBR data</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="lbrMaster.html">LBR master</a></p>
<h1><c:choose><c:when test="${command.id == 0}">Add a country's LBR data</c:when><c:otherwise>Edit the LBR data of <c:out value="${command.countryVO.name}"/></c:otherwise></c:choose></h1>
<c:if test="${not empty validationErrors}"><p><c:out value="${validationErrors}"/></p></c:if>
<spring:hasBindErrors name="command"><c:forEach var="e" items="${errors.allErrors}"><p><c:out value="${e.defaultMessage}"/></p></c:forEach></spring:hasBindErrors>
<p id="message"></p>
<form method="post" action="lbrMasterForm.html" onsubmit="return send();">
  <c:choose>
    <c:when test="${command.id == 0}">
      <p><label>Country <select id="countryId" name="countryVO.id"></select></label></p>
    </c:when>
    <c:otherwise>
      <input type="hidden" name="recordId" value="<c:out value='${command.id}'/>">
      <input type="hidden" name="countryVO.id" value="<c:out value='${command.countryVO.id}'/>">
    </c:otherwise>
  </c:choose>
  <table border="1">
    <thead><tr><th>Subject type</th><th>LBR header</th><th>Dataset</th><th>Description</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
  </table>
  <p><button type="button" onclick="row({})">Add a dataset</button></p>
  <span id="vos"></span>
  <p><input type="submit" value="Save"> <a href="lbrMaster.html">Cancel</a></p>
</form>
<script>
var entities = [], headers = [];
function select(className, rows, valueOf, textOf, selected) {
    var s = document.createElement('select');
    s.className = className;
    masters.options(s, rows, valueOf, textOf, selected);
    return s;
}
function row(d) {
    var tr = document.getElementById('rows').insertRow(-1);
    tr.setAttribute('data-id', d.id ? String(d.id) : '0');
    tr.insertCell(-1).appendChild(select('subject', entities, function (r) { return r.entityId; }, function (r) { return r.entityName; },
        d.entityMasterVO ? d.entityMasterVO.entityId : ''));
    tr.insertCell(-1).appendChild(select('header', headers, function (r) { return r.id; }, function (r) { return r.lbrHeader; },
        d.lbrHeaderVO ? d.lbrHeaderVO.id : ''));
    var dataset = document.createElement('input');
    dataset.type = 'text'; dataset.className = 'dataset'; dataset.value = d.dataSet || '';
    tr.insertCell(-1).appendChild(dataset);
    var description = document.createElement('input');
    description.type = 'text'; description.size = 40; description.className = 'description'; description.value = d.dataSetDescription || '';
    tr.insertCell(-1).appendChild(description);
    tr.insertCell(-1).appendChild(masters.link('Remove', null, function () { tr.parentNode.removeChild(tr); }));
}
function send() {
    var rows = document.getElementById('rows').rows, vos = document.getElementById('vos');
    if (rows.length === 0) { masters.say('Add a dataset.'); return false; }
    vos.innerHTML = '';
    for (var i = 0; i < rows.length; i++) {
        var vo = { id: rows[i].getAttribute('data-id'), subjectId: rows[i].querySelector('select.subject').value,
            lbrHeader: rows[i].querySelector('select.header').value, dataset: rows[i].querySelector('input.dataset').value,
            datasetDesc: rows[i].querySelector('input.description').value };
        var input = document.createElement('input');
        input.type = 'hidden'; input.name = 'listOfVos'; input.value = JSON.stringify(vo);
        vos.appendChild(input);
    }
    return true;
}
masters.call('lbrMaster.ajax', { action: 'list', populateEntityList: 'true', populatelbrList: 'true', populateAddCountryList: 'true' },
    function (answer) {
        entities = answer.lbrEntityList || [];
        headers = answer.lbrHeaderList || [];
        if (headers.length === 0) { masters.say('Add the LBR headers first.'); }
        if (document.getElementById('countryId')) {
            masters.options(document.getElementById('countryId'), answer.countryList || [], function (r) { return r.id; },
                function (r) { return r.name; }, '<c:out value="${command.countryVO.id}"/>');
            row({});
        } else {
            masters.call('lbrMaster.ajax', { action: 'list', populateLBRMasterList: 'true', recordId: '<c:out value="${command.id}"/>' },
                function (datasets) {
                    var list = datasets.resultList || [];
                    for (var i = 0; i < list.length; i++) { row(list[i]); }
                });
        }
    });
</script>
</body>
</html>
