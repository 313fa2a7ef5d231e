/*
 * The company components' page script (company background IS2/IS3, shareholders): a summary with a line per subject
 * and process cycle holding its sub-records, and the forms whose label/value rows or matrix cells repeat a field name.
 * On js/juno.js (load that first). Load it with the conversation: <script src="js/company.js?convId=..."></script>
 *
 *   Company.summary({json: 'x.ajax', crn, convId, types: [['compType', 'Name', 'form.html', 'json.ajax'], ...],
 *           teams: {teamId: 'name'} (optional: the team column)})
 *       lists the sub-records (listByCRN, grouped per subject and process cycle) into table#records; a type's own
 *       json (optional) takes its record actions (remove, include/exclude, history); makeCopy goes to opts.json
 *   Company.act(action), Company.add(compType), Company.openForm(compType, recordId), Company.history(compType, id),
 *   Company.markDone()
 *   Company.form({json, form: formElement, crn, convId, compType, kind: 'rows' | 'matrix', seconds: 30})
 *       auto-saves the form (insertAutoSave, all values of repeated fields) every few seconds while it changes
 *   Company.addRow(), Company.removeRow(button), Company.addColumn(), Company.saveDraft(), Company.otherInfoTable()
 */
var Company = (function () {
	var opts = {};

	var post = Juno.post, message = Juno.message, cell = Juno.cell, link = Juno.link;

	function split(csv) {
		var values = (csv || '').split(',');
		if (values.length && values[values.length - 1] === '') {
			values.pop();
		}
		return values;
	}

	function type(compType) {
		for (var i = 0; i < opts.types.length; i++) {
			if (opts.types[i][0] === compType) {
				return {name: opts.types[i][1], form: opts.types[i][2], json: opts.types[i][3] || opts.json};
			}
		}
		return {name: compType, form: compType + '.html', json: opts.json};
	}

	// ===== summary =====

	function list() {
		var filter = document.getElementById('filter');
		post(opts.json, {action: 'listByCRN', crn: opts.crn, start: 0, limit: 500,
				subjectId: filter ? filter.subjectId.value : 0, processCycleId: filter ? filter.processCycleId.value : 0},
			function (json) {
				var body = document.getElementById('records').tBodies[0];
				body.innerHTML = '';
				var groups = json.resultList || [];
				for (var g = 0; g < groups.length; g++) {
					var group = groups[g], ids = split(group.idArray), types = split(group.compType);
					var users = split(group.updateBy), dates = split(group.displayDate), teams = split(group.teamType);
					var inReport = split(group.includeExcludeIdentifire);
					for (var i = 0; i < ids.length; i++) {
						var row = document.createElement('tr');
						var box = document.createElement('input');
						box.type = 'checkbox';
						box.name = 'recordId';
						box.value = ids[i];
						box.setAttribute('data-type', types[i]);
						box.setAttribute('data-subject', group.subjectId);
						box.setAttribute('data-subject-name', group.subjectName || '');
						box.setAttribute('data-pc', group.processCycleId);
						cell(row, '').appendChild(box);
						cell(row, i === 0 ? group.subjectName : '');
						cell(row, i === 0 ? group.processCycleName : '');
						cell(row, type(types[i]).name);
						if (opts.teams) {
							cell(row, opts.teams[teams[i]] || teams[i]);
						}
						cell(row, inReport[i] === 'N' ? 'Excluded' : 'Included');
						cell(row, users[i]);
						cell(row, dates[i]);
						var actions = cell(row, '');
						(function (compType, id) {
							link(actions, 'Edit', function () { openForm(compType, id); });
							link(actions, 'History', function () { history(compType, id); });
						})(types[i], ids[i]);
						body.appendChild(row);
					}
				}
				var total = document.getElementById('total');
				if (total) {
					total.textContent = json.total;
				}
			});
	}

	function report(action, json) {
		var text = action + ': ' + (json.totalRecords == null ? 0 : json.totalRecords) + ' record(s)';
		if (json.nextCycle) {
			text += ' copied to ' + json.nextCycle;
		}
		if (json.recordsNotCopies && json.recordsNotCopies.length) {
			text += '; not copied: ' + json.recordsNotCopies.join(', ');
		}
		if (json.pcsNotOperated && json.pcsNotOperated.length) {
			text += '; not allowed in: ' + json.pcsNotOperated.join(', ');
		}
		return text;
	}

	function act(action) {
		var boxes = document.querySelectorAll('#records input[name=recordId]:checked');
		if (boxes.length === 0) {
			message('Select one or more records.');
			return;
		}
		if (action === 'remove' && !confirm('Delete the selected records?')) {
			return;
		}
		// makeCopy goes to the component's JSON (it copies every type); the other actions to each type's own
		var byJson = {};
		for (var i = 0; i < boxes.length; i++) {
			var url = action === 'makeCopy' ? opts.json : type(boxes[i].getAttribute('data-type')).json;
			var params = byJson[url] || (byJson[url] = {action: action, crn: opts.crn, recordId: [], processCycleId: [],
					subjectId: [], subjectName: [], recordType: []});
			params.recordId.push(boxes[i].value);
			params.processCycleId.push(boxes[i].getAttribute('data-pc'));
			params.subjectId.push(boxes[i].getAttribute('data-subject'));
			params.subjectName.push(boxes[i].getAttribute('data-subject-name'));
			params.recordType.push(boxes[i].getAttribute('data-type'));
		}
		var texts = [], pending = 0;
		for (var json in byJson) {
			pending++;
			post(json, byJson[json], function (answer) {
				texts.push(report(action, answer));
				if (--pending === 0) {
					message(texts.join('; '));
					list();
				}
			});
		}
	}

	function markDone() {
		post(opts.json, {action: 'canMarkDone'}, function (json) {
			if (json.result === false) {
				message('The component cannot be marked done while an auto-save is pending.');
				return;
			}
			post(opts.json, {action: 'markDone'}, function (done) {
				message('Mark done: ' + done.message);
			});
		});
	}

	function history(compType, recordId) {
		var t = type(compType);
		post(t.json, {action: 'getHistory', recordId: recordId, start: 0, limit: 50}, function (json) {
			var div = document.getElementById('history');
			div.innerHTML = '';
			var h = document.createElement('h3');
			h.textContent = t.name + ': history (' + json.total + ' versions)';
			div.appendChild(h);
			var table = document.createElement('table');
			table.border = 1;
			var rows = json.resultList || [];
			for (var i = 0; i < rows.length; i++) {
				var row = document.createElement('tr');
				cell(row, rows[i].displayDate);
				cell(row, rows[i].updateBy);
				cell(row, rows[i].processCycleName);
				cell(row, rows[i].title);
				var values = [], lines = rows[i].companyDetailsTableRows || rows[i].companyCorporateDetailsTableRows || [];
				for (var r = 0; r < lines.length; r++) {
					values.push(lines[r].fieldName + ': ' + (lines[r].fieldValue || ''));
				}
				cell(row, values.join('; '));
				if (rows[i].historyId) {
					(function (td, historyId) {
						link(td, 'Table', function () {
							post(t.json, {action: 'getMatrixValues', historyId: historyId}, function (m) {
								td.innerHTML = m.tableCells || '';
							});
						});
					})(row.lastChild, rows[i].historyId);
				}
				table.appendChild(row);
			}
			div.appendChild(table);
		});
	}

	function formUrl(t, recordId, extra) {
		return t.form + '?convId=' + encodeURIComponent(opts.convId) + '&recordId=' + recordId
				+ '&requestType=' + (recordId && recordId !== '0' ? 'edit' : 'add') + (extra || '');
	}

	function openForm(compType, recordId) {
		var t = type(compType), add = !recordId || recordId === '0';
		post(t.json, {action: 'checkAutoSave', crn: opts.crn, recordId: recordId || 0, requestType: add ? 'add' : 'edit',
				componentType: compType},
			function (json) {
				if (json.canAddRecords === false || json.canPerformAdd === false) {
					message('No subject and process cycle is left to add a ' + t.name + ' record to.');
					return;
				}
				if (json.autoSave) {
					if (confirm('There is an auto-saved version. Restore it?')) {
						location.href = formUrl(t, recordId || 0, '&autoSaveId=' + json.autoSaveId + '&fetchAutoSave=true');
						return;
					}
					post(t.json, {action: 'deleteAutoSave', crn: opts.crn, recordId: recordId || 0, componentType: compType},
						function () {
							location.href = formUrl(t, recordId || 0);
						});
					return;
				}
				location.href = formUrl(t, recordId || 0);
			});
	}

	function summary(options) {
		opts = options;
		Juno.init(options);
		list();
	}

	// ===== forms =====

	var changed = false, deleted = [];

	function saveDraft() {
		var form = opts.formElement, params = {action: 'insertAutoSave', crn: opts.crn, compType: opts.compType};
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (e.name && e.name !== 'convId' && e.name !== 'formSubmit' && e.type !== 'submit' && e.type !== 'button') {
				if (!(params[e.name] instanceof Array)) {
					params[e.name] = [];
				}
				params[e.name].push(e.value);
			}
		}
		if (opts.kind === 'matrix') {
			params.deletedIds = deleted.join(',');
		} else {
			params.deletedRows = deleted.join(',');
		}
		changed = false;
		post(opts.json, params, function (json) {
			if (json.autoSaveId) {
				form.autoSaveId.value = json.autoSaveId;
				deleted = [];
				// the rows / cells now are the auto-save's: keep their ids so the next auto-save updates them
				var saved = opts.kind === 'matrix' ? json.tableCells : json.tableRows;
				var idFields = form.querySelectorAll(opts.kind === 'matrix' ? 'input[name=cellId]' : 'input[name=rowId]');
				if (saved && saved.length === idFields.length) {
					for (var i = 0; i < saved.length; i++) {
						idFields[i].value = saved[i].id;
					}
				}
				message('Draft saved.');
			}
		});
	}

	function form(options) {
		opts = options;
		Juno.init(options);
		opts.formElement = options.form;
		opts.formElement.onchange = opts.formElement.onkeyup = function () {
			changed = true;
		};
		setInterval(function () {
			if (changed) {
				saveDraft();
			}
		}, (options.seconds || 30) * 1000);
	}

	function renumber() {
		var rowCount = opts.formElement.rowCount;
		if (rowCount) {
			rowCount.value = document.querySelectorAll('#rows tbody tr').length;
		}
	}

	function addRow() {
		var body = document.querySelector('#rows tbody');
		var row = document.createElement('tr');
		row.innerHTML = '<td><input type="hidden" name="rowId" value=""><input type="text" name="fieldName" size="30"></td>'
				+ '<td><input type="text" name="fieldValue" size="50"></td><td><input type="text" name="comment" size="30"></td>'
				+ '<td><button type="button" onclick="Company.removeRow(this)">Remove</button></td>';
		body.appendChild(row);
		renumber();
		changed = true;
	}

	function removeRow(button) {
		var row = button.parentNode.parentNode, id = row.querySelector('input[name=rowId]').value;
		if (id && id !== '0') {
			deleted.push(id);
		}
		row.parentNode.removeChild(row);
		renumber();
		changed = true;
	}

	// the matrix: a row of the given number of cells
	function matrixRow(columns) {
		var row = document.createElement('tr');
		for (var c = 0; c < columns; c++) {
			var td = document.createElement('td');
			td.innerHTML = '<input type="hidden" name="cellId" value=""><input type="text" name="cellValue" size="20">';
			row.appendChild(td);
		}
		return row;
	}

	function addMatrixRow() {
		var columns = parseInt(opts.formElement.columnCount.value, 10);
		document.querySelector('#matrix tbody').appendChild(matrixRow(columns));
		changed = true;
	}

	function addColumn() {
		var rows = document.querySelectorAll('#matrix tbody tr');
		for (var i = 0; i < rows.length; i++) {
			var td = document.createElement('td');
			td.innerHTML = '<input type="hidden" name="cellId" value=""><input type="text" name="cellValue" size="20">';
			rows[i].appendChild(td);
		}
		opts.formElement.columnCount.value = parseInt(opts.formElement.columnCount.value, 10) + 1;
		changed = true;
	}

	// Other company info, new record: the default table that goes with the subject's registry status
	function otherInfoTable() {
		var form = opts.formElement;
		post(opts.json, {action: 'getTableValuesForOtherInfo', crn: opts.crn, subjectId: form.subjectId.value,
				processCycleId: form.processCycleId.value},
			function (json) {
				var body = document.querySelector('#rows tbody');
				body.innerHTML = '';
				var rows = json.defaultTable || [];
				for (var i = 0; i < rows.length; i++) {
					addRow();
					var last = body.lastChild;
					last.querySelector('input[name=fieldName]').value = rows[i].fieldName || '';
					last.querySelector('input[name=fieldValue]').value = rows[i].fieldValue || '';
					last.querySelector('input[name=comment]').value = rows[i].comment || '';
				}
				renumber();
			});
	}

	return {post: post, summary: summary, list: list, act: act, markDone: markDone, history: history,
		openForm: openForm, add: function (compType) { openForm(compType, 0); }, form: form, saveDraft: saveDraft,
		addRow: addRow, removeRow: removeRow, addMatrixRow: addMatrixRow, addColumn: addColumn, otherInfoTable: otherInfoTable};
})();
