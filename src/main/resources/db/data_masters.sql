-- Master data seed (standard lines, ...); inserts only the missing rows. STATUS '1' active, '0' inactive.
-- STANDARD_LINE is the line a component takes over, STANDARD_LINE_TEXT its first 50 characters without tags.
MERGE INTO STANDARD_LINE_MASTER T USING (VALUES
    (1, 'No adverse information was identified on the subject in the sources searched.', 'No adverse information was identified on the subje'),
    (2, 'No records were found for the subject in the sources searched.', 'No records were found for the subject in the sourc')
) S(ID, STANDARD_LINE, STANDARD_LINE_TEXT) ON (T.ID = S.ID)
WHEN NOT MATCHED THEN INSERT (ID, STANDARD_LINE, STANDARD_LINE_TEXT, STATUS) VALUES (S.ID, S.STANDARD_LINE, S.STANDARD_LINE_TEXT, '1');

MERGE INTO COUNTRY_MASTER T USING (VALUES
    (1, 'India'), (2, 'United Kingdom'), (3, 'United States'), (4, 'Singapore')
) S(ID, NAME) ON (T.ID = S.ID)
WHEN NOT MATCHED THEN INSERT (ID, NAME) VALUES (S.ID, S.NAME);

MERGE INTO LBR_ENTITY_MASTER T USING (VALUES (1, 'Individual'), (2, 'Company')) S(ID, ENTITY_NAME) ON (T.ID = S.ID)
WHEN NOT MATCHED THEN INSERT (ID, ENTITY_NAME) VALUES (S.ID, S.ENTITY_NAME);

-- The MS Word password of each report type's generated reports
MERGE INTO MSWORD_PASSWORD T USING (VALUES
    (1, 1, 'is1'), (2, 2, 'is2'), (3, 3, 'is3'), (4, 4, 'fcpa')
) S(ID, REPORT_TYPE_ID, PASSWORD) ON (T.ID = S.ID)
WHEN NOT MATCHED THEN INSERT (ID, REPORT_TYPE_ID, PASSWORD, STATUS) VALUES (S.ID, S.REPORT_TYPE_ID, S.PASSWORD, '1');
