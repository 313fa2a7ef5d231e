/*
 * The LBRE summary page's script (LBRE and FCPA LBRE), on js/juno.js (load that first; the LBRE forms use Juno.form).
 * The grid lists four record kinds, each with its own form and JSON controller, and posts each row's kind with a bulk
 * action (recordType: a copy goes to the manager of the kind).
 * Load it with the conversation: <script src="js/lbre.js?convId=..."></script>
 *
 *   Lbre.summary({crn, convId, componentType, prefix: 'lbre'|'lbreFcpa', processCycles: {id: name}})
 *       lists the records (lbreTable.ajax listByCRN) into table#records, filtered by form#filter
 *   Lbre.list(), Lbre.act(action), Lbre.lock(true|false), Lbre.history(kind, recordId)
 *   Lbre.openForm(kind, recordId)   opens a record kind's form (0 = add), offering a pending auto-save first
 *   mark done: Juno.markDone()
 */
var Lbre = (function () {
	var opts = {};
	var KINDS = {'LBRE': ['Table', 'lbreTable.ajax'], 'Type 1': ['TypeOne', 'lbreTypeOne.ajax'],
		'Type 2': ['TypeTwo', 'lbreTypeTwo.ajax'], 'Type 3': ['TypeThree', 'lbreTypeThree.ajax']};
	var post = Juno.post, message = Juno.message, cell = Juno.cell, link = Juno.link;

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
		Juno.init({json: 'lbreTable.ajax', crn: options.crn, convId: options.convId});
		list();
	}

	return {summary: summary, list: list, act: act, lock: lock, history: history, openForm: openForm};
})();
