/*
 * Runs the Retrofit calls declared in IssuanceRestApi synchronously and hands back their bodies,
 * so the services work with plain values instead of Call objects. Most methods go through
 * getBodyOrDefault, which turns an IOException into a log line and a default value.
 * getCardsOrThrow instead turns any failure into an IssuanceCardRequestException. Several wrappers
 * take their arguments in a different order than the interface method they call, so callers must
 * follow the wrapper's own signature.
 */
package su.obvaza.meldevex.issuance.card.rest;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.ui.ModelMap;

import retrofit2.Call;
import retrofit2.Response;

import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.DictGenerate;
import su.obvaza.meldevex.issuance.card.domain.IssuanceCardStatus;
import su.obvaza.meldevex.issuance.card.domain.SmsEntity;
import su.obvaza.meldevex.issuance.card.exception.IssuanceCardRequestException;

@Component
@Slf4j
public class IssuanceRestImpl {

    @Autowired
    private IssuanceRestApi issuanceRestApi;


    public List<Client> getClient(String clusterId, String phonenumber) {
        return getBodyOrDefault(issuanceRestApi.getClient(clusterId, phonenumber), List.of(), "getClient throw exception={}");
    }

    public ModelMap createClient(String clusterId, Client client) {
        return getBodyOrDefault(issuanceRestApi.createClient(clusterId, client), new ModelMap(), "createClient throw exception={}");
    }

    /**
     * Takes clusterId first but passes id first to the API. Only an IOException is logged, and a
     * non-2xx reply is not reported to the caller.
     */
    public void deleteClient(String clusterId, String id) {
        Call<Void> response = issuanceRestApi.deleteClient(id, clusterId);

        try {
            response.execute();
        } catch (IOException exception) {
            log.error("deleteClient throw exception=={}", exception.getMessage());
        }
    }

    public List<Card> getCard(String clusterId, String number, String idClient) {
        return getBodyOrDefault(issuanceRestApi.getCard(clusterId, number, idClient), List.of(), "getCard throw exception={}");
    }

    /**
     * Unlike getCard, both a non-2xx reply and an IOException end in an
     * IssuanceCardRequestException with status UNKNOWN, so an empty result here means the server
     * really returned no cards. A null body on a successful reply still becomes an empty list.
     */
    public List<Card> getCardsOrThrow(String clusterId, String number, String idClient) {
        try {
            Call<List<Card>> call = issuanceRestApi.getCard(clusterId, number, idClient);
            Response<List<Card>> response = call.execute();
            if (!response.isSuccessful()) {
                throw new IssuanceCardRequestException(IssuanceCardStatus.UNKNOWN, "Unable to get cards");
            }
            return Optional.ofNullable(response.body()).orElse(List.of());
        } catch (IOException e) {
            throw new IssuanceCardRequestException(IssuanceCardStatus.UNKNOWN, "Unable to get cards");
        }
    }

    public ModelMap issuanceCardToClient(String clusterId, String id, Card card) {
        return getBodyOrDefault(issuanceRestApi.issianceCardToClient(id, clusterId, card), new ModelMap(), "issuanceCardToClient throw exception={}");

    }

    public List<DictGenerate> startGeneration(String shopId, ModelMap body) {
        return getBodyOrDefault(issuanceRestApi.startGeneration(shopId, body), List.of(), "startGeneration throw exception={}");
    }

    /**
     * Returns null when the call throws an IOException, and also when Retrofit gives no body for a
     * non-2xx reply.
     */
    public String getVerificationCodeViaSMS(String phoneNumber, String cashId, String shopId) {
        Call<String> response = issuanceRestApi.getVerificationCodeViaSMS(phoneNumber, cashId, shopId);
        String result = null;

        try {
            result = response.execute().body();
        } catch (IOException exception) {
            log.error("Error while getting verification code for phoneNumber {}. Exception:{}", phoneNumber, exception.getMessage());
        }
        return result;
    }

    public ModelMap createCard(String clusterId, Card card) {
        return getBodyOrDefault(issuanceRestApi.createCard(clusterId, card), new ModelMap(), "createCard throw exception={}");
    }

    public void deleteCard(String id, String clusterId) {
        Call<Void> response = issuanceRestApi.deleteCard(id, clusterId);

        try {
            response.execute();
        } catch (IOException exception) {
            log.error("Error while delete card with id {}. Exception:{}", id, exception.getMessage());
        }
    }

    /**
     * Starts from FALSE, so an IOException reports the number as free. A non-2xx reply gives
     * Retrofit's null body instead, which generateCardNumber's BooleanUtils.isFalse treats as
     * taken.
     */
    public Boolean existsByNumber(String number, String clusterId) {
        Call<Boolean> response = issuanceRestApi.existsByNumber(number, clusterId);
        Boolean result = Boolean.FALSE;

        try {
            result = response.execute().body();
        } catch (IOException exception) {
            log.error("Error while checking exist with card on card number {}. Exception:{}", number, exception.getMessage());
        }
        return result;
    }

    public ModelMap sendSms(SmsEntity smsEntity) {
        return getBodyOrDefault(issuanceRestApi.sendSMS(smsEntity), new ModelMap(), "Error while sending sms. Exception:{}");
    }

    /**
     * Arguments arrive as (numbers, clusterId) and are swapped for the API, which takes clusterId
     * first.
     */
    public List<Card> getCardByNumber(String numbers, String clusterId) {
        return getBodyOrDefault(issuanceRestApi.getCardByNumber(clusterId, numbers), List.of(), "getCard throw exception={}");
    }

    /**
     * The default is used only when execute throws an IOException. For a non-2xx reply Retrofit's
     * body() is null, and that null is returned. The message needs one {} placeholder, which is
     * filled with the exception text.
     */
    private <T> T getBodyOrDefault(Call<T> response, T defaultValue, String message) {
        T body;
        try {
            body = response.execute().body();
        } catch (IOException exception) {
            log.error(message, exception.getMessage());
            body = defaultValue;
        }

        return body;
    }

}
