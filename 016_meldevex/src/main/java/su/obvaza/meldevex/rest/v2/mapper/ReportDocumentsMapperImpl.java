/*
 * Converts cash-register report documents between the REST v2 DTO model and the core domain model,
 * in both directions, by copying each property and rebuilding nested objects. The public entry
 * points, convert2Domain and convert2Dto, copy the flat fields and hand the extended info, the
 * document type and the status to the protected helpers. The extended info is a container of four
 * optional sections: cash book, RKO, collect and PKO. Each section has its own pair of helpers,
 * and the collect section maps its list of per-cash rows element by element. Every helper returns
 * null for null input, and the enum helpers throw IllegalArgumentException for a constant they do
 * not handle.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.ReportDocument;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfo;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoCashBook;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoCollect;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoPKO;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoRKO;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentStatus;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentType;
import su.obvaza.meldevex.core.cashregistry.domain.ReportShopCollectByCash;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentExtendedInfoCashBookDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentExtendedInfoCollectDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentExtendedInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentExtendedInfoPKODto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentExtendedInfoRKODto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportShopCollectByCashDto;

/**
 * Holds no fields, so one instance can be shared across any number of calls and threads. The
 * helpers are protected and the class is not final, so a subclass can override how a single nested
 * part is converted without rewriting the entry points.
 */
public class ReportDocumentsMapperImpl implements ReportDocumentsMapper {

    /**
     * Builds a new domain document from the DTO; nested parts go through the DTO-to-domain
     * helpers, and scalar fields such as ids, dates, sums and user name are passed on exactly as
     * the getters return them.
     */
    @Override
    public ReportDocument convert2Domain(ReportDocumentDto object) {
        // A null DTO yields a null document instead of an exception, so callers must check the
        // result before using it.
        if ( object == null ) {
            return null;
        }

        ReportDocument reportDocument = new ReportDocument();

        // A null extended info on the DTO becomes a null extended info on the domain object; an
        // empty container is not created.
        reportDocument.setExtendedInfo( reportDocumentExtendedInfoDtoToReportDocumentExtendedInfo( object.getExtendedInfo() ) );
        reportDocument.setId( object.getId() );
        reportDocument.setDocumentId( object.getDocumentId() );
        // This can throw IllegalArgumentException, which aborts the whole conversion, if the DTO
        // carries a type constant that the switch below does not list.
        reportDocument.setType( reportDocumentTypeDtoToReportDocumentType( object.getType() ) );
        reportDocument.setShopId( object.getShopId() );
        reportDocument.setDateCreate( object.getDateCreate() );
        reportDocument.setDateDocument( object.getDateDocument() );
        reportDocument.setSumTotal( object.getSumTotal() );
        reportDocument.setSumCustom( object.getSumCustom() );
        reportDocument.setUserName( object.getUserName() );
        // Status goes through the same kind of exhaustive switch, so an unlisted status constant
        // also aborts the conversion.
        reportDocument.setStatus( reportDocumentStatusDtoToReportDocumentStatus( object.getStatus() ) );

        return reportDocument;
    }

    /**
     * Mirror of convert2Domain: the same eleven properties, converted with the domain-to-DTO
     * helpers. A document converted to a DTO and back therefore keeps every property this class
     * knows about.
     */
    @Override
    public ReportDocumentDto convert2Dto(ReportDocument object) {
        if ( object == null ) {
            return null;
        }

        ReportDocumentDto reportDocumentDto = new ReportDocumentDto();

        // A null extended info stays null here too, matching the reverse direction.
        reportDocumentDto.setExtendedInfo( reportDocumentExtendedInfoToReportDocumentExtendedInfoDto( object.getExtendedInfo() ) );
        reportDocumentDto.setId( object.getId() );
        reportDocumentDto.setDocumentId( object.getDocumentId() );
        reportDocumentDto.setShopId( object.getShopId() );
        reportDocumentDto.setType( reportDocumentTypeToReportDocumentTypeDto( object.getType() ) );
        reportDocumentDto.setDateCreate( object.getDateCreate() );
        reportDocumentDto.setDateDocument( object.getDateDocument() );
        reportDocumentDto.setSumTotal( object.getSumTotal() );
        reportDocumentDto.setSumCustom( object.getSumCustom() );
        reportDocumentDto.setStatus( reportDocumentStatusToReportDocumentStatusDto( object.getStatus() ) );
        reportDocumentDto.setUserName( object.getUserName() );

        return reportDocumentDto;
    }

    /**
     * Copies the cash-book section: the list of KO document ids, the output-reason flag and the
     * opening and closing balances.
     */
    protected ReportDocumentExtendedInfoCashBook reportDocumentExtendedInfoCashBookDtoToReportDocumentExtendedInfoCashBook(ReportDocumentExtendedInfoCashBookDto reportDocumentExtendedInfoCashBookDto) {
        if ( reportDocumentExtendedInfoCashBookDto == null ) {
            return null;
        }

        ReportDocumentExtendedInfoCashBook reportDocumentExtendedInfoCashBook = new ReportDocumentExtendedInfoCashBook();

        // The id list is copied into a fresh ArrayList, so adding or removing ids on either object
        // later does not change the other one.
        List<String> list = reportDocumentExtendedInfoCashBookDto.getKoDocumentIds();
        // When the source list is null the setter is skipped entirely, so the target keeps
        // whatever default its constructor gave it. The cash-collect list in the collect section
        // behaves differently: a null list there is set explicitly.
        if ( list != null ) {
            reportDocumentExtendedInfoCashBook.setKoDocumentIds( new ArrayList<String>( list ) );
        }
        // Flag and balances are passed through unchanged, with no conversion or rounding.
        reportDocumentExtendedInfoCashBook.setIsOutputReasonKO( reportDocumentExtendedInfoCashBookDto.getIsOutputReasonKO() );
        reportDocumentExtendedInfoCashBook.setOpeningBalance( reportDocumentExtendedInfoCashBookDto.getOpeningBalance() );
        reportDocumentExtendedInfoCashBook.setClosingBalance( reportDocumentExtendedInfoCashBookDto.getClosingBalance() );

        return reportDocumentExtendedInfoCashBook;
    }

    /**
     * Copies the RKO section's destination, reason type id and reason document id one to one.
     */
    protected ReportDocumentExtendedInfoRKO reportDocumentExtendedInfoRKODtoToReportDocumentExtendedInfoRKO(ReportDocumentExtendedInfoRKODto reportDocumentExtendedInfoRKODto) {
        if ( reportDocumentExtendedInfoRKODto == null ) {
            return null;
        }

        ReportDocumentExtendedInfoRKO reportDocumentExtendedInfoRKO = new ReportDocumentExtendedInfoRKO();

        reportDocumentExtendedInfoRKO.setDestination( reportDocumentExtendedInfoRKODto.getDestination() );
        reportDocumentExtendedInfoRKO.setDocumentReasonTypeId( reportDocumentExtendedInfoRKODto.getDocumentReasonTypeId() );
        reportDocumentExtendedInfoRKO.setReasonDocumentId( reportDocumentExtendedInfoRKODto.getReasonDocumentId() );

        return reportDocumentExtendedInfoRKO;
    }

    /**
     * Copies all fourteen per-cash collection fields one to one: cash and shop codes, work shift,
     * time window, user, and the cash, refund and sale amounts. The lowercase spelling in
     * getWorkshiftid and getCashrecord must match on both model classes when either one is
     * renamed.
     */
    protected ReportShopCollectByCash reportShopCollectByCashDtoToReportShopCollectByCash(ReportShopCollectByCashDto reportShopCollectByCashDto) {
        if ( reportShopCollectByCashDto == null ) {
            return null;
        }

        ReportShopCollectByCash reportShopCollectByCash = new ReportShopCollectByCash();

        reportShopCollectByCash.setCashCode( reportShopCollectByCashDto.getCashCode() );
        reportShopCollectByCash.setShopCode( reportShopCollectByCashDto.getShopCode() );
        reportShopCollectByCash.setWorkshiftid( reportShopCollectByCashDto.getWorkshiftid() );
        reportShopCollectByCash.setTimeBeg( reportShopCollectByCashDto.getTimeBeg() );
        reportShopCollectByCash.setTimeEnd( reportShopCollectByCashDto.getTimeEnd() );
        reportShopCollectByCash.setUserName( reportShopCollectByCashDto.getUserName() );
        reportShopCollectByCash.setCash( reportShopCollectByCashDto.getCash() );
        reportShopCollectByCash.setCollection( reportShopCollectByCashDto.getCollection() );
        reportShopCollectByCash.setRefundCash( reportShopCollectByCashDto.getRefundCash() );
        reportShopCollectByCash.setRefundNonCash( reportShopCollectByCashDto.getRefundNonCash() );
        reportShopCollectByCash.setSaleByCertificate( reportShopCollectByCashDto.getSaleByCertificate() );
        reportShopCollectByCash.setSaleCash( reportShopCollectByCashDto.getSaleCash() );
        reportShopCollectByCash.setSaleNonCash( reportShopCollectByCashDto.getSaleNonCash() );
        reportShopCollectByCash.setCashrecord( reportShopCollectByCashDto.getCashrecord() );

        return reportShopCollectByCash;
    }

    /**
     * Maps each row in source order into a list presized to the source size, so the output has the
     * same length. A null row is not skipped: the element helper returns null for it. For example,
     * [rowA, null, rowB] becomes [A, null, B].
     */
    protected List<ReportShopCollectByCash> reportShopCollectByCashDtoListToReportShopCollectByCashList(List<ReportShopCollectByCashDto> list) {
        if ( list == null ) {
            return null;
        }

        List<ReportShopCollectByCash> list1 = new ArrayList<ReportShopCollectByCash>( list.size() );
        for ( ReportShopCollectByCashDto reportShopCollectByCashDto : list ) {
            list1.add( reportShopCollectByCashDtoToReportShopCollectByCash( reportShopCollectByCashDto ) );
        }

        return list1;
    }

    /**
     * Builds the collect section: the converted cash-collect rows, the deposit and RKO-formed
     * flags, and the date range passed through unchanged.
     */
    protected ReportDocumentExtendedInfoCollect reportDocumentExtendedInfoCollectDtoToReportDocumentExtendedInfoCollect(ReportDocumentExtendedInfoCollectDto reportDocumentExtendedInfoCollectDto) {
        if ( reportDocumentExtendedInfoCollectDto == null ) {
            return null;
        }

        ReportDocumentExtendedInfoCollect reportDocumentExtendedInfoCollect = new ReportDocumentExtendedInfoCollect();

        // The row list goes through the list helper, so a null list becomes an explicit null on
        // the target and an empty list becomes a new empty list.
        reportDocumentExtendedInfoCollect.setCashCollect( reportShopCollectByCashDtoListToReportShopCollectByCashList( reportDocumentExtendedInfoCollectDto.getCashCollect() ) );
        reportDocumentExtendedInfoCollect.setIsTakeDeposit( reportDocumentExtendedInfoCollectDto.getIsTakeDeposit() );
        reportDocumentExtendedInfoCollect.setIsFormedRko( reportDocumentExtendedInfoCollectDto.getIsFormedRko() );
        reportDocumentExtendedInfoCollect.setDateFrom( reportDocumentExtendedInfoCollectDto.getDateFrom() );
        reportDocumentExtendedInfoCollect.setDateTo( reportDocumentExtendedInfoCollectDto.getDateTo() );

        return reportDocumentExtendedInfoCollect;
    }

    /**
     * Copies the PKO section's sender and reason type id.
     */
    protected ReportDocumentExtendedInfoPKO reportDocumentExtendedInfoPKODtoToReportDocumentExtendedInfoPKO(ReportDocumentExtendedInfoPKODto reportDocumentExtendedInfoPKODto) {
        if ( reportDocumentExtendedInfoPKODto == null ) {
            return null;
        }

        ReportDocumentExtendedInfoPKO reportDocumentExtendedInfoPKO = new ReportDocumentExtendedInfoPKO();

        reportDocumentExtendedInfoPKO.setSender( reportDocumentExtendedInfoPKODto.getSender() );
        reportDocumentExtendedInfoPKO.setDocumentReasonTypeId( reportDocumentExtendedInfoPKODto.getDocumentReasonTypeId() );

        return reportDocumentExtendedInfoPKO;
    }

    /**
     * Converts the four sections independently, so any subset may be present. For example, a DTO
     * holding only an RKO section yields a domain object whose RKO is set and whose cash book,
     * collect and PKO are null.
     */
    protected ReportDocumentExtendedInfo reportDocumentExtendedInfoDtoToReportDocumentExtendedInfo(ReportDocumentExtendedInfoDto reportDocumentExtendedInfoDto) {
        if ( reportDocumentExtendedInfoDto == null ) {
            return null;
        }

        ReportDocumentExtendedInfo reportDocumentExtendedInfo = new ReportDocumentExtendedInfo();

        // The DTO getter is getCashBook while the domain setter is setCashbook; the two spellings
        // differ, and a rename on either side must keep this pairing intact.
        reportDocumentExtendedInfo.setCashbook( reportDocumentExtendedInfoCashBookDtoToReportDocumentExtendedInfoCashBook( reportDocumentExtendedInfoDto.getCashBook() ) );
        reportDocumentExtendedInfo.setRko( reportDocumentExtendedInfoRKODtoToReportDocumentExtendedInfoRKO( reportDocumentExtendedInfoDto.getRko() ) );
        reportDocumentExtendedInfo.setCollect( reportDocumentExtendedInfoCollectDtoToReportDocumentExtendedInfoCollect( reportDocumentExtendedInfoDto.getCollect() ) );
        reportDocumentExtendedInfo.setPko( reportDocumentExtendedInfoPKODtoToReportDocumentExtendedInfoPKO( reportDocumentExtendedInfoDto.getPko() ) );

        return reportDocumentExtendedInfo;
    }

    /**
     * Translates by constant name. All four DTO constants are listed, so the default branch is
     * reached only if the DTO enum gains a constant that has not been added here.
     */
    protected ReportDocumentType reportDocumentTypeDtoToReportDocumentType(ReportDocumentTypeDto reportDocumentTypeDto) {
        if ( reportDocumentTypeDto == null ) {
            return null;
        }

        ReportDocumentType reportDocumentType;

        switch ( reportDocumentTypeDto ) {
            case RKO: reportDocumentType = ReportDocumentType.RKO;
            break;
            case SHOP_COLLECT: reportDocumentType = ReportDocumentType.SHOP_COLLECT;
            break;
            case PKO: reportDocumentType = ReportDocumentType.PKO;
            break;
            case CASHBOOK: reportDocumentType = ReportDocumentType.CASHBOOK;
            break;
            // The exception message includes the offending constant, so the unmapped value shows
            // up in logs.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + reportDocumentTypeDto );
        }

        return reportDocumentType;
    }

    /**
     * Only CREATED and DELETED are translated; any other DTO constant falls through to the
     * exception.
     */
    protected ReportDocumentStatus reportDocumentStatusDtoToReportDocumentStatus(ReportDocumentStatusDto reportDocumentStatusDto) {
        if ( reportDocumentStatusDto == null ) {
            return null;
        }

        ReportDocumentStatus reportDocumentStatus;

        switch ( reportDocumentStatusDto ) {
            case CREATED: reportDocumentStatus = ReportDocumentStatus.CREATED;
            break;
            case DELETED: reportDocumentStatus = ReportDocumentStatus.DELETED;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + reportDocumentStatusDto );
        }

        return reportDocumentStatus;
    }

    /**
     * Reverse of the cash-book helper above, with the same defensive copy of the id list and the
     * same skip on a null list.
     */
    protected ReportDocumentExtendedInfoCashBookDto reportDocumentExtendedInfoCashBookToReportDocumentExtendedInfoCashBookDto(ReportDocumentExtendedInfoCashBook reportDocumentExtendedInfoCashBook) {
        if ( reportDocumentExtendedInfoCashBook == null ) {
            return null;
        }

        ReportDocumentExtendedInfoCashBookDto reportDocumentExtendedInfoCashBookDto = new ReportDocumentExtendedInfoCashBookDto();

        List<String> list = reportDocumentExtendedInfoCashBook.getKoDocumentIds();
        if ( list != null ) {
            reportDocumentExtendedInfoCashBookDto.setKoDocumentIds( new ArrayList<String>( list ) );
        }
        reportDocumentExtendedInfoCashBookDto.setIsOutputReasonKO( reportDocumentExtendedInfoCashBook.getIsOutputReasonKO() );
        reportDocumentExtendedInfoCashBookDto.setOpeningBalance( reportDocumentExtendedInfoCashBook.getOpeningBalance() );
        reportDocumentExtendedInfoCashBookDto.setClosingBalance( reportDocumentExtendedInfoCashBook.getClosingBalance() );

        return reportDocumentExtendedInfoCashBookDto;
    }

    /**
     * Reverse of the RKO helper, copying the same three fields.
     */
    protected ReportDocumentExtendedInfoRKODto reportDocumentExtendedInfoRKOToReportDocumentExtendedInfoRKODto(ReportDocumentExtendedInfoRKO reportDocumentExtendedInfoRKO) {
        if ( reportDocumentExtendedInfoRKO == null ) {
            return null;
        }

        ReportDocumentExtendedInfoRKODto reportDocumentExtendedInfoRKODto = new ReportDocumentExtendedInfoRKODto();

        reportDocumentExtendedInfoRKODto.setDestination( reportDocumentExtendedInfoRKO.getDestination() );
        reportDocumentExtendedInfoRKODto.setDocumentReasonTypeId( reportDocumentExtendedInfoRKO.getDocumentReasonTypeId() );
        reportDocumentExtendedInfoRKODto.setReasonDocumentId( reportDocumentExtendedInfoRKO.getReasonDocumentId() );

        return reportDocumentExtendedInfoRKODto;
    }

    /**
     * Reverse of the per-cash row helper; any field added to the row classes must be added here
     * and in the DTO-to-domain helper, or it will be lost in that direction.
     */
    protected ReportShopCollectByCashDto reportShopCollectByCashToReportShopCollectByCashDto(ReportShopCollectByCash reportShopCollectByCash) {
        if ( reportShopCollectByCash == null ) {
            return null;
        }

        ReportShopCollectByCashDto reportShopCollectByCashDto = new ReportShopCollectByCashDto();

        reportShopCollectByCashDto.setCashCode( reportShopCollectByCash.getCashCode() );
        reportShopCollectByCashDto.setShopCode( reportShopCollectByCash.getShopCode() );
        reportShopCollectByCashDto.setWorkshiftid( reportShopCollectByCash.getWorkshiftid() );
        reportShopCollectByCashDto.setTimeBeg( reportShopCollectByCash.getTimeBeg() );
        reportShopCollectByCashDto.setTimeEnd( reportShopCollectByCash.getTimeEnd() );
        reportShopCollectByCashDto.setUserName( reportShopCollectByCash.getUserName() );
        reportShopCollectByCashDto.setCash( reportShopCollectByCash.getCash() );
        reportShopCollectByCashDto.setCollection( reportShopCollectByCash.getCollection() );
        reportShopCollectByCashDto.setRefundCash( reportShopCollectByCash.getRefundCash() );
        reportShopCollectByCashDto.setRefundNonCash( reportShopCollectByCash.getRefundNonCash() );
        reportShopCollectByCashDto.setSaleByCertificate( reportShopCollectByCash.getSaleByCertificate() );
        reportShopCollectByCashDto.setSaleCash( reportShopCollectByCash.getSaleCash() );
        reportShopCollectByCashDto.setSaleNonCash( reportShopCollectByCash.getSaleNonCash() );
        reportShopCollectByCashDto.setCashrecord( reportShopCollectByCash.getCashrecord() );

        return reportShopCollectByCashDto;
    }

    /**
     * Same ordering, sizing and null-row behaviour as the DTO-to-domain list helper, in the other
     * direction.
     */
    protected List<ReportShopCollectByCashDto> reportShopCollectByCashListToReportShopCollectByCashDtoList(List<ReportShopCollectByCash> list) {
        if ( list == null ) {
            return null;
        }

        List<ReportShopCollectByCashDto> list1 = new ArrayList<ReportShopCollectByCashDto>( list.size() );
        for ( ReportShopCollectByCash reportShopCollectByCash : list ) {
            list1.add( reportShopCollectByCashToReportShopCollectByCashDto( reportShopCollectByCash ) );
        }

        return list1;
    }

    /**
     * Reverse of the collect helper. The setters are called in a different order from that helper,
     * but each property is read and written once from its own getter.
     */
    protected ReportDocumentExtendedInfoCollectDto reportDocumentExtendedInfoCollectToReportDocumentExtendedInfoCollectDto(ReportDocumentExtendedInfoCollect reportDocumentExtendedInfoCollect) {
        if ( reportDocumentExtendedInfoCollect == null ) {
            return null;
        }

        ReportDocumentExtendedInfoCollectDto reportDocumentExtendedInfoCollectDto = new ReportDocumentExtendedInfoCollectDto();

        reportDocumentExtendedInfoCollectDto.setDateFrom( reportDocumentExtendedInfoCollect.getDateFrom() );
        reportDocumentExtendedInfoCollectDto.setDateTo( reportDocumentExtendedInfoCollect.getDateTo() );
        reportDocumentExtendedInfoCollectDto.setCashCollect( reportShopCollectByCashListToReportShopCollectByCashDtoList( reportDocumentExtendedInfoCollect.getCashCollect() ) );
        reportDocumentExtendedInfoCollectDto.setIsFormedRko( reportDocumentExtendedInfoCollect.getIsFormedRko() );
        reportDocumentExtendedInfoCollectDto.setIsTakeDeposit( reportDocumentExtendedInfoCollect.getIsTakeDeposit() );

        return reportDocumentExtendedInfoCollectDto;
    }

    /**
     * Reverse of the PKO helper: sender and reason type id.
     */
    protected ReportDocumentExtendedInfoPKODto reportDocumentExtendedInfoPKOToReportDocumentExtendedInfoPKODto(ReportDocumentExtendedInfoPKO reportDocumentExtendedInfoPKO) {
        if ( reportDocumentExtendedInfoPKO == null ) {
            return null;
        }

        ReportDocumentExtendedInfoPKODto reportDocumentExtendedInfoPKODto = new ReportDocumentExtendedInfoPKODto();

        reportDocumentExtendedInfoPKODto.setSender( reportDocumentExtendedInfoPKO.getSender() );
        reportDocumentExtendedInfoPKODto.setDocumentReasonTypeId( reportDocumentExtendedInfoPKO.getDocumentReasonTypeId() );

        return reportDocumentExtendedInfoPKODto;
    }

    /**
     * Each of the four sections is converted separately, and an absent section stays null in the
     * DTO.
     */
    protected ReportDocumentExtendedInfoDto reportDocumentExtendedInfoToReportDocumentExtendedInfoDto(ReportDocumentExtendedInfo reportDocumentExtendedInfo) {
        if ( reportDocumentExtendedInfo == null ) {
            return null;
        }

        ReportDocumentExtendedInfoDto reportDocumentExtendedInfoDto = new ReportDocumentExtendedInfoDto();

        // The domain getter getCashbook feeds the DTO setter setCashBook, the mirror of the
        // spelling pair in the opposite helper.
        reportDocumentExtendedInfoDto.setCashBook( reportDocumentExtendedInfoCashBookToReportDocumentExtendedInfoCashBookDto( reportDocumentExtendedInfo.getCashbook() ) );
        reportDocumentExtendedInfoDto.setRko( reportDocumentExtendedInfoRKOToReportDocumentExtendedInfoRKODto( reportDocumentExtendedInfo.getRko() ) );
        reportDocumentExtendedInfoDto.setCollect( reportDocumentExtendedInfoCollectToReportDocumentExtendedInfoCollectDto( reportDocumentExtendedInfo.getCollect() ) );
        reportDocumentExtendedInfoDto.setPko( reportDocumentExtendedInfoPKOToReportDocumentExtendedInfoPKODto( reportDocumentExtendedInfo.getPko() ) );

        return reportDocumentExtendedInfoDto;
    }

    /**
     * The cases are listed in a different order from the DTO-to-domain switch, but they cover the
     * same four constants, so a type survives a round trip unchanged.
     */
    protected ReportDocumentTypeDto reportDocumentTypeToReportDocumentTypeDto(ReportDocumentType reportDocumentType) {
        if ( reportDocumentType == null ) {
            return null;
        }

        ReportDocumentTypeDto reportDocumentTypeDto;

        switch ( reportDocumentType ) {
            case SHOP_COLLECT: reportDocumentTypeDto = ReportDocumentTypeDto.SHOP_COLLECT;
            break;
            case PKO: reportDocumentTypeDto = ReportDocumentTypeDto.PKO;
            break;
            case RKO: reportDocumentTypeDto = ReportDocumentTypeDto.RKO;
            break;
            case CASHBOOK: reportDocumentTypeDto = ReportDocumentTypeDto.CASHBOOK;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + reportDocumentType );
        }

        return reportDocumentTypeDto;
    }

    /**
     * Translates CREATED and DELETED; any other domain constant is rejected.
     */
    protected ReportDocumentStatusDto reportDocumentStatusToReportDocumentStatusDto(ReportDocumentStatus reportDocumentStatus) {
        if ( reportDocumentStatus == null ) {
            return null;
        }

        ReportDocumentStatusDto reportDocumentStatusDto;

        switch ( reportDocumentStatus ) {
            case CREATED: reportDocumentStatusDto = ReportDocumentStatusDto.CREATED;
            break;
            case DELETED: reportDocumentStatusDto = ReportDocumentStatusDto.DELETED;
            break;
            // The exception is thrown from inside convert2Dto, so one document with an unknown
            // status fails that whole call.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + reportDocumentStatus );
        }

        return reportDocumentStatusDto;
    }
}
