/*
 * Forwards sale-unload queries to the remote sale entity, fetching the client from the getter on
 * every call. The only local work is turning a row offset into a page index before the paged
 * query.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.ISales;
import su.obvaza.meldevex.rest.domain.SalesTask;

@Repository
public class SalesRest implements ISales {

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public List<SaleCashUnload> getSaleCashUnloadState(String meldeVex, String cashSerial, int firstRow, int countRows) {
        // Integer division turns the row offset into a page number. For example, firstRow 40 with
        // countRows 20 becomes page 2, and 45 also gives 2. countRows must be non-zero, or the
        // division throws ArithmeticException.
        firstRow = firstRow / countRows;
        return clientGetter.getClient().getSaleEntity().getSaleCashUnloadState(meldeVex, cashSerial, firstRow, countRows);
    }

    @Override
    public int getCountSaleCashUnloadState(String meldeVex, String cashSerial) {
        return clientGetter.getClient().getSaleEntity().getCountSaleCashUnloadState(meldeVex, cashSerial);
    }

    @Override
    public List<SalesTask> getLoadSaleTasks() {
        return clientGetter.getClient().getSaleEntity().getLoadSaleTasks();
    }
}
