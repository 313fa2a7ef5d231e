<%-- Management summary (ManagementSummaryController): the matrix tables per subject and process cycle.
     Model: crn, reportSubjectList, processCycleList, currentSubject. A record's History lists its versions; the
     matrix of a version (its Version number) shows below (getMatrixValues historyId: the matrix as an HTML table). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Management</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Management</h1>
<c:set var="jsonUrl" value="management.ajax" scope="request"/>
<c:set var="formUrl" value="managementForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['tableBottomNotes','Notes'],['historyId','Version']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>

<form onsubmit="showMatrix(this.version.value); return false;">
  Matrix of version <input type="text" name="version" size="8"> <input type="submit" value="Show">
</form>
<div id="versionMatrix"></div>
<script>
  function showMatrix(version) {
    Juno.post('management.ajax', {action: 'getMatrixValues', historyId: version}, function (json) {
      // built by the controller (buildHistoryMatrix), its values HTML-escaped
      document.getElementById('versionMatrix').innerHTML = json.tableCells || '';
    });
  }
</script>
</body>
</html>
