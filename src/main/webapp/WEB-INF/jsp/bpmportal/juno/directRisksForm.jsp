<%-- Direct risk factors derived anew (DirectRiskFactorUpdateController, view name "bpmportal/juno/directRisksForm"):
     the rows of the form's table. Model: directRiskFactorList. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<table id="risks" border="1">
  <thead><tr><th>Risk</th><th>Findings</th></tr></thead>
  <tbody>
  <c:forEach var="risk" items="${directRiskFactorList}">
    <tr>
      <td><c:out value="${risk.riskVO.code}"/> <c:out value="${risk.riskVO.name}"/>
        <input type="hidden" name="cellId" value="<c:out value='${risk.riskVO.code}'/>"></td>
      <td><textarea name="cellValue" rows="3" cols="80"><c:out value="${risk.directRiskVal}"/></textarea></td>
    </tr>
  </c:forEach>
  </tbody>
</table>
