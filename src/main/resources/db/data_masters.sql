-- Master data seed (standard lines, ...); inserts only the missing rows.
MERGE INTO STANDARD_LINE_MASTER T USING (VALUES
    (1, 'No adverse information', 'No adverse information was identified on the subject in the sources searched.'),
    (2, 'No records found', 'No records were found for the subject in the sources searched.')
) S(ID, STANDARD_LINE, STANDARD_LINE_TEXT) ON (T.ID = S.ID)
WHEN NOT MATCHED THEN INSERT (ID, STANDARD_LINE, STANDARD_LINE_TEXT, STATUS) VALUES (S.ID, S.STANDARD_LINE, S.STANDARD_LINE_TEXT, 'Y');
