/*
 * The LBRE pages' script (LBRE and FCPA LBRE). js/juno.js serves one form a component and posts one value a field
 * name; the LBRE summary lists four record kinds, each with its own form and JSON controller, and posts the record
 * kind with a copy (recordType), and the LBRE forms post repeated fields (listOfVos, cellId, cellValue).
 * Load it with the conversation: <script src="js/lbre.js?convId=..."></script>
 *
 *   Lbre.summary({crn, convId, componentType, prefix: 'lbre'|'lbreFcpa', processCycles: {id: name}})
 *       lists the records (lbreTable.ajax listByCRN) into table#records, filtered by form#filter
 *   Lbre.list(), Lbre.act(action), Lbre.markDone(), Lbre.lock(true|false), Lbre.history(kind, recordId)
 *   Lbre.openForm(kind, recordId)   opens a record kind's form (0 = add), offering a pending auto-save first
 *   Lbre.form({json, form, crn, convId, seconds, beforeSave})
 *       auto-saves the form (insertAutoSave, every field value, repeated names too) while it changes, and on
 *       Lbre.saveDraft(); beforeSave() runs first (and before the form is submitted)
 *   Lbre.post(url, params, done)    posts params ({name: value or [values]}) with convId; done(json)
 */
var Lbre = (function () {
	var opts = {};
	var KINDS = {'LBRE': ['Table', 'lbreTable.ajax'], 'Type 1': ['TypeOne', 'lbreTypeOne.ajax'],
		'Type 2': ['TypeTwo', 'lbreTypeTwo.ajax'], 'Type 3': ['TypeThree', 'lbreTypeThree.ajax']};

	function post(url, params, done) {
		var body = ['convId=' + encodeURIComponent(opts.convId)];
		for (var name in params) {
			var values = params[name] instanceof Array ? params[name] : [params[name]];
			for (var i = 0; i < values.length; i++) {
				body.push(encodeURIComponent(name) + '=' + encodeURIComponent(values[i] == null ? '' : values[i]));
			}
		}
		var xhr = new XMLHttpRequest();
		xhr.open('POST', url, true);
		xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
		xhr.onreadystatechange = function () {
			if (xhr.readyState !== 4) {
				return;
			}
			var json = {};
			try {
				json = JSON.parse(xhr.responseText);
			} catch (e) {
				json = {status: xhr.status};
			}
			if (xhr.status !== 200) {
				message('Error ' + xhr.status);
			} else if (done) {
				done(json);
			}
		};
		xhr.send(body.join('&'));
	}

	function message(text) {
		var p = document.getElementById('message');
		if (p) {
			p.textContent = text;
		}
	}

	function cell(row, text) {
		var td = document.createElement('td');
		td.textContent = text == null ? '' : String(text);
		row.appendChild(td);
		return td;
	}

	function link(td, text, onclick) {
		var a = document.createElement('a');
		a.href = '#';
		a.textContent = text;
		a.onclick = function () {
			onclick();
			return false;
		};
		td.appendChild(a);
		td.appendChild(document.createTextNode(' '));
	}

	function formUrl(kind, recordId, extra) {
		return opts.prefix + KINDS[kind][0] + '.html?convId=' + encodeURIComponent(opts.convId) + '&recordId=' + recordId
				+ '&requestType=' + (recordId ? 'edit' : 'add') + (extra || '');
	}

	function list() {
		var filter = document.getElementById('filter');
		post('lbreTable.ajax', {action: 'listByCRN', crn: opts.crn, componentType: opts.componentType, start: 0, limit: 500,
				subjectId: filter.subjectId.value, processCycleId: filter.processCycleId.value},
			function (json) {
				var body = document.getElementById('records').tBodies[0];
				body.innerHTML = '';
				var records = json.resultList || [];
				for (var i = 0; i < records.length; i++) {
					var r = records[i], row = document.createElement('tr');
					var box = document.createElement('input');
					box.type = 'checkbox';
					box.name = 'recordId';
					box.value = r.id;
					box.setAttribute('data-subject', r.subjectId);
					box.setAttribute('data-subject-name', r.subjectName || '');
					box.setAttribute('data-pc', r.processCycleId);
					box.setAttribute('data-kind', r.subComponent);
					cell(row, '').appendChild(box);
					cell(row, r.subjectName);
					cell(row, opts.processCycles[r.processCycleId] || r.processCycleId);
					cell(row, r.subComponent === 'LBRE' ? 'LBRE table' : r.subComponent);
					cell(row, r.tableName);
					cell(row, r.countryName);
					cell(row, r.includeExcludeIdentifire === 'N' ? 'Excluded' : 'Included');
					cell(row, r.updateBy);
					cell(row, r.updateOn);
					var actions = cell(row, '');
					(function (kind, id) {
						link(actions, 'Edit', function () { openForm(kind, id); });
						link(actions, 'History', function () { history(kind, id); });
					})(r.subComponent, r.id);
					body.appendChild(row);
				}
				document.getElementById('total').textContent = json.total;
			});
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
		var params = {action: action, crn: opts.crn, recordId: [], processCycleId: [], subjectId: [], subjectName: [], recordType: []};
		for (var i = 0; i < boxes.length; i++) {
			params.recordId.push(boxes[i].value);
			params.processCycleId.push(boxes[i].getAttribute('data-pc'));
			params.subjectId.push(boxes[i].getAttribute('data-subject'));
			params.subjectName.push(boxes[i].getAttribute('data-subject-name'));
			params.recordType.push(boxes[i].getAttribute('data-kind'));
		}
		post('lbreTable.ajax', params, function (json) {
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
			message(text);
			list();
		});
	}

	function markDone() {
		post('lbreTable.ajax', {action: 'canMarkDone'}, function (json) {
			if (json.result === false) {
				message('The component cannot be marked done while an auto-save is pending.');
				return;
			}
			post('lbreTable.ajax', {action: 'markDone'}, function (done) {
				message('Mark done: ' + done.message);
			});
		});
	}

	function lock(locking) {
		post('lbreTable.ajax', {action: locking ? 'lockArrangement' : 'unlockArrangement', crn: opts.crn,
				componentType: opts.componentType}, function (json) {
			message((locking ? 'Lock' : 'Unlock') + ' arrangement: ' + json.message
					+ (json.processCycle ? ' (no records in ' + json.processCycle + ')' : ''));
		});
	}

	// versions of a record; a table's version shows its cells / datasets on demand
	function history(kind, recordId) {
		post(KINDS[kind][1], {action: 'getHistory', recordId: recordId, start: 0, limit: 50}, function (json) {
			var div = document.getElementById('history');
			div.innerHTML = '';
			var h = document.createElement('h3');
			h.textContent = 'History (' + json.total + ' versions)';
			div.appendChild(h);
			var table = document.createElement('table');
			table.border = 1;
			var rows = json.resultList || [];
			for (var i = 0; i < rows.length; i++) {
				var v = rows[i], row = document.createElement('tr');
				cell(row, v.updateOn);
				cell(row, v.updateBy);
				cell(row, opts.processCycles[v.processCycleId] || v.processCycleId);
				cell(row, v.tableName);
				cell(row, kind === 'LBRE' ? v.countryName : kind === 'Type 1'
						? [v.caseNoValue, v.courtValue, v.plaintiffValue, v.defendantValue, v.dateValue].join(' / ') : '');
				cell(row, v.articleText);
				var details = cell(row, '');
				(function (td, version) {
					if (kind === 'LBRE') {
						link(td, 'Datasets', function () {
							post('lbreTable.ajax', {action: 'list', tableValuesHistory: 'true', historyId: version.summaryHstId},
								function (d) {
									var rowsOut = [];
									var sets = d.tableValuesHistory || [];
									for (var k = 0; k < sets.length; k++) {
										rowsOut.push(sets[k].lbrHeader + ': ' + sets[k].dataSet + ' - ' + (sets[k].comment || ''));
									}
									td.textContent = rowsOut.join('; ');
								});
						});
					} else if (kind !== 'Type 1') {
						link(td, 'Cells', function () {
							post(KINDS[kind][1], {action: 'list', method: 'getMatrixValues', recordId: version.historyId},
								function (d) {
									td.innerHTML = d.tableCells || '';
								});
						});
					}
				})(details, v);
				table.appendChild(row);
			}
			div.appendChild(table);
		});
	}

	function openForm(kind, recordId) {
		post(KINDS[kind][1], {action: 'checkAutoSave', crn: opts.crn, recordId: recordId, requestType: recordId ? 'edit' : 'add',
				componentType: opts.componentType},
			function (json) {
				if (json.canAddRecords === false || json.canPerformAdd === false) {
					message('No subject and process cycle is left to add a record to.');
					return;
				}
				if (json.autoSave) {
					if (confirm('There is an auto-saved version. Restore it?')) {
						location.href = formUrl(kind, recordId, '&autoSaveId=' + json.autoSaveId + '&fetchAutoSave=true');
						return;
					}
					post(KINDS[kind][1], {action: 'deleteAutoSave', crn: opts.crn, recordId: recordId}, function () {
						location.href = formUrl(kind, recordId);
					});
					return;
				}
				location.href = formUrl(kind, recordId);
			});
	}

	function summary(options) {
		opts = options;
		list();
	}

	var changed = false;

	function saveDraft() {
		if (opts.beforeSave) {
			opts.beforeSave();
		}
		var form = opts.formElement, params = {action: 'insertAutoSave', crn: opts.crn};
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (!e.name || e.name === 'convId' || e.type === 'submit' || e.type === 'button'
					|| ((e.type === 'radio' || e.type === 'checkbox') && !e.checked)) {
				continue;
			}
			params[e.name] = params.hasOwnProperty(e.name) ? [].concat(params[e.name], e.value) : e.value;
		}
		changed = false;
		post(opts.json, params, function (json) {
			if (json.autoSaveId) {
				form.autoSaveId.value = json.autoSaveId;
				message('Draft saved.');
			}
		});
	}

	function form(options) {
		opts = options;
		opts.formElement = options.form;
		opts.formElement.onchange = opts.formElement.onkeyup = function () {
			changed = true;
		};
		opts.formElement.onsubmit = function () {
			if (opts.beforeSave) {
				opts.beforeSave();
			}
			return true;
		};
		setInterval(function () {
			if (changed) {
				saveDraft();
			}
		}, (options.seconds || 30) * 1000);
	}

	return {post: post, summary: summary, list: list, act: act, markDone: markDone, lock: lock, history: history,
		openForm: openForm, form: form, saveDraft: saveDraft};
})();
