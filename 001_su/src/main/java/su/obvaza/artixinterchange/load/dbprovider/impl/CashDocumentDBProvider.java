/*
 * Writes a cash document and all its positions into the sales tables, and reads documents back
 * with those positions. save stores the document row first to get its generated documentid. It
 * then stores each goods row to get its goodsitemid, and then the rows that hang off those ids.
 * The ids travel as extra parameters that override the beans' own properties. Every finder goes
 * through find, which selects documents by a condition and then fills each one, one query per
 * child table and goods row. These reads use the database chosen from the loader's load modes, not
 * the mode given to save.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.dbprovider.CashDocumentExtractor;
import su.obvaza.artixinterchange.load.domain.BonusPosition;
import su.obvaza.artixinterchange.load.domain.CardPosition;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.CertificatePosition;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.FiscalDocument;
import su.obvaza.artixinterchange.load.domain.InventPosition;
import su.obvaza.artixinterchange.load.domain.MoneyPosition;
import su.obvaza.artixinterchange.load.domain.PaymentPosition;

/**
 * Cash documents of the sales database: table document with its goodsitem and moneyitem rows and
 * their discount, bonus, card, certificate, fiscal document and payment rows. Lookups read the
 * cluster's global database, `${clusterId}documentsAll`.
 */
@Component("cashDocumentDBProvider")
public class CashDocumentDBProvider extends AbstractSalesDBProvider implements CashDocumentExtractor {

    /**
     * Qualified table prefix; sql() fills the cluster, database name and store placeholders, so
     * the same statements serve every store and mode.
     */
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    /**
     * Duplicate check: a document counts as stored when its shift, number and type match, whatever
     * its other fields hold.
     */
    private static final String EXISTS_SQL = "select count(*) from " + DB + "document where workshiftid=:workshiftid and docnum=:docNum and doctype=:docType";
    /**
     * Several columns take differently named properties: sumb from docSum, sum1 from baseSum, sum2
     * from modSum, scode from userCode and dept from deptCode. FIND_SQL aliases them back, so the
     * row mapper fills the same properties.
     */
    private static final String INSERT_SQL = "insert into " + DB + "document (workshiftid, `storeId`, cashid, cashcode, shift, shifttype, docnum, doctype, scode, time_beg, time_end, disc_perc, disc_abs, sumb, closed, sumcash, sum1, sum2, sumnoncash, sumother, identifier, vatsum, dept, closewithoutprint, sourceidentifier, frdocnum, fiscalidentifier, backreason, cashtype) "
            + "values (:workshiftid, :storeId, :cashId, :cashCode, :shift, :shiftType, :docNum, :docType, :userCode, :timeBeg, :timeEnd, :discPerc, :discAbs, :docSum, :closed, :sumcash, :baseSum, :modSum, :sumnoncash, :sumother, :identifier, :vatsum, :deptCode, :closeWithoutPrint, :sourceidentifier, :frdocnum, :fiscalIdentifier, :backReason, :cashType)";
    /**
     * Goods columns map onto InventPosition properties under other names, for example code from
     * inventCode, bquant from quant and sumn from baseSum. documentid and cashcode come from the
     * extra map, not from the position.
     */
    private static final String INSERT_GOODS_SQL = "insert into " + DB + "goodsitem (documentid, cashcode, posnum, code, bcode, name, deptcode, scode, ttime, opcode, measure, bquant, bquant_mode, bcode_mode, cquant, price, pricei, tindex, sumb, sumn, sumi, disc_perc, disc_abs, excisemark, excisetype, extdocid, "
            + "vatcode1, vatcode2, vatcode3, vatcode4, vatcode5, vatrate1, vatrate2, vatrate3, vatrate4, vatrate5, vatsum1, vatsum2, vatsum3, vatsum4, vatsum5) "
            + "values (:documentid, :cashcode, :posNum, :inventCode, :barCode, :name, :deptCode, :userCode, :posTime, :opCode, :measureCode, :quant, :quantModeInt, :bcodeModeInt, :accountingQuant, :price, :finalPrice, :priceIndex, :posSum, :baseSum, :modSum, :disc_perc, :disc_abs, :excisemark, :excisetype, :extdocid, "
            + ":vatcode1, :vatcode2, :vatcode3, :vatcode4, :vatcode5, :vatrate1, :vatrate2, :vatrate3, :vatrate4, :vatrate5, :vatsum1, :vatsum2, :vatsum3, :vatsum4, :vatsum5)";
    /**
     * Money columns bind mostly to MoneyPosition properties; documentid and cashcode come from the
     * extras passed by save.
     */
    private static final String INSERT_MONEY_SQL = "insert into " + DB + "moneyitem (documentid, cashcode, mtime, scode, opcode, valcode, sumb, sumn, sume, vsum, nrate, reverseoperation, cardnum, valname, paymentmethod, operationid, endcardnum, terminalid) "
            + "values (:documentid, :cashcode, :posTime, :userCode, :opCode, :valCode, :sumB, :sumn, :sume, :vsum, :nrate, :reverseOperation, :cardnum, :valName, :paymentmethod, :operationId, :endcardnum, :terminalid)";

    /**
     * In these lists every column name is also the parameter name. insertRows turns "a, b" into
     * ":a, :b", and params resolves each name from the extra map first, then from a bean property,
     * then from a lower-case or Column match.
     */
    private static final String DISC_COLUMNS = "goodsitemid, accumulatesum, cardname, cardnumber, cardtype, cashcode, checksum, disccode, discname, discnumber, discscheme, discsize, discsum, ispositiondiscount, minpriceignored, positionnum, discmode, disctype, discsystem, sessionid, dtime, scode";
    private static final String BONUS_COLUMNS = "documentid, amount, assettimebeg, assettimeend, bonusnumber, campaignid, campaignname, cardnumber, initialsum, ispositionbonus, opcode, posnum, valcode, weight, goodsitemid, transactionid, discountcode, btime";
    private static final String CARD_COLUMNS = "documentid, address, birthday, bonusbalance, bonusbalanceinactive, cardmode, cardsum, cardstatus, cashcode, childrencount, discounttype, discountvalue, document, email, extendedoptions, idcard, idcardgroup, idclient, inn, inputmask, inputsource, itemorder, lenbeg, lenend, multiplicator, multiplicatorbeg, multiplicatorcurrent, multiplicatorend, namecardgroup, nameclient, number, occupation, okpd, okpo, phonenumber, positionnumber, prefixbeg, prefixend, purchases, regexpattern, regexrule, sex, specialdate1, specialdate1name, specialdate2, specialdate2name, specialdate3, specialdate3name, textcardgroup, textclient, validitydatebeg, validitydateend, valutcode, webpage, zipcode, rawdata, verificationtype, operationinfo, hash, options, itemtime";
    private static final String CERTIFICATE_COLUMNS = "documentid, number, code, name, sum, paymentsum, balance, fullyspend";
    private static final String FISCAL_COLUMNS = "document, fnnumber, fdnumber, documentid, shiftnumber, serialnum, taxsystem, fndate, ofddate, fiscalsign, hasofdticket, sum, ofdfiscalsign, tlv";
    private static final String PAYMENT_COLUMNS = "documentid, paymentid, agentphone, providerphone, subagentname, subagentphone, subagentinn, subagentaddress, creationtime, accountnumber, amount, commissionagent, providercode, providername, cardnumber, cashcode, agentaddress, agentcode, agentinn, agentname, categorycode, categoryname, provideraddress, providerinn, subagentcode, terminaladdress, terminalcode, commissionsubagent";
    /** Look-ups read the global database that the load modes name (AbstractSalesDBProvider). */
    private static final LoadMode MODE = null;
    /**
     * The aliases undo the renames of INSERT_SQL; the condition passed to find is appended after
     * where.
     */
    private static final String FIND_SQL = "select d.*, d.scode as usercode, d.sumb as docsum, d.sum1 as basesum, d.sum2 as modsum, d.dept as deptcode from " + DB + "document d where ";
    private static final String FIND_SQL_OF = "select * from " + DB;
    /**
     * Same inverse aliasing for goods rows, returned in posnum order.
     */
    private static final String FIND_GOODS_SQL = "select g.*, code as inventcode, bcode as barcode, scode as usercode, ttime as postime, measure as measurecode, bquant as quant, "
            + "cquant as accountingquant, pricei as finalprice, tindex as priceindex, sumb as possum, sumn as basesum, sumi as modsum from " + DB + "goodsitem g where documentid=:documentid order by posnum";
    private static final String FIND_DISC_SQL = "select *, dtime as postime, scode as usercode from " + DB + "discitem where goodsitemid=:goodsitemid";
    /**
     * Left open after where: find adds goodsitemid for a goods row's bonuses, or documentid with
     * goodsitemid is null for the document's own bonuses.
     */
    private static final String FIND_BONUS_SQL = "select *, btime as postime from " + DB + "bonusitem where ";
    private static final String FIND_MONEY_SQL = "select *, mtime as postime, scode as usercode from " + DB + "moneyitem where documentid=:documentid";

    /**
     * Stores the document of the shift workshiftid with its goods and money positions, unless it is
     * stored already. Sets its documentid.
     */
    public boolean save(CashDocument document, Long workshiftid, String clusterId, String storeId, LoadMode mode) {
        // Set before the duplicate check, since EXISTS_SQL reads workshiftid from the document's
        // properties; storeId is also written into the document row.
        document.setWorkshiftid(workshiftid);
        document.setStoreId(storeId);
        Integer count = jdbc(mode).queryForObject(sql(EXISTS_SQL, clusterId, storeId, mode), params(document, map()), Integer.class);
        // A match stores nothing, leaves documentid unset and returns false, so loading the same
        // document twice adds no rows.
        if (count > 0) {
            return false;
        }
        // The document row must go first, because every position row below carries its generated
        // documentid.
        document.setDocumentid(insert(mode, sql(INSERT_SQL, clusterId, storeId, mode), params(document, map()), "documentid"));
        // Shared extras for goods and money rows; they win over any documentid or cashcode
        // property on the position beans.
        Map<String, Object> ids = map("documentid", document.getDocumentid(), "cashcode", document.getCashCode());
        if (document.getInventPositions() != null) {
            for (InventPosition position : document.getInventPositions()) {
                // Each goods row's generated goodsitemid links its discount and bonus rows.
                Long goodsitemid = insert(mode, sql(INSERT_GOODS_SQL, clusterId, storeId, mode), params(position, ids), "goodsitemid");
                Map<String, Object> goodsIds = map("documentid", document.getDocumentid(), "goodsitemid", goodsitemid, "cashcode", document.getCashCode());
                // Discount and bonus rows take their time and user code from their goods position,
                // under their own column names dtime, btime and scode.
                goodsIds.put("dtime", position.getPosTime());
                goodsIds.put("btime", position.getPosTime());
                goodsIds.put("scode", position.getUserCode());
                if (position.getDiscountPositions() != null) {
                    for (DiscountPosition discount : position.getDiscountPositions()) {
                        // goodsIds is reused across the discounts. discmode and disctype are
                        // overwritten before each insert, so each row gets its own discount's int
                        // values.
                        goodsIds.put("discmode", discount.getDiscModeInt());
                        goodsIds.put("disctype", discount.getDiscTypeInt());
                        // Each discount goes in as a one-element array, so insertRows writes
                        // exactly that row.
                        insertRows(mode, clusterId, storeId, "discitem", DISC_COLUMNS, new Object[]{discount}, goodsIds);
                    }
                }
                // insertRows returns without writing when the position has no bonus array.
                insertRows(mode, clusterId, storeId, "bonusitem", BONUS_COLUMNS, position.getBonusPositions(), goodsIds);
            }
        }
        if (document.getMoneyPositions() != null) {
            for (MoneyPosition position : document.getMoneyPositions()) {
                // Money rows get documentid and cashcode but no goodsitemid.
                jdbc(mode).update(sql(INSERT_MONEY_SQL, clusterId, storeId, mode), params(position, ids));
            }
        }
        // Extras for the document-level rows. documentid also fills the fiscaldocument column
        // named document. goodsitemid is null, which is how find tells these bonuses apart from
        // per-goods ones. btime and itemtime take the document's end time.
        Map<String, Object> documentIds = map("documentid", document.getDocumentid(), "document", document.getDocumentid(),
                "goodsitemid", null, "cashcode", document.getCashCode(), "btime", document.getTimeEnd(), "itemtime", document.getTimeEnd());
        insertRows(mode, clusterId, storeId, "bonusitem", BONUS_COLUMNS, document.getBonusPositions(), documentIds);
        insertRows(mode, clusterId, storeId, "carditem", CARD_COLUMNS, document.getCardPositions(), documentIds);
        insertRows(mode, clusterId, storeId, "certificate", CERTIFICATE_COLUMNS, document.getCertificatePositions(), documentIds);
        insertRows(mode, clusterId, storeId, "fiscaldocument", FISCAL_COLUMNS, document.getFiscaldocument(), documentIds);
        insertRows(mode, clusterId, storeId, "paymentitem", PAYMENT_COLUMNS, document.getPaymentPositions(), documentIds);
        return true;
    }

    @Override
    public List<CashDocument> getCashDocumentsByIdentifier(String identifier, String storeId, String clusterId) {
        // storeId goes into the parameters, but this condition does not use it, so documents of
        // any store match.
        return find("d.identifier=:value", identifier, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentByIdentifierAndShopId(String identifier, String storeId, String clusterId) {
        // The only identifier search narrowed by store, through d.`storeId`.
        return find("d.identifier=:value and d.`storeId`=:storeId", identifier, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsByFiscalidentifier(String fiscalIdentifier, String storeId, String clusterId) {
        return find("d.fiscalidentifier=:value", fiscalIdentifier, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsBySourceidentifier(String sourceIdentifier, String storeId, String clusterId) {
        return find("d.sourceidentifier=:value", sourceIdentifier, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsByCardNumber(String cardNumber, String storeId, String clusterId) {
        // A document matches when any of its card rows has the number; the in-subquery still
        // returns each document once.
        return find("d.documentid in (select documentid from " + DB + "carditem where number=:value)", cardNumber, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsByPhone(String phone, String storeId, String clusterId) {
        return find("d.documentid in (select documentid from " + DB + "carditem where phonenumber=:value)", phone, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsByEndcardnum(String endCardNum, String storeId, String clusterId) {
        return find("d.documentid in (select documentid from " + DB + "moneyitem where endcardnum=:value)", endCardNum, storeId, clusterId);
    }

    @Override
    public List<CashDocument> getCashDocumentsForRko(List<Long> documentIds, String storeId, String clusterId) {
        // An empty id list returns a new empty list without querying; otherwise the list binds to
        // :value and is expanded into the in list.
        return documentIds.isEmpty() ? new ArrayList<>() : find("d.documentid in (:value)", documentIds, storeId, clusterId);
    }

    /**
     * Callers pass the store first, then the workshift id; the check number is the document number.
     */
    @Override
    public List<CashDocument> getCashDocumentByWorkshiftIdAndCheckNum(String storeId, String workshiftId, Integer checkNum) {
        // workshiftId must be numeric, since Long.valueOf throws NumberFormatException otherwise,
        // and also for null. The cluster is looked up from the store, and checkNum arrives as an
        // extra name, value pair.
        return find("d.workshiftid=:value and d.docnum=:checkNum", Long.valueOf(workshiftId), storeId, clusterId(storeId), "checkNum", checkNum);
    }

    @Override
    public List<CashDocument> getCashDocumentByFiscalSing(String fiscalSign, String storeId, String clusterId) {
        return find("d.documentid in (select documentid from " + DB + "fiscaldocument where fiscalsign=:value)", fiscalSign, storeId, clusterId);
    }

    /**
     * Documents of the cluster's sales database matching the condition, with their positions.
     */
    private List<CashDocument> find(String condition, Object value, String storeId, String clusterId, Object... params) {
        // Extras are put first, then value and storeId, so those two override an extra of the same
        // name.
        Map<String, Object> values = map(params);
        values.put("value", value);
        values.put("storeId", storeId);
        List<CashDocument> documents = rows(CashDocument.class, FIND_SQL + condition + " order by d.documentid", values, clusterId);
        // Each document costs seven child queries plus two per goods row; a document with 3 goods
        // runs 7 + 3 × 2 = 13 queries.
        for (CashDocument document : documents) {
            Map<String, Object> id = map("documentid", document.getDocumentid());
            List<InventPosition> goods = rows(InventPosition.class, FIND_GOODS_SQL, id, clusterId);
            for (InventPosition position : goods) {
                Map<String, Object> goodsId = map("goodsitemid", position.getGoodsitemid());
                // Empty results give empty arrays, not null.
                position.setDiscountPositions(rows(DiscountPosition.class, FIND_DISC_SQL, goodsId, clusterId).toArray(new DiscountPosition[0]));
                position.setBonusPositions(rows(BonusPosition.class, FIND_BONUS_SQL + "goodsitemid=:goodsitemid", goodsId, clusterId).toArray(new BonusPosition[0]));
            }
            document.setInventPositions(goods.toArray(new InventPosition[0]));
            document.setMoneyPositions(rows(MoneyPosition.class, FIND_MONEY_SQL, id, clusterId).toArray(new MoneyPosition[0]));
            // Document-level bonuses are those that save stored with a null goodsitemid.
            document.setBonusPositions(rows(BonusPosition.class, FIND_BONUS_SQL + "documentid=:documentid and goodsitemid is null", id, clusterId).toArray(new BonusPosition[0]));
            document.setCardPositions(rows(CardPosition.class, FIND_SQL_OF + "carditem where documentid=:documentid", id, clusterId).toArray(new CardPosition[0]));
            document.setCertificatePositions(rows(CertificatePosition.class, FIND_SQL_OF + "certificate where documentid=:documentid", id, clusterId).toArray(new CertificatePosition[0]));
            document.setFiscaldocument(rows(FiscalDocument.class, FIND_SQL_OF + "fiscaldocument where documentid=:documentid", id, clusterId).toArray(new FiscalDocument[0]));
            document.setPaymentPositions(rows(PaymentPosition.class, FIND_SQL_OF + "paymentitem where documentid=:documentid", id, clusterId).toArray(new PaymentPosition[0]));
        }
        return documents;
    }

    private <T> List<T> rows(Class<T> type, String query, Map<String, ?> values, String clusterId) {
        // MODE is null, so both the data source and the database prefix come from the loader's
        // load modes; the store slot is passed as null.
        return jdbc(MODE).query(sql(query, clusterId, null, MODE), values, new BeanPropertyRowMapper<>(type));
    }
}
