<%-- GCC summary (GccSummaryController, GccFcpaSummaryController, FocSummaryController, CrimSummaryController,
     GccIS3SummaryController): the family's World-Check and GOC documents, with the record actions, RD numbering and
     the risk table. Model: crn, reportSubjectList, processCycleList, componentType (the family's type), arrangementLocked.
     Lists and acts through js/juno.js on <fam>WC.ajax (which serves both kinds of document). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ include file="/WEB-INF/jsp/gcc/family.jspf" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - <c:out value="${famTitle}"/></title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1><c:out value="${famTitle}"/></h1>
<c:set var="json" value="${fam}WC.ajax"/>

<form id="filter" onsubmit="Juno.list(); return false;">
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

<c:url var="addWcUrl" value="/${fam}WCForm.html">
  <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
</c:url>
<p>
  <a href="<c:out value='${addWcUrl}'/>" onclick="Juno.openForm(0); return false;">Add World-Check document</a>
  <c:choose>
    <c:when test="${fam == 'gccIS3'}">
      <c:url var="addIs3Url" value="/gccIS3Form.html">
        <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
      </c:url>
      | <a href="<c:out value='${addIs3Url}'/>">Add World-Check document (any subject of the component)</a>
    </c:when>
    <c:otherwise>
      <c:url var="addGocUrl" value="/${fam}GOCForm.html">
        <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
      </c:url>
      | <a href="<c:out value='${addGocUrl}'/>" onclick="gccAddGoc(); return false;">Add GOC document</a>
    </c:otherwise>
  </c:choose>
  |
  <button type="button" onclick="Juno.act('remove')">Delete</button>
  <button type="button" onclick="gccCopy()">Copy to next cycle</button>
  <button type="button" onclick="Juno.act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Juno.act('includeInReport')">Include in report</button>
  <button type="button" onclick="Juno.markDone()">Mark done</button>
</p>
<p>
  RD order of the chosen cycle (record ids, first to last):
  <input type="text" id="rdOrder" size="50">
  <button type="button" onclick="gccLoadOrder()">Current order</button>
  <button type="button" onclick="gccSaveOrder()">Save order</button>
  <button type="button" onclick="gccRenumber()">Renumber</button>
  <c:if test="${arrangementLocked}">(the arrangement of this cycle is locked)</c:if>
</p>
<c:choose>
  <c:when test="${fam == 'gccIS3'}"><c:url var="riskTableUrl" value="/gccIS3RiskTableForm.html"><c:param name="convId" value="${param.convId}"/></c:url></c:when>
  <c:otherwise>
    <c:url var="riskTableUrl" value="/${fam}RiskTableForm.html"><c:param name="convId" value="${param.convId}"/><c:param name="componentType" value="${componentType}"/></c:url>
  </c:otherwise>
</c:choose>
<p><a href="<c:out value='${riskTableUrl}'/>">Risk table</a></p>
<p id="message"></p>

<table id="records" border="1">
  <thead></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> document(s)</p>
<div id="history"></div>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var gcc = {json: '<c:out value="${json}"/>', goc: '<c:out value="${fam}"/>GOC.ajax', gocForm: '<c:out value="${fam}"/>GOCForm.html',
    crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>', componentType: '<c:out value="${componentType}"/>'};
  Juno.summary({json: gcc.json, form: '<c:out value="${fam}"/>WCForm.html', crn: gcc.crn, convId: gcc.convId,
    columns: [['rdNumber', 'RD no.'], ['formType', 'Document'], ['identifiedSubject', 'Identified subject'],
              ['gccRiskVal', 'Risks'], ['summaryOfRisk', 'Summary of risk']]});

  function gccMessage(text) {
    document.getElementById('message').textContent = text;
  }

  function gccCycle() {
    var pc = document.getElementById('filter').processCycleId.value;
    if (pc === '0') {
      gccMessage('Choose a process cycle first.');
    }
    return pc;
  }

  // the documents as listed, to send each one's kind (recordType) with the copy
  function gccDocuments(done) {
    Juno.post(gcc.json, {action: 'listByCRN', crn: gcc.crn, start: 0, limit: 500, subjectId: 0, processCycleId: 0}, function (json) {
      var byId = {};
      var list = json.resultList || [];
      for (var i = 0; i < list.length; i++) {
        byId[list[i].id] = list[i];
      }
      done(byId, list);
    });
  }

  function gccCopy() {
    var boxes = document.querySelectorAll('#records input[name=recordId]:checked');
    if (boxes.length === 0) {
      gccMessage('Select one or more documents.');
      return;
    }
    gccDocuments(function (byId) {
      var params = {action: 'makeCopy', crn: gcc.crn, recordId: [], processCycleId: [], subjectId: [], subjectName: [], recordType: []};
      for (var i = 0; i < boxes.length; i++) {
        params.recordId.push(boxes[i].value);
        params.processCycleId.push(boxes[i].getAttribute('data-pc'));
        params.subjectId.push(boxes[i].getAttribute('data-subject'));
        params.subjectName.push(boxes[i].getAttribute('data-subject-name'));
        params.recordType.push(byId[boxes[i].value] ? byId[boxes[i].value].formType : 'W-C');
      }
      Juno.post(gcc.json, params, function (json) {
        var text = 'Copied ' + (json.totalRecords == null ? 0 : json.totalRecords) + ' document(s)';
        if (json.nextCycle) {
          text += ' to ' + json.nextCycle;
        }
        if (json.recordsNotCopies && json.recordsNotCopies.length) {
          text += '; not copied: ' + json.recordsNotCopies.join(', ');
        }
        gccMessage(text);
        Juno.list();
      });
    });
  }

  function gccLoadOrder() {
    var pc = gccCycle();
    if (pc === '0') {
      return;
    }
    gccDocuments(function (byId, list) {
      var ids = [];
      list.sort(function (a, b) { return (a.rdNumber || 0) - (b.rdNumber || 0); });
      for (var i = 0; i < list.length; i++) {
        if (String(list[i].processCycleId) === pc && list[i].includeExcludeIdentifire !== 'N') {
          ids.push(list[i].id);
        }
      }
      document.getElementById('rdOrder').value = ids.join(',');
    });
  }

  // the server refuses a change made on a stale list: send the time of the list the user saw
  function gccWithTime(pc, done) {
    Juno.post(gcc.json, {action: 'getCurrentMaxTime', crn: gcc.crn, processCycleId: pc,
        subjectId: document.getElementById('filter').subjectId.value}, function (json) {
      done(json.currentUserTime);
    });
  }

  function gccSaveOrder() {
    var pc = gccCycle();
    if (pc === '0') {
      return;
    }
    gccWithTime(pc, function (time) {
      Juno.post(gcc.json, {action: 'save', crn: gcc.crn, processCycleId: pc, currentUserTime: time,
          subjectId: document.getElementById('filter').subjectId.value,
          idList: document.getElementById('rdOrder').value.replace(/\s/g, ''), deletedIds: '', excludedIds: ''}, function (json) {
        gccMessage(json.isDirty ? 'The documents were changed meanwhile; list them again.' : 'RD order saved.');
        Juno.list();
      });
    });
  }

  function gccRenumber() {
    var pc = gccCycle();
    if (pc === '0') {
      return;
    }
    gccWithTime(pc, function (time) {
      Juno.post(gcc.json, {action: 'updateDocumentsRDNumber', crn: gcc.crn, processCycleId: pc, currentUserTime: time,
          subjectId: document.getElementById('filter').subjectId.value}, function (json) {
        gccMessage(json.isDirty ? 'The documents were changed meanwhile; list them again.' : 'Documents renumbered.');
        Juno.list();
      });
    });
  }

  function gccAddGoc() {
    var form = gcc.gocForm + '?convId=' + encodeURIComponent(gcc.convId) + '&requestType=add&recordId=0';
    Juno.post(gcc.goc, {action: 'checkAutoSave', crn: gcc.crn, recordId: 0, requestType: 'add'}, function (json) {
      if (json.autoSave) {
        if (confirm('There is an auto-saved GOC document. Restore it?')) {
          location.href = form + '&autoSaveId=' + json.autoSaveId + '&fetchAutoSave=true';
          return;
        }
        Juno.post(gcc.goc, {action: 'deleteAutoSave', crn: gcc.crn, recordId: 0}, function () {
          location.href = form;
        });
        return;
      }
      location.href = form;
    });
  }
</script>
</body>
</html>
