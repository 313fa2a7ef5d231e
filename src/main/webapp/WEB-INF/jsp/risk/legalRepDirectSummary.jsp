<%-- Legal Representatives and Directorships summary (LegalRepDirectSummaryController): the component's records per
     subject and process cycle; the history shows each saved version, whose table opens by its version number.
     Model: crn, reportSubjectList, processCycleList, currentSubject. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Legal Representatives and Directorships</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Legal Representatives and Directorships</h1>
<c:set var="jsonUrl" value="legalRepDirect.ajax" scope="request"/>
<c:set var="formUrl" value="legalRepDirectForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['typeOfCheck','Type of check'],['tableBottomNotes','Notes'],['historyId','Version']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>

<form id="versionTable" onsubmit="versionTable(); return false;">
  Table of version <input type="text" name="historyId" size="8"> <input type="submit" value="Show">
</form>
<div id="versionCells"></div>
<script>
  function versionTable() {
    var historyId = document.getElementById('versionTable').historyId.value;
    Juno.post('legalRepDirect.ajax', {action: 'getMatrixValues', historyId: historyId}, function (json) {
      // the cells' text comes escaped from the server (JSONCRUDController.buildHistoryMatrix)
      document.getElementById('versionCells').innerHTML = json.tableCells || '';
    });
  }
</script>
</body>
</html>
