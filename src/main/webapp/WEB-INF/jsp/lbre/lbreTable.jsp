<%-- LBRE table form (LbreTableFormController, LbreFcpaTableFormController; also their readOnlyView): the LBR master
     datasets of a country for a subject and process cycle, with a comment on each. Model: command (LbreTableVO with
     lbrDatasetTableVO), reportSubjectList (add), processCycleList (edit), validationErrors. The country list and a
     country's datasets come from lbreTable.ajax (list: populateMainCountryList, populateLBRMasterList); each dataset
     row is posted as a JSON string listOfVos. Posts back to the page's own URL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="self" value="${fn:substringAfter(requestScope['javax.servlet.forward.servlet_path'], '/')}"/>
<c:set var="lbreType" value="${fn:startsWith(self, 'lbreFcpa') ? 'lbreFcpa' : 'lbre'}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBRE table</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Litigation and Bankruptcy Records: LBRE table</h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${self}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${empty command.id ? 0 : command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <input type="hidden" name="lbreType" value="<c:out value='${lbreType}'/>">
  <input type="hidden" name="countryId" value="<c:out value='${empty command.countryId ? 0 : command.countryId}'/>">
  <c:choose>
  <c:when test="${empty command.id or command.id == 0}">
    <p>Subject <select name="subjectId">
      <c:forEach var="s" items="${reportSubjectList}">
        <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
      </c:forEach>
    </select>
    Process cycle <select name="processCycleId">
      <c:set var="seen" value=","/>
      <c:forEach var="s" items="${reportSubjectList}">
        <c:forEach var="pc" items="${s.processCycles}">
          <c:set var="key" value=",${pc.id},"/>
          <c:if test="${not fn:contains(seen, key)}">
            <c:set var="seen" value="${seen}${pc.id},"/>
            <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
          </c:if>
        </c:forEach>
      </c:forEach>
    </select></p>
  </c:when>
  <c:otherwise>
    <p>Subject <c:out value="${command.subjectName}"/>
    <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>">
    Process cycle <select name="processCycleId">
      <c:forEach var="pc" items="${processCycleList}">
        <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
      </c:forEach>
    </select></p>
  </c:otherwise>
  </c:choose>

  <p>Country (LBR master) <select name="hcountryCmb" id="hcountryCmb" required onchange="loadDatasets(this.value)">
    <option value="">(choose)</option>
    <c:if test="${not empty command.countryId and command.countryId != 0}">
      <option value="<c:out value='${command.countryId}'/>" selected><c:out value="${command.countryName}"/></option>
    </c:if>
  </select></p>

  <p>Top description<br><textarea name="topDescription" rows="3" cols="80"><c:out value="${command.topDescription}"/></textarea></p>
  <table id="datasets" border="1">
    <thead><tr><th>LBR header</th><th>Dataset</th><th>Description</th><th>Comment</th><th>If not available</th></tr></thead>
    <tbody>
      <c:forEach var="d" items="${command.lbrDatasetTableVO}">
        <tr data-country="<c:out value='${d.countryId}'/>" data-info="<c:out value='${d.lbrInfoId}'/>">
          <td><c:out value="${d.lbrHeader}"/></td><td><c:out value="${d.dataSet}"/></td><td><c:out value="${d.dataSetDescription}"/></td>
          <td><input type="text" class="comment" size="40" value="<c:out value='${d.comment}'/>"></td>
          <td><c:out value="${d.nonAvailableComments}"/></td>
        </tr>
      </c:forEach>
    </tbody>
  </table>
  <div id="rows"></div>
  <p>Bottom description<br><textarea name="bottomDescription" rows="3" cols="80"><c:out value="${command.bottomDescription}"/></textarea></p>
  <p>Text<br><textarea name="articleText" rows="6" cols="80"><c:out value="${command.articleText}"/></textarea></p>
  <p>Table bottom notes<br><textarea name="tableBottomNotes" rows="3" cols="80"><c:out value="${command.tableBottomNotes}"/></textarea></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="Juno.saveDraft()">Save draft</button>
    </c:if>
    <a href="javascript:history.back()">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var recordForm = document.getElementById('recordForm');

  function cellOf(row, text) {
    var td = document.createElement('td');
    td.textContent = text == null ? '' : text;
    row.appendChild(td);
  }

  // the chosen country's datasets, each with an empty comment
  function loadDatasets(countryId) {
    recordForm.countryId.value = countryId || 0;
    var body = document.getElementById('datasets').tBodies[0];
    body.innerHTML = '';
    if (!countryId) {
      return;
    }
    Juno.post('lbreTable.ajax', {action: 'list', populateLBRMasterList: 'true', countryId: countryId}, function (json) {
      var sets = json.resultList || [];
      for (var i = 0; i < sets.length; i++) {
        var row = document.createElement('tr');
        row.setAttribute('data-country', sets[i].countryId);
        row.setAttribute('data-info', sets[i].lbrInfoId);
        cellOf(row, sets[i].lbrHeader);
        cellOf(row, sets[i].dataSet);
        cellOf(row, sets[i].dataSetDescription);
        var td = document.createElement('td'), input = document.createElement('input');
        input.type = 'text';
        input.className = 'comment';
        input.size = 40;
        td.appendChild(input);
        row.appendChild(td);
        cellOf(row, sets[i].nonAvailableComments);
        body.appendChild(row);
      }
      collectRows();
    });
  }

  // each dataset row as a JSON string listOfVos (kept up to date: Juno.form posts the form's fields)
  function collectRows() {
    var holder = document.getElementById('rows');
    holder.innerHTML = '';
    var rows = document.getElementById('datasets').tBodies[0].rows;
    for (var i = 0; i < rows.length; i++) {
      var c = rows[i].cells, input = document.createElement('input');
      input.type = 'hidden';
      input.name = 'listOfVos';
      input.value = JSON.stringify({countryId: rows[i].getAttribute('data-country') || '', lbrInfoId: rows[i].getAttribute('data-info') || '',
        lbrHeader: c[0].textContent, dataSet: c[1].textContent, dataSetDescription: c[2].textContent,
        comment: c[3].getElementsByTagName('input')[0].value, nonAvailableComments: c[4].textContent});
      holder.appendChild(input);
    }
  }

  Juno.form({json: 'lbreTable.ajax', form: recordForm, crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
  // the rows go with every draft and with the save
  recordForm.addEventListener('change', collectRows);
  recordForm.addEventListener('keyup', collectRows);
  recordForm.addEventListener('submit', collectRows);
  collectRows();
  // the countries of the LBR master
  Juno.post('lbreTable.ajax', {action: 'list', populateMainCountryList: 'true'}, function (json) {
    var select = document.getElementById('hcountryCmb'), countries = json.countryList || [];
    for (var i = 0; i < countries.length; i++) {
      if (String(countries[i].countryId) === select.value) {
        continue;
      }
      var option = document.createElement('option');
      option.value = countries[i].countryId;
      option.textContent = countries[i].countryName;
      select.appendChild(option);
    }
  });
</script>
</body>
</html>
