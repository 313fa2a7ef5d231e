// Master screens: JSON calls to the *.ajax actions and the result tables, in plain DOM.
var masters = {

    // POSTs params (an object) to url and hands the parsed JSON answer to done
    call: function (url, params, done) {
        var body = [];
        for (var key in params) {
            if (params[key] !== null && params[key] !== undefined) {
                body.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
            }
        }
        var x = new XMLHttpRequest();
        x.open('POST', url, true);
        x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
        x.onreadystatechange = function () {
            if (x.readyState !== 4) { return; }
            var answer = null;
            try { answer = JSON.parse(x.responseText); } catch (e) { answer = null; }
            if (answer === null) { masters.say('The request failed (HTTP ' + x.status + ').'); return; }
            if (done) { done(answer); }
        };
        x.send(body.join('&'));
    },

    // the named fields of a form as an object
    fields: function (form) {
        var params = {};
        for (var i = 0; i < form.elements.length; i++) {
            var e = form.elements[i];
            if (e.name && ((e.type !== 'checkbox' && e.type !== 'radio') || e.checked)) { params[e.name] = e.value; }
        }
        return params;
    },

    say: function (text) {
        var p = document.getElementById('message');
        if (p) { p.textContent = text; } else { alert(text); }
    },

    link: function (text, href, onclick) {
        var a = document.createElement('a');
        a.href = href || '#';
        a.textContent = text;
        if (onclick) { a.onclick = function () { onclick(); return false; }; }
        return a;
    },

    status: function (code) { return code === '1' ? 'Active' : (code === '0' ? 'Inactive' : code); },

    // fills the select with the rows' value/text, keeping selected; first: text of a first option (value firstValue or '')
    options: function (select, rows, valueOf, textOf, selected, first, firstValue) {
        select.innerHTML = '';
        if (first !== undefined) { select.add(new Option(first, firstValue === undefined ? '' : firstValue)); }
        for (var i = 0; i < rows.length; i++) {
            var value = String(valueOf(rows[i]));
            select.add(new Option(textOf(rows[i]), value, false, value === String(selected)));
        }
    },

    // rows into the tbody: a check box with idOf(row) (when idOf is given), then one cell per column
    // (a column gives text or a DOM node)
    table: function (tbodyId, rows, idOf, columns) {
        var body = document.getElementById(tbodyId);
        body.innerHTML = '';
        for (var i = 0; i < rows.length; i++) {
            var tr = body.insertRow(-1);
            if (idOf) {
                var box = document.createElement('input');
                box.type = 'checkbox';
                box.value = idOf(rows[i]);
                tr.insertCell(-1).appendChild(box);
            }
            for (var c = 0; c < columns.length; c++) {
                var value = columns[c](rows[i]);
                var td = tr.insertCell(-1);
                if (value && value.nodeType) { td.appendChild(value); } else { td.textContent = value === null || value === undefined ? '' : value; }
            }
        }
    },

    // ids (csv) of the checked rows of the tbody
    checked: function (tbodyId) {
        var ids = [];
        var boxes = document.getElementById(tbodyId).getElementsByTagName('input');
        for (var i = 0; i < boxes.length; i++) {
            if (boxes[i].checked) { ids.push(boxes[i].value); }
        }
        return ids.join(',');
    },

    // a paged search: g = {url, form (id), params, list (answer key), body (tbody id), idOf, columns, limit}
    // element body + 'Total' shows the count
    grid: function (g) {
        g.start = 0;
        g.limit = g.limit || 20;
        g.total = 0;
        g.load = function (from) {
            if (from !== undefined) { g.start = Math.max(0, from); }
            var params = g.form ? masters.fields(document.getElementById(g.form)) : {};
            for (var key in g.params) { params[key] = g.params[key]; }
            params.start = g.start;
            params.limit = g.limit;
            masters.call(g.url, params, function (answer) {
                var rows = answer[g.list] || [];
                g.total = answer.total || 0;
                masters.table(g.body, rows, g.idOf, g.columns);
                document.getElementById(g.body + 'Total').textContent = rows.length === 0 ? 'No rows.'
                    : 'Rows ' + (g.start + 1) + ' to ' + (g.start + rows.length) + ' of ' + g.total + '.';
            });
        };
        g.next = function () { if (g.start + g.limit < g.total) { g.load(g.start + g.limit); } };
        g.previous = function () { g.load(g.start - g.limit); };
        return g;
    },

    // runs action on the checked rows of the grid (ids as param), then reloads it
    act: function (g, action, param, done) {
        var ids = masters.checked(g.body);
        if (!ids) { masters.say('Select the rows first.'); return; }
        var params = { action: action };
        params[param || 'id'] = ids;
        masters.call(g.url, params, function (answer) {
            if (done) { done(answer); }
            g.load();
        });
    }
};
