/*
 * Loads cash documents for one cluster and builds them into nested bean trees, doing every join in
 * memory rather than in SQL. getListFromDB selects document rows first, then queries each child
 * table with an IN list of the collected document ids, then with the collected goods and storno
 * item ids, and finally with discount item ids. Each result is grouped by parent id through the
 * convertToMap helpers, and fillCashDocument, fill and fillTaxes attach the rows and turn numeric
 * mode codes into names. Each round needs the ids from the round before, and an empty id set skips
 * its round.
 */
package su.obvaza.meldevex.sales.ws.dao;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.sales.ws.DiscitemRelation;
import su.obvaza.meldevex.sales.ws.DocumentRelation;
import su.obvaza.meldevex.sales.ws.GoodsitemRelation;
import su.obvaza.meldevex.sales.ws.StornogoodsitemRelation;
import su.obvaza.meldevex.sales.ws.beans.Additionalprice;
import su.obvaza.meldevex.sales.ws.beans.Agent;
import su.obvaza.meldevex.sales.ws.beans.AlcosetPosition;
import su.obvaza.meldevex.sales.ws.beans.AspectPosition;
import su.obvaza.meldevex.sales.ws.beans.BonusPosition;
import su.obvaza.meldevex.sales.ws.beans.ButtonPositions;
import su.obvaza.meldevex.sales.ws.beans.CardPosition;
import su.obvaza.meldevex.sales.ws.beans.CashDocument;
import su.obvaza.meldevex.sales.ws.beans.CertificatePosition;
import su.obvaza.meldevex.sales.ws.beans.ClientPosition;
import su.obvaza.meldevex.sales.ws.beans.Consultant;
import su.obvaza.meldevex.sales.ws.beans.CouponPosition;
import su.obvaza.meldevex.sales.ws.beans.DeptPositions;
import su.obvaza.meldevex.sales.ws.beans.DiscountPosition;
import su.obvaza.meldevex.sales.ws.beans.FailedMoneyPosition;
import su.obvaza.meldevex.sales.ws.beans.FiscalDocument;
import su.obvaza.meldevex.sales.ws.beans.Gift;
import su.obvaza.meldevex.sales.ws.beans.InventPosition;
import su.obvaza.meldevex.sales.ws.beans.Medicine;
import su.obvaza.meldevex.sales.ws.beans.MoneyPosition;
import su.obvaza.meldevex.sales.ws.beans.Note;
import su.obvaza.meldevex.sales.ws.beans.OrganizationPosition;
import su.obvaza.meldevex.sales.ws.beans.PaymentPositions;
import su.obvaza.meldevex.sales.ws.beans.StornoPosition;
import su.obvaza.meldevex.sales.ws.beans.Supplier;
import su.obvaza.meldevex.sales.ws.beans.Tax;

/**
 * Извлекает данные из базы. Основной метод {@link #getListFromDB(Long, String, Date, Date)}
 * <p/>
 * В методе все джоины проделываются руками
 */
@Service
public class DocumentDataProvider extends DataProvider {

    private static final Logger log = LoggerFactory.getLogger(DocumentDataProvider.class);

    /**
     * Document-level bonuses: only rows without a goods item id are taken, so bonuses bound to a
     * position are left to BONUS_ON_POSITION_SQL and never attached twice. Like every template
     * here, the schema name is written with the clusterId, dbname and storeId placeholders and
     * goes through replaceDbPrefix before use.
     */
    private static final String BONUS_ON_CHECK = "select *,`btime` as posTime from `${clusterId}${dbname}${storeId}`.bonusitem where `goodsitemid` is null and `documentid` in (:documentid)";
    /**
     * Position-level bonuses keyed by goods item id; both bonus queries alias btime as posTime and
     * share the BONUS row mapper.
     */
    private static final String BONUS_ON_POSITION_SQL = "select *,`btime` as posTime from `${clusterId}${dbname}${storeId}`.`bonusitem` where `goodsitemid` in (:goodsitemid) ";
    /**
     * Storno rows get the same column aliases as INVENT_SQL, with tstime and tsindex in place of
     * ttime and tindex, so StornoPosition beans can go through the same fillTaxes and fill code as
     * sales positions.
     */
    private static final String STORNO_SQL = "select *,`pricei` as finalPrice,`code` as inventCode,`bcode` as barCode,`tstime` as posTime,`scode` as userCode,`tsindex` as priceIndex,`sumb` as posSum,`measure` as measureCode,`cquant` as accountingQuant,`sumn` as baseSum,`sumi` as modSum,`bquant` as quant,`bquant_mode` as quantMode  from `${clusterId}${dbname}${storeId}`.`stornogoodsitem` where `documentid` in (:documentid)";
    /**
     * Money and failed money rows use identical aliases and differ only in table, so they land in
     * separate document collections.
     */
    private static final String MONEY_SQL = "select *,`mtime` as posTime,`scode` as userCode from `${clusterId}${dbname}${storeId}`.`moneyitem` where `documentid` in (:documentid)";
    private static final String FAILED_MONEY_SQL = "select *,`mtime` as posTime,`scode` as userCode from `${clusterId}${dbname}${storeId}`.`failedmoneyitem` where `documentid` in (:documentid)";
    private static final String CARD_SQL = "select *,`itemtime` as posTime  from `${clusterId}${dbname}${storeId}`.`carditem`  where `documentid` in (:documentid)";
    /**
     * Keyed by organization id rather than document id; createMapForOrganization runs it once for
     * each document that has client rows with an organization id.
     */
    private static final String ORGANIZATION_SQL = "select * from `${clusterId}${dbname}${storeId}`.`organization`  where `id` in (:id)";
    private static final String CLIENT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`client`  where `documentid` in (:documentid)";
    private static final String CERTIFICATE_SQL = "select * from `${clusterId}${dbname}${storeId}`.`certificate`  where `documentid` in (:documentid)";
    private static final String COUPON_SQL = "select * from `${clusterId}${dbname}${storeId}`.`couponitem`  where `documentid` in (:documentid)";
    private static final String BUTTON_SQL = "select * from `${clusterId}${dbname}${storeId}`.`button`  where `documentid` in (:documentid)";
    private static final String DEPARTMENT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`department`  where `documentid` in (:documentid)";
    private static final String PAYMENT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`paymentitem`  where `documentid` in (:documentid)";
    /**
     * Aspect rows, like alcoset rows, are keyed by goods item id only, so storno positions never
     * receive them.
     */
    private static final String ASPECT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`aspectitem`  where `goodsitemid` in (:goodsitemid)";
    private static final String FISCALDOCUMENT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`fiscaldocument`  where `documentid` in (:documentid)";
    /**
     * Mode and type are also returned as discModeInt and discTypeInt; fill(DiscountPosition) later
     * expects getDiscMode and getDiscType to hold integer text and replaces it with names.
     */
    private static final String DISCOUNT_SQL = "select *,`dtime` as posTime,`scode` as userCode,`disctype` as discTypeInt,`discmode` as discModeInt   from `${clusterId}${dbname}${storeId}`.`discitem`  where `goodsitemid` in (:goodsitemid)";
    private static final String INVENT_SQL = "select *,`pricei` as finalPrice,`code` as inventCode,`bcode` as barCode,`ttime` as posTime,`scode` as userCode,`tindex` as priceIndex,`sumb` as posSum,`measure` as measureCode,`cquant` as accountingQuant,`sumn` as baseSum,`sumi` as modSum,`bquant` as quant,`bquant_mode` as quantMode from `${clusterId}${dbname}${storeId}`.`goodsitem` where `documentid` in (:documentid)";
    private static final String ALCOSET_SQL = "select * from `${clusterId}${dbname}${storeId}`.`alcosetitem`  where `goodsitemid` in (:goodsitemid)";
    /**
     * Each filter is paired with an is-null test on its own parameter, so a null argument switches
     * that filter off: with workshiftid and beginDate null and endDate set, every document with
     * time_beg up to endDate is returned.
     */
    private static final String SELECT_SQL = "select *,`scode` as userCode,`sumb` as docSum,`sum1` as baseSum,`sum2` as modSum,`dept` as deptCode,`digital_signature_egais` as digitalSignatureEgais from `${clusterId}${dbname}${storeId}`.`document` where (`workshiftid`=:workshiftid or :workshiftid::INT is null) and ( time_beg>=:beginDate or :beginDate::DATE is Null) and ( time_beg<=:endDate or :endDate::DATE is Null)";
    /**
     * The supplier table serves both sales and returns; suppliercode is aliased as code, and
     * whether goodsitemid or stornogoodsitemid matches decides which kind of position the row
     * joins.
     */
    private static final String INVENT_SUPPLIER_SQL = "select *,`suppliercode` as `code` from `${clusterId}${dbname}${storeId}`.`supplier` where `goodsitemid` in (:goodsitemid)";
    private static final String STORNO_SUPPLIER_SQL = "select *,`suppliercode` as `code` from `${clusterId}${dbname}${storeId}`.`supplier` where `stornogoodsitemid` in (:stornogoodsitemid)";
    private static final String INVENT_CONSULTANT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`consultant` where `goodsitemid` in (:goodsitemid)";
    private static final String STORNO_CONSULTANT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`consultant` where `stornogoodsitemid` in (:stornogoodsitemid)";
    private static final String INVENT_GIFT_SQL = "select * from `${clusterId}${dbname}${storeId}`.`gift` where `goodsitemid` in (:goodsitemid)";
    /**
     * Document-level gifts only; gifts bound to a goods item come from INVENT_GIFT_SQL and are set
     * on that position instead.
     */
    private static final String DOCUMENT_GIFTS_SQL = "select * from `${clusterId}${dbname}${storeId}`.`gift` where `documentid` in (:documentid) and `goodsitemid` IS NULL";
    private static final String INVENT_MEDICINE_SQL = "select * from `${clusterId}${dbname}${storeId}`.`medicine` where `goodsitemid` in (:goodsitemid)";
    private static final String STORNO_MEDICINE_SQL = "select * from `${clusterId}${dbname}${storeId}`.`medicine` where `stornogoodsitemid` in (:stornogoodsitemid)";
    /**
     * Agent data comes from paymentitem rows: paymentid is cast to an integer type and aliased as
     * goodsitemid, so the rows are matched against goods item ids and grouped by
     * convertToMapForGoodsitem like any other position child. The sqlTypeInt placeholder is filled
     * in by getNewInventAgentsSql.
     */
    private static final String INVENT_AGENTS_SQL = "select *, `paymentid` as goodsitemid, " +
            "`agentphone` as payingagentphones, " +
            "`providerphone` as receivepaymentsoperatorphones, " +
            "`subagentname` as transferoperatorname, " +
            "`subagentphone` as transferoperatorphone, " +
            "`subagentinn` as transferoperatorinn, " +
            "`subagentaddress` as transferoperatoraddress " +
            "from `${clusterId}${dbname}${storeId}`.`paymentitem` where CAST(`paymentid` AS ${sqlTypeInt}) in (:goodsitemid)";
    /**
     * Queried with discount item ids only, so it runs in the third round after discounts are
     * loaded.
     */
    private static final String ADDITIONAL_PRICE_SQL = "select * from `${clusterId}${dbname}${storeId}`.`additionalprice` where `discitemid` in (:discitemid)";
    private static final String NOTE_SQL = "select * from `${clusterId}${dbname}${storeId}`.`noteitem` where `documentid` in (:documentid)";

    /**
     * Names for the numeric barcode entry mode used by fill(InventPosition): "2" becomes
     * "scanner", and any code outside 1 to 9 becomes null.
     */
    private static final Map<Integer, String> BCODE_MODES = new ImmutableMap.Builder<Integer, String>()
            .put(1, "manual")
            .put(2, "scanner")
            .put(3, "hotkey")
            .put(4, "selected")
            .put(5, "quickCode")
            .put(6, "complect")
            .put(7, "external")
            .put(8, "mcr")
            .put(9, "softCheck")
            .build();
    /**
     * Names for discount modes used by fill(DiscountPosition): "9" becomes "byCoupon"; a code not
     * listed yields null.
     */
    private static final Map<Integer, String> DISCOOUNT_MODES = ImmutableMap.<Integer, String>builder()
            .put(1, "automatic")
            .put(2, "byCard")
            .put(3, "fixed")
            .put(4, "byPaymentCard")
            .put(5, "byDiscKit")
            .put(6, "byChange")
            .put(7, "byPayment")
            .put(8, "certificate")
            .put(9, "byCoupon")
            .build();
    /**
     * Names for discount types: "1" becomes "percent", while "6" is not listed and yields null.
     */
    private static final Map<Integer, String> DISCOOUNT_TYPES = ImmutableMap.of(
            1, "percent",
            2, "summ",
            3, "index",
            4, "price",
            5, "bonus"
    );

    /**
     * Names for quantity entry modes used by fill(InventPosition): "4" becomes "fromScales", and
     * codes outside 1 to 6 yield null.
     */
    private static final Map<Integer, String> QUANT_MODES = new ImmutableMap.Builder<Integer, String>()
            .put(1, "default")
            .put(2, "manual")
            .put(3, "fromBarCode")
            .put(4, "fromScales")
            .put(5, "external")
            .put(6, "softCheck")
            .build();

    /**
     * Извлекает из базы данные
     *
     * @return список документов
     */
    public List<CashDocument> getListFromDB(Long workshiftid, String clusterId, Date begin, Date end) {
        // Returns the very list produced by the document query, with every child collection filled
        // in place. When no documents match, every later round is skipped and an empty list comes
        // back without further queries.
        log.trace("begin get data");

//        получаем основной список документов (id)
        Map<String, Object> namedParameters = new HashMap<>();
        // Bound by name into SELECT_SQL; a null value here disables the matching filter rather
        // than matching nothing.
        namedParameters.put("workshiftid", workshiftid);
        namedParameters.put("beginDate", begin);
        namedParameters.put("endDate", end);
        // One CashDocument per row; every later lookup keys off the documentid of these beans.
        List<CashDocument> list = getJdbcTemplate().query(replaceDbPrefix(SELECT_SQL, clusterId), namedParameters, RowMapperFactory.CASH_DOCUMENT);
        log.trace("begin fill list");
        // The document ids become the single IN list shared by all document-level child queries;
        // collecting into a set drops any repeated id.
        Set<Long> ids = list.stream().map(input -> {
            if (input != null) {
                return input.getDocumentid();
            }
            return null;
        }).collect(Collectors.toSet());
        Map<String, Object> param = new HashMap<>();
        param.put("documentid", ids);
//        получаем элементы документов
        List<InventPosition> invents = new ArrayList<>();
        List<StornoPosition> stornos = new ArrayList<>();
        List<BonusPosition> bonus = new ArrayList<>();
        List<MoneyPosition> money = new ArrayList<>();
        List<FailedMoneyPosition> failedMoney = new ArrayList<>();
        List<FiscalDocument> fiscalDocuments = new ArrayList<>();
        List<CardPosition> card = new ArrayList<>();
        List<ClientPosition> client = new ArrayList<>();
        List<CertificatePosition> certificates = new ArrayList<>();
        List<CouponPosition> coupones = new ArrayList<>();
        List<ButtonPositions> buttons = new ArrayList<>();
        List<DeptPositions> departments = new ArrayList<>();
        List<PaymentPositions> payments = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Additionalprice> additionalPrices = new ArrayList<>();
        List<Note> notePositions = new ArrayList<>();
        // With no document ids every query in this block is skipped and the empty lists stay in
        // place.
        if (!ids.isEmpty()) {
            // All of these queries reuse the same parameter map, so each table is filtered by its
            // documentid column; the results are flat lists covering all selected documents at
            // once.
            invents = getJdbcTemplate().query(replaceDbPrefix(INVENT_SQL, clusterId), param, RowMapperFactory.INVENT);
            stornos = getJdbcTemplate().query(replaceDbPrefix(STORNO_SQL, clusterId), param, RowMapperFactory.STORNO);
            bonus = getJdbcTemplate().query(replaceDbPrefix(BONUS_ON_CHECK, clusterId), param, RowMapperFactory.BONUS);
            money = getJdbcTemplate().query(replaceDbPrefix(MONEY_SQL, clusterId), param, RowMapperFactory.MONEY);
            failedMoney = getJdbcTemplate().query(replaceDbPrefix(FAILED_MONEY_SQL, clusterId), param, RowMapperFactory.FAILED_MONEY);
            fiscalDocuments = getJdbcTemplate().query(replaceDbPrefix(FISCALDOCUMENT_SQL, clusterId), param, RowMapperFactory.FISCAL_DOCUMENT);
            card = getJdbcTemplate().query(replaceDbPrefix(CARD_SQL, clusterId), param, RowMapperFactory.CARD);
            client = getJdbcTemplate().query(replaceDbPrefix(CLIENT_SQL, clusterId), param, RowMapperFactory.CLIENT);
            certificates = getJdbcTemplate().query(replaceDbPrefix(CERTIFICATE_SQL, clusterId), param, RowMapperFactory.CERTIFICATE);
            coupones = getJdbcTemplate().query(replaceDbPrefix(COUPON_SQL, clusterId), param, RowMapperFactory.COUPON);
            buttons = getJdbcTemplate().query(replaceDbPrefix(BUTTON_SQL, clusterId), param, RowMapperFactory.BUTTON);
            departments = getJdbcTemplate().query(replaceDbPrefix(DEPARTMENT_SQL, clusterId), param, RowMapperFactory.DEPT);
            payments = getJdbcTemplate().query(replaceDbPrefix(PAYMENT_SQL, clusterId), param, RowMapperFactory.PAYMANT);
            gifts = getJdbcTemplate().query(replaceDbPrefix(DOCUMENT_GIFTS_SQL, clusterId), param, RowMapperFactory.GIFT);
            notePositions = getJdbcTemplate().query(replaceDbPrefix(NOTE_SQL, clusterId), param, RowMapperFactory.NOTE);
        }
//      организуем в мапы
        Map<Long, List<InventPosition>> inventsMap = convertToMap(invents);
        Map<Long, List<StornoPosition>> stornoMap = convertToMap(stornos);
        Map<Long, List<BonusPosition>> bonusMap = convertToMap(bonus);
        Map<Long, List<MoneyPosition>> moneyMap = convertToMap(money);
        Map<Long, List<FailedMoneyPosition>> failedMoneyMap = convertToMap(failedMoney);
        Map<Long, List<FiscalDocument>> fiscalDocumentsMap = convertToMap(fiscalDocuments);
        Map<Long, List<CardPosition>> cardMap = convertToMap(card);
        Map<Long, List<ClientPosition>> clientMap = convertToMap(client);
        Map<Long, List<CertificatePosition>> certificatesMap = convertToMap(certificates);
        Map<Long, List<CouponPosition>> couponesMap = convertToMap(coupones);
        Map<Long, List<DeptPositions>> departmentsMap = convertToMap(departments);
        Map<Long, List<ButtonPositions>> buttonsMap = convertToMap(buttons);
        Map<Long, List<PaymentPositions>> paymentsMap = convertToMap(payments);
        Map<Long, List<Gift>> giftsMap = convertToMap(gifts);
        Map<Long, List<Note>> notesMap = convertToMap(notePositions);
//      далее надо получить все елементы и джоина для позиций (элментов документов)
        Set<Long> goodsIds = new HashSet<>(invents.size());
        Set<Long> stornoIds = new HashSet<>(stornos.size());
        for (InventPosition invent : invents) {
            goodsIds.add(invent.getGoodsitemid());
        }
        for (StornoPosition storno : stornos) {
            stornoIds.add(storno.getStornogoodsitemid());
        }
        // Separate maps are needed because goods and storno queries bind differently named
        // parameters.
        Map<String, Object> inventParam = new HashMap<>();
        inventParam.put("goodsitemid", goodsIds);
        Map<String, Object> stornoParam = new HashMap<>();
        stornoParam.put("stornogoodsitemid", stornoIds);

        List<DiscountPosition> discount = new ArrayList<>();
        List<BonusPosition> bonusOnPosition = new ArrayList<>();
        List<AlcosetPosition> alcoset = new ArrayList<>();
        List<AspectPosition> aspectOnPosition = new ArrayList<>();
        List<Supplier> inventSupplier = new ArrayList<>();
        List<Supplier> stornoSupplier = new ArrayList<>();
        List<Consultant> inventConsultants = new ArrayList<>();
        List<Consultant> stornoConsultants = new ArrayList<>();
        List<Gift> inventGifts = new ArrayList<>();
        List<Medicine> inventMedicines = new ArrayList<>();
        List<Medicine> stornoMedicines = new ArrayList<>();
        List<Agent> inventAgents = new ArrayList<>();
        // Without sales positions there are no position-level queries; additional prices are
        // fetched only inside this branch because they depend on discount rows, which depend on
        // goods items.
        if (!goodsIds.isEmpty()) {
            discount = getJdbcTemplate().query(replaceDbPrefix(DISCOUNT_SQL, clusterId), inventParam, RowMapperFactory.DISCOUNT);
            bonusOnPosition = getJdbcTemplate().query(replaceDbPrefix(BONUS_ON_POSITION_SQL, clusterId), inventParam, RowMapperFactory.BONUS);
            alcoset = getJdbcTemplate().query(replaceDbPrefix(ALCOSET_SQL, clusterId), inventParam, RowMapperFactory.ALCOSET);
            aspectOnPosition = getJdbcTemplate().query(replaceDbPrefix(ASPECT_SQL, clusterId), inventParam, RowMapperFactory.ASPECT);
            inventSupplier = getJdbcTemplate().query(replaceDbPrefix(INVENT_SUPPLIER_SQL, clusterId), inventParam, RowMapperFactory.SUPPLIER);
            inventConsultants = getJdbcTemplate().query(replaceDbPrefix(INVENT_CONSULTANT_SQL, clusterId), inventParam, RowMapperFactory.CONSULTANT);
            inventGifts = getJdbcTemplate().query(replaceDbPrefix(INVENT_GIFT_SQL, clusterId), inventParam, RowMapperFactory.GIFT);
            inventMedicines = getJdbcTemplate().query(replaceDbPrefix(INVENT_MEDICINE_SQL, clusterId), inventParam, RowMapperFactory.MEDICINE);
            // The agents template has its sqlTypeInt placeholder replaced first and then goes
            // through replaceDbPrefix like the others.
            inventAgents = getJdbcTemplate().query(replaceDbPrefix(
                    getNewInventAgentsSql(
                            INVENT_AGENTS_SQL
                    ), clusterId), inventParam, RowMapperFactory.AGENT);

            // Third round: the distinct discount item ids found in the discount rows key the
            // additional price query, passed in an immutable single-entry parameter map.
            if (CollectionUtils.isNotEmpty(discount)) {
                Set<Long> discitemids = discount.stream().map(DiscountPosition::getDiscitemid).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(discitemids)) {
                    additionalPrices = getJdbcTemplate().query(replaceDbPrefix(ADDITIONAL_PRICE_SQL, clusterId), ImmutableMap.of("discitemid", discitemids), RowMapperFactory.ADDITIONAL_PRICE);
                }
            }
        }
        // Returns receive only supplier, consultant and medicine lookups; discounts, bonuses,
        // alcoset, aspect, gifts and agents are loaded for sales positions only.
        if (!stornoIds.isEmpty()) {
            stornoSupplier = getJdbcTemplate().query(replaceDbPrefix(STORNO_SUPPLIER_SQL, clusterId), stornoParam, RowMapperFactory.SUPPLIER);
            stornoConsultants = getJdbcTemplate().query(replaceDbPrefix(STORNO_CONSULTANT_SQL, clusterId), stornoParam, RowMapperFactory.CONSULTANT);
            stornoMedicines = getJdbcTemplate().query(replaceDbPrefix(STORNO_MEDICINE_SQL, clusterId), stornoParam, RowMapperFactory.MEDICINE);

        }
        // Each list is grouped by the same key its query filtered on: goodsitemid for sales
        // children, stornogoodsitemid for return children, discitemid for additional prices.
        Map<Long, List<DiscountPosition>> discountMap = convertToMapForGoodsitem(discount);
        Map<Long, List<Additionalprice>> additionalPriceMap = convertToMapForDiscountitem(additionalPrices);
        Map<Long, List<BonusPosition>> bonusOnPositionMap = convertToMapForGoodsitem(bonusOnPosition);
        Map<Long, List<AlcosetPosition>> alcosetMap = convertToMapForGoodsitem(alcoset);
        Map<Long, List<AspectPosition>> aspectMap = convertToMapForGoodsitem(aspectOnPosition);
        Map<Long, List<Supplier>> inventSupplierMap = convertToMapForGoodsitem(inventSupplier);
        Map<Long, List<Supplier>> stornoSupplierMap = convertToMapForStornogoodsitem(stornoSupplier);
        Map<Long, List<Consultant>> inventConsultantsMap = convertToMapForGoodsitem(inventConsultants);
        Map<Long, List<Consultant>> stornoConsultantsMap = convertToMapForStornogoodsitem(stornoConsultants);
        Map<Long, List<Gift>> inventGiftsMap = convertToMapForGoodsitem(inventGifts);
        Map<Long, List<Medicine>> inventMedicinesMap = convertToMapForGoodsitem(inventMedicines);
        Map<Long, List<Medicine>> stornoMedicinesMap = convertToMapForStornogoodsitem(stornoMedicines);
        Map<Long, List<Agent>> inventAgentsMap = convertToMapForGoodsitem(inventAgents);
        // Organizations are found through client rows already grouped by document, so this step
        // has to follow the building of clientMap.
        Map<Long, List<OrganizationPosition>> organizationMap = createMapForOrganization(clientMap, clusterId);
//      заполняем документы из мап
        for (CashDocument document : list) {
            Long key = document.getDocumentid();
            // The position lists for this document are passed directly, while the position-level
            // maps are passed whole because fillCashDocument looks them up by each position's own
            // id.
            fillCashDocument(document, inventsMap.get(key), stornoMap.get(key), discountMap, bonusOnPositionMap,
                    alcosetMap, aspectMap, inventSupplierMap, stornoSupplierMap, inventConsultantsMap,
                    stornoConsultantsMap, inventGiftsMap, inventMedicinesMap, stornoMedicinesMap, inventAgentsMap,
                    additionalPriceMap);
            // Check-level bonuses go onto the document; position-level ones were attached to
            // positions inside fillCashDocument.
            List<BonusPosition> bonusOnCheck = bonusMap.get(key);
            if (bonusOnCheck != null) {
                document.getBonusPositions().addAll(bonusOnCheck);
            }
            if (moneyMap.get(key) != null) {
                document.getMoneyPositions().addAll(moneyMap.get(key));
            }
            if (failedMoneyMap.get(key) != null) {
                document.getFailedMoneyPositions().addAll(failedMoneyMap.get(key));
            }
            if (fiscalDocumentsMap.get(key) != null) {
                document.getFiscaldocument().addAll(fiscalDocumentsMap.get(key));
            }
            if (cardMap.get(key) != null) {
                document.getCardPositions().addAll(cardMap.get(key));
            }
            // organizationMap has an entry for every document with client rows, possibly an empty
            // list.
            if (organizationMap.get(key) != null) {
                document.getOrganizationPositions().addAll(organizationMap.get(key));
            }
            if (clientMap.get(key) != null) {
                document.getClientPositions().addAll(clientMap.get(key));
            }
            if (certificatesMap.get(key) != null) {
                document.getCertificatePositions().addAll(certificatesMap.get(key));
            }
            if (couponesMap.get(key) != null) {
                document.getCouponPositions().addAll(couponesMap.get(key));
            }
            if (buttonsMap.get(key) != null) {
                document.getButtonPositions().addAll(buttonsMap.get(key));
            }
            if (departmentsMap.get(key) != null) {
                document.getDeptPositions().addAll(departmentsMap.get(key));
            }
            if (paymentsMap.get(key) != null) {
                document.getPaymentPositions().addAll(paymentsMap.get(key));
            }

            List<Gift> documentGifts = giftsMap.get(key);
            if (documentGifts != null) {
                document.getGiftPositions().addAll(documentGifts);
            }

            // Lists built by convertToMap always hold at least one element, so this emptiness test
            // behaves like the null tests above.
            List<Note> documentNotes = notesMap.get(key);
            if (CollectionUtils.isNotEmpty(documentNotes)) {
                document.getNotePositions().addAll(documentNotes);
            }
        }
        log.trace("end get data");
        return list;
    }

    /**
     * Picks the integer type for the CAST in INVENT_AGENTS_SQL from isPsqlMode: INTEGER when it is
     * true, UNSIGNED otherwise. StringUtils.replace swaps every occurrence and returns the text
     * unchanged if the placeholder is absent.
     */
    private String getNewInventAgentsSql(String sql) {
        String sqlTypeInt = isPsqlMode() ? "INTEGER" : "UNSIGNED";
        return StringUtils.replace(sql, "${sqlTypeInt}", sqlTypeInt);
    }

    /**
     * Groups rows by documentid in encounter order; computeIfAbsent creates a list the first time
     * a key appears, so every list in the result holds at least one element. An empty input gives
     * an empty map.
     */
    private static <T extends DocumentRelation> Map<Long, List<T>> convertToMap(List<T> invents) {
        Map<Long, List<T>> inventsMap = new HashMap<>();
        for (T position : invents) {
            Long key = position.getDocumentid();
            inventsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(position);
        }
        return inventsMap;
    }

    /**
     * Same grouping by goodsitemid, used for every sales-position child, including agents whose
     * goodsitemid is the aliased paymentid.
     */
    private static <T extends GoodsitemRelation> Map<Long, List<T>> convertToMapForGoodsitem(List<T> invents) {
        Map<Long, List<T>> inventsMap = new HashMap<>();
        for (T position : invents) {
            Long key = position.getGoodsitemid();
            inventsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(position);
        }
        return inventsMap;
    }

    /**
     * Same grouping by stornogoodsitemid, for the children of storno positions.
     */
    private static <T extends StornogoodsitemRelation> Map<Long, List<T>> convertToMapForStornogoodsitem(List<T> stornos) {
        Map<Long, List<T>> stornosMap = new HashMap<>();
        for (T position : stornos) {
            Long key = position.getStornogoodsitemid();
            stornosMap.computeIfAbsent(key, k -> new ArrayList<>()).add(position);
        }
        return stornosMap;
    }

    /**
     * Same grouping by discitemid, so each discount can find its additional prices.
     */
    private static <T extends DiscitemRelation> Map<Long, List<T>> convertToMapForDiscountitem(List<T> invents) {
        Map<Long, List<T>> inventsMap = new HashMap<>();
        for (T position : invents) {
            Long key = position.getDiscitemid();
            inventsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(position);
        }
        return inventsMap;
    }

    /**
     * Runs one organization query per document: it collects the distinct non-null organization ids
     * of that document's client rows and selects them if any exist, otherwise storing an empty
     * list. For example clients with organization ids 3, 3 and null give the IN list {3} and one
     * query.
     */
    private Map<Long, List<OrganizationPosition>> createMapForOrganization(Map<Long, List<ClientPosition>> clientMap, String clusterId) {
        Map<Long, List<OrganizationPosition>> organizationMap = new HashMap<>();
        for (Map.Entry<Long, List<ClientPosition>> clientEntry : clientMap.entrySet()) {
            Set<Long> organizationIds = new HashSet<>();
            for (ClientPosition clientPosition : clientEntry.getValue()) {
                if (clientPosition.getOrganizationid() != null) {
                    organizationIds.add(clientPosition.getOrganizationid());
                }
            }
            Map<String, Object> organizationParam = new HashMap<>();
            organizationParam.put("id", organizationIds);
            List<OrganizationPosition> organization = new ArrayList<>();
            if (!organizationIds.isEmpty()) {
                organization = getJdbcTemplate().query(replaceDbPrefix(ORGANIZATION_SQL, clusterId), organizationParam, RowMapperFactory.ORGANIZATION);
            }
            organizationMap.put(clientEntry.getKey(), organization);
        }
        return organizationMap;
    }

    /**
     * Заполняет документ из мап
     *
     * @param document           документ
     * @param invents            продажи
     * @param storno             возвраты
     * @param discountMap        скидки
     * @param bonusMap           бонусы
     * @param alcosetMap         алкосеты
     * @param aspectMap          аспекты
     * @param inventSupplierMap  комиссионеры которые продали
     * @param stornoSupplierMap  комиссионеры которые вернули
     * @param inventGiftsMap     подарки
     * @param inventMedicinesMap данные лекарств проданных лекарств (из маркировки)
     * @param stornoMedicinesMap данные лекарств возвращенных лекарств (из маркировки)
     */
    private static void fillCashDocument(CashDocument document, List<InventPosition> invents,
                                         List<StornoPosition> storno, Map<Long, List<DiscountPosition>> discountMap,
                                         Map<Long, List<BonusPosition>> bonusMap, Map<Long, List<AlcosetPosition>> alcosetMap,
                                         Map<Long, List<AspectPosition>> aspectMap, Map<Long, List<Supplier>> inventSupplierMap,
                                         Map<Long, List<Supplier>> stornoSupplierMap, Map<Long, List<Consultant>> inventConsultantsMap,
                                         Map<Long, List<Consultant>> stornoConsultantsMap, Map<Long, List<Gift>> inventGiftsMap,
                                         Map<Long, List<Medicine>> inventMedicinesMap, Map<Long, List<Medicine>> stornoMedicinesMap,
                                         Map<Long, List<Agent>> inventAgentsMap, Map<Long, List<Additionalprice>> additionalPriceMap) {
        // Storno positions are enriched before they are appended to the document. StornoPosition
        // is accepted by fillTaxes and fill(InventPosition), so each return gets the same tax list
        // and mode names as a sale.
        if (storno != null) {
            for (StornoPosition position : storno) {
                fillTaxes(position);
                fill(position);
                // When several supplier rows exist for one storno item only the first is kept;
                // consultants and medicines follow the same first-row rule.
                List<Supplier> supplier = stornoSupplierMap.get(position.getStornogoodsitemid());
                if (supplier != null && !supplier.isEmpty()) {
                    position.setSupplier(supplier.get(0));
                }
                List<Consultant> consultants = stornoConsultantsMap.get(position.getStornogoodsitemid());
                if (CollectionUtils.isNotEmpty(consultants)) {
                    position.setConsultant(consultants.get(0));
                }
                List<Medicine> medicines = stornoMedicinesMap.get(position.getStornogoodsitemid());
                if (CollectionUtils.isNotEmpty(medicines)) {
                    position.setMedicine(medicines.get(0));
                }
            }
            // Appended after the loop, so the document holds the already enriched objects.
            document.getStornoPositions().addAll(storno);
        }
        // Each sales position gathers children by its goodsitemid: discounts, bonuses, alcoset and
        // aspect rows are added as whole lists, while supplier, consultant, gift, medicine and
        // agent take only the first row found.
        if (invents != null) {
            for (InventPosition position : invents) {
                fillTaxes(position);
                fill(position);
                Long key = position.getGoodsitemid();
                List<DiscountPosition> discount = discountMap.get(key);
                if (discount != null) {
                    // Each discount gets its first additional price, or null when it has none, and
                    // its mode and type codes are turned into names. fill changes the discount
                    // beans in place, so the same objects inside discountMap change too.
                    for (DiscountPosition disc : discount) {
                        final List<Additionalprice> prices = additionalPriceMap.getOrDefault(disc.getDiscitemid(), null);
                        disc.setAdditionalprice(CollectionUtils.isNotEmpty(prices) ? prices.get(0) : null);
                        fill(disc);
                    }
                    // Appended after conversion, so the position's discount list only ever holds
                    // named modes and types.
                    position.getDiscountPositions().addAll(discount);
                }
                List<BonusPosition> bonus = bonusMap.get(key);
                if (bonus != null) {
                    position.getBonusPositions().addAll(bonus);
                }
                List<AlcosetPosition> alcoset = alcosetMap.get(key);
                if (alcoset != null) {
                    position.getAlcosetPositions().addAll(alcoset);
                }
                List<AspectPosition> aspect = aspectMap.get(key);
                if (aspect != null) {
                    position.getAspectPosition().addAll(aspect);
                }
                List<Supplier> supplier = inventSupplierMap.get(key);
                if (supplier != null && !supplier.isEmpty()) {
                    position.setSupplier(supplier.get(0));
                }
                List<Consultant> consultants = inventConsultantsMap.get(key);
                if (CollectionUtils.isNotEmpty(consultants)) {
                    position.setConsultant(consultants.get(0));
                }
                List<Gift> gifts = inventGiftsMap.get(key);
                if (CollectionUtils.isNotEmpty(gifts)) {
                    position.setGift(gifts.get(0));
                }
                List<Medicine> medicines = inventMedicinesMap.get(key);
                if (CollectionUtils.isNotEmpty(medicines)) {
                    position.setMedicine(medicines.get(0));
                }
                List<Agent> agents = inventAgentsMap.get(key);
                if (CollectionUtils.isNotEmpty(agents)) {
                    position.setAgents(agents.get(0));
                }
            }
            document.getInventPositions().addAll(invents);
        }
    }

    /**
     * Replaces the numeric discount mode and type text with names from DISCOOUNT_MODES and
     * DISCOOUNT_TYPES, so mode "2" and type "1" become "byCard" and "percent". Both getters must
     * return integer text, because Integer.parseInt throws NumberFormatException on null or
     * non-numeric input; a number absent from the table sets null.
     */
    private static void fill(DiscountPosition disc) {
        int mode = Integer.parseInt(disc.getDiscMode());
        disc.setDiscMode(DISCOOUNT_MODES.get(mode));
        mode = Integer.parseInt(disc.getDiscType());
        disc.setDiscType(DISCOOUNT_TYPES.get(mode));
    }

    /**
     * Заполняет данные строкового представления из числового
     */
    private static void fill(InventPosition position) {
        // Each mode is converted only when present: bcodeMode "2" becomes "scanner" and quantMode
        // "3" becomes "fromBarCode". The field is overwritten with the name, so a second call on
        // the same position would try to parse the name and throw.
        if (position.getBcodeMode() != null) {
            int mode = Integer.parseInt(position.getBcodeMode());
            position.setBcodeMode(BCODE_MODES.get(mode));
        }
        if (position.getQuantMode() != null) {
            int mode = Integer.parseInt(position.getQuantMode());
            position.setQuantMode(QUANT_MODES.get(mode));
        }
    }

    /**
     * Собирает все налоги в один список
     */
    private static void fillTaxes(InventPosition position) {
        // Builds exactly five Tax entries from the numbered vatcode, vatrate and vatsum getters 1
        // to 5 in that order, passing each value to the setters even when it is null, so every
        // position gains five taxes appended after whatever its list already held.
        List<Tax> taxesList = new ArrayList<>();
        Tax tax = new Tax();
        tax.setTaxCode(position.getVatcode1());
        tax.setTaxRate(position.getVatrate1());
        tax.setTaxSum(position.getVatsum1());
        taxesList.add(tax);
        tax = new Tax();
        tax.setTaxCode(position.getVatcode2());
        tax.setTaxRate(position.getVatrate2());
        tax.setTaxSum(position.getVatsum2());
        taxesList.add(tax);
        tax = new Tax();
        tax.setTaxCode(position.getVatcode3());
        tax.setTaxRate(position.getVatrate3());
        tax.setTaxSum(position.getVatsum3());
        taxesList.add(tax);
        tax = new Tax();
        tax.setTaxCode(position.getVatcode4());
        tax.setTaxRate(position.getVatrate4());
        tax.setTaxSum(position.getVatsum4());
        taxesList.add(tax);
        tax = new Tax();
        tax.setTaxCode(position.getVatcode5());
        tax.setTaxRate(position.getVatrate5());
        tax.setTaxSum(position.getVatsum5());
        taxesList.add(tax);
        position.getTaxes().addAll(taxesList);
    }

}
