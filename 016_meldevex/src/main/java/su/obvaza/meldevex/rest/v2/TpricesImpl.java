/*
 * Serves the Tprice dictionary. Its composite key arrives as a SimpleMapDto map with index,
 * barcode and effectiveDate entries and is turned into a TpricePK by the TpricePkConverter given
 * to the base class. validateFields checks the shape of that map on each validated body, and the
 * static validateTprices lets the parent item service reject zero dates before it saves nested
 * rows. correctEffectiveDate and delete both normalise effective dates on the way in.
 */
package su.obvaza.meldevex.rest.v2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TpriceRepository;
import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.dao.domain.TpricePK;
import su.obvaza.meldevex.rest.v2.api.TpricesApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;
import su.obvaza.meldevex.rest.v2.converter.TpricePkConverter;
import su.obvaza.meldevex.rest.v2.mapper.TpricesMapper;

@Component
@Dictionary
public class TpricesImpl extends DictionaryBasePKImpl<Tprice, TpriceDto, TpricePK, SimpleMapDto> implements TpricesApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<Tprice, TpricePK> api;
    @Autowired
    private TpriceRepository crud;

    public TpricesImpl() {
        super(new TpricePkConverter());
    }

    @Override
    protected TpricePK getId(Tprice obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(TpriceDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(TpriceDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<Tprice, TpricePK> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Tprice, TpricePK> getCustomRepository() {
        return api;
    }

    /**
     * Only an effectiveDate given as an empty string is changed, to null; other values and a
     * missing key are left as they are. The maps are changed in place.
     */
    public void correctEffectiveDate(List<TpriceDto> tpriceDtoList) {
        tpriceDtoList.stream()
            .filter(tpriceDto -> "".equals(tpriceDto.getPk().getValue().get("effectiveDate")))
            .forEach(tpriceDto -> tpriceDto.getPk().getValue().put("effectiveDate", null));
    }

    @Override
    protected void validateFields(TpriceDto body) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body);
        validatePrimaryKey(body);
    }

    /**
     * The checks run in order and stop at the first failure. index must be an Integer, and barcode
     * must be a String of at most 20 characters. effectiveDate may be null or missing, or a string
     * the pattern can parse. For example, {index: 1, barcode: "4600"} passes, while index given as
     * the string "1" fails the Integer check.
     */
    private void validatePrimaryKey(TpriceDto tpriceDto) throws IllegalArgumentException {
        if (tpriceDto.getPk() == null || tpriceDto.getPk().getValue() == null) {
            throw new IllegalArgumentException("Primary key must not be null!");
        }

        Map<String, Object> pk = tpriceDto.getPk().getValue();
        Object index = pk.get("index");
        Object barcode = pk.get("barcode");
        Object effectiveDate = pk.get("effectiveDate");

        if (index == null || barcode == null) {
            throw new IllegalArgumentException("The index and barcode fields in the primary key are required");
        }

        if (!(index instanceof Integer)) {
            throw new IllegalArgumentException("The index field must be a int");
        }

        if (!(barcode instanceof String) || (((String) barcode).length() > 20)) {
            throw new IllegalArgumentException("The barcode field must be a string no longer than 20 characters");
        }

        if (effectiveDate instanceof String) {
            try {
                // The parse result is discarded; only a ParseException matters, and it is rethrown
                // as an IllegalArgumentException.
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(effectiveDate.toString());
            } catch (ParseException e) {
                throw new IllegalArgumentException("The effectiveDate field must have a 'yyyy-MM-dd'T'HH:mm:ss.SSSZ' format");
            }
        } else if (effectiveDate != null) {
            throw new IllegalArgumentException("The effectiveDate field must be a date");
        }
    }

    @Override
    public void delete(SimpleMapDto id, Authentication principal, HttpServletRequest request) throws Exception {
        TpricePK tpricePK = convertId(id);
        // A key without an effective date is given the zero-date literal before it is used.
        if (tpricePK != null && tpricePK.getEffectiveDate() == null) {
            tpricePK.setEffectiveDate("0000-00-00T00:00:00.0+0000");
        }

        // checkForDelete sees the completed key and runs before the repository delete.
        checkForDelete(tpricePK, principal, request);
        getRepository().delete(tpricePK);
    }

    /**
     * A null or empty collection passes. Otherwise, any entry whose effectiveDate is a string that
     * starts with "0000" or contains "-00" fails the whole batch. For example, "2020-00-10T..."
     * and "2020-05-00T..." are rejected, "2020-05-10T..." passes, and a null or non-string date is
     * ignored.
     */
    public static void validateTprices(Collection<TpriceDto> tprices) {
        if (CollectionUtils.isNotEmpty(tprices)) {
            boolean isTpricesContainsInvalidDate =  tprices.stream()
                    .map(TpriceDto::getPk)
                    .map(SimpleMapDto::getValue).filter(key -> key.containsKey("effectiveDate"))
                    .anyMatch(key -> {
                        Object effectiveDate = key.get("effectiveDate");
                        if (effectiveDate != null && String.class.isAssignableFrom(effectiveDate.getClass())) {
                            String effectiveDateAsString = (String) effectiveDate;
                            if (effectiveDateAsString.startsWith("0000") || effectiveDateAsString.contains("-00")) {
                                return true;
                            }
                        }
                        return false;
                    });

            if (isTpricesContainsInvalidDate) {
                throw new IllegalArgumentException("Effective date can not contain a zero year, month or day");
            }
        }
    }

    @Override
    protected DtoMapper<Tprice, TpriceDto> getMapStructMapper() {
        return TpricesMapper.INSTANCE;
    }

}
