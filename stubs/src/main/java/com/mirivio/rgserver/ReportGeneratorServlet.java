// Stand-in for the report-generator server, the renderer Juno calls through its rgclient classes (a plain
// servlet, not a renderer rebuilt). Each call (form POST, parameter "method") gets a plain document in the
// format asked, holding what it was sent (CRN, process cycle, report type, document properties), and the
// answer is its URL (GET files/<name>; POST download with fileName=<name>, as GenerateAndUploadServlet fetches
// it). An HTML document shows one image, fetched by relative name as a preview's images are. generateAndUpload
// answers at once, then renders and calls back Juno's GenerateAndUploadServlet as the real server does; like
// the real server, which worked on Juno's database, it keeps those requests in table RG_REQUEST, from which
// Juno reads whether one is in progress. System property rgserver.render.millis: time a rendering takes.
package com.mirivio.rgserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ReportGeneratorServlet extends HttpServlet {

    private static final String[] SENT = {"crn", "processCycleId", "reportType", "outputFormat", "title", "author",
            "company", "primarySubjectName", "fileName", "password"};

    private File folder;

    @Override
    public void init() throws ServletException {
        folder = new File((File) getServletContext().getAttribute("javax.servlet.context.tempdir"), "rgserver");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new ServletException("cannot create " + folder);
        }
    }

    /** files/<name>: a document or image written before. */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String path = request.getPathInfo();
        if (path == null || !path.startsWith("/files/")) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        send(path.substring("/files/".length()), response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        if ("/download".equals(request.getPathInfo())) {
            send(request.getParameter("fileName"), response);
            return;
        }
        String method = request.getParameter("method");
        final String name = fileName(request);
        if ("generateReport".equals(method)) {
            render();
            write(name, request);
            response.setContentType("text/plain;charset=UTF-8");
            response.getWriter().print(base(request) + "/rgserver/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        } else if ("generateAndUpload".equals(method)) {
            final String crn = request.getParameter("crn");
            final String pcId = request.getParameter("processCycleId");
            final JdbcTemplate db = new JdbcTemplate(WebApplicationContextUtils
                    .getRequiredWebApplicationContext(getServletContext()).getBean("dataSource", DataSource.class));
            final long id = db.queryForObject("SELECT NEXT VALUE FOR JUNO_SEQ FROM DUAL", Long.class);
            db.update("INSERT INTO RG_REQUEST (ID, CRN, PROCESS_CYCLE_ID, FILE_NAME, STATUS, REQUESTED_ON) "
                    + "VALUES (?, ?, ?, ?, 'P', CURRENT_TIMESTAMP)", id, crn, Long.valueOf(pcId), name);
            final List<String> lines = lines(request);
            final String callback = base(request) + "/generateAndUpload?password="
                    + URLEncoder.encode(getInitParameter("callbackPassword"), "UTF-8")
                    + "&fileName=" + URLEncoder.encode(name, "UTF-8")
                    + "&userName=" + URLEncoder.encode(String.valueOf(request.getParameter("userName")), "UTF-8")
                    + "&taskPid=" + URLEncoder.encode(String.valueOf(request.getParameter("userPassword")), "UTF-8")
                    + "&processCycleId=" + URLEncoder.encode(pcId, "UTF-8");
            new Thread("rgserver-" + name) {
                @Override
                public void run() {
                    String status = "F";
                    try {
                        render();
                        write(name, "DOCX", lines);
                        HttpURLConnection con = (HttpURLConnection) new URL(callback).openConnection();
                        con.setRequestMethod("POST");
                        status = con.getResponseCode() == 200 ? "D" : "F";
                        con.disconnect();
                    } catch (Exception e) {
                        log("generateAndUpload of " + name + " failed", e);
                    }
                    db.update("UPDATE RG_REQUEST SET STATUS = ? WHERE ID = ?", status, id);
                }
            }.start();
            response.setContentType("text/plain;charset=UTF-8");
            response.getWriter().print("true");
        } else {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unknown method: " + method);
        }
    }

    private static void render() {
        try {
            Thread.sleep(Long.getLong("rgserver.render.millis", 0L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String base(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath();
    }

    /** The file name sent, without path characters, with the extension of the format asked. */
    private static String fileName(HttpServletRequest request) {
        String name = String.valueOf(request.getParameter("fileName")).replaceAll("[\\\\/:*?\"<>|]", "");
        return name + "." + String.valueOf(request.getParameter("outputFormat")).toLowerCase();
    }

    private static List<String> lines(HttpServletRequest request) {
        List<String> lines = new ArrayList<String>();
        for (String param : SENT) {
            lines.add(param + ": " + (request.getParameter(param) == null ? "" : request.getParameter(param)));
        }
        return lines;
    }

    private void write(String name, HttpServletRequest request) throws IOException {
        write(name, String.valueOf(request.getParameter("outputFormat")), lines(request));
    }

    private void write(String name, String format, List<String> lines) throws IOException {
        byte[] content;
        if ("HTML".equals(format)) {
            String image = name.substring(0, name.lastIndexOf('.')) + ".png";
            writeImage(image, lines.get(0));
            StringBuilder html = new StringBuilder("<html><head><title>Report</title></head><body><h1>Report</h1>");
            for (String line : lines) {
                html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
            }
            html.append("<img src=\"").append(image).append("\" alt=\"chart\"></body></html>");
            content = html.toString().getBytes("UTF-8");
        } else if ("DOC".equals(format)) {
            StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0 ");
            for (String line : lines) {
                rtf.append(line.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}")).append("\\par ");
            }
            content = rtf.append('}').toString().getBytes("UTF-8");
        } else if ("DOCX".equals(format)) {
            content = docx(lines);
        } else {
            content = pdf(lines);
        }
        OutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }

    private void writeImage(String name, String text) throws IOException {
        BufferedImage image = new BufferedImage(240, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 60);
        g.setColor(Color.BLACK);
        g.drawString(text, 10, 35);
        g.dispose();
        ImageIO.write(image, "png", new File(folder, name));
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The smallest WordprocessingML package: content types, relationship, document. */
    private static byte[] docx(List<String> lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        String w = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        entry(zip, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>");
        entry(zip, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>");
        StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"" + w + "\"><w:body>");
        for (String line : lines) {
            doc.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(xml(line)).append("</w:t></w:r></w:p>");
        }
        entry(zip, "word/document.xml", doc.append("</w:body></w:document>").toString());
        zip.close();
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /** A one-page PDF with the lines in Helvetica. */
    private static byte[] pdf(List<String> lines) throws IOException {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
                .append("\n%%EOF\n");
        return pdf.toString().getBytes("ISO-8859-1");
    }

    private void send(String name, HttpServletResponse response) throws IOException {
        File file = name == null || name.contains("/") || name.contains("\\") ? null : new File(folder, name);
        if (file == null || !file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "No document " + name);
            return;
        }
        response.setContentType(name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream");
        response.setContentLength((int) file.length());
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = response.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
