-- Global compliance checks: each family's type string (rows GCC.GCC_TYPE; RequestUtils.getComponentType) and the table
-- the "delete component" action clears (only where one family owns the GCC rows of the report: GCC IS1/IS2, GCC IS3).
UPDATE COMPONENT_MASTER SET COMPONENT_TYPE = 'gcc', TABLE_NAME = 'GCC' WHERE ID = 10;
UPDATE COMPONENT_MASTER SET COMPONENT_TYPE = 'gccIS3', TABLE_NAME = 'GCC' WHERE ID = 25;
UPDATE COMPONENT_MASTER SET COMPONENT_TYPE = 'gccFcpa' WHERE ID = 41;
UPDATE COMPONENT_MASTER SET COMPONENT_TYPE = 'focFCPA' WHERE ID = 42;
UPDATE COMPONENT_MASTER SET COMPONENT_TYPE = 'crimFCPA' WHERE ID = 47;
