<%-- Personal details summary (PersonalDetailsSummaryController): the label/value tables per subject and process cycle.
     Model: crn, reportSubjectList, processCycleList, currentSubject. A record's History lists its versions; the table
     of a version (its Version number) shows below (getMatrixValues). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Personal Details</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Personal Details</h1>
<c:set var="jsonUrl" value="personalDetails.ajax" scope="request"/>
<c:set var="formUrl" value="personalDetailsForm.html" scope="request"/>
<c:set var="columns" value="[['title','Title'],['historyId','Version']]" scope="request"/>
<jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>

<form onsubmit="showTable(this.version.value); return false;">
  Table of version <input type="text" name="version" size="8"> <input type="submit" value="Show">
</form>
<table id="versionTable" border="1"></table>
<script>
  function showTable(version) {
    Juno.post('personalDetails.ajax', {action: 'getMatrixValues', recordId: version}, function (json) {
      var table = document.getElementById('versionTable'), rows = json.resultList || [];
      table.innerHTML = '<tr><th>Field</th><th>Value</th><th>Comment</th></tr>';
      for (var i = 0; i < rows.length; i++) {
        var tr = table.insertRow(-1);
        tr.insertCell(-1).textContent = rows[i].fieldName || '';
        tr.insertCell(-1).textContent = rows[i].fieldValue || '';
        tr.insertCell(-1).textContent = rows[i].comment || '';
      }
    });
  }
</script>
</body>
</html>
