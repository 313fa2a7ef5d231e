<%-- Table editing and auto-save of the people forms (label/value rows, matrix cells), over js/juno.js:
     <jsp:include page="/WEB-INF/jsp/people/tableScript.jsp"/> then
     People.form({json: 'x.ajax', form: formElement, crn: '..', convId: '..', idName: 'rowId', linesName: 'tableRows',
                  deletedName: 'deletedRows', seconds: 30})
     Auto-saves (insertAutoSave) every few seconds while the form changes, and on People.draft(), posting every value
     of a repeated field; the answer's lines (linesName, in table order) give the auto-save's row or cell ids, and the
     ids of the lines removed since are posted in deletedName. Juno.form is set up with the same options first, for
     Juno.post; the form's change handlers are then People's. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
var People = (function () {
	var o = {}, changed = false, draftIds = [], deleted = [];

	function message(text) {
		document.getElementById('message').textContent = text;
	}

	function values() {
		var params = {};
		for (var i = 0; i < o.form.elements.length; i++) {
			var e = o.form.elements[i];
			if (e.name && e.name !== 'convId' && e.type !== 'submit' && e.type !== 'button') {
				(params[e.name] = params[e.name] || []).push(e.value);
			}
		}
		return params;
	}

	function draft() {
		var params = values();
		params.action = 'insertAutoSave';
		params.crn = o.crn;
		params[o.deletedName] = deleted.join(',');
		changed = false;
		Juno.post(o.json, params, function (json) {
			if (!json.autoSaveId) {
				message('The draft could not be saved.');
				return;
			}
			o.form.autoSaveId.value = json.autoSaveId;
			deleted = [];
			draftIds = [];
			var ids = o.form.querySelectorAll('input[name=' + o.idName + ']'), lines = json[o.linesName] || [];
			for (var i = 0; i < ids.length && i < lines.length; i++) {
				ids[i].value = lines[i].id;
				draftIds.push(String(lines[i].id));
			}
			message('Draft saved.');
		});
	}

	/** Drops the line inputs (a row or a matrix column) of the given id inputs, noting the auto-saved ones. */
	function removed(idInputs) {
		for (var i = 0; i < idInputs.length; i++) {
			if (draftIds.indexOf(idInputs[i].value) >= 0) {
				deleted.push(idInputs[i].value);
			}
		}
		changed = true;
	}

	function form(options) {
		o = options;
		Juno.form({json: o.json, form: o.form, crn: o.crn, convId: o.convId, seconds: 3600 * 24});
		o.form.onchange = o.form.onkeyup = function () {
			changed = true;
		};
		setInterval(function () {
			if (changed) {
				draft();
			}
		}, (o.seconds || 30) * 1000);
	}

	return {form: form, draft: draft, removed: removed, touched: function () { changed = true; }};
})();
</script>
