/*
 * Declares the steps of a dictionary synchronizer: finding changes, deleting, inserting and
 * updating data, and resetting changes.
 */
package ru.selnedor.meldevex.synchronizer;

public interface Synchronizer {

    public void findChanges();

    public void deleteRowsMarkedOnDelete();

    public void insertAllData();

    public void deleteRemovedAllData();

    public void updateAllData();

    public void resetChanges();

}
