-- People tables: the rows a new table starts with, and the tables the "delete component" action clears (by CRN,
-- PROCESS_CYCLE_ID, SUBJECT_ID; their rows and cells go with them). Inserts only the missing rows.
MERGE INTO INDIVIDUAL_DETAILS_DEFAULT T USING (VALUES
    ('individualDetails', 1, 'Name'),
    ('individualDetails', 2, 'Date of birth'),
    ('individualDetails', 3, 'Nationality'),
    ('individualDetails', 4, 'Identification number'),
    ('individualDetails', 5, 'Address'),
    ('individualDetails', 6, 'Occupation'),
    ('assoIndividualDetails', 1, 'Name'),
    ('assoIndividualDetails', 2, 'Relationship to the subject'),
    ('assoIndividualDetails', 3, 'Position'),
    ('otherAssoIndividualDetails', 1, 'Name'),
    ('otherAssoIndividualDetails', 2, 'Relationship to the subject')
) S(INDIVIDUAL_TYPE, ROW_NO, FIELD_NAME) ON (T.INDIVIDUAL_TYPE = S.INDIVIDUAL_TYPE AND T.ROW_NO = S.ROW_NO)
WHEN NOT MATCHED THEN INSERT (INDIVIDUAL_TYPE, ROW_NO, FIELD_NAME) VALUES (S.INDIVIDUAL_TYPE, S.ROW_NO, S.FIELD_NAME);

MERGE INTO PERSONAL_DETAILS_DEFAULT T USING (VALUES
    (1, 'Marital status'),
    (2, 'Spouse'),
    (3, 'Children'),
    (4, 'Education'),
    (5, 'Languages')
) S(ROW_NO, FIELD_NAME) ON (T.ROW_NO = S.ROW_NO)
WHEN NOT MATCHED THEN INSERT (ROW_NO, FIELD_NAME) VALUES (S.ROW_NO, S.FIELD_NAME);

UPDATE COMPONENT_MASTER SET TABLE_NAME = 'INDIVIDUAL_DETAILS' WHERE ID = 5;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'PERSONAL_DETAILS' WHERE ID = 6;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'MANAGEMENT' WHERE ID = 13;
