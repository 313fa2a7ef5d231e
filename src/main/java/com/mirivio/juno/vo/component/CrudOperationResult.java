/*
 * Reports the outcome of a create, update or delete run: how many operations succeeded, which
 * process cycles were read-only, and the modified ids as one string.
 */
package com.mirivio.juno.vo.component;

import java.util.Set;

public class CrudOperationResult {
    private int successCount;
    /**
     * readOnlyProcessCycles and idsModified start as null and successCount as 0 until set.
     */
    private Set<String> readOnlyProcessCycles;
    private String idsModified;

    public int getSuccessCount() {
        return successCount;
    }
    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }
    public Set<String> getReadOnlyProcessCycles() {
        return readOnlyProcessCycles;
    }
    public void setReadOnlyProcessCycles(Set<String> readOnlyProcessCycles) {
        this.readOnlyProcessCycles = readOnlyProcessCycles;
    }
    public String getIdsModified() {
        return idsModified;
    }
    public void setIdsModified(String idsModified) {
        this.idsModified = idsModified;
    }
}
