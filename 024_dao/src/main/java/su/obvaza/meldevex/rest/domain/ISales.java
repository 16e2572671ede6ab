/*
 * Reads sale unload states for one cash serial within a meldeVex. Rows come as a slice chosen by
 * firstRow and countRows, with a separate total count, and a further method lists load sale tasks.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;

public interface ISales {
    List<SaleCashUnload> getSaleCashUnloadState(String meldeVex, String cashSerial, int firstRow, int countRows);

    int getCountSaleCashUnloadState(String meldeVex, String cashSerial);

    List<SalesTask> getLoadSaleTasks();
}
