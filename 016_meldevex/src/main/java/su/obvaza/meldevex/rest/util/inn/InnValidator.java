/*
 * Runs an INN check that is chosen again on every call from the rule in
 * settingsHolder.getCurrent(), so each call follows whatever rule the current settings hold.
 */
package su.obvaza.meldevex.rest.util.inn;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.SettingsHolder;

@Service
@RequiredArgsConstructor
public class InnValidator {

    private final SettingsHolder settingsHolder;

    public void isValid(String inn) {
        createValidator().isValid(inn);
    }

    /**
     * RU_INN maps to the shape-plus-checksum strategy and LENGTH_VALIDATION to the shape-only one;
     * a new strategy object is built for each call.
     */
    private InnValidatationStrategy createValidator() {
        return switch (settingsHolder.getCurrent().getInnValidationRule()) {
            case RU_INN -> new RussianInnValidatationStrategy();
            case LENGTH_VALIDATION -> new LengthInnValidatationStrategy();
            // Any other rule gets a no-op lambda, so every INN, including null, is accepted.
            default -> inn -> {
            };
        };

    }
}
