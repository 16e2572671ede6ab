/*
 * Exposes remaining barcodes as a dictionary endpoint through DictionaryBaseImpl. It supplies the
 * base class with a paging repository, a custom query repository and a MapStruct mapper. The
 * barcode serves as the identifier for both the entity and its DTO.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.RemainBarcodesRepository;
import su.obvaza.meldevex.dao.domain.RemainBarcode;
import su.obvaza.meldevex.rest.v2.api.RemainBarcodesApi;
import su.obvaza.meldevex.rest.v2.api.models.RemainBarcodeDto;
import su.obvaza.meldevex.rest.v2.mapper.RemainBarcodesMapper;

@Component
@Dictionary
public class RemainBarcodesImpl extends DictionaryBaseImpl<RemainBarcode, RemainBarcodeDto, String, String> implements RemainBarcodesApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<RemainBarcode, String> api;
    @Autowired
    private RemainBarcodesRepository crud;

    /**
     * The barcode is the key, and it must match getIdForDTO and setIdToDTO so that ids round-trip
     * between entity and DTO.
     */
    @Override
    protected String getId(RemainBarcode obj) { return obj.getBarcode(); }

    @Override
    public String getIdForDTO(RemainBarcodeDto dtoObj) {
        return dtoObj.getBarcode();
    }

    @Override
    protected void setIdToDTO(RemainBarcodeDto dtoObj, String id) {
        dtoObj.setBarcode(id);
    }

    @Override
    protected PagingAndSortingRepository<RemainBarcode, String> getRepository() {
        // The raw cast lets RemainBarcodesRepository be handed to the base as a
        // PagingAndSortingRepository.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<RemainBarcode, String> getCustomRepository() {
        return api;
    }

    @Override
    protected String getDefaultValueIfBodyNull() {
        return "";
    }

    @Override
    protected DtoMapper<RemainBarcode, RemainBarcodeDto> getMapStructMapper() {
        return RemainBarcodesMapper.INSTANCE;
    }
}
