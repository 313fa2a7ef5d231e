/*
 * Juno's shared page script: the record actions of a component summary page and the auto-save of its form,
 * through the component's JSON controller (JSONCRUDController actions, param "action").
 * Load it with the conversation: <script src="js/juno.js?convId=..."></script>
 *
 *   Juno.summary({json: 'x.ajax', form: 'xForm.html', crn: '..', convId: '..', columns: [['title', 'Title'], ...]})
 *       lists the records (listByCRN) into table#records, filtered by form#filter (subjectId, processCycleId);
 *       subject: false leaves out the subject column (components with one record per process cycle)
 *   Juno.list()                 lists again
 *   Juno.act(action)            remove, makeCopy, includeInReport, excludeFromReport on the checked rows
 *   Juno.markDone()             marks the component done (canMarkDone first)
 *   Juno.history(recordId)      shows the saved versions of a record in div#history (getHistory)
 *   Juno.openForm(recordId)     opens the form (0 = add), offering a pending auto-save first (checkAutoSave)
 *   Juno.form({json: 'x.ajax', form: formElement, convId: '..', seconds: 30})
 *       auto-saves the form every few seconds while it changes (insertAutoSave), and on Juno.saveDraft()
 *   Juno.init({json: 'x.ajax', crn: '..', convId: '..'})  a page without records: sets what Juno.post needs
 *   Juno.post(url, params, done)  posts params ({name: value or [values]}) with convId; done(json)
 *   Juno.message(text), Juno.cell(row, text), Juno.link(td, text, onclick)  page helpers the other page scripts share
 */
var Juno = (function () {
	var opts = {};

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
				message('Error ' + xhr.status + (json.status ? ': ' + json.status : ''));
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

	// the record's process cycle (a VO without processCycleName: by its id, as ProcessCycleEnum names them)
	function cycleName(r) {
		return r.processCycleName || {1: 'Final', 2: 'Interim1', 3: 'Interim2'}[r.processCycleId];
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

	function formUrl(recordId, extra) {
		return opts.form + '?convId=' + encodeURIComponent(opts.convId) + '&recordId=' + recordId
				+ '&requestType=' + (recordId ? 'edit' : 'add') + (extra || '');
	}

	function list() {
		var filter = document.getElementById('filter');
		post(opts.json, {action: 'listByCRN', crn: opts.crn, start: 0, limit: 500,
				subjectId: filter ? filter.subjectId.value : 0, processCycleId: filter ? filter.processCycleId.value : 0},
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
					cell(row, '').appendChild(box);
					if (opts.subject !== false) {
						cell(row, r.subjectName);
					}
					cell(row, cycleName(r));
					for (var c = 0; c < opts.columns.length; c++) {
						var text = r[opts.columns[c][0]];
						cell(row, text && text.length > 120 ? text.substring(0, 120) + '...' : text);
					}
					cell(row, r.includeExcludeIdentifire === 'N' ? 'Excluded' : 'Included');
					cell(row, r.updateBy);
					cell(row, r.updateOn);
					var actions = cell(row, '');
					(function (id) {
						link(actions, 'Edit', function () { openForm(id); });
						link(actions, 'History', function () { history(id); });
					})(r.id);
					body.appendChild(row);
				}
				var total = document.getElementById('total');
				if (total) {
					total.textContent = json.total;
				}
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
		var params = {action: action, crn: opts.crn, recordId: [], processCycleId: [], subjectId: [], subjectName: []};
		for (var i = 0; i < boxes.length; i++) {
			params.recordId.push(boxes[i].value);
			params.processCycleId.push(boxes[i].getAttribute('data-pc'));
			params.subjectId.push(boxes[i].getAttribute('data-subject'));
			params.subjectName.push(boxes[i].getAttribute('data-subject-name'));
		}
		post(opts.json, params, function (json) {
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

	function history(recordId) {
		post(opts.json, {action: 'getHistory', recordId: recordId, start: 0, limit: 50}, function (json) {
			var div = document.getElementById('history');
			div.innerHTML = '';
			var h = document.createElement('h3');
			h.textContent = 'History (' + json.total + ' versions)';
			div.appendChild(h);
			var table = document.createElement('table');
			table.border = 1;
			var rows = json.resultList || [];
			for (var i = 0; i < rows.length; i++) {
				var row = document.createElement('tr');
				cell(row, rows[i].updateOn);
				cell(row, rows[i].updateBy);
				cell(row, cycleName(rows[i]));
				for (var c = 0; c < opts.columns.length; c++) {
					cell(row, rows[i][opts.columns[c][0]]);
				}
				table.appendChild(row);
			}
			div.appendChild(table);
		});
	}

	function openForm(recordId) {
		post(opts.json, {action: 'checkAutoSave', crn: opts.crn, recordId: recordId, requestType: recordId ? 'edit' : 'add'},
			function (json) {
				if (json.canAddRecords === false || json.canPerformAdd === false) {
					message('No subject and process cycle is left to add a record to.');
					return;
				}
				if (json.autoSave) {
					if (confirm('There is an auto-saved version. Restore it?')) {
						location.href = formUrl(recordId, '&autoSaveId=' + json.autoSaveId + '&fetchAutoSave=true');
						return;
					}
					post(opts.json, {action: 'deleteAutoSave', crn: opts.crn, recordId: recordId}, function () {
						location.href = formUrl(recordId);
					});
					return;
				}
				location.href = formUrl(recordId);
			});
	}

	function summary(options) {
		opts = options;
		var labels = opts.subject === false ? ['', 'Process cycle'] : ['', 'Subject', 'Process cycle'];
		for (var c = 0; c < opts.columns.length; c++) {
			labels.push(opts.columns[c][1]);
		}
		labels = labels.concat(['In report', 'Updated by', 'Updated on', '']);
		var row = document.createElement('tr');
		for (var i = 0; i < labels.length; i++) {
			var th = document.createElement('th');
			th.textContent = labels[i];
			row.appendChild(th);
		}
		document.getElementById('records').tHead.appendChild(row);
		list();
	}

	var changed = false;

	function saveDraft() {
		var form = opts.formElement, params = {action: 'insertAutoSave', crn: opts.crn};
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (e.name && e.name !== 'convId' && e.type !== 'submit' && e.type !== 'button') {
				if (e.type === 'checkbox' || e.type === 'radio') {
					// only the checked boxes; several boxes of one name send a list
					if (e.checked) {
						params[e.name] = params[e.name] === undefined ? [e.value] : [].concat(params[e.name], e.value);
					}
				} else {
					// a name given to several fields (table cells) posts all their values
					params[e.name] = params.hasOwnProperty(e.name) ? [].concat(params[e.name], e.value) : e.value;
				}
			}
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
		setInterval(function () {
			if (changed) {
				saveDraft();
			}
		}, (options.seconds || 30) * 1000);
	}

	// a page without records or auto-save: Juno.init({json: 'x.ajax', crn: '..', convId: '..'}), then Juno.post
	function init(options) {
		opts = options;
	}

	return {init: init, post: post, message: message, cell: cell, link: link, summary: summary, list: list, act: act, markDone: markDone, history: history,
		openForm: openForm, form: form, saveDraft: saveDraft};
})();
