// Stand-in for the Atlas case-management host's Excel download helper: writes the sheet with Apache POI.
package com.mirivio.atlas.bl.downloadexcel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public final class ExcelDownloader {

    private ExcelDownloader() {
    }

    /**
     * Builds an .xls workbook with one sheet: the title in row titleRow, the headers in row headerRow and one
     * row per map below it (cells looked up by header). The caller writes the answer; the response is not used.
     *
     * @return "fileName" (title + ".xls") and "fileBytes" (the workbook)
     */
    public static Map<String, Object> writeToExcel(List<String> headers, List<LinkedHashMap<String, String>> rows,
            String sheetName, short titleRow, short headerRow, HttpServletResponse response, String title)
            throws IOException {
        Workbook workbook = new HSSFWorkbook();
        try {
            Sheet sheet = workbook.createSheet(sheetName);
            if (title != null && titleRow != headerRow) {
                sheet.createRow(titleRow).createCell(0).setCellValue(title);
            }
            Row header = sheet.createRow(headerRow);
            for (int c = 0; c < headers.size(); c++) {
                header.createCell(c).setCellValue(headers.get(c));
            }
            int r = headerRow + 1;
            for (Map<String, String> values : rows) {
                Row row = sheet.createRow(r++);
                for (int c = 0; c < headers.size(); c++) {
                    String value = values.get(headers.get(c));
                    row.createCell(c).setCellValue(value == null ? "" : value);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            workbook.write(bytes);
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("fileName", (title != null ? title : sheetName) + ".xls");
            result.put("fileBytes", bytes.toByteArray());
            return result;
        } finally {
            workbook.close();
        }
    }
}
