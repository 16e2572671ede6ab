/*
 * Hands a sales file to the remote client's sale entity for upload, tagged with the code of the
 * cash object and the given load-state id. Nothing about the file is read or checked locally
 * before the call.
 */
package meldevex.cashregistry.rest.sales;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.sales.ISalesLoadProvider;

@Repository
public class SalesLoadProviderRest implements ISalesLoadProvider {
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void loadSalesFromFile(IChildObject cash, File salesFile, String saleCSLoadStateId) {
        clientGetter.getClient().getSaleEntity().uploadFile(salesFile, cash.getCode(), saleCSLoadStateId);
    }
}
