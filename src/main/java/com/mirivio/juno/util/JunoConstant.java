/*
 * Holds application-wide constant values with no behaviour or state of their own: string keys and
 * flags, single-letter status codes, numeric levels and component numbers, property keys for
 * report generation, and string identifiers compared by exact, case-sensitive match. Several
 * constants alias another constant or repeat another's value, so changing one value can silently
 * change or split lookups that use the other name. Two enums pair report types and output formats
 * with their strings. The nested Atlas class holds case-status and team-name strings.
 */
package com.mirivio.juno.util;

import com.mirivio.juno.rgclient.ReportType;

/**
 * Class for Global Constants
 *
 */

public class JunoConstant {

    public static final String ID = "id";


    /**
     * ZERO, EMPTY and INTEGER_ZERO hold zero as int, Long and Integer. EMPTY is a Long zero, not
     * an empty string; EMPTY_STRING holds that. Long.valueOf(0).equals(Integer.valueOf(0)) is
     * false, so pick the constant whose type matches the value being compared.
     */
    public static final int ZERO = 0;

    public static final Long EMPTY = 0l;

    public static final Integer INTEGER_ZERO = 0;
    
    /**
     * The session listener below stores its CaseSessionBean under the literal "caseSessionBean",
     * the same value as this key. The two must stay equal for a lookup by this key to find that
     * bean.
     */
    public static final String SESSION_BEAN = "caseSessionBean";
    
    public static final String ICRR_ID = "icrrId";
    
    public static final String AML_RANKINGlIST = "amlRankingList";
    
    public static final String CORRUPTION_RANKING_LIST = "corruptionRankingList";
    
    public static final String COUNTRY_LIST = "countryList";

    /**
     * These are string forms of boolean flags, not booleans. UI_FETCH_AUTOSAVE_YES and
     * UI_FETCH_AUTOSAVE_NO are defined from them, so editing either value changes those aliases
     * too.
     */
    public static final String FALSE = "false";

    public static final String TRUE = "true";

    /**
     * COMPONENT_STATUS_NEW holds the same "N" as the constant N, so a status test against either
     * one matches both meanings.
     */
    public static final String COMPONENT_STATUS_NEW = "N";
    public static final String COMPONENT_STATUS_WIP = "W";
    public static final String COMPONENT_STATUS_DONE = "D";

    /**
     * Component levels run 0, 1, 2. COMPONENT_LEVEL_CASE is an Integer equal in value to
     * INTEGER_ZERO.
     */
    public static final Integer COMPONENT_LEVEL_CASE = 0;
    public static final Integer COMPONENT_LEVEL_INDIVIDUAL = 1;
    public static final Integer COMPONENT_LEVEL_COMPANY = 2;

    public static final String STATUS_LIST = "statusList";
    public static final String STATUS = "status";
    public static final String ACTIVE = "Active";
    public static final String DEACTIVE = "Deactive";
    /**
     * Y and N are one-letter flag values. The T and F constants further down are a separate pair
     * and are not interchangeable with these.
     */
    public static final String Y = "Y";
    public static final String N = "N";
    public static final String FATF_STATUS_LIST = "fatfStatusList";
    public static final String STATE_TERRORISM_STATUS = "stateStatusList";
    public static final String FATF_PHRASE_LIST="fatfPhraseList";

	/**
	 * The pattern follows SimpleDateFormat letters: two-digit day, two-digit month and four-digit
	 * year, separated by slashes. Uppercase MM means month; lowercase mm would mean minutes.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String TERRORISM_DATE="terrorismDate";
    public static final String DELISTED_DATE="delistedDate";
    public static final String DESIGNATED_DATE="designateDate";
    
    /**
     * These values differ from the date keys above ("delisted" against "delistedDate"), so the two
     * sets cannot be swapped.
     */
    public static final String UI_DELISTED = "delisted";
    public static final String UI_TERRORISM = "terrorism";
    public static final String UI_DESIGNATED = "designated";

    // For Country Informer Article Search(from view article list)
    public static final String RESULT_LIST = "resultList";

    // last bomb article
    public static final String COUNTRY_ID = "countryId";
    public static final String COUNTRY_NAME = "countryName";
    public static final String RPT_ID = "rptId";
    public static final String REPORT_TYPE_LIST = "rptTypeList";

    public static final String MS_HISTORY_LIST = "rptPassHistoryList";

    public static final String STANDARD_LINE = "standardLine";
    public static final String STANDARDLINE_LINE_LIST = "standardLineList";

    public static final String LBR_HEADER = "lbrHeader";

    public static final String SUBJECT_TYPE_ID = "subjectTypeId";
    public static final String TEXT = "text";
    /**
     * CHECK_IF_EXISTS and CHECK_IF_EXIST further down differ by one letter in both name and value.
     * Each string matches only its own exact spelling.
     */
    public static final String CHECK_IF_EXISTS = "checkIfExists";
    public static final String LBR_HEADER_LIST = "lbrHeaderList";
    public static final String LBR_ENTITY_LIST = "lbrEntityList";
    
    public static final String CRN = "crn";
    
    public static final String PROCESS_CYCLE = "processCycle";
    /**
     * The value "checkIfExist" has no trailing s, so it is distinct from CHECK_IF_EXISTS.
     */
    public static final String CHECK_IF_EXIST = "checkIfExist";
    public static final String MAKE_COPY = "makeCopy";
    public static final String MAKE_COPY_PROCESSCYCLE = "makeCopyProcessCycle";
    
    // auto save
    public static final String AUTO_SAVE_FLAG = "autoSave";
    /**
     * Each auto-save identifier is a distinct string and is matched verbatim, including its
     * casing.
     */
    public static final String GET_AUTO_SAVE = "getAutoSave";
    public static final String GET_AUTO_SAVE_BY_ID = "getAutoSaveById";
    public static final String UPDATE_AUTO_SAVE = "updateAutoSave";
    public static final String DELETE_AUTO_SAVE = "deleteAutoSave";
    public static final String DELETE_AUTO_SAVE_BY_ID = "deleteAutoSaveById";
    
    public static final String CURRENT_COMPONENT_NOT_SET = "currentComponentEmpty";
    public static final String COMPONENT_NOT_FOUND = "componentNotFound";
    public static final String PR_ID = "proId";

    /**
     * These are plain int values. FINAL, INTERIM1 and INTERIM2 further down repeat 1, 2 and 3, so
     * ONE equals FINAL as a number.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FIFTY = 50;
    public static final int FORTY_NINE = 49;
    
    
    
    
    /*********************************************************
     * For getByStatusByCaseIdByComponentStatus method call
     *********************************************************/
    public static final String BUSINESS_INT = "BUSINT";
    /**
     * Unlike most values here, this one is uppercase with underscores. SUBJECT_ID holds "subId",
     * not the "subjectId" held by UI_SUBJECT_ID and DB_SUBJECT_ID.
     */
    public static final String BUSINESS_INT_COLUMN = "BUS_INT_ID";
    public static final String SUBJECT_ID = "subId";
    public static final String FORM_SUBMIT = "formSubmit";
    public static final String FETCH_AUTOSAVE = "fetchAutoSave";
    // bomb
    public static final String REPORT_SUBJECT_LIST = "reportSubjectList";
    // arrangement
    public static final String PROCESS_CYCLES = "processCycles";
    /**
     * AUTOSAVE_ID and UI_AUTOSAVE_ID both hold "autoSaveId". FETCH_AUTOSAVE and UI_FETCH_AUTOSAVE
     * both hold "fetchAutoSave".
     */
    public static final String AUTOSAVE_ID = "autoSaveId";
    // bomb
    public static final String GET_BY_SUBJECT = "getBySubject";
    public static final String GET_PROCESS_LIST = "getProcessList";
    /**
     * The value is all lowercase ("inserthistory"), unlike GET_HISTORY's "getHistory". A
     * camel-case spelling would not match it.
     */
    public static final String INSERT_HISTORY = "inserthistory";
    public static final String GET_HISTORY = "getHistory";
    public static final String PROCESS_CYCLE_MAP = "processCycleMap";
    public static final String DELETE_ID = "deleteId";
    
    public static final String USER_CODE = "userCode";
    public static final String ERROR_CODE = "errorCode";
    public static final String COMPONENT_DESC_REMARKS = "REMARKS";
    public static final String COMPONENT_DESC_PERSONAL_DETAILS = "PERSONAL_DETAILS";
    public static final String COMPONENT_DESC_MANAGEMENT = "MANAGEMENT";
    public static final String FETCH_REFERENCE_DATA = "fetchReferenceData";
    
    //Ui results to broadcast status of the methods( deleting, modifying, addingId etc)
    public static final String UI_RESULT_DELETED = "deleted";
    /**
     * Callers compare a result string against one of these exact values to tell which outcome
     * occurred.
     */
    public static final String UI_RESULT_CHANGED = "changed";
    public static final String UI_RESULT_NO_CHANGE = "nochange";
    public static final String UI_RESULT_CYCLE_COMPLETE = "cycleDone";
    public static final String UI_RESULT_SUBJECT_RE = "noSubjectRE";

    public static final String UI_CHANGE_STATUS = "changeStatus";
    public static final String UI_SAME_NAME = "sameName";
    /**
     * DB_SAME_NAME holds the same "sameName" as UI_SAME_NAME, so a string equal to one also equals
     * the other.
     */
    public static final String DB_SAME_NAME = "sameName";
    
    public static final String UI_REQUEST_TYPE = "requestType";
    
    public static final String UI_RECORD_ID = "recordId";
    public static final String UI_ID_LIST = "idList";
    public static final String UI_AUTOSAVE_ID = "autoSaveId";
    public static final String UI_FETCH_AUTOSAVE = "fetchAutoSave";
    /**
     * These alias TRUE and FALSE, so the flag is carried as the text "true" or "false".
     */
    public static final String UI_FETCH_AUTOSAVE_YES = TRUE;
    public static final String UI_FETCH_AUTOSAVE_NO = FALSE;
    public static final String UI_PROCESS_CYCLE = "processCycleId";
    /**
     * UI_AUTO_SAVE_FLAG refers to AUTO_SAVE_FLAG and therefore always holds the same "autoSave".
     */
    public static final String UI_AUTO_SAVE_FLAG = AUTO_SAVE_FLAG;
    
    
    public static final String UI_SUBJECT_ID = "subjectId";
    public static final String UI_SUBJECT_NAME = "subjectName";
    public static final String UI_UPDATED_ON = "updatedOn";
    public static final String UI_RISK_CATEGORIES = "riskCategories";
	/**
	 * UI_REPORT_SUBJECT_LIST holds the same "reportSubjectList" as REPORT_SUBJECT_LIST.
	 */
	public static final String UI_REPORT_SUBJECT_LIST = "reportSubjectList";
	public static final String UI_PROCESS_CYCLE_LIST = "processCycleList";
	public static final String UI_ARRANGEMENT_LOCKED = "arrangementLocked";
	public static final String UI_COUNTRY_ID = "countryId";
	public static final String UI_CURRENT_PROCESS_CYCLE = "currentProcessCycle";
	public static final String ACTION = "action";
	public static final String UI_ARTICLE_TEXT = "articleText";

	public static final String PASSWORD = "password";
	public static final String UI_COMPONENT_ID = "componentId";
    public static final String UI_COMP_TYPE = "compType";
    public static final String UI_RECORD_TYPE = "recordType";
    public static final String UI_TOTAL_RECORDS = "totalRecords";
    /**
     * The stored value is "recordsNotCopies", and any code reading it must use that exact
     * spelling.
     */
    public static final String UI_COUNT_NOT_COPIED = "recordsNotCopies";
    public static final String UI_PCS_NOT_OPERATED = "pcsNotOperated";
    
    //For getting Linked doc IDs
    public static final String UI_RELATED_DOC_IDS = "linkedDocIds[]";
    //For getting Linked subject IDs
    public static final String UI_RELATED_SUB_IDS = "linkedSubjectIds[]";
    //For getting Linked Risk Categories
    public static final String UI_RELATED_RISKS = "riskId[]";
    
    /**
     * These are the two outcome strings. Any other value matches neither.
     */
    public static final String UI_FAILURE = "failure";
    public static final String UI_SUCCESS = "success";
    
    public static final String DB_GET_SEARCH_COUNT = "getSearchCount";
    
    public static final String DB_COUNTRY_ID = "countryId";
    public static final String DB_CHECK_COUNTRY_STATUS = "checkCountryStatus";
    public static final String DB_PROCESS_CYCLE = "processCycleId";
    public static final String DB_GET_BY_ID = "getById";
    public static final String DB_RECORD_ID = "recordId";
    public static final String DB_GET_HISTORY_COUNT = "getHistoryCount";
    public static final String DB_SUBJECT_ID = "subjectId";
    /**
     * Both values are strings, "2" for NO and "1" for YES. An int from a query must be converted
     * before comparison; STRING_TWO also holds "2".
     */
    public static final String DB_CAN_PERFORM_LMC_NO = "2";
    public static final String DB_CAN_PERFORM_LMC_YES = "1";
    public static final String DB_CRN = "crn";
    
	  public static final String ACTIONMETHOD="actionMethod";
	  public static final int SIX = 6;

	  public static final String EXPORT_TO_EXCEL = "exportToExcel";
	  public static final String UI_REPORT_SUBJECT_LIST_SIZE = "reportSubjectListSize";
	  public static final String DB_COMPONENT_ID = "componentId";
	  public static final String MAKE_COPY_HST = "makeCopyHst";
	  public static final String USER_NAME = "userName";
	  public static final String DB_MK_GEN_SUM_ID = "genSumryId";
	public static final String DB_GEN_HISTORY_ID = "genHistoryId";
	/**
	 * UI_MK_CPY_MSG and MESSAGE both hold "message", so they name the same key.
	 */
	public static final String UI_MK_CPY_MSG = "message";

	/* Matrix Columns*/
	  public static final String UI_CELL_ID = "cellId";
	public static final String UI_CELL_VALUE = "cellValue";
	/**
	 * This holds "deletedIds", the same value as UI_DELETED_IDS further down.
	 */
	public static final String UI_DELETED_CELLIDS = "deletedIds";
	public static final String UI_MATRIX_COLUMN_COUNT = "columnCount";
	public static final String UI_MATRIX_ROW_COUNT = "rowCount";
	public static final String UI_TABLE_CELLS = "tableCells";

	public static final String ASSIGNMENT_NOTE = "assignmentNote";
	
	public static final String SYSTEM = "System";
	public static final String UI_DEFAULT_TABLE = "defaultTable";
	public static final String UI_ROW_ID = "rowId";
	public static final String UI_DELETED_ROWS = "deletedRows";
	public static final String UI_FIELD_VALUE = "fieldValue";
	public static final String UI_FIELD_NAME = "fieldName";
	public static final String UI_COMMENT = "comment";
	public static final String UI_LINKDOC_ARTICLE_TEXT = "linkDocArticleText";
	public static final String UI_ERROR_MESSAGE = "errorMessage";
	public static final String UI_CONVERSATION_ID = "convId";
	  public static final String DB_RECLIST = "recList";
	
	  /* RISK CATEGORY Constants */
	  
	  public static final String T = "T";
	  /**
	   * T and F are single-letter strings, separate from Y and N and from TRUE and FALSE.
	   */
	  public static final String F = "F";
	//	Constants for Component ID
		public static final int COMPONENT_ID_EMC = 7;
		/**
		 * These are int component numbers, declared out of numeric order. COMPONENT_ID_GCCIS3 and
		 * GCC_IS3 both hold 25.
		 */
		public static final int COMPONENT_ID_LMC = 8;
		public static final int COMPONENT_ID_GCC = 10;
		public static final int COMPONENT_ID_MIS = 24;	
		public static final int COMPONENT_ID_GCCIS3 = 25;
		public static final int COMPONENT_ID_CTRA = 45;
	  	public static final int COMPONENT_ID_COMP_CORP = 43;
	  	public static final int COMPONENT_ID_FOC = 42;
	  	public static final int COMPONENT_ID_GCCFCPA = 41;
	  	public static final int COMPONENT_ID_CRIM_CHECK = 47;
	  	/**
	  	 * COMPONENT_ID, UI_COMPONENT_ID and DB_COMPONENT_ID all hold "componentId".
	  	 */
	  	public static final String COMPONENT_ID = "componentId";
	  	/**
	  	 * DB_TEAM_ID holds the same "teamId" as TEAM_ID.
	  	 */
	  	public static final String DB_TEAM_ID="teamId";
	  	public static final String COMPONENT_LEVEL="componentLevel";
	  	public static final String UI_DELETED_IDS="deletedIds";
	  	public static final String COMPONENT_TYPE="componentType";
	  	
	  	/* DashBoard Constants */ 
	  	public static final String DB_COMPONENT_TYPE = "componentType";
	  	public static final String CAN_PERFORM_ADD = "canPerformAdd";
	  	public static final String UI_CAN_ADD_RECORDS = "canAddRecords";
	  	/* Deleted Profile Information Constants */
	  	public static final String ASC = "asc";
	  	public static final String DESC = "desc";
	    public static final String UI_HISTORY_ID = "historyId";
	    public static final String RESULT = "result"; 
	    public static final String MESSAGE = "message";
	    public static final String CAN_DRAGDROP = "canDragAndDrop";
	    public static final String CAN_PERFORM_CRUD = "canPerformCRUD";
	    public static final String FCPA_REPROT = "fcpa";

		/**
		 * This duplicates COMPONENT_ID_GCCIS3's value 25.
		 */
		public static final int GCC_IS3 = 25;
		
		public static final String EMPTY_STRING = "";
		public static final String STRING_TWO = "2";
	    public static final String DATASSET = "dataset";

		public static final String ADD = "add";

		public static final String UI_TEAM_LIST = "teamList";

		/**
		 * These are dotted keys in "juno.rg." form, looked up as property names rather than used
		 * as values.
		 */
		public static final String REPORT_AUTHOR = "juno.rg.author";
		public static final String REPORT_COMPANY = "juno.rg.company";
		/**
		 * Unlike the other keys, this one ends with a dot, so it forms a full key only with a
		 * suffix appended.
		 */
		public static final String REPORT_TITLE_PREFIX = "juno.rg.title.";
		public static final String REPORT_GENERATOR_PATH = "juno.rg.server.path";
		public static final String REPORT_GENERATOR_REQUEST_PATH = "juno.rg.server.request.path";

		/**
		 * These two are the names of an in-progress flag and a failure flag. RG_MAX_INTERVAL is a
		 * dotted property key, not a flag name.
		 */
		public static final String RG_IN_PROGRESS_ATTR_NAME = "reportGenerationInProgress";
		public static final String RG_FAILED = "reportGenerationFailed";
		public static final String RG_MAX_INTERVAL = "juno.rg.multiple.request.interval";
		
		// Constants for Juno masters
		public static final String UI_MASTERS_SUCCESS_SAVE = "junoMasterSuccessfulSave";

		public static final String UI_GENERATE_MARKDONE_PENDING = "markDonePending";

		public static final String UI_RG_IN_PROGRESS = "rgInProgress";

		public static final String JSON_VIEW = "jsonView";

		public static final String CURRENT_SUBJECT = "currentSubject";

		public static final String UI_PAST_DATA = "getPastData";

		public static final String TEAM_ID = "teamId";
		public static final String UI_PAST_DATA_NOTFOUND = "noPastData";

		
		/**
		 * Report stage numbers run 1, 2 and 3, the same numbers as ONE, TWO and THREE.
		 */
		public static final int FINAL = 1;
		public static final int INTERIM1 = 2;
		public static final int INTERIM2 = 3;
		


		/**
		 * Report types with their display names and report generator types.
		 */
		public static enum ReportTypesEnum{
			/**
			 * Each constant pairs a display string with the ReportType constant of the same name.
			 * getReportName returns the string and getReportType the paired type.
			 */
			IS1("IS1",ReportType.IS1),
			IS2("IS2",ReportType.IS2),
			IS3("IS3",ReportType.IS3),
			FCPA("FCPA",ReportType.FCPA);

			private String reportName;
			private ReportType reportType;

			ReportTypesEnum(final String typeName, final ReportType rptType) {
				reportName = typeName;
				reportType = rptType;
			}

			public String getReportName() {
				return reportName;
			}
			public ReportType getReportType() {
				return reportType;
			}
		}
		
		
		/**
		 * Each constant carries a lowercase format string. The field has no getter and package
		 * access, so only code in this package can read it directly.
		 */
		public static enum REPORT_FORMAT{
			DOC("doc"),
			DOCX("docx"),
			PDF("pdf"),
			HTML("html");
			
			String format;

			REPORT_FORMAT(String format) {
			this.format = format;
			}
		}
		/**
		 * These fields are public static but not final, so any code can reassign them, and every
		 * later reader sees the new value. PRIMARY_TEAM_INITIALS and TEAM_NAME_PRIMARY both hold
		 * "Primary".
		 */
		public static class Atlas{
			public static String CASE_STATUS_COMPLETE = "Completed";
			public static String CASE_STATUS_ON_HOLD = "On Hold";
			public static String CASE_STATUS_CANCELLED = "Cancelled";
			
			public static String RESEARCH_TASK_WS_NAME = "Research Task";
		    public static String CLIENT_SUBMISISON_WS_NAME = "Client Submission Task";
		    public static String CONSOLIDATION_WS_NAME = "Consolidation Task";
		    public static String REVIEW_TASK_NAME = "Review Task";
		    public static String PRIMARY_TEAM_INITIALS = "Primary";
		    public static String BI_TEAM_INITIALS = "BI";
		  public static String strBizManage = "bizManage";
		  public static String strBIVendorPtName = "BIVendorResearch";
		
		    public static String TEAM_NAME_PRIMARY = "Primary";
		    public static String TEAM_NAME_SUPPORTING_I = "Supporting - Internal";
		    public static String TEAM_NAME_SUPPORTING_BI = "Supporting - BI";
		    public static String TEAM_NAME_SUPPORTING_V = "Supporting - Vendor";
		    
		    /**
		     * The key stored here is the string "loginLevel", and readers must use that exact
		     * value.
		     */
		    public static String SESSION_USER_NAME = "loginLevel";
		    public static String SESSION_PERFORMED_BY = "performedBy";
		}
}
