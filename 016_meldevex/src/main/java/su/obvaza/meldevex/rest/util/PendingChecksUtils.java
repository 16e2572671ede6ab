/*
 * Reads fields out of pending-check JSON in two ways. It uses JSONPath on a check's stored
 * document to get the sale total and user name, and Gson to turn one goods item into a DTO. Both
 * methods are static and keep no state.
 */
package su.obvaza.meldevex.rest.util;

import com.google.gson.JsonElement;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.rest.controller.StuckPendingCheckReport;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckExtendedDto;

public final class PendingChecksUtils {

    public static StuckPendingCheckReport.CheckSalePart extractSalePart(PendingCheck pendingCheck) {
        DocumentContext documentContext = JsonPath.parse(pendingCheck.getDocument());

        // With JsonPath's default configuration, a missing "$.sumb" or "$.user.name" path throws
        // PathNotFoundException rather than returning null.
        BigDecimal sumb = documentContext.read("$.sumb", BigDecimal.class);
        String userName = documentContext.read("$.user.name");

        return new StuckPendingCheckReport.CheckSalePart(sumb, userName);
    }

    public static PendingCheckExtendedDto getPendingCheckExtendedDto(JsonElement goodsItem) {
        PendingCheckExtendedDto pendingCheckInfoDto = new PendingCheckExtendedDto();
        // getAsJsonObject throws if the element is not a JSON object, and a missing "name",
        // "cquant" or "price" member makes get return null, which then fails on the getAs call.
        pendingCheckInfoDto.setName(goodsItem.getAsJsonObject().get("name").getAsString());
        pendingCheckInfoDto.setCquant(goodsItem.getAsJsonObject().get("cquant").getAsBigDecimal());
        pendingCheckInfoDto.setPrice(goodsItem.getAsJsonObject().get("price").getAsBigDecimal());
        return pendingCheckInfoDto;
    }

    private PendingChecksUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
