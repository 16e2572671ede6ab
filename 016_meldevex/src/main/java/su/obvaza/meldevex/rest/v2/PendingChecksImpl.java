/*
 * Serves a store's pending checks, and the item details of one pending check, through the v2 REST
 * interface. find maps the store to a shop code and to the start date of its open operation day.
 * It throws IllegalArgumentException if either is null. It then loads the pending checks for that
 * pair and turns each into a DTO with the user name and sum taken from its sale part.
 * findPendingCheckInfo reads a stored JSON document by id and builds a response from its total and
 * its goods items.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.operationday.service.CashBookService;
import su.obvaza.meldevex.operationday.service.OperationDayService;
import su.obvaza.meldevex.pendingcheck.PendingCheckService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.controller.StuckPendingCheckReport;
import su.obvaza.meldevex.rest.util.PendingChecksUtils;
import su.obvaza.meldevex.rest.v2.api.PendingChecksApi;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckDto;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckExtendedDto;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckInfoDto;
import su.obvaza.meldevex.rest.v2.mapper.PendingChecksMapper;

@Component
public class PendingChecksImpl extends BaseOperationDayImpl<PendingCheck, PendingCheckDto> implements PendingChecksApi.Interface {

    /**
     * Source of all pending check data: the list for a shop code and operation day, and the raw
     * JSON document for one document id.
     */
    @Autowired
    private PendingCheckService pendingCheckService;

    /**
     * Maps a store id to the shop code that pending checks are queried by, or to null when there
     * is none.
     */
    @Autowired
    private CashBookService cashBookService;

    /**
     * Gives the start date of the store's open operation day, which is passed with the shop code
     * to the pending check query.
     */
    @Autowired
    private OperationDayService operationDayService;

    @Override
    protected PendingChecksMapper getMapper() {
        // Returns the shared mapper singleton that the base class uses to convert PendingCheck
        // entities into DTOs.
        return PendingChecksMapper.INSTANCE;
    }

    @Override
    public List<PendingCheckDto> find(String storeId, Authentication principal, HttpServletRequest request) throws Exception {
        String shopCode = cashBookService.getShopCodeByStoreId(storeId);
        checkShopCodeIsNotNull(storeId, shopCode);
        // The date lookup runs only after the shop code is known to be non-null. Both error
        // messages name the store id, not the derived value.
        Date operationDayDateStart = operationDayService.getOpenOperationDayDateStartByStoreId(storeId);
        checkDateStartIsNotNull(storeId, operationDayDateStart);
        List<PendingCheck> pendingChecks = pendingCheckService.findByShopCode(shopCode, operationDayDateStart);
        return getPendingCheckDtos(pendingChecks);
    }

    private static void checkShopCodeIsNotNull(String storeId, String shopCode) {
        if (shopCode == null) {
            throw new IllegalArgumentException(String.format("There is no cashbooks shop code for store id %s", storeId));
        }
    }

    private static void checkDateStartIsNotNull(String storeId, Date operationDayDateStart) {
        if (operationDayDateStart == null) {
            throw new IllegalArgumentException(String.format("There is no open operation day for store id %s", storeId));
        }
    }

    /**
     * Keeps input order, and an empty input gives an empty list. Each DTO from convert2Dto then
     * gets its username and sum from the sale part that PendingChecksUtils extracts from the same
     * check.
     */
    private List<PendingCheckDto> getPendingCheckDtos(List<PendingCheck> pendingChecks) {
        List<PendingCheckDto> dtos = new ArrayList<>();
        pendingChecks.forEach(pendingCheck -> {
            PendingCheckDto pendingCheckDto = convert2Dto(pendingCheck);
            StuckPendingCheckReport.CheckSalePart salePart = PendingChecksUtils.extractSalePart(pendingCheck);
            pendingCheckDto.setUsername(salePart.getUserName());
            pendingCheckDto.setSum(salePart.getSum());
            dtos.add(pendingCheckDto);
        });
        return dtos;
    }

    @Override
    public PendingCheckInfoDto findPendingCheckInfo(String documentId, Authentication principal, HttpServletRequest request) throws Exception {
        String document = pendingCheckService.getPendingChecksInfoJsonData(documentId);
        // The service returns the raw JSON text, or null. Null is reported as an unknown document
        // id.
        if (document == null) {
            throw new IllegalArgumentException(String.format("There is no document for document id %s", documentId));
        }
        PendingCheckInfoDto result = new PendingCheckInfoDto();
        // The document must be a JSON object with a numeric "sumb" and an array "goodsItems".
        // Gson's get returns null for an absent key, so a missing key makes the following getAs
        // call fail.
        JsonObject root = new JsonParser().parse(document).getAsJsonObject();
        result.setSum(root.get("sumb").getAsBigDecimal());
        JsonArray goodsItems = root.get("goodsItems").getAsJsonArray();
        List<PendingCheckExtendedDto> checksExtended = new ArrayList<>();
        fillChecksExtended(goodsItems, checksExtended);
        result.setExtendedInfo(checksExtended);
        return result;
    }

    /**
     * Appends one extended DTO per goods item, in array order. An empty array leaves the list
     * empty.
     */
    private static void fillChecksExtended(JsonArray goodsItems, List<PendingCheckExtendedDto> checksExtended) {
        for (JsonElement goodsItem : goodsItems) {
            checksExtended.add(PendingChecksUtils.getPendingCheckExtendedDto(goodsItem));
        }
    }
}
