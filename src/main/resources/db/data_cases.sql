-- Case-level components: the annexure's default text, and the tables the "delete component" action clears.

MERGE INTO ANNEXURE_MASTER T USING (VALUES
    (28, 'Annexure', 'Sources and Methodology', '<p>The research for this report was conducted using public records, media sources and the databases named below.</p>', 'N')
) S(COMPONENT_ID, TITLE, NAME, TEXT, IS_READ_ONLY) ON (T.COMPONENT_ID = S.COMPONENT_ID)
WHEN NOT MATCHED THEN INSERT (COMPONENT_ID, TITLE, NAME, TEXT, IS_READ_ONLY) VALUES (S.COMPONENT_ID, S.TITLE, S.NAME, S.TEXT, S.IS_READ_ONLY);

UPDATE COMPONENT_MASTER SET TABLE_NAME = 'COVER_PAGE' WHERE ID = 1;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'ASSIGNMENT' WHERE ID = 2;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'VISUAL_KEYS' WHERE ID = 3;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'ANNEXURE' WHERE ID = 28;
