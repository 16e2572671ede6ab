/*
 * Pages dictionary back-office states by shop code. One method returns the slice chosen by from
 * and count, and the other returns the matching total for that shop.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;

public interface IDicts {
    List<DictBackOffice> getDictBackOfficeState(String shopCode, int from, int count);

    int getDictBackOfficeStateCount(String shopCode);
}
