-- A second IS3 case for trying the report generation and the Atlas case events without touching the other
-- demo cases (stand-in data: stubs/src/main/resources/atlas-data.properties, task 1006 of analyst).
MERGE INTO REPORT_SUBJECT T USING (VALUES
    ('JUNO-IS3-002', 9, 'Nina Patel', 'Nina Patel', 1, 'Y', 1, 'IND'),
    ('JUNO-IS3-002', 10, 'Orbit Logistics Ltd', 'Orbit Logistics Ltd', 2, 'N', 2, 'COM')
) S(CRN, SUBJECT_ID, CMS_SUBJECT_NAME, REPORT_SUBJECT_NAME, SUBJECT_TYPE_ID, IS_PRIMARY, JUNO_ORDER, RE_LIST) ON (T.CRN = S.CRN AND T.SUBJECT_ID = S.SUBJECT_ID)
WHEN NOT MATCHED THEN INSERT (CRN, SUBJECT_ID, CMS_SUBJECT_NAME, REPORT_SUBJECT_NAME, SUBJECT_TYPE_ID, IS_PRIMARY, JUNO_ORDER, RE_LIST) VALUES (S.CRN, S.SUBJECT_ID, S.CMS_SUBJECT_NAME, S.REPORT_SUBJECT_NAME, S.SUBJECT_TYPE_ID, S.IS_PRIMARY, S.JUNO_ORDER, S.RE_LIST);
