-- LBRE components: the records' table (delete component clears it) and component type (the records' LBRE_TYPE).
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'LBRE_SUMMARY', COMPONENT_TYPE = 'lbre' WHERE ID = 18;
UPDATE COMPONENT_MASTER SET TABLE_NAME = 'LBRE_SUMMARY', COMPONENT_TYPE = 'lbreFcpa' WHERE ID = 29;
