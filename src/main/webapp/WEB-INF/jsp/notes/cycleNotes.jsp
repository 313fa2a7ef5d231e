<%-- The notes of a component that keeps one note per process cycle, with the note actions (shared by the executive
     summary, company operational and business intelligence summary pages):
     <c:set var="jsonUrl" value="x.ajax" scope="request"/> <c:set var="formUrl" value="xForm.html" scope="request"/>
     <c:set var="columns" value="[['exeSumNotes','Notes']]" scope="request"/>
     optional (request): copy, remove (the component has those actions), markDone (false hides Mark done)
     <jsp:include page="/WEB-INF/jsp/notes/cycleNotes.jsp"/>
     Reads params crn and convId. Lists through js/juno.js; Refresh adds a note for each process cycle of the case
     that has none (refreshSummary). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p>
  <button type="button" onclick="notes.refresh()">Refresh</button>
  <c:if test="${copy}"><button type="button" onclick="notes.copy()">Copy to next cycle</button></c:if>
  <c:if test="${remove}"><button type="button" onclick="Juno.act('remove')">Delete</button></c:if>
  <button type="button" onclick="Juno.act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Juno.act('includeInReport')">Include in report</button>
  <c:if test="${empty markDone or markDone}"><button type="button" onclick="Juno.markDone()">Mark done</button></c:if>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> note(s)</p>
<div id="history"></div>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  var notes = (function () {
    var json = '<c:out value="${jsonUrl}"/>', crn = '<c:out value="${param.crn}"/>';
    function message(text) {
      document.getElementById('message').textContent = text;
    }
    return {
      refresh: function () {
        Juno.post(json, {action: 'refreshSummary', crn: crn}, function (answer) {
          message('Refresh: ' + answer.message);
          Juno.list();
        });
      },
      // copies the checked note into the next process cycle of the case
      copy: function () {
        var box = document.querySelector('#records input[name=recordId]:checked');
        if (!box) {
          message('Select a note.');
          return;
        }
        Juno.post(json, {action: 'makeCopy', crn: crn, recordId: box.value, processCycleId: box.getAttribute('data-pc')},
          function (answer) {
            message(answer.message === 'success' ? 'Copied to the next cycle.'
                : 'Not copied: the next cycle has its note already, or there is none.');
            Juno.list();
          });
      }
    };
  })();
  Juno.summary({json: '<c:out value="${jsonUrl}"/>', form: '<c:out value="${formUrl}"/>', crn: '<c:out value="${param.crn}"/>',
    convId: '<c:out value="${param.convId}"/>', columns: ${columns}, subject: false});
</script>
