<%-- The footnotes of the ICRR table (one record). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - ICRR footnotes</title></head>
<body>
<p><a href="countryIcrrMaster.html">Country ICRR master</a></p>
<h1>ICRR footnotes</h1>
<form:form commandName="command" method="post" action="globalIcrrForm.html">
  <form:errors path="*" element="p"/>
  <form:hidden path="globalId"/>
  <p><label>FATF footnote<br><form:textarea path="fatfFootnote" rows="3" cols="80"/></label></p>
  <p><label>Terrorism footnote<br><form:textarea path="terrorismFootnote" rows="3" cols="80"/></label></p>
  <p><label>Country check footnote<br><form:textarea path="countryCheckFootnote" rows="3" cols="80"/></label></p>
  <p><label>Other sanctions footnote<br><form:textarea path="otherSanctionfootnote" rows="3" cols="80"/></label></p>
  <p><input type="submit" value="Save"> <a href="countryIcrrMaster.html">Cancel</a></p>
</form:form>
</body>
</html>
