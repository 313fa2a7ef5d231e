<%-- LBR headers: the ordered list is edited here (add, rename, move, delete) and saved at once. The rows go as
     JSON strings listOfVos (order = position), the removed ids as deletedIds; lbrHeader, nonAvailabilityComment and
     lbrOrder carry the last row, which the form's validator asks for. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBR headers</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="lbrMaster.html">LBR master</a></p>
<h1>LBR headers</h1>
<p id="message"></p>
<form:form commandName="command" id="headers" method="post" action="lbrHeaderForm.html" onsubmit="return send(this);">
  <form:errors path="*" element="p"/>
  <table border="1">
    <thead><tr><th>LBR header</th><th>Comment when not available</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
  </table>
  <p><label>New header <input type="text" id="newHeader"></label>
     <label>Comment <input type="text" id="newComment" size="40"></label>
     <button type="button" onclick="addHeader()">Add</button></p>
  <input type="hidden" name="deletedIds" id="deletedIds">
  <input type="hidden" name="lbrHeader" id="lbrHeader">
  <input type="hidden" name="nonAvailabilityComment" id="nonAvailabilityComment">
  <input type="hidden" name="lbrOrder" id="lbrOrder">
  <span id="vos"></span>
  <p><input type="submit" value="Save"> <a href="lbrMaster.html">Cancel</a></p>
</form:form>
<script>
var deleted = [];
function row(id, header, comment) {
    var tr = document.getElementById('rows').insertRow(-1);
    tr.setAttribute('data-id', id);
    var name = document.createElement('input');
    name.type = 'text'; name.value = header; name.className = 'header';
    tr.insertCell(-1).appendChild(name);
    var note = document.createElement('input');
    note.type = 'text'; note.size = 40; note.value = comment || ''; note.className = 'comment';
    tr.insertCell(-1).appendChild(note);
    var cell = tr.insertCell(-1);
    cell.appendChild(masters.link('Up', null, function () { if (tr.previousSibling) { tr.parentNode.insertBefore(tr, tr.previousSibling); } }));
    cell.appendChild(document.createTextNode(' '));
    cell.appendChild(masters.link('Down', null, function () { if (tr.nextSibling) { tr.parentNode.insertBefore(tr.nextSibling, tr); } }));
    cell.appendChild(document.createTextNode(' '));
    cell.appendChild(masters.link('Delete', null, function () { remove(tr); }));
}
// a saved header is deleted only when no LBR master dataset uses it
function remove(tr) {
    var id = tr.getAttribute('data-id');
    if (id === '0') { tr.parentNode.removeChild(tr); return; }
    masters.call('lbrMaster.ajax', { action: 'save', recordId: id }, function (answer) {
        if (answer.canDelete) { deleted.push(id); tr.parentNode.removeChild(tr); masters.say(''); }
        else { masters.say('The header is used by LBR master datasets: it cannot be deleted.'); }
    });
}
function addHeader() {
    var header = document.getElementById('newHeader').value.replace(/^\s+|\s+$/g, '');
    if (!header) { masters.say('Enter the header.'); return; }
    var names = document.querySelectorAll('#rows input.header');
    for (var i = 0; i < names.length; i++) {
        if (names[i].value.toUpperCase() === header.toUpperCase()) { masters.say('The header ' + header + ' exists.'); return; }
    }
    masters.call('lbrMaster.ajax', { action: 'get', lbrHeader: header }, function (answer) {
        if (answer.checkIfExists) { masters.say('The header ' + header + ' exists.'); return; }
        row('0', header, document.getElementById('newComment').value);
        document.getElementById('newHeader').value = '';
        document.getElementById('newComment').value = '';
        masters.say('');
    });
}
function send(form) {
    var rows = document.getElementById('rows').rows, vos = document.getElementById('vos');
    vos.innerHTML = '';
    for (var i = 0; i < rows.length; i++) {
        var vo = { id: rows[i].getAttribute('data-id'), lbrHeader: rows[i].querySelector('input.header').value,
            nonAvailabilityComment: rows[i].querySelector('input.comment').value };
        if (!vo.lbrHeader.replace(/\s/g, '') || !vo.nonAvailabilityComment.replace(/\s/g, '')) {
            masters.say('Every header needs its name and its comment when not available.');
            return false;
        }
        var input = document.createElement('input');
        input.type = 'hidden'; input.name = 'listOfVos'; input.value = JSON.stringify(vo);
        vos.appendChild(input);
        document.getElementById('lbrHeader').value = vo.lbrHeader;
        document.getElementById('nonAvailabilityComment').value = vo.nonAvailabilityComment;
        document.getElementById('lbrOrder').value = i + 1;
    }
    document.getElementById('deletedIds').value = deleted.join(',');
    return true;
}
masters.call('lbrMaster.ajax', { action: 'list', populateLBRGlobal: 'true' }, function (answer) {
    var list = answer.resultList || [];
    for (var i = 0; i < list.length; i++) { row(String(list[i].id), list[i].lbrHeader, list[i].nonAvailabilityComment); }
});
</script>
</body>
</html>
