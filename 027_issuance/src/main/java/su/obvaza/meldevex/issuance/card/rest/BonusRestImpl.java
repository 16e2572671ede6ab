/*
 * Synchronous wrapper over BonusRestApi: each public method executes its Call on the calling
 * thread, reads any error body through getErrorBody, and logs failures instead of throwing them.
 * Card creation reports success as a boolean, while bonus crediting returns nothing, so its
 * failures show only in the log.
 */
package su.obvaza.meldevex.issuance.card.rest;

import java.io.IOException;
import java.util.Optional;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Call;
import retrofit2.Response;

import su.obvaza.meldevex.issuance.card.domain.Asset;
import su.obvaza.meldevex.issuance.card.domain.BonusCard;

@Component
public class BonusRestImpl {
    private static final String CREATE_BONUS_CARD_ERROR = "Error while create bonusCard. {}";
    private static final String ADD_BONUS_ON_CARD_ERROR = "Error while add bonus on card. {}";

    private static final Logger log = LoggerFactory.getLogger(BonusRestImpl.class);

    @Autowired
    private BonusRestApi bonusRestApi;

    public boolean createBonusCard(BonusCard bonusCard) {
        Call<Void> response = bonusRestApi.createBonusCard(bonusCard);
        try {
            Response<Void> executeResponse = response.execute();
            Optional<String> errorBody = getErrorBody(executeResponse);
            errorBody.ifPresent(error -> log.error(CREATE_BONUS_CARD_ERROR, error));
            // True only when there was no error body; Retrofit supplies one for non-2xx replies,
            // so an HTTP 409 yields false.
            return errorBody.isEmpty();
        } catch (Exception exception) {
            // Network or conversion failures land here and fall through to return false.
            log.error(CREATE_BONUS_CARD_ERROR, exception.getMessage());
        }
        return false;
    }

    public void addStartBonus(String transactionReason, String transactionSource, Asset asset) {
        Call<Void> response = bonusRestApi.addBonusOnCard(transactionReason, transactionSource, asset);
        try {
            Response<Void> executeResponse = response.execute();
            Optional<String> errorBody = getErrorBody(executeResponse);
            errorBody.ifPresent(error -> log.error(ADD_BONUS_ON_CARD_ERROR, error));
        } catch (Exception exception) {
            log.error(ADD_BONUS_ON_CARD_ERROR, exception.getMessage());
        }
    }

    private Optional<String> getErrorBody(Response<Void> response) throws IOException {
        // Try-with-resources closes the error body once it has been read; string() consumes it, so
        // it can be read only once.
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                return Optional.of(errorBody.string());
            }
        }
        return Optional.empty();
    }
}
