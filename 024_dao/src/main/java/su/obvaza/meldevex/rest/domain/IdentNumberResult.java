package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer of a card identification: the verification that passed, or the ones that were denied.
 */
@Data
@NoArgsConstructor
public class IdentNumberResult {
    private String cardNumber;
    private String verificationType;
    private String verificationCode;
    private CardIdentVerificationResultType verificationResult;
    private List<String> deniedTypes;
}
