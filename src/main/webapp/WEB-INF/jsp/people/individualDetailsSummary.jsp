<%-- Individual details summary (IndividualDetailsSummaryController): per subject and process cycle, the individual's
     table and the associated and other associated individuals' tables. Model: crn, reportSubjectList, processCycleList.
     listByCRN gives one line per subject and cycle, its tables comma separated in idArray, individualType, updateBy
     and displayDate; each table is a record of its own for the actions (recordType = its individualType). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Individual Details</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Individual Details</h1>

<form id="filter" onsubmit="list(); return false;">
  Subject <select name="subjectId">
    <option value="0">All</option>
    <c:forEach var="s" items="${reportSubjectList}">
      <option value="<c:out value='${s.subjectId}'/>"><c:out value="${s.reportSubjectName}"/></option>
    </c:forEach>
  </select>
  Process cycle <select name="processCycleId">
    <option value="0">All</option>
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<p>Add:
  <c:forEach var="type" items="individualDetails,assoIndividualDetails,otherAssoIndividualDetails">
    <c:url var="addUrl" value="/${type}Form.html">
      <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
    </c:url>
    <a href="<c:out value='${addUrl}'/>" onclick="openForm('<c:out value="${type}"/>', 0); return false;" class="add"><c:out value="${type}"/></a>
  </c:forEach>
</p>
<p>
  <button type="button" onclick="act('remove')">Delete</button>
  <button type="button" onclick="act('makeCopy')">Copy to next cycle</button>
  <button type="button" onclick="act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="act('includeInReport')">Include in report</button>
  <button type="button" onclick="Juno.markDone()">Mark done</button>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead><tr><th></th><th>Subject</th><th>Process cycle</th><th>Table</th><th>Updated by</th><th>Updated on</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> subject and cycle line(s)</p>
<div id="history"></div>
<table id="versionTable" border="1"></table>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var crn = '<c:out value="${crn}"/>', convId = '<c:out value="${param.convId}"/>';
  var TYPES = {individualDetails: 'Individual Details', assoIndividualDetails: 'Associated Individuals/Entity',
    otherAssoIndividualDetails: 'Other Associated Individuals/Entity'};
  var links = document.querySelectorAll('a.add');
  for (var l = 0; l < links.length; l++) {
    links[l].textContent = TYPES[links[l].textContent];
  }
  // Juno.post needs the conversation: set up through Juno.form on a form that is never shown
  Juno.form({json: 'individualDetails.ajax', form: document.createElement('form'), crn: crn, convId: convId, seconds: 3600 * 24});

  function message(text) {
    document.getElementById('message').textContent = text;
  }

  function cell(row, text) {
    var td = row.insertCell(-1);
    td.textContent = text == null ? '' : String(text);
    return td;
  }

  function link(td, text, onclick) {
    var a = document.createElement('a');
    a.href = '#';
    a.textContent = text;
    a.onclick = function () { onclick(); return false; };
    td.appendChild(a);
    td.appendChild(document.createTextNode(' '));
  }

  function csv(value) {
    var parts = (value || '').split(',');
    parts.pop(); // each entry ends with a comma
    return parts;
  }

  function list() {
    var filter = document.getElementById('filter');
    Juno.post('individualDetails.ajax', {action: 'listByCRN', crn: crn, start: 0, limit: 500,
        subjectId: filter.subjectId.value, processCycleId: filter.processCycleId.value}, function (json) {
      var body = document.getElementById('records').tBodies[0], lines = json.resultList || [];
      body.innerHTML = '';
      for (var i = 0; i < lines.length; i++) {
        var line = lines[i], ids = csv(line.idArray), types = csv(line.individualType),
            users = csv(line.updateBy), dates = csv(line.displayDate);
        for (var t = 0; t < ids.length; t++) {
          var row = body.insertRow(-1), box = document.createElement('input');
          box.type = 'checkbox';
          box.name = 'recordId';
          box.value = ids[t];
          box.setAttribute('data-subject', line.subjectId);
          box.setAttribute('data-subject-name', line.subjectName || '');
          box.setAttribute('data-pc', line.processCycleId);
          box.setAttribute('data-type', types[t]);
          cell(row, '').appendChild(box);
          cell(row, line.subjectName);
          cell(row, line.processCycleName);
          cell(row, TYPES[types[t]] || types[t]);
          cell(row, users[t]);
          cell(row, dates[t]);
          var actions = cell(row, '');
          (function (type, id) {
            link(actions, 'Edit', function () { openForm(type, id); });
            link(actions, 'History', function () { history(id); });
          })(types[t], ids[t]);
        }
      }
      document.getElementById('total').textContent = json.total;
    });
  }

  function act(action) {
    var boxes = document.querySelectorAll('#records input[name=recordId]:checked');
    if (boxes.length === 0) {
      message('Select one or more tables.');
      return;
    }
    if (action === 'remove' && !confirm('Delete the selected tables?')) {
      return;
    }
    var params = {action: action, crn: crn, recordId: [], processCycleId: [], subjectId: [], subjectName: [], recordType: []};
    for (var i = 0; i < boxes.length; i++) {
      params.recordId.push(boxes[i].value);
      params.processCycleId.push(boxes[i].getAttribute('data-pc'));
      params.subjectId.push(boxes[i].getAttribute('data-subject'));
      params.subjectName.push(boxes[i].getAttribute('data-subject-name'));
      params.recordType.push(boxes[i].getAttribute('data-type'));
    }
    Juno.post('individualDetails.ajax', params, function (json) {
      var text = action + ': ' + (json.totalRecords == null ? 0 : json.totalRecords) + ' table(s)';
      if (json.nextCycle) {
        text += ' copied to ' + json.nextCycle;
      }
      if (json.recordsNotCopies && json.recordsNotCopies.length) {
        text += '; not copied: ' + json.recordsNotCopies.join(', ');
      }
      if (json.pcsNotOperated && json.pcsNotOperated.length) {
        text += '; not allowed in: ' + json.pcsNotOperated.join(', ');
      }
      message(text);
      list();
    });
  }

  function formUrl(type, recordId, extra) {
    return type + 'Form.html?convId=' + encodeURIComponent(convId) + '&recordId=' + recordId
      + '&requestType=' + (recordId ? 'edit' : 'add') + (extra || '');
  }

  function openForm(type, recordId) {
    Juno.post('individualDetails.ajax', {action: 'checkAutoSave', crn: crn, recordId: recordId,
        requestType: recordId ? 'edit' : 'add', componentType: type}, function (json) {
      if (json.canAddRecords === false || json.canPerformAdd === false) {
        message('No subject and process cycle is left to add this table to.');
        return;
      }
      if (json.autoSave) {
        if (confirm('There is an auto-saved version. Restore it?')) {
          location.href = formUrl(type, recordId, '&autoSaveId=' + json.autoSaveId + '&fetchAutoSave=true');
          return;
        }
        Juno.post('individualDetails.ajax', {action: 'deleteAutoSave', crn: crn, recordId: recordId, componentType: type}, function () {
          location.href = formUrl(type, recordId);
        });
        return;
      }
      location.href = formUrl(type, recordId);
    });
  }

  function history(recordId) {
    Juno.post('individualDetails.ajax', {action: 'getHistory', recordId: recordId, start: 0, limit: 50}, function (json) {
      var div = document.getElementById('history'), rows = json.resultList || [];
      div.innerHTML = '<h3>History (' + json.total + ' versions)</h3>';
      var table = document.createElement('table');
      table.border = 1;
      for (var i = 0; i < rows.length; i++) {
        var row = table.insertRow(-1);
        cell(row, rows[i].displayDate);
        cell(row, rows[i].updateBy);
        cell(row, rows[i].processCycleName);
        cell(row, rows[i].title);
        (function (version) {
          link(cell(row, ''), 'Table', function () { showTable(version); });
        })(rows[i].historyId);
      }
      div.appendChild(table);
    });
  }

  function showTable(version) {
    Juno.post('individualDetails.ajax', {action: 'getMatrixValues', recordId: version}, function (json) {
      var table = document.getElementById('versionTable'), rows = json.resultList || [];
      table.innerHTML = '<tr><th>Field</th><th>Value</th><th>Comment</th></tr>';
      for (var i = 0; i < rows.length; i++) {
        var tr = table.insertRow(-1);
        cell(tr, rows[i].fieldName);
        cell(tr, rows[i].fieldValue);
        cell(tr, rows[i].comment);
      }
    });
  }

  list();
</script>
</body>
</html>
