package com.mirivio.juno.util;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyCorporateDetailsVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.web.servlet.ModelAndView;

/**
 * Static helpers for parsing, joining, escaping and building view rows. The date formatters in
 * this class are shared state.
 */
public class JunoUtils {
    // Class Constants
    private static ILogProducer logger = LogProducerImpl.getLogger(JunoUtils.class.getName());
    /**
     * SimpleDateFormat is not thread-safe, and these instances are shared by every caller. Any use
     * of them must lock on the instance, as parseDate and parseLongDate do.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * kk is the 1–24 hour of the day. The layout follows the shape of Date.toString(), for example
     * "Tue Mar 05 14:30:00 GMT 2021".
     */
    private static SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE MMM dd kk:mm:ss z yyyy");
    private static String ERROR_CODE = "errorCode";
    private static String JSP = "junoErrorPage";

    /**
     * Takes a string and attempts to parse it into a long. If {@link NumberFormatException} occurs, it will be ignored
     * and will return zero.
     *
     * @param value - String to be converted to Long.
     * @return long - Value. Returns zero if {@link NumberFormatException} occurs.
     */
    public static long parseLong(String value) {
        // Failure and a real zero both return 0 and cannot be told apart. Whitespace is not
        // trimmed, so " 12" and values beyond the long range also give 0.
        if (value == null || value.equalsIgnoreCase(""))
            return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            logger.error(nfe);
            return 0;
        }

    }

    /**
     * Takes a string and attempts to parse it into an int. If {@link NumberFormatException} occurs, it will be ignored
     * and will return zero.
     *
     * @param value - String to be converted to int.
     * @return int - Value. Returns zero if {@link NumberFormatException} occurs.
     */
    public static int parseInt(String value) {
        // As parseLong: " 12", "3.5" and values past the int range all give 0.
        if (value == null || value.equalsIgnoreCase(""))
            return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            logger.error(nfe);
            return 0;
        }
    }

    /**
     * Converts a collection of integers to a string with integers separated using a comma. Example, if the collection
     * contains integers 12,1 and 14, the return value will be "12,1,14"
     *
     * @param vals a collection of integers
     * @return A string representation of the collection
     */
    public static String getCommaSeparatedValue(Set<?> vals) {
        // A null set throws NullPointerException. The order is the set's iteration order.
        return getCommaSeparatedValue(vals.toArray());
    }

    /**
     * Converts a collection of integers to a string with integers separated using a comma. Example, if the collection
     * contains integers 12,1 and 14, the return value will be "12,1,14"
     *
     * @param vals a collection of integers
     * @return A string representation of the collection
     */
    public static String getCommaSeparatedValue(Long[] vals) {
        return getCommaSeparatedValue((Object[]) vals);
    }

    /**
     * Converts a collection of integers to a string with integers separated using a comma. Example, if the collection
     * contains integers 12,1 and 14, the return value will be "12,1,14"
     *
     * @param vals a collection of integers
     * @return A string representation of the collection
     */

    public static String getCommaSeparatedValue(int[] vals) {
        // The values are boxed so they can share the Object[] joiner. A null input stays null and
        // therefore gives "".
        Integer[] boxed = null;
        if (vals != null) {
            boxed = new Integer[vals.length];
            for (int i = 0; i < vals.length; i++) {
                boxed[i] = vals[i];
            }
        }
        return getCommaSeparatedValue((Object[]) boxed);
    }

    /**
     * Converts a collection of String to a string with integers separated using a comma. Example, if the collection
     * contains Strings "12","1" and "14", the return value will be "12,1,14"
     *
     * @param vals a collection of integers
     * @return A string representation of the collection
     */
    public static String getCommaSeparatedValue(String[] vals) {
        return getCommaSeparatedValue((Object[]) vals);
    }

    /**
     * A null array gives "". A null element is written as the text null, so {1,null} gives
     * "1,null".
     */
    private static String getCommaSeparatedValue(Object[] vals) {
        StringBuffer buffer = new StringBuffer();
        if (vals != null) {
            for (int i = 0; i < vals.length; i++) {
                if (i != 0) {
                    buffer.append(',');
                }
                buffer.append(vals[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Converts a collection of String to a string with String separated using a comma. Example, if the collection
     * contains Strings "12","1" and "14", the return value will be "'12','1','14'"
     *
     * @param vals a collection of Strings
     * @return A string representation of the collection
     */
    public static String getCommaSeparatedStringValue(Object[] vals) {
        // The result is always wrapped in quotes. ["a","b"] gives 'a','b', and a null or empty
        // array gives ''. Values are written as given, with nothing escaped. A null element is
        // written as null.
        StringBuffer buffer = new StringBuffer("'");
        if (vals != null) {
            for (int i = 0; i < vals.length; i++) {
                if (i != 0) {
                    buffer.append("','");
                }
                buffer.append(vals[i]);
            }
        }
        buffer.append('\'');
        return buffer.toString();
    }

    /**
     * Converts a collection of integers to a string with integers separated using a comma. Example, if the collection
     * contains integers 12,1 and 14, the return value will be "12,1,14"
     *
     * @param vals a collection of integers
     * @return A string representation of the collection
     */
    public static String getCommaSeparatedValue(List<?> vals) {
        // A null list throws NullPointerException. The order is the list order.
        return getCommaSeparatedValue(vals.toArray());
    }

    /**
     * Parses a date value using the format dd/MM/yyyy.
     *
     * @param value String value of the date.
     * @return Date of the parsed value.
     */
    public static Date parseDate(String value) {
        // Empty or null input gives null, as does unparseable input. The formatter is lenient by
        // default, so "31/02/2021" rolls over into March instead of failing.
        if (value == null || value.equalsIgnoreCase(""))
            return null;
        try {
            // Serialises parse calls on the shared formatter. Without the lock, concurrent
            // requests can corrupt its internal calendar and return wrong dates.
            synchronized (dateFormat) {
                return dateFormat.parse(value);
            }
        } catch (ParseException nfe) {
            logger.error(nfe);
            return null;
        }
    }

    /**
     * Parses a long date value using the format EEE MMM dd kk:mm:ss z yyyy.
     *
     * @param value String value of the date.
     * @return Date of the parsed value.
     */

    public static Date parseLongDate(String value) {
        if (value == null || value.equalsIgnoreCase(""))
            return null;
        try {
            synchronized (longDateFormat) {
                return longDateFormat.parse(value);
            }
        } catch (ParseException nfe) {
            logger.error(nfe);
            return null;
        }
    }

    /**
     * Checks for a null value of a Long value.
     *
     * @param value Long value to be checked.
     * @return boolean - true is the value is null or if the value is zero.
     */
    public static boolean isEmpty(Long value) {
        // Zero counts as empty, so 0L and null are treated the same.
        return value == null || value == 0;
    }

    /**
     * Checks for a null value of a String value.
     *
     * @param value String value to be checked.
     * @return boolean - true is the value is null or if the value is empty.
     */

    public static boolean isEmpty(String value) {
        // A string of only spaces is not empty.
        return value == null || value.length() == 0;
    }

    /**
     * Checks for a null value of an array.
     *
     * @param values array to be checked.
     * @return boolean - true is the value is null or no elements found.
     */

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    /**
     * Returns the fixed list of risks.
     *
     * @return List - List of risks
     */
    public static List<RiskVO> getAllRisks() {
        // A new list is built on each call, so callers may change it without affecting others.
        List<RiskVO> risks = new ArrayList<RiskVO>();
        risks.add(new RiskVO("R001", "Global One Check"));
        risks.add(new RiskVO("R002", "Government Prohibited Entity"));
        risks.add(new RiskVO("R003", "Politically Exposed Entity"));
        return risks;
    }

    /**
     * This method will split the given comma separated string to a List.
     * For Example: Input String = A,B,C
     * output must be : A
     *                  B
     *                  C
     *
     * Exception Handlings: if the parameter passed :String s be NULL no exceptions will thrown and an empty
     * list will be returned
     *
     * @param commaSeparateString
     * @return List<String>
     * @throws JunoException
     */
    public static List<String> commaSeparatedStringToList(String commaSeparateString) throws JunoException {
        List<String> resultList = null;
        try {
            logger.debug("in commaSeparatedStringToList ..commaSeparateString :: " + commaSeparateString);
            resultList = new ArrayList<String>();
            if (null != commaSeparateString && !commaSeparateString.equals("")) {
                // split drops trailing empty strings but keeps inner and leading ones, and nothing
                // is trimmed. "A,,B," gives [A, "", B], and ",A" gives ["", "A"].
                String stringArray[] = commaSeparateString.split(",");
                logger.debug("stringArray length :: " + stringArray.length);
                for (int i = 0; i < stringArray.length; i++) {
                    resultList.add(stringArray[i]);
                }
                logger.debug("resultList size :: " + resultList.size());
            }
            return resultList;
        } catch (UnsupportedOperationException uoe) {
            throw new JunoException(logger, uoe);
        } catch (ClassCastException cce) {
            throw new JunoException(logger, cce);
        } catch (NullPointerException npe) {
            throw new JunoException(logger, npe);
        } catch (IllegalArgumentException iae) {
            throw new JunoException(logger, iae);
        }
    }

    /**
     * Replaces character ' with \' (escape character \ at the beginning)
     *
     * @param value
     * @return
     */
    public static String escapeJavaScript(String value) {
        // Backslashes must be doubled first, or the backslashes added by the later steps would be
        // doubled again. CRLF is replaced before a lone LF, so "a\r\nb" becomes "a\\r\\nb" and not
        // a stray CR plus "\\n". A lone CR is left as it is. For example, it's becomes it\'s.
        return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\r\\n", "\\\\r\\\\n").replaceAll("\\n", "\\\\n")
                .replaceAll("'", "\\\\'");
    }

    /**
     * Replaces character " with \" (escape character \ at the beginning)
     *
     * @param value
     * @return
     */
    public static String escapeJSON(String value) {
        // Same order and reasons as escapeJavaScript, but the double quote is escaped instead of
        // the single quote. For example, say "hi" becomes say \"hi\".
        return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\r\\n", "\\\\r\\\\n").replaceAll("\\n", "\\\\n")
                .replaceAll("\"", "\\\\\"");
    }

    /**
     * Escapes characters that are treated as special characters in CRN
     *
     * @param value
     * @return
     */
    public static String escapeCRN(String value) {
        // Only backslashes are doubled, so a\b becomes a\\b. Quotes and line breaks pass through
        // unchanged.
        return value.replaceAll("\\\\", "\\\\\\\\");
    }

    /**
     * Forms a new ModelAndView Object from Exception Instance
     *
     * @param logger
     * @param e
     * @return ModelAndView
     */
    public static ModelAndView getExceptionView(ILogProducer logger, Exception e) {
        // The exception is built to obtain the error code shown on the error page.
        JunoException junoException = new JunoException(logger, e);
        ModelAndView mvForException = new ModelAndView(JSP);
        mvForException.addObject(ERROR_CODE, junoException.getErrorCode());
        return mvForException;
    }

    /**
     * Return true if set contains the elementtoCheck
     *
     * @param set Set
     * @param elementToCheck element to check for
     * @return boolean
     */
    public static boolean setContains(Set set, Object elementToCheck) {
        // A null set means "not contained" rather than an error.
        return (set != null) ? set.contains(elementToCheck) : false;
    }

    /**
     * Return true if list contains the elementtoCheck
     *
     * @param list List
     * @param elementToCheck element to check for
     * @return boolean
     */
    public static boolean listContains(List list, Object elementToCheck) {
        // A null list means "not contained" rather than an error.
        return (list != null) ? list.contains(elementToCheck) : false;
    }

    /**
     * Return the Long value with the next Process cycle for a give CRN and previous Process Cycle
     *
     * @param pcId previous process cycle id
     * @param crn case reference number
     * @return Long value with the next proecess cycle
     */
    public static Long getNextProcessCycleForCRN(Long pcId, String crn) throws JunoException {

        // A null pcId throws NullPointerException here. Any id other than 2 or 3 falls through and
        // returns null. For 2, the result also depends on the current task's cycle and on how many
        // cycles the case has.
        switch (pcId.intValue()) {
            case 2: // Provider Route
                if (RequestUtils.getTask().getPcId().intValue() == 2) {
                    // The next cycle is 3 only when the task is at cycle 2 and the case lists
                    // exactly three cycles. Otherwise it is 1.
                    if (AtlasJunoInterface.getProcessCycleListForCRN(crn).size() == 3) {// REVIEW
                        return 3l;
                    } else {// PROVIDER
                        return 1l;
                    }
                } else if (RequestUtils.getTask().getPcId().intValue() == 3) {// REVIEW
                    return 3l;
                } else {// PROVIDER
                    return 1l;
                }

            case 3: // Review
                return 1l;
        }
        return null;
    }

    /**
     * This method is used to formulate matrix values.
     *
     * @param parentId
     * @param cellIds
     * @param cellValues
     * @param columnCount
     * @return
     */
    public static List<MatrixCellVO> buildMatrix(Long parentId, String[] cellIds, String[] cellValues, int columnCount) {
        List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
        int rowNo = 1;
        int columnNo = 0;

        if (cellValues != null) {

            for (int i = 0; i < cellValues.length; i++) {

                MatrixCellVO cell = new MatrixCellVO();
                // Setting id for matrix cell from hidden fields
                if (cellIds != null && cellIds.length > i)
                    cell.setId(parseLong(cellIds[i]));

                String cellValue = cellValues[i];
                cell.setFieldValue(cellValue);
                cell.setRowNo(rowNo);
                cell.setColumnNo(columnNo);
                cell.setParentId(parentId);

                // Cells fill row by row. Rows are 1-based and columns are 0-based. With
                // columnCount 3 and five values, the positions are (1,0),(1,1),(1,2),(2,0),(2,1).
                // With columnCount 0 or less, every cell stays in row 1 with a rising column.
                if (++columnNo == columnCount) {
                    columnNo = 0;
                    rowNo = rowNo + 1;
                }
                tableCells.add(cell);
            }
        }
        logger.debug("Cells added are :" + tableCells.size());

        return tableCells;

    }

    /**
     * This method is used to formulate Table type with label value pairs
     *
     * @param parentId
     * @param rowCount
     * @param fieldValues
     * @param fieldNames
     * @param comments
     * @return
     */
    public static List<PersonalDetailsVO> buildTable(Long parentId, int rowCount, String[] rowIds, String[] fieldValues,
                                                     String[] fieldNames, String[] comments) {
        List<PersonalDetailsVO> tableRows = new ArrayList<PersonalDetailsVO>();
        int rowNo = 1;
        logger.debug("Sizes : Name :" + (fieldNames == null ? 0 : fieldNames.length));
        if (fieldNames != null) {
            // fieldNames sets the row count. fieldValues and comments must be non-null and at
            // least as long, or indexing them throws.
            for (int i = 0; i < fieldNames.length; i++) {
                PersonalDetailsVO row = new PersonalDetailsVO();
                // Getting id for row from hidden field.
                if (rowIds != null && rowIds.length > i) {
                    logger.debug("Row Id's while forming rows of table : " + rowIds[i]);
                    row.setId(parseLong(rowIds[i]));
                }

                String fieldName = fieldNames[i];
                logger.debug("fieldNames : " + fieldNames[i]);
                String fieldValue = fieldValues[i];
                String comment = comments[i];
                row.setRowNo(rowNo);
                row.setFieldName(fieldName);
                row.setFieldValue(fieldValue);
                row.setComment(comment);
                row.setParentId(parentId);
                rowNo += 1;
                tableRows.add(row);
            }
        }
        logger.debug("Rows added are :" + tableRows.size());

        return tableRows;
    }

    /**
     * This method is used to formulate Table type with label value pairs
     *
     * @param parentId
     * @param rowCount
     * @param fieldValues
     * @param fieldNames
     * @param comments
     * @return
     */
    public static List<IndividualDetailsVO> buildTableForIndividual(Long parentId, int rowCount, String[] rowIds,
                                                                    String[] fieldValues, String[] fieldNames, String[] comments) {
        List<IndividualDetailsVO> tableRows = new ArrayList<IndividualDetailsVO>();
        int rowNo = 1;
        logger.debug("Sizes : Name :" + (fieldNames == null ? 0 : fieldNames.length));
        if (fieldNames != null) {
            // Same rules as buildTable: fieldNames drives the loop, and fieldValues and comments
            // must match its length.
            for (int i = 0; i < fieldNames.length; i++) {
                IndividualDetailsVO row = new IndividualDetailsVO();
                // Getting id for row from hidden field.
                if (rowIds != null && rowIds.length > i) {
                    logger.debug("Row Id's while forming rows of table : " + rowIds[i]);
                    row.setId(parseLong(rowIds[i]));
                }

                String fieldName = fieldNames[i];
                logger.debug("fieldNames : " + fieldNames[i]);
                String fieldValue = fieldValues[i];
                String comment = comments[i];
                row.setRowNo(rowNo);
                row.setFieldName(fieldName);
                row.setFieldValue(fieldValue);
                row.setComment(comment);
                row.setParentId(parentId);
                rowNo += 1;
                tableRows.add(row);
            }
        }
        logger.debug("Rows added are :" + tableRows.size());

        return tableRows;
    }

    /**
     * This method is used to formulate Table type with label value pairs
     *
     * @param parentId
     * @param rowCount
     * @param fieldValues
     * @param fieldNames
     * @param comments
     * @return
     */
    public static List<CompanyCorporateDetailsVO> buildTableForCompanyRegistry(Long parentId, int rowCount, String[] rowIds,
                                                                               String[] fieldValues, String[] fieldNames, String[] comments) {
        List<CompanyCorporateDetailsVO> tableRows = new ArrayList<CompanyCorporateDetailsVO>();
        int rowNo = 1;
        logger.debug("Sizes : Name :" + (fieldNames == null ? 0 : fieldNames.length));
        if (fieldNames != null) {
            // Same rules as buildTable: fieldNames drives the loop, and fieldValues and comments
            // must match its length.
            for (int i = 0; i < fieldNames.length; i++) {
                CompanyCorporateDetailsVO row = new CompanyCorporateDetailsVO();
                // Getting id for row from hidden field.
                if (rowIds != null && rowIds.length > i) {
                    logger.debug("Row Id's while forming rows of table : " + rowIds[i]);
                    row.setId(parseLong(rowIds[i]));
                }

                String fieldName = fieldNames[i];
                logger.debug("fieldNames : " + fieldNames[i]);
                String fieldValue = fieldValues[i];
                String comment = comments[i];
                row.setRowNo(rowNo);
                row.setFieldName(fieldName);
                row.setFieldValue(fieldValue);
                row.setComment(comment);
                row.setParentId(parentId);
                rowNo += 1;
                tableRows.add(row);
            }
        }
        logger.debug("Rows added are :" + tableRows.size());

        return tableRows;
    }

    /**
     * This method will take in the String and convert into GMT time.
     *
     * @param dateStr
     * @return dateString of GMT time
     * @throws JunoException
     */

    public static String StrToGMT(String dateStr) throws JunoException {
        logger.debug("Coverting String in to is :::   " + dateStr);

        Date date;
        // The input is parsed in the JVM's default zone and re-formatted in GMT. On a UTC+2
        // server, "05-03-21 10:00:00" becomes "05-Mar-2021 08:00:00 GMT". The two-digit year is
        // placed within 80 years before and 20 years after now.
        DateFormat format = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            throw new JunoException(logger, e);
        }
        TimeZone tz = TimeZone.getTimeZone("GMT");
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
        formatter.setTimeZone(tz);
        String result = formatter.format(date);
        return result;
    }

    /**
     * This method will return the redirection to a standard successview of juno
     *
     * @return
     */
    public static String getSuccessView(String successView) {
        // A null view redirects to the summary page. A given view is used as it is, with no
        // "redirect:" prefix added, and only the conversation id is appended.
        if (successView == null)
            return "redirect:" + RequestUtils.getSummaryPagePath() + "?"
                    + "convId" + "=" + RequestUtils.getConversationId();
        else
            return successView + "?" + "convId" + "=" + RequestUtils.getConversationId();
    }

    /**
     * Returns A list of process cycle which is available for Given Case.
     *
     * @param currentProcessCycle
     * @param casePCLIst
     * @return List<ProcessCycleVO>
     */
    public static List<ProcessCycleVO> getAvailableProcessCycleList(ProcessCycleVO currentProcessCycle,
                                                                    List<ProcessCycleVO> casePCLIst) {
        List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
        for (ProcessCycleVO processCycleVO : casePCLIst) {
            // Keeps the cycles that rank at or above the current one. A null list, a null current
            // cycle or a null id throws NullPointerException.
            boolean valid = isPC1GreaterOrEqualPC2(processCycleVO.getId().intValue(), currentProcessCycle.getId().intValue());

            if (valid) {
                availblePC.add(processCycleVO);
            }
        }
        return availblePC;
    }

    /**
     * This method will take 2 process cycles, represented by their ID's and return true if Process Cycle pc1 is greater
     * than or equal to process cycle pc2
     *
     * @param pc1
     * @param pc2
     * @return
     */
    private static boolean isPC1GreaterOrEqualPC2(int pc1, int pc2) {
        // Ordering rule: equal ids always pass, 1 ranks at or above every id, 2 ranks only at
        // itself, and 3 ranks above 2 only. So (3,2) is true, while (3,1) and (2,3) are false. Any
        // other id passes only when it is equal.
        boolean equal = (pc1 == pc2);
        if (equal) {
            return true;
        }
        switch (pc1) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return (pc2 == 2);
        }
        return false;
    }

    /**
     * This method will take a list of processCycles and convert it to a comma separated list
     *
     * @param processCycles
     * @return
     */
    public static String getCommaSeparatedPCList(List<ProcessCycleVO> processCycles) {
        StringBuffer pcList = new StringBuffer();
        // The separator goes only between items, so [1,2,3] gives "1,2,3" and an empty list gives
        // "".
        for (int i = 0; i < processCycles.size(); i++) {
            pcList.append(processCycles.get(i).getId());
            if (i < processCycles.size() - 1) {
                pcList.append(',');
            }
        }
        return pcList.toString();
    }

    /**
     * This method will take an object representing a process cycle and normalise its ID.
     *
     * @param processCycle
     * @return
     */
    public static Integer getProcessCycleId(Object processCycle) {
        // Both Integer and Long are narrowed to int. A Long outside the int range wraps. Any other
        // type, including String, gives null.
        if (processCycle instanceof Integer || processCycle instanceof Long) {
            return ((Number) processCycle).intValue();
        } else if (processCycle instanceof ProcessCycleVO) {
            return ((ProcessCycleVO) processCycle).getId().intValue();
        } else {
            return null;
        }
    }

    /**
     * @param values
     * @return Method will return blank instead of '0' for Drop down in displayPage
     */
    public static String showBlankID(Long values) {
        // Zero shows as a blank option. A null argument throws NullPointerException.
        return (values.longValue() == 0l) ? "" : values.toString();
    }

}
