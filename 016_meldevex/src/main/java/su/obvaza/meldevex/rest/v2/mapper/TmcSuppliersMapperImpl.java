/*
 * Implements TmcSuppliersMapper by copying only the agent payment object and the key, each through
 * the interface's named helpers. No other supplier field passes between TmcSupplierDto and
 * TmcSupplier.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;

public class TmcSuppliersMapperImpl implements TmcSuppliersMapper {

    public TmcSuppliersMapperImpl() {
    }

    /**
     * A null DTO returns null. A non-null DTO with a null key makes pkToDomain throw instead of
     * returning a supplier.
     */
    public TmcSupplier convert2Domain(TmcSupplierDto object) {
        if (object == null) {
            return null;
        } else {
            TmcSupplier tmcSupplier = new TmcSupplier();
            tmcSupplier.setAgentPaymentobject(this.agentPaymentobjectToDomain(object.getAgentPaymentobject()));
            tmcSupplier.setPk(this.pkToDomain(object.getPk()));
            return tmcSupplier;
        }
    }

    public TmcSupplierDto convert2Dto(TmcSupplier object) {
        if (object == null) {
            return null;
        } else {
            TmcSupplierDto supplierDto = new TmcSupplierDto();
            supplierDto.setAgentPaymentobject(this.agentPaymentobjectToDto(object.getAgentPaymentobject()));
            supplierDto.setPk(this.pkToDto(object.getPk()));
            return supplierDto;
        }
    }
}
