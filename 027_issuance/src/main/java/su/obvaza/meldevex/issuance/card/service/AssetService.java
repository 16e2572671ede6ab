/*
 * Grants a welcome bonus to a newly issued card when configuration enables it. It builds an ADD
 * Asset with the configured amount, accept id, accept weight and validity window, and passes it to
 * BonusRestImpl with a fixed reason and source. Nothing is sent when the flag is off or null, or
 * when the amount is not positive.
 */
package su.obvaza.meldevex.issuance.card.service;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Calendar;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.issuance.card.domain.Asset;
import su.obvaza.meldevex.issuance.card.rest.BonusRestImpl;

@Service
@Slf4j
public class AssetService {

    @Value("${initial.bonus.enable:false}")
    private Boolean initialBonusEnabled;

    @Value("${initial.bonus.amount:5000}")
    private Integer initialBonusAmount;

    @Value("${initial.bonus.acceptId:greetingBonus}")
    private String initialBonusAcceptId;

    @Value("${initial.bonus.acceptWeight:300}")
    private Integer initialBonusAcceptWeight;

    @Value("${initial.bonus.active.days:7}")
    private Integer initialBonusActiveDays;

    @Autowired
    private BonusRestImpl bonusRestImpl;

    private static final String TRANSACTION_REASON = "Приветственный бонус за выдачу карты";

    private static final String TRANSACTION_SOURCE = "cardissuanse_service";

    private static final String ASSET_TYPE = "ADD";

    public void addStartBonus(String cardnumber) {
        if (BooleanUtils.isTrue(initialBonusEnabled) && initialBonusAmount > 0) {
            final Calendar bonusStartDate = Calendar.getInstance();
            bonusStartDate.set(Calendar.HOUR_OF_DAY, 0);
            bonusStartDate.set(Calendar.MINUTE, 0);
            bonusStartDate.set(Calendar.SECOND, 0);
            bonusStartDate.set(Calendar.MILLISECOND, 0);

            final Calendar bonusEndDate = Calendar.getInstance();
            // The window starts at 00:00:00.000 today and ends at 23:59:59.000 on the day
            // initialBonusActiveDays ahead. With the default of 7, a card issued on the 10th gets
            // a bonus valid from the start of the 10th to the end of the 17th.
            bonusEndDate.add(Calendar.DAY_OF_MONTH, initialBonusActiveDays);
            bonusEndDate.set(Calendar.HOUR_OF_DAY, 23);
            bonusEndDate.set(Calendar.MINUTE, 59);
            bonusEndDate.set(Calendar.SECOND, 59);
            bonusEndDate.set(Calendar.MILLISECOND, 0);

            // The millisecond timestamp makes the session id differ between calls made in
            // different milliseconds.
            final String sessionId = "issuanceCard_" + Instant.now().toEpochMilli();

            // Re-reads the property's characters as ISO-8859-1 bytes and decodes them as UTF-8.
            // This restores a UTF-8 value that was loaded as Latin-1 text, and ASCII values such
            // as the default pass through unchanged.
            String encodedAcceptId = new String(initialBonusAcceptId.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Asset asset = Asset.builder().amount(initialBonusAmount)
                    .cardNumber(cardnumber).acceptId(encodedAcceptId)
                    .acceptWeight(initialBonusAcceptWeight)
                    .timeBeginAccept(bonusStartDate.getTime()).timeEndAccept(bonusEndDate.getTime())
                    .type(ASSET_TYPE).sessionId(sessionId).build();
            bonusRestImpl.addStartBonus(TRANSACTION_REASON, TRANSACTION_SOURCE, asset);
        }
    }

}
