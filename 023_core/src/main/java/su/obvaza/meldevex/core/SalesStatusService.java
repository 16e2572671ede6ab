/*
 * Adds, updates and reads SaleCSLoad state records by String id, and looks up the sale cash-unload
 * state id for a cash.
 */
package su.obvaza.meldevex.core;

import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleState;

public interface SalesStatusService {

    String addSaleCSLoadState(String cashId, String sectionId, String typeId, SaleCSLoad state);

    String updateSaleCSLoadState(SaleCSLoad state);

    String updateSaleCSLoadState(String id, SaleState status);

    SaleCSLoad getSaleCSLoadState(String id);

    String getSaleCashUnloadStateId(String cashId);    
}
