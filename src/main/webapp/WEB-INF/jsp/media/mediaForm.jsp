<%-- A media-check document (shared by the media form pages, also their readOnlyView): add, edit, or restore an auto-save.
     <c:set var="formUrl" value="xForm.html" scope="request"/> <c:set var="jsonUrl" value="x.ajax" scope="request"/>
     <c:set var="kind" value="emc|mis|lmc|ctra" scope="request"/> <jsp:include page="/WEB-INF/jsp/media/mediaForm.jsp"/>
     Model: command (EnglishMediaCheckVO; lmc: LMCheckVO), reportSubjectList (add; lmc: with the process cycles still
     free; ctra: the primary subject), processCycleList, currentProcessCycle (add), standardLineList, riskCategories,
     hideButton, validationErrors. Posts back to formUrl: the document's fields, riskId[], linkedDocIds[] and
     linkedSubjectIds[] (not ctra). Related documents and linkable subjects come from the JSON URL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:choose>
  <c:when test="${kind == 'lmc'}">
    <c:set var="riskSet" value="${command.lmCheckRiskSet}"/>
    <c:set var="relSubSet" value="${command.lmCheckRelSubSet}"/>
  </c:when>
  <c:otherwise>
    <c:set var="riskSet" value="${command.englishMediaCheckRiskSet}"/>
    <c:set var="relSubSet" value="${command.englishMediaCheckRelSubSet}"/>
  </c:otherwise>
</c:choose>
<%-- the summary page of the current component (the form itself is not a component page) --%>
<c:set var="summaryPage" value=""/>
<c:forEach var="section" items="${requestScope.componentList}">
  <c:forEach var="comp" items="${section.componentSet}">
    <c:if test="${comp.id == requestScope.currentComponentId}"><c:set var="summaryPage" value="${comp.controllerName}"/></c:if>
  </c:forEach>
</c:forEach>

<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<c:if test="${command.linkSubParentDocId > 0}"><p>A copy of a document of <c:out value="${command.linkSubParentSubjectName}"/>: it changes with that document.</p></c:if>
<c:if test="${kind == 'lmc' && command.canPerformLMC == '2'}"><p>The local media check cannot be performed for this subject and process cycle.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${formUrl}'/>" onsubmit="MediaForm.beforeSubmit()">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <p>Subject
  <c:choose>
    <c:when test="${kind == 'ctra'}">
      <c:out value="${command.reportSubjectName}"/> (primary subject)
      <%-- not posted: the form controller puts in the primary subject (drafts and the lists read it) --%>
      <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>" disabled>
    </c:when>
    <c:when test="${command.id == 0}">
      <select name="subjectId" onchange="MediaForm.candidates()">
        <c:forEach var="s" items="${reportSubjectList}">
          <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
        </c:forEach>
      </select>
    </c:when>
    <c:otherwise>
      <c:out value="${command.subjectName}"/>
      <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>">
    </c:otherwise>
  </c:choose>
  Process cycle <select name="processCycleId" onchange="MediaForm.candidates()">
  <c:choose>
    <c:when test="${kind == 'lmc' && command.id == 0}">
      <%-- each process cycle once: the free cycles of all subjects --%>
      <c:set var="seen" value=","/>
      <c:forEach var="s" items="${reportSubjectList}">
        <c:forEach var="pc" items="${s.processCycles}">
          <c:set var="key" value=",${pc.id},"/>
          <c:if test="${not fn:contains(seen, key)}">
            <c:set var="seen" value="${seen}${pc.id},"/>
            <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == currentProcessCycle.id}">selected</c:if>><c:out value="${pc.description}"/></option>
          </c:if>
        </c:forEach>
      </c:forEach>
    </c:when>
    <c:otherwise>
      <c:forEach var="pc" items="${processCycleList}">
        <option value="<c:out value='${pc.id}'/>" <c:if test="${(command.id == 0 && pc.id == currentProcessCycle) || (command.id != 0 && pc.id == command.processCycleId)}">selected</c:if>><c:out value="${pc.description}"/></option>
      </c:forEach>
    </c:otherwise>
  </c:choose>
  </select></p>

  <c:if test="${kind == 'lmc'}">
  <p>Can the local media check be performed?
    <label><input type="radio" name="canPerformLMC" value="1" <c:if test="${command.canPerformLMC != '2'}">checked</c:if>> Yes</label>
    <label><input type="radio" name="canPerformLMC" value="2" <c:if test="${command.canPerformLMC == '2'}">checked</c:if>> No (saves only this)</label></p>
  <p>Identified subject <input name="identifiedSubject" size="40" value="<c:out value='${command.identifiedSubject}'/>">
    Local language <input name="localLanguage" size="20" value="<c:out value='${command.localLanguage}'/>"></p>
  </c:if>
  <p>Same-name subject
    <label><input type="radio" name="sameNameSubject" value="N" <c:if test="${command.sameNameSubject != 'Y'}">checked</c:if>> No</label>
    <label><input type="radio" name="sameNameSubject" value="Y" <c:if test="${command.sameNameSubject == 'Y'}">checked</c:if>> Yes</label>
    Document number <input name="documentNumber" size="6" value="<c:out value='${command.documentNumber}'/>">
    <button type="button" onclick="MediaForm.nextNumber()">Next number</button></p>
  <p>Source 1 <input name="source1" size="30" value="<c:out value='${command.source1}'/>"> Date 1 <input name="date1" size="12" value="<c:out value='${command.date1}'/>"></p>
  <p>Source 2 <input name="source2" size="30" value="<c:out value='${command.source2}'/>"> Date 2 <input name="date2" size="12" value="<c:out value='${command.date2}'/>"></p>
  <p>Source 3 <input name="source3" size="30" value="<c:out value='${command.source3}'/>"> Date 3 <input name="date3" size="12" value="<c:out value='${command.date3}'/>"></p>
  <p>Link <input name="link" size="70" value="<c:out value='${command.link}'/>"></p>
  <p>Headline <input name="headline" size="70" value="<c:out value='${command.headline}'/>"></p>
  <c:if test="${kind == 'mis'}">
  <p>Issue of the headline<br><textarea name="issueOfHeadline" rows="3" cols="80"><c:out value="${command.issueOfHeadline}"/></textarea></p>
  </c:if>
  <p>Summary of risk<br><textarea name="summaryOfRisk" rows="3" cols="80"><c:out value="${command.summaryOfRisk}"/></textarea></p>
  <p>Article<br><textarea name="article" id="article" rows="10" cols="80"><c:out value="${command.article}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('article').value += this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLine}"/></option>
    </c:forEach>
  </select></p>
  <p>Notes below the table<br><textarea name="tableBottomNotes" rows="3" cols="80"><c:out value="${command.tableBottomNotes}"/></textarea></p>

  <fieldset><legend>Risks</legend>
    <c:forEach var="risk" items="${riskCategories}">
      <c:set var="has" value="false"/>
      <c:forEach var="r" items="${riskSet}"><c:if test="${r.riskVO.code == risk.code}"><c:set var="has" value="true"/></c:if></c:forEach>
      <label><input type="checkbox" name="riskId[]" value="<c:out value='${risk.code}'/>" <c:if test="${has}">checked</c:if>> <c:out value="${risk.name}"/></label><br>
    </c:forEach>
  </fieldset>
  <fieldset><legend>Related documents (of the subject and process cycle)</legend>
    <div id="relatedDocuments"></div>
  </fieldset>
  <c:if test="${kind != 'ctra'}">
  <fieldset><legend>Linked subjects (each gets a copy of the document)</legend>
    <div id="linkedSubjects"></div>
  </fieldset>
  </c:if>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="Juno.saveDraft()">Save draft</button>
    </c:if>
    <c:url var="backUrl" value="/${summaryPage}"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var MediaForm = (function () {
    var json = '<c:out value="${jsonUrl}"/>', kind = '<c:out value="${kind}"/>', form = document.getElementById('recordForm');
    var linkedDocs = ',<c:out value="${command.linkedDocIdValues}"/>,';
    var linkedSubjects = ',<c:forEach var="rs" items="${relSubSet}"><c:out value="${rs.subjectConfigVO.subjectId}"/>,</c:forEach>';
    function value(name) {
      var field = form.elements[name];
      if (field && field.length && !field.options) {
        for (var i = 0; i < field.length; i++) {
          if (field[i].checked) {
            return field[i].value;
          }
        }
        return '';
      }
      return field ? field.value : '';
    }
    function boxes(div, name, items, idOf, labelOf, checkedList) {
      var html = '';
      for (var i = 0; i < items.length; i++) {
        var id = idOf(items[i]);
        html += '<label><input type="checkbox" name="' + name + '" value="' + id + '"'
            + (checkedList.indexOf(',' + id + ',') >= 0 ? ' checked' : '') + '> ' + labelOf(items[i]).replace(/</g, '&lt;') + '</label><br>';
      }
      document.getElementById(div).innerHTML = html || 'None.';
    }
    return {
      // the documents that can be related and the subjects that can be linked, for the chosen subject and cycle
      candidates: function () {
        var subjectId = value('subjectId'), processCycleId = value('processCycleId');
        Juno.post(json, {action: 'listUnrelatedDocs', recordId: value('id'), subjectId: subjectId, processCycleId: processCycleId},
          function (answer) {
            boxes('relatedDocuments', 'linkedDocIds[]', answer.englishMediaCheckRIdSet || answer.localMediaCheckRIdSet || [],
              function (d) { return d.id; },
              function (d) { return 'Document ' + d.id + (d.rdNumber ? ' (RD ' + d.rdNumber + ')' : '') + ': ' + (d.headline || ''); }, linkedDocs);
          });
        if (kind !== 'ctra') {
          Juno.post(json, {action: 'listUnrelatedSubs', crn: value('crn'), subjectId: subjectId, processCycleId: processCycleId},
            function (answer) {
              boxes('linkedSubjects', 'linkedSubjectIds[]', answer.englishMediaCheckRSSet || answer.localMediaCheckRSSet || [],
                function (s) { return s.subjectId; }, function (s) { return s.reportSubjectName || ''; }, linkedSubjects);
            });
        }
      },
      nextNumber: function () {
        Juno.post(json, {action: 'getNextDocumentNumber', subjectId: value('subjectId'), processCycleId: value('processCycleId'),
            sameName: value('sameNameSubject')}, function (answer) {
          form.elements.documentNumber.value = answer.nextDocumentNumber;
        });
      },
      // an empty number field is not posted (it would not bind)
      beforeSubmit: function () {
        if (!form.elements.documentNumber.value) {
          form.elements.documentNumber.disabled = true;
        }
      },
      start: function () {
        MediaForm.candidates();
      }
    };
  })();
  Juno.form({json: '<c:out value="${jsonUrl}"/>', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
  MediaForm.start();
</script>
