/*
 * Stores a cashier response for one cash register. The request body is mapped onto a
 * CashierResponse with the Dozer mapper. The shop, cash and cluster codes from the call are
 * written onto it, and the model is saved through the provider injected under the
 * "cashierResponseRepository" qualifier.
 */
package su.obvaza.meldevex.rest.v2;

import javax.servlet.http.HttpServletRequest;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.CashierResponse;
import su.obvaza.artixinterchange.load.dbprovider.impl.CashierResponseDBProvider;
import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.rest.v2.api.CashierResponsesApi;
import su.obvaza.meldevex.rest.v2.api.models.CashierResponseDto;

@Dictionary
@Component
public class CashierResponsesImpl implements CashierResponsesApi.Interface {

    @Autowired
    @Qualifier("cashierResponseRepository")
    private CashierResponseDBProvider repository;

    @Autowired
    private Mapper mapper;

    @Override
    public void add(CashierResponseDto cashierResponseDto, String shopCode, String cashCode, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        CashierResponse model = mapper.map(cashierResponseDto, CashierResponse.class);
        // These three codes come from the call's arguments and are set after mapping, so they
        // replace any value the mapper may have copied from the body.
        model.setShopCode(shopCode);
        model.setCashCode(cashCode);
        model.setClusterId(clusterId);
        repository.save(model);
    }
}
