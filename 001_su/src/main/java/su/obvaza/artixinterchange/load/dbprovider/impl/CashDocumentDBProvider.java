package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.InventPosition;
import su.obvaza.artixinterchange.load.domain.MoneyPosition;

/**
 * Cash documents of the sales database: table document with its goodsitem and moneyitem rows.
 */
@Component("cashDocumentDBProvider")
public class CashDocumentDBProvider extends AbstractSalesDBProvider {

    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    private static final String EXISTS_SQL = "select count(*) from " + DB + "document where workshiftid=:workshiftid and docnum=:docNum and doctype=:docType";
    private static final String INSERT_SQL = "insert into " + DB + "document (workshiftid, `storeId`, cashid, cashcode, shift, shifttype, docnum, doctype, scode, time_beg, time_end, disc_perc, disc_abs, sumb, closed, sumcash, sum1, sum2, sumnoncash, sumother, identifier, vatsum, dept, closewithoutprint, sourceidentifier, frdocnum, fiscalidentifier, backreason, cashtype) "
            + "values (:workshiftid, :storeId, :cashId, :cashCode, :shift, :shiftType, :docNum, :docType, :userCode, :timeBeg, :timeEnd, :discPerc, :discAbs, :docSum, :closed, :sumcash, :baseSum, :modSum, :sumnoncash, :sumother, :identifier, :vatsum, :deptCode, :closeWithoutPrint, :sourceidentifier, :frdocnum, :fiscalIdentifier, :backReason, :cashType)";
    private static final String INSERT_GOODS_SQL = "insert into " + DB + "goodsitem (documentid, cashcode, posnum, code, bcode, name, scode, ttime, opcode, measure, bquant, bquant_mode, bcode_mode, cquant, price, pricei, tindex, sumb, sumn, sumi, disc_perc, disc_abs, excisemark, excisetype, extdocid) "
            + "values (:documentid, :cashcode, :posNum, :inventCode, :barCode, :name, :userCode, :posTime, :opCode, :measureCode, :quant, :quantModeInt, :bcodeModeInt, :accountingQuant, :price, :finalPrice, :priceIndex, :posSum, :baseSum, :modSum, :disc_perc, :disc_abs, :excisemark, :excisetype, :extdocid)";
    private static final String INSERT_MONEY_SQL = "insert into " + DB + "moneyitem (documentid, cashcode, mtime, scode, opcode, valcode, sumb, sumn, sume, vsum, nrate, reverseoperation, cardnum, valname, paymentmethod, operationid, endcardnum, terminalid) "
            + "values (:documentid, :cashcode, :posTime, :userCode, :opCode, :valCode, :sumB, :sumn, :sume, :vsum, :nrate, :reverseOperation, :cardnum, :valName, :paymentmethod, :operationId, :endcardnum, :terminalid)";

    /**
     * Stores the document of the shift workshiftid with its goods and money positions, unless it is
     * stored already. Sets its documentid.
     */
    public boolean save(CashDocument document, Long workshiftid, String clusterId, String storeId, LoadMode mode) {
        document.setWorkshiftid(workshiftid);
        document.setStoreId(storeId);
        Integer count = jdbc(mode).queryForObject(sql(EXISTS_SQL, clusterId, storeId, mode), params(document, map()), Integer.class);
        if (count > 0) {
            return false;
        }
        document.setDocumentid(insert(mode, sql(INSERT_SQL, clusterId, storeId, mode), params(document, map()), "documentid"));
        Map<String, Object> ids = map("documentid", document.getDocumentid(), "cashcode", document.getCashCode());
        if (document.getInventPositions() != null) {
            for (InventPosition position : document.getInventPositions()) {
                jdbc(mode).update(sql(INSERT_GOODS_SQL, clusterId, storeId, mode), params(position, ids));
            }
        }
        if (document.getMoneyPositions() != null) {
            for (MoneyPosition position : document.getMoneyPositions()) {
                jdbc(mode).update(sql(INSERT_MONEY_SQL, clusterId, storeId, mode), params(position, ids));
            }
        }
        return true;
    }
}
