<%-- Documents of a media-check component, with the record actions (shared by the media summary pages):
     <c:set var="jsonUrl" value="x.ajax" scope="request"/> <c:set var="formUrl" value="xForm.html" scope="request"/>
     <c:set var="kind" value="emc|mis|lmc|ctra" scope="request"/> <jsp:include page="/WEB-INF/jsp/media/mediaSummary.jsp"/>
     Reads the model crn, reportSubjectList (ctra: subjectId, the primary subject), processCycleList, arrangementLocked,
     showFlag (mis), notifications (ctra), and param convId. Lists through js/juno.js; the media actions (include and
     exclude by idList, the order of the documents, generate media, local-language names) post to the same JSON URL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setBundle basename="juno" var="junoMessages"/>
<c:forEach var="n" items="${notifications}">
  <p id="notification"><b>Notice:</b> <fmt:message bundle="${junoMessages}" key="${n}"/></p>
</c:forEach>
<form id="filter" onsubmit="Juno.list(); return false;">
  Subject <select name="subjectId">
    <c:choose>
      <c:when test="${kind == 'ctra'}">
        <option value="<c:out value='${subjectId}'/>">Primary subject</option>
      </c:when>
      <c:otherwise>
        <option value="0">All</option>
        <c:forEach var="s" items="${reportSubjectList}">
          <option value="<c:out value='${s.subjectId}'/>"><c:out value="${s.reportSubjectName}"/></option>
        </c:forEach>
      </c:otherwise>
    </c:choose>
  </select>
  Process cycle <select name="processCycleId">
    <option value="0">All</option>
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<c:url var="addUrl" value="/${formUrl}">
  <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
</c:url>
<p>
  <a href="<c:out value='${addUrl}'/>" onclick="Juno.openForm(0); return false;">Add</a> |
  <button type="button" onclick="Juno.act('remove')">Delete</button>
  <button type="button" onclick="Juno.act('makeCopy')">Copy to next cycle</button>
  <button type="button" onclick="Media.includeExclude('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Media.includeExclude('includeInReport')">Include in report</button>
  <button type="button" onclick="Juno.markDone()">Mark done</button>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> document(s)</p>
<div id="history"></div>

<%-- the component type of the current component (the media components sharing a table are told apart by it) --%>
<c:set var="componentType" value=""/>
<c:forEach var="section" items="${requestScope.componentList}">
  <c:forEach var="comp" items="${section.componentSet}">
    <c:if test="${comp.id == requestScope.currentComponentId}"><c:set var="componentType" value="${comp.componentType}"/></c:if>
  </c:forEach>
</c:forEach>
<h2>Order in the report</h2>
<form id="arrange" onsubmit="Media.saveOrder(); return false;">
  <p>For the subject and process cycle chosen above: the included documents, by id, in report order
    <c:if test="${arrangementLocked}">(the arrangement of the current cycle is locked)</c:if></p>
  <p><input name="idList" size="60"> <button type="button" onclick="Media.loadOrder()">Current order</button>
    <input type="submit" value="Save order" <c:if test="${arrangementLocked}">disabled</c:if>>
    <button type="button" onclick="Media.renumber()" <c:if test="${arrangementLocked}">disabled</c:if>>Number again</button></p>
  <p><c:choose>
    <c:when test="${arrangementLocked}"><button type="button" onclick="Media.lock('unlockArrangement')">Unlock the arrangement</button></c:when>
    <c:otherwise><button type="button" onclick="Media.lock('lockArrangement')">Lock the arrangement of the current cycle</button></c:otherwise>
  </c:choose></p>
</form>

<h2>Media of a process cycle</h2>
<p><button type="button" onclick="Media.generate()">Generate media</button> (the process cycle chosen above)</p>
<ol id="media"></ol>

<c:if test="${kind == 'mis'}">
<p><label><input type="checkbox" id="showFlag" <c:if test="${showFlag == 'Y'}">checked</c:if>
  onchange="Media.supportingDocuments(this.checked)"> Show supporting documents</label></p>
</c:if>
<c:if test="${kind == 'lmc'}">
<p><button type="button" onclick="Media.canPerform()">Local media check performed?</button> (the subject and process cycle chosen above)</p>
</c:if>

<c:if test="${kind != 'ctra'}">
<h2>Local-language names of the subjects</h2>
<p><button type="button" onclick="Media.loadLocalNames()">Show</button></p>
<form id="localNames" onsubmit="Media.saveLocalNames(); return false;" style="display:none">
  <div id="localNamesTable"></div>
  <input type="submit" value="Save names">
</form>
</c:if>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var Media = (function () {
    var json = '<c:out value="${jsonUrl}"/>', crn = '<c:out value="${crn}"/>';
    function message(text) {
      document.getElementById('message').textContent = text;
    }
    function filter() {
      var f = document.getElementById('filter');
      return {subjectId: f.subjectId.value, processCycleId: f.processCycleId.value};
    }
    function checkedIds() {
      var ids = [], boxes = document.querySelectorAll('#records input[name=recordId]:checked');
      for (var i = 0; i < boxes.length; i++) {
        ids.push(boxes[i].value);
      }
      return ids;
    }
    // the time of the last change the page knows of, then the action (the server refuses it if the data changed since)
    function withMaxTime(done) {
      var f = filter();
      Juno.post(json, {action: 'getCurrentMaxTime', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId},
        function (answer) { done(answer.currentUserTime); });
    }
    function needsSubjectAndCycle() {
      var f = filter();
      if (f.subjectId === '0' || f.processCycleId === '0') {
        message('Choose a subject and a process cycle above.');
        return true;
      }
      return false;
    }
    return {
      // excluding (save with excludedIds) also drops the documents' relations, linked subjects and RD numbers;
      // including (includeInReport) is followed by a save that numbers the documents again
      includeExclude: function (action) {
        var ids = checkedIds(), f = filter();
        if (ids.length === 0) {
          message('Select one or more documents.');
          return;
        }
        function save(excluded) {
          withMaxTime(function (time) {
            Juno.post(json, {action: 'save', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId, currentUserTime: time,
                idList: '', deletedIds: '', excludedIds: excluded}, function (answer) {
              message(answer.isDirty ? 'The documents were changed meanwhile: list them again.' : action + ': ' + ids.length + ' document(s)');
              Juno.list();
            });
          });
        }
        if (action === 'excludeFromReport') {
          save(ids.join(','));
        } else {
          // the English media check controllers take the ids as idList, the local media check's as recordId / processCycleId
          var params = {action: 'includeInReport', idList: ids.join(','), recordId: ids, processCycleId: []},
            boxes = document.querySelectorAll('#records input[name=recordId]:checked');
          for (var i = 0; i < boxes.length; i++) {
            params.processCycleId.push(boxes[i].getAttribute('data-pc'));
          }
          Juno.post(json, params, function () { save(''); });
        }
      },
      loadOrder: function () {
        if (needsSubjectAndCycle()) {
          return;
        }
        var f = filter();
        Juno.post(json, {action: 'listByCRN', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId, start: 0, limit: 500},
          function (answer) {
            var ids = [], docs = answer.resultList || [];
            for (var i = 0; i < docs.length; i++) {
              if (docs[i].includeExcludeIdentifire === 'Y') {
                ids.push(docs[i].id);
              }
            }
            document.getElementById('arrange').idList.value = ids.join(',');
          });
      },
      saveOrder: function () {
        if (needsSubjectAndCycle()) {
          return;
        }
        var f = filter(), order = document.getElementById('arrange').idList.value.replace(/\s/g, '');
        withMaxTime(function (time) {
          Juno.post(json, {action: 'save', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId, currentUserTime: time,
              idList: order, deletedIds: '', excludedIds: ''},
            function (answer) {
              message(answer.isDirty ? 'The documents were changed meanwhile: list them again.' : 'Order saved.');
              Juno.list();
            });
        });
      },
      renumber: function () {
        if (needsSubjectAndCycle()) {
          return;
        }
        var f = filter();
        withMaxTime(function (time) {
          Juno.post(json, {action: 'updateDocumentsRDNumber', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId,
              currentUserTime: time}, function (answer) {
            message(answer.isDirty ? 'The documents were changed meanwhile: list them again.' : 'Numbered again.');
            Juno.list();
          });
        });
      },
      lock: function (action) {
        Juno.post(json, {action: action, crn: crn, componentType: '<c:out value="${componentType}"/>'}, function (answer) {
          if (answer.message === 'success') {
            location.reload();
          } else {
            message('Nothing to arrange in ' + (answer.processCycle || 'the current cycle') + '.');
          }
        });
      },
      generate: function () {
        var f = filter();
        Juno.post(json, {action: 'generateMedia', crn: crn, processCycleId: f.processCycleId}, function (answer) {
          var ol = document.getElementById('media'), docs = answer.resultList || [];
          ol.innerHTML = '';
          for (var i = 0; i < docs.length; i++) {
            var li = document.createElement('li');
            li.textContent = (docs[i].subjectName || '') + ': ' + (docs[i].headline || '') + ' (' + (docs[i].source1 || '') + ', ' + (docs[i].date1 || '') + ')';
            ol.appendChild(li);
          }
        });
      },
      supportingDocuments: function (show) {
        Juno.post(json, {action: 'saveSupporingDocument', param: show ? 'Y' : 'N'}, function () {
          message('Supporting documents ' + (show ? 'shown.' : 'hidden.'));
        });
      },
      canPerform: function () {
        if (needsSubjectAndCycle()) {
          return;
        }
        var f = filter();
        Juno.post(json, {action: 'checkCanPerform', crn: crn, subjectId: f.subjectId, processCycleId: f.processCycleId}, function (answer) {
          message(answer.canPerform ? 'Documents of the local media check exist for the subject and cycle.'
              : 'No document of the local media check for the subject and cycle.');
        });
      },
      loadLocalNames: function () {
        Juno.post(json, {action: 'getLocalLanguage', crn: crn}, function (answer) {
          document.getElementById('localNamesTable').innerHTML = answer.localLanguageHtml;
          document.getElementById('localNames').style.display = answer.isReadOnly ? 'none' : '';
        });
      },
      saveLocalNames: function () {
        var form = document.getElementById('localNames'), params = {action: 'insertLocalLanguage', crn: crn,
          localLanguage: [], subjectId: [], pcID: []};
        var names = form.querySelectorAll('input[name=localLanguage]'), subjects = form.querySelectorAll('input[name=subjectId]'),
          cycles = form.querySelectorAll('input[name=pcID]');
        for (var i = 0; i < names.length; i++) {
          params.localLanguage.push(names[i].value === 'Local Language' ? '' : names[i].value);
          params.subjectId.push(subjects[i].value);
          params.pcID.push(cycles[i].value);
        }
        if (form.querySelector('input[name=recId]')) {
          params.recId = '1';
        }
        Juno.post(json, params, function () {
          message('Local-language names saved.');
          Media.loadLocalNames();
        });
      }
    };
  })();
  // the placeholder of the local-language name fields (their onfocus / onblur)
  function emptyTextBox(field, focus) {
    if (focus && field.value === 'Local Language') {
      field.value = '';
    } else if (!focus && field.value === '') {
      field.value = 'Local Language';
    }
  }
  Juno.summary({json: '<c:out value="${jsonUrl}"/>', form: '<c:out value="${formUrl}"/>',
    crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>',
    columns: [['rdNumber', 'RD'], ['documentNumber', 'Doc no.'], ['headline', 'Headline'], ['source1', 'Source'], ['date1', 'Date'],
      ['linkedDocIdValues', 'Related documents'], ['linkSubParentSubjectName', 'Copy of a document of']<c:if test="${kind == 'lmc'}">, ['canPerformLMC', 'Performed (1) / cannot be (2)']</c:if>]});
</script>
