<%-- Add or edit a standard line; the line is checked against the other lines before it is sent. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Standard line</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="standardLineMaster.html">Standard line master</a></p>
<h1><c:choose><c:when test="${command.id == 0}">Add a standard line</c:when><c:otherwise>Edit a standard line</c:otherwise></c:choose></h1>
<p id="message"></p>
<form:form commandName="command" method="post" action="standardLineMasterForm.html" onsubmit="return checkLine(this);">
  <form:errors path="*" element="p"/>
  <form:hidden path="id"/>
  <form:hidden path="status"/>
  <p><label>Standard line<br><form:textarea path="standardLine" rows="6" cols="80"/></label></p>
  <p><input type="submit" value="Save"> <a href="standardLineMaster.html">Cancel</a></p>
</form:form>
<script>
var lineChecked = false;
function checkLine(form) {
    if (lineChecked) { return true; }
    masters.call('standardLineMaster.ajax', { action: 'isUpdatedOrExists', standardLine: form.elements['standardLine'].value,
        status: form.elements['status'].value, id: form.elements['id'].value }, function (answer) {
        if (answer.checkIfExists) {
            masters.say('This Standard line Already Exists');
        } else {
            lineChecked = true;
            form.submit();
        }
    });
    return false;
}
</script>
</body>
</html>
