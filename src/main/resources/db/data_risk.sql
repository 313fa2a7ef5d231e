-- Risk components: the table the "delete component" action clears and the FCPA red flags asked (inserted only where
-- missing). The indirect risk factors read the country masters, kept on the masters screens.
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'LEGAL_REP_DIRECT' WHERE ID = 27;

MERGE INTO FCPA_RED_FLAG_FIELD T USING (VALUES
    (1, 'The subject is, or is closely related to, a foreign official'),
    (2, 'The subject was recommended by a foreign official'),
    (3, 'The subject asks for unusual payment terms, cash or payment to a third party or another country'),
    (4, 'The subject asks for commissions or fees above the market rate'),
    (5, 'The subject lacks the qualifications or staff to perform the services'),
    (6, 'The subject refuses to certify compliance with anti-corruption law'),
    (7, 'The subject has been accused of or charged with bribery or corruption'),
    (8, 'The ownership of the subject is undisclosed or unclear')
) S(ROW_NUM, FIELD_NAME) ON (T.ROW_NUM = S.ROW_NUM)
WHEN NOT MATCHED THEN INSERT (ROW_NUM, FIELD_NAME) VALUES (S.ROW_NUM, S.FIELD_NAME);

