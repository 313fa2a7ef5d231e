-- Per-cycle notes: the table the "delete component" action clears (by CRN and PROCESS_CYCLE_ID; the case-level
-- components only: company operational, a company-level component, has no SUBJECT_ID to clear by).
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'EXECUTIVE_SUMMARY' WHERE ID = 4;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'BUSINESS_INTELLIGENCE' WHERE ID = 21;

-- A case for trying the per-cycle notes without touching the other demo cases (stand-in data:
-- stubs/src/main/resources/atlas-data.properties; one process cycle so far, a BI team with due dates for Interim1 and
-- Final; task 1070 of analyst in the primary team, task 1071 of biuser in the BI team).
MERGE INTO REPORT_SUBJECT T USING (VALUES
    ('JUNO-IS2-070', 71, 'Omar Haddad', 'Omar Haddad', 1, 'Y', 1, 'IND'),
    ('JUNO-IS2-070', 72, 'Northwind Mining plc', 'Northwind Mining plc', 2, 'N', 2, 'COM')
) S(CRN, SUBJECT_ID, CMS_SUBJECT_NAME, REPORT_SUBJECT_NAME, SUBJECT_TYPE_ID, IS_PRIMARY, JUNO_ORDER, RE_LIST) ON (T.CRN = S.CRN AND T.SUBJECT_ID = S.SUBJECT_ID)
WHEN NOT MATCHED THEN INSERT (CRN, SUBJECT_ID, CMS_SUBJECT_NAME, REPORT_SUBJECT_NAME, SUBJECT_TYPE_ID, IS_PRIMARY, JUNO_ORDER, RE_LIST) VALUES (S.CRN, S.SUBJECT_ID, S.CMS_SUBJECT_NAME, S.REPORT_SUBJECT_NAME, S.SUBJECT_TYPE_ID, S.IS_PRIMARY, S.JUNO_ORDER, S.RE_LIST);
