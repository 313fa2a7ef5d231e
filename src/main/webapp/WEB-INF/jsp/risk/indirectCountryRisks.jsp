<%-- Indirect (Country) Risk Factors form (IndirectCountryRisksController, also its readOnlyView): the ICRR texts of the
     chosen countries (FATF status, terrorism, corruption and AML indices, other sanctions), one of them primary.
     Model: command (readOnly), crn, processCycleId, processCycleList, indirectDataList (saved rows, or the master data of
     the primary subject's country), countryMasterList (the other countries, with their master data), lastSave,
     footNoteDesc. Posts back to indirectCountryRisks.html: actionMethod=saveData, crn, countriesArr (ids, comma
     separated), primaryCntry, fatfStatusTxt<id>, terrorismTxt<id>, allCorruptionSrcTxt<id>, otherSectiontxt<id>. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Indirect (Country) Risk Factors</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Indirect (Country) Risk Factors</h1>
<c:if test="${not empty lastSave}"><p>Last saved <span id="lastSave"><c:out value="${lastSave}"/></span></p></c:if>
<p id="message"></p>

<form id="countryForm" method="post" action="indirectCountryRisks.html" onsubmit="return chosenCountries();">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="crn" value="<c:out value='${crn}'/>">
  <input type="hidden" name="actionMethod" value="saveData">
  <input type="hidden" name="countriesArr" value="">
  <p>Tick the countries of the report and choose the primary one.</p>
  <table id="countries" border="1">
    <thead><tr><th>Country</th><th>Primary</th><th>FATF status</th><th>Terrorism</th><th>Corruption and AML indices</th><th>Other sanctions</th></tr></thead>
    <tbody>
    <%-- the chosen countries, then the others --%>
    <c:forEach var="row" items="${indirectDataList}">
      <tr>
        <td><label><input type="checkbox" name="country" value="<c:out value='${row.countryId}'/>" checked> <c:out value="${row.countryName}"/></label></td>
        <td><input type="radio" name="primaryCntry" value="<c:out value='${row.countryId}'/>" <c:if test="${row.isPrimary == 'Y'}">checked</c:if>></td>
        <td><textarea name="fatfStatusTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.fatfStatusStr}"/></textarea></td>
        <td><textarea name="terrorismTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.terrorismStr}"/></textarea></td>
        <td><textarea name="allCorruptionSrcTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.allCorruptionSrc}"/></textarea></td>
        <td><textarea name="otherSectiontxt${row.countryId}" rows="4" cols="30"><c:out value="${row.otherSectionsStr}"/></textarea></td>
      </tr>
    </c:forEach>
    <c:forEach var="row" items="${countryMasterList}">
      <tr>
        <td><label><input type="checkbox" name="country" value="<c:out value='${row.countryId}'/>"> <c:out value="${row.countryName}"/></label></td>
        <td><input type="radio" name="primaryCntry" value="<c:out value='${row.countryId}'/>"></td>
        <td><textarea name="fatfStatusTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.fatfStatusStr}"/></textarea></td>
        <td><textarea name="terrorismTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.terrorismStr}"/></textarea></td>
        <td><textarea name="allCorruptionSrcTxt${row.countryId}" rows="4" cols="30"><c:out value="${row.allCorruptionSrc}"/></textarea></td>
        <td><textarea name="otherSectiontxt${row.countryId}" rows="4" cols="30"><c:out value="${row.otherSectionsStr}"/></textarea></td>
      </tr>
    </c:forEach>
    </tbody>
  </table>
  <c:if test="${not empty footNoteDesc}">
    <p id="footnotes"><small>FATF: <c:out value="${footNoteDesc.fatfStatusStr}"/><br>Terrorism: <c:out value="${footNoteDesc.terrorismStr}"/><br>
      Indices: <c:out value="${footNoteDesc.allCorruptionSrc}"/><br>Other sanctions: <c:out value="${footNoteDesc.otherSectionsStr}"/></small></p>
  </c:if>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <c:url var="refreshUrl" value="/indirectCountryRisks.html"><c:param name="convId" value="${param.convId}"/><c:param name="action" value="refreshData"/></c:url>
      <a href="<c:out value='${refreshUrl}'/>">Refresh the saved countries from the masters</a>
    </c:if>
    <button type="button" onclick="markDone()">Mark done</button>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.init({json: 'indirectCountryRisks.ajax', crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>'});
  function chosenCountries() {
    var form = document.getElementById('countryForm'), ids = [];
    var boxes = form.querySelectorAll('input[name=country]');
    for (var i = 0; i < boxes.length; i++) {
      if (boxes[i].checked) {
        ids.push(boxes[i].value);
      }
    }
    if (!ids.length) {
      document.getElementById('message').textContent = 'Tick at least one country.';
      return false;
    }
    form.countriesArr.value = ids.join(',');
    return true;
  }
  function markDone() {
    Juno.post('indirectCountryRisks.ajax', {action: 'canMarkDone'}, function (json) {
      if (!json.result) {
        document.getElementById('message').textContent = 'The component cannot be marked done yet.';
        return;
      }
      Juno.post('indirectCountryRisks.ajax', {action: 'markDone'}, function (done) {
        document.getElementById('message').textContent = 'Mark done: ' + done.message;
      });
    });
  }
</script>
</body>
</html>
