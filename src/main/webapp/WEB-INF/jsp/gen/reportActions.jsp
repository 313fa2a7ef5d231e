<%-- Report actions of the main page (included by mainPage.jsp): download a cycle's report (the formats
     GenerateReportController asks for; its HTML view is the preview), preview the current
     cycle, generate and upload the final report to the case (permitted users), keyword search, process-cycle stub.
     Reads processCycleList (main page model) and param convId. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="juno" uri="http://www.mirivio.com/juno/tags" %>
<div id="reportActions">
<h2>Report</h2>
<p id="rgMessage"></p>
<c:forEach var="pc" items="${processCycleList}">
  <p><c:out value="${pc.description}"/> report:
  <c:forEach var="format" items="DOC,DOCX,PDF">
    <c:url var="downloadUrl" value="/generateReport.html">
      <c:param name="convId" value="${param.convId}"/>
      <c:param name="processCycle" value="${pc.id}"/>
      <c:param name="format" value="${format}"/>
    </c:url>
    <a class="download" href="<c:out value='${downloadUrl}'/>"><c:out value="${format}"/></a>
  </c:forEach>
  </p>
</c:forEach>
<c:url var="previewUrl" value="/preview/generatePreview.html"><c:param name="convId" value="${param.convId}"/></c:url>
<p><a class="download" href="<c:out value='${previewUrl}'/>" target="_blank">Preview the report of this cycle</a></p>
<juno:authorize key="juno.generate.and.upload">
  <p><button type="button" onclick="uploadFinalReport()">Generate and upload the final report to the case</button></p>
</juno:authorize>
<p><button type="button" onclick="keywordSearch()">Keyword search: all cases</button></p>
<table id="searchResult" border="1"></table>
<c:url var="stubUrl" value="/processCycleStub.html"><c:param name="convId" value="${param.convId}"/></c:url>
<p><a href="<c:out value='${stubUrl}'/>">Process cycles of the case and teams (stub)</a></p>
</div>
<c:url var="progressUrl" value="/reportGenerationInProgress.ajax"/>
<c:url var="uploadUrl" value="/uploadFinalReport.ajax"/>
<c:url var="searchUrl" value="/keywordSearch.ajax"/>
<script>
(function () {
  var convId = '<c:out value="${param.convId}"/>';
  function post(url, params, done) {
    var x = new XMLHttpRequest(), body = 'convId=' + encodeURIComponent(convId);
    for (var k in params) { body += '&' + k + '=' + encodeURIComponent(params[k]); }
    x.open('POST', url, true);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    x.onreadystatechange = function () {
      if (x.readyState === 4) { try { done(JSON.parse(x.responseText)); } catch (e) { show('Request failed (' + x.status + ')'); } }
    };
    x.send(body);
  }
  function show(text) { document.getElementById('rgMessage').textContent = text; }
  // a download or preview is not started while another generation of this conversation runs
  var links = document.querySelectorAll('#reportActions a.download');
  for (var i = 0; i < links.length; i++) {
    links[i].onclick = function (event) {
      var link = this;
      event.preventDefault();
      post('<c:out value="${progressUrl}"/>', {}, function (answer) {
        if (answer.reportGenerationInProgress) { show(answer.reportGenerationInProgress); return; }
        if (link.target) { window.open(link.href, link.target); } else { window.location = link.href; }
      });
    };
  }
  var messages = {extraRE: 'Some subjects have REs that this report type does not cover.',
    markDonePending: 'Every component must be marked done first.',
    rgInProgress: 'The final report of this cycle is being generated and uploaded.',
    success: 'The report generator is generating the final report; it will be uploaded to the case.',
    failure: 'The final report could not be sent to the report generator.'};
  window.uploadFinalReport = function () {
    post('<c:out value="${uploadUrl}"/>', {}, function (answer) {
      if (answer.result !== 'reportName') { show(messages[answer.result] || answer.result); return; }
      var name = window.prompt('Name of the final report', answer.reportName);
      if (name) { post('<c:out value="${uploadUrl}"/>', {reportName: name}, function (a) { show(messages[a.result] || a.result); }); }
    });
  };
  window.keywordSearch = function () {
    post('<c:out value="${searchUrl}"/>', {action: 'list'}, function (answer) {
      var table = document.getElementById('searchResult'), rows = answer.keywordSearchVOList || [];
      table.innerHTML = '<tr><th>CRN</th><th>Primary subject</th><th>Other subjects</th><th>Status</th><th>Country</th></tr>';
      rows.forEach(function (r) {
        var tr = table.insertRow();
        [r.crn, r.primarySubject, r.otherSubject, r.caseStatus, r.primarySubjectCountry].forEach(function (v) {
          tr.insertCell().textContent = v == null ? '' : v;
        });
      });
    });
  };
})();
</script>
