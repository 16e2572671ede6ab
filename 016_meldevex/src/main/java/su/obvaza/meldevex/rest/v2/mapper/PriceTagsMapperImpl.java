/*
 * Converts price tags between the REST DTO tree and the domain tree in both directions, field by
 * field. The public methods convert2Domain and convert2Dto copy the flat fields. They then hand
 * the nested prices list to pricesListDtoToPricesList or pricesListToPricesListDto, which call one
 * list helper per collection and one element helper per item, down to the price key. Every helper
 * returns null for null input, so a missing branch at any level stays null in the result instead
 * of failing. The class has no fields, so its calls share no state.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.AdditionalPricesForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTagPK;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PricesList;
import su.obvaza.meldevex.rest.v2.api.models.AdditionalPricesForPriceTagDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceForPriceTagDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceForPriceTagPKDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceTagDto;
import su.obvaza.meldevex.rest.v2.api.models.PricesListDto;

public class PriceTagsMapperImpl implements PriceTagsMapper {

    /**
     * Builds a new PriceTag from the DTO. The identifier goes through idToDomain from the
     * PriceTagsMapper side, names, flags, times and the price object id are handed over unchanged,
     * and the prices list is rebuilt through the DTO-to-domain helpers below.
     */
    @Override
    public PriceTag convert2Domain(PriceTagDto object) {
        if ( object == null ) {
            return null;
        }

        PriceTag priceTag = new PriceTag();

        priceTag.setId( idToDomain( object.getId() ) );
        priceTag.setBarcode( object.getBarcode() );
        priceTag.setTmccode( object.getTmccode() );
        priceTag.setNameFromTmc( object.getNameFromTmc() );
        priceTag.setNameFromBarcode( object.getNameFromBarcode() );
        priceTag.setIsPrinted( object.getIsPrinted() );
        priceTag.setUpdateTime( object.getUpdateTime() );
        priceTag.setPrintTime( object.getPrintTime() );
        priceTag.setPriceObjectId( object.getPriceObjectId() );
        // The two flags are copied only when the DTO carries them. A null flag leaves whatever
        // value a new PriceTag starts with, so a request that omits a flag never writes null into
        // the domain object.
        if ( object.getTmcIsSet() != null ) {
            priceTag.setTmcIsSet( object.getTmcIsSet() );
        }
        if ( object.getBarcodeIsSet() != null ) {
            priceTag.setBarcodeIsSet( object.getBarcodeIsSet() );
        }
        // A null prices list in the DTO gives a null prices list here, not an empty one.
        priceTag.setPricesForPriceTag( pricesListDtoToPricesList( object.getPricesForPriceTag() ) );

        return priceTag;
    }

    /**
     * Mirror of convert2Domain. The identifier goes through idToDto, and the nested prices are
     * rebuilt with the domain-to-DTO helpers.
     */
    @Override
    public PriceTagDto convert2Dto(PriceTag object) {
        if ( object == null ) {
            return null;
        }

        PriceTagDto priceTagDto = new PriceTagDto();

        priceTagDto.setId( idToDto( object.getId() ) );
        priceTagDto.setBarcode( object.getBarcode() );
        priceTagDto.setTmccode( object.getTmccode() );
        priceTagDto.setNameFromTmc( object.getNameFromTmc() );
        priceTagDto.setNameFromBarcode( object.getNameFromBarcode() );
        priceTagDto.setIsPrinted( object.getIsPrinted() );
        priceTagDto.setUpdateTime( object.getUpdateTime() );
        priceTagDto.setPrintTime( object.getPrintTime() );
        priceTagDto.setPriceObjectId( object.getPriceObjectId() );
        // Both flags are read through isTmcIsSet and isBarcodeIsSet and set with no null check. A
        // DTO that arrived with a null flag therefore comes back carrying the PriceTag's starting
        // value rather than null.
        priceTagDto.setTmcIsSet( object.isTmcIsSet() );
        priceTagDto.setBarcodeIsSet( object.isBarcodeIsSet() );
        priceTagDto.setPricesForPriceTag( pricesListToPricesListDto( object.getPricesForPriceTag() ) );

        return priceTagDto;
    }

    /**
     * Copies one additional price. The index is guarded like the tag flags, so a DTO without an
     * index keeps the new object's starting index instead of overwriting it.
     */
    protected AdditionalPricesForPriceTag additionalPricesForPriceTagDtoToAdditionalPricesForPriceTag(AdditionalPricesForPriceTagDto additionalPricesForPriceTagDto) {
        if ( additionalPricesForPriceTagDto == null ) {
            return null;
        }

        AdditionalPricesForPriceTag additionalPricesForPriceTag = new AdditionalPricesForPriceTag();

        if ( additionalPricesForPriceTagDto.getIndex() != null ) {
            additionalPricesForPriceTag.setIndex( additionalPricesForPriceTagDto.getIndex() );
        }
        additionalPricesForPriceTag.setPrice( additionalPricesForPriceTagDto.getPrice() );

        return additionalPricesForPriceTag;
    }

    /**
     * Rebuilds the list element by element in the same order, presized to the input length. Null
     * input gives null and an empty list gives a new empty list. A null element maps to a null
     * entry, so a DTO list [a, null, b] becomes a three-entry list with null in the middle.
     */
    protected List<AdditionalPricesForPriceTag> additionalPricesForPriceTagDtoListToAdditionalPricesForPriceTagList(List<AdditionalPricesForPriceTagDto> list) {
        if ( list == null ) {
            return null;
        }

        List<AdditionalPricesForPriceTag> list1 = new ArrayList<AdditionalPricesForPriceTag>( list.size() );
        for ( AdditionalPricesForPriceTagDto additionalPricesForPriceTagDto : list ) {
            list1.add( additionalPricesForPriceTagDtoToAdditionalPricesForPriceTag( additionalPricesForPriceTagDto ) );
        }

        return list1;
    }

    /**
     * Copies the three key parts: document id, doctype and barcode. A null key stays null, which
     * leaves the owning price without a key.
     */
    protected PriceForPriceTagPK priceForPriceTagPKDtoToPriceForPriceTagPK(PriceForPriceTagPKDto priceForPriceTagPKDto) {
        if ( priceForPriceTagPKDto == null ) {
            return null;
        }

        PriceForPriceTagPK priceForPriceTagPK = new PriceForPriceTagPK();

        priceForPriceTagPK.setDocumentId( priceForPriceTagPKDto.getDocumentId() );
        priceForPriceTagPK.setDoctype( priceForPriceTagPKDto.getDoctype() );
        priceForPriceTagPK.setBarcode( priceForPriceTagPKDto.getBarcode() );

        return priceForPriceTagPK;
    }

    /**
     * Converts one dated price, taking its key through the key helper above, then copying the
     * price, both effective dates and both minimum prices.
     */
    protected PriceForPriceTag priceForPriceTagDtoToPriceForPriceTag(PriceForPriceTagDto priceForPriceTagDto) {
        if ( priceForPriceTagDto == null ) {
            return null;
        }

        PriceForPriceTag priceForPriceTag = new PriceForPriceTag();

        priceForPriceTag.setPk( priceForPriceTagPKDtoToPriceForPriceTagPK( priceForPriceTagDto.getPk() ) );
        priceForPriceTag.setPrice( priceForPriceTagDto.getPrice() );
        priceForPriceTag.setEffectivedate( priceForPriceTagDto.getEffectivedate() );
        priceForPriceTag.setEffectivedateend( priceForPriceTagDto.getEffectivedateend() );
        priceForPriceTag.setMinPrice( priceForPriceTagDto.getMinPrice() );
        priceForPriceTag.setMinRetailPrice( priceForPriceTagDto.getMinRetailPrice() );

        return priceForPriceTag;
    }

    /**
     * Same rules as the additional-price list helper: length and order are kept, and null entries
     * survive as null.
     */
    protected List<PriceForPriceTag> priceForPriceTagDtoListToPriceForPriceTagList(List<PriceForPriceTagDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PriceForPriceTag> list1 = new ArrayList<PriceForPriceTag>( list.size() );
        for ( PriceForPriceTagDto priceForPriceTagDto : list ) {
            list1.add( priceForPriceTagDtoToPriceForPriceTag( priceForPriceTagDto ) );
        }

        return list1;
    }

    /**
     * The scalar prices and minimums are carried over directly, while tprices and prices are
     * rebuilt through the two list helpers. The result therefore holds new lists, not the DTO's
     * lists.
     */
    protected PricesList pricesListDtoToPricesList(PricesListDto pricesListDto) {
        if ( pricesListDto == null ) {
            return null;
        }

        PricesList pricesList = new PricesList();

        pricesList.setPriceFromTmc( pricesListDto.getPriceFromTmc() );
        pricesList.setPriceFromBarcode( pricesListDto.getPriceFromBarcode() );
        pricesList.setDiscountPrice( pricesListDto.getDiscountPrice() );
        pricesList.setTprices( additionalPricesForPriceTagDtoListToAdditionalPricesForPriceTagList( pricesListDto.getTprices() ) );
        pricesList.setPrices( priceForPriceTagDtoListToPriceForPriceTagList( pricesListDto.getPrices() ) );
        pricesList.setMinPriceFromTmc( pricesListDto.getMinPriceFromTmc() );
        pricesList.setMinPriceFromBarcode( pricesListDto.getMinPriceFromBarcode() );
        pricesList.setMinRetailPriceFromTmc( pricesListDto.getMinRetailPriceFromTmc() );
        pricesList.setMinRetailPriceFromBarcode( pricesListDto.getMinRetailPriceFromBarcode() );

        return pricesList;
    }

    /**
     * Reverse of the additional-price conversion. Here the index is set with no null check, so the
     * DTO always gets whatever the domain object reports.
     */
    protected AdditionalPricesForPriceTagDto additionalPricesForPriceTagToAdditionalPricesForPriceTagDto(AdditionalPricesForPriceTag additionalPricesForPriceTag) {
        if ( additionalPricesForPriceTag == null ) {
            return null;
        }

        AdditionalPricesForPriceTagDto additionalPricesForPriceTagDto = new AdditionalPricesForPriceTagDto();

        additionalPricesForPriceTagDto.setIndex( additionalPricesForPriceTag.getIndex() );
        additionalPricesForPriceTagDto.setPrice( additionalPricesForPriceTag.getPrice() );

        return additionalPricesForPriceTagDto;
    }

    /**
     * Reverse list helper with the same rules: null stays null, empty stays empty, and order and
     * null entries are kept.
     */
    protected List<AdditionalPricesForPriceTagDto> additionalPricesForPriceTagListToAdditionalPricesForPriceTagDtoList(List<AdditionalPricesForPriceTag> list) {
        if ( list == null ) {
            return null;
        }

        List<AdditionalPricesForPriceTagDto> list1 = new ArrayList<AdditionalPricesForPriceTagDto>( list.size() );
        for ( AdditionalPricesForPriceTag additionalPricesForPriceTag : list ) {
            list1.add( additionalPricesForPriceTagToAdditionalPricesForPriceTagDto( additionalPricesForPriceTag ) );
        }

        return list1;
    }

    /**
     * Copies the same three key parts back into a new DTO key.
     */
    protected PriceForPriceTagPKDto priceForPriceTagPKToPriceForPriceTagPKDto(PriceForPriceTagPK priceForPriceTagPK) {
        if ( priceForPriceTagPK == null ) {
            return null;
        }

        PriceForPriceTagPKDto priceForPriceTagPKDto = new PriceForPriceTagPKDto();

        priceForPriceTagPKDto.setDocumentId( priceForPriceTagPK.getDocumentId() );
        priceForPriceTagPKDto.setDoctype( priceForPriceTagPK.getDoctype() );
        priceForPriceTagPKDto.setBarcode( priceForPriceTagPK.getBarcode() );

        return priceForPriceTagPKDto;
    }

    /**
     * Reverse of the dated-price conversion. The key again goes through its helper, so a null key
     * stays null.
     */
    protected PriceForPriceTagDto priceForPriceTagToPriceForPriceTagDto(PriceForPriceTag priceForPriceTag) {
        if ( priceForPriceTag == null ) {
            return null;
        }

        PriceForPriceTagDto priceForPriceTagDto = new PriceForPriceTagDto();

        priceForPriceTagDto.setPk( priceForPriceTagPKToPriceForPriceTagPKDto( priceForPriceTag.getPk() ) );
        priceForPriceTagDto.setPrice( priceForPriceTag.getPrice() );
        priceForPriceTagDto.setMinPrice( priceForPriceTag.getMinPrice() );
        priceForPriceTagDto.setMinRetailPrice( priceForPriceTag.getMinRetailPrice() );
        priceForPriceTagDto.setEffectivedate( priceForPriceTag.getEffectivedate() );
        priceForPriceTagDto.setEffectivedateend( priceForPriceTag.getEffectivedateend() );

        return priceForPriceTagDto;
    }

    /**
     * Reverse list helper, presized to the input, keeping order and null entries.
     */
    protected List<PriceForPriceTagDto> priceForPriceTagListToPriceForPriceTagDtoList(List<PriceForPriceTag> list) {
        if ( list == null ) {
            return null;
        }

        List<PriceForPriceTagDto> list1 = new ArrayList<PriceForPriceTagDto>( list.size() );
        for ( PriceForPriceTag priceForPriceTag : list ) {
            list1.add( priceForPriceTagToPriceForPriceTagDto( priceForPriceTag ) );
        }

        return list1;
    }

    /**
     * Reverse of pricesListDtoToPricesList. Both nested lists are again new lists built by the
     * helpers above.
     */
    protected PricesListDto pricesListToPricesListDto(PricesList pricesList) {
        if ( pricesList == null ) {
            return null;
        }

        PricesListDto pricesListDto = new PricesListDto();

        pricesListDto.setPriceFromTmc( pricesList.getPriceFromTmc() );
        pricesListDto.setPriceFromBarcode( pricesList.getPriceFromBarcode() );
        pricesListDto.setDiscountPrice( pricesList.getDiscountPrice() );
        pricesListDto.setTprices( additionalPricesForPriceTagListToAdditionalPricesForPriceTagDtoList( pricesList.getTprices() ) );
        pricesListDto.setPrices( priceForPriceTagListToPriceForPriceTagDtoList( pricesList.getPrices() ) );
        pricesListDto.setMinPriceFromTmc( pricesList.getMinPriceFromTmc() );
        pricesListDto.setMinPriceFromBarcode( pricesList.getMinPriceFromBarcode() );
        pricesListDto.setMinRetailPriceFromTmc( pricesList.getMinRetailPriceFromTmc() );
        pricesListDto.setMinRetailPriceFromBarcode( pricesList.getMinRetailPriceFromBarcode() );

        return pricesListDto;
    }
}
