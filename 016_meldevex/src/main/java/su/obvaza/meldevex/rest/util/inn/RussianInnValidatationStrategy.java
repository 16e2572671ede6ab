/*
 * Validates an INN by its shape and its check digits. Null or empty input passes; otherwise the
 * value must be 10 or 12 digits, and the trailing check digits are recomputed as a weighted digit
 * sum taken mod 11 and then mod 10. The 10-digit form has one check digit at index 9; the 12-digit
 * form has two, at indexes 10 and 11. A failed shape or checksum throws IllegalArgumentException
 * with the matching message.
 */
package su.obvaza.meldevex.rest.util.inn;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class RussianInnValidatationStrategy implements InnValidatationStrategy {

    private static final Pattern INN_PATTERN = Pattern.compile("^(?:\\d{10}|\\d{12})$");

    /**
     * Weights for the 12-digit form: this array covers digits 0-9 to produce digit 10, and the
     * next covers digits 0-10, so the second check digit also depends on the first.
     */
    private static final int[] checksumFirstDigitFactors = new int[] {7, 2, 4, 10, 3, 5, 9, 4, 6 ,8};
    private static final int[] checksumSecondDigitFactors = new int[] {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    /**
     * Weights for the 10-digit form, applied to digits 0-8 to produce digit 9.
     */
    private static final int[] CHECKSUM_ORGANIZATION_FACTORS = new int[] {2, 4, 10, 3, 5, 9, 4, 6 ,8};

    public static final String PATTERN_ERROR_MESSAGE =
        "Invalid INN: only numbers can be entered, the length of the IIN must be 10 or 12 characters";

    public static final String CHECKSUM_ERROR_MESSAGE =
        "Invalid INN: the checksum does not match";

    @Override
    public void isValid(String inn) {
        if (StringUtils.isEmpty(inn)) {
            return;
        }

        if (!INN_PATTERN.matcher(inn).matches()) {
            throw new IllegalArgumentException(PATTERN_ERROR_MESSAGE);
        }

        // The pattern has already limited the length to 10 or 12, so any value that is not 12 long
        // is the 10-digit form. For 12 digits both checks must pass, and && skips the second once
        // the first fails.
        boolean isValidChecksum = (inn.length() == 12) ?
            isFirstDigitCorrect(inn) && isSecondDigitCorrect(inn)
            : isOrganizationValid(inn);

        if (!isValidChecksum) {
            throw new IllegalArgumentException(CHECKSUM_ERROR_MESSAGE);
        }
    }

    private static boolean isFirstDigitCorrect(String inn) {
        int checksum = 0;
        for (int i = 0; i < checksumFirstDigitFactors.length; i++) {
            // Character.getNumericValue yields 0-9 for each character here because the pattern
            // admits only ASCII digits.
            checksum += Character.getNumericValue(inn.charAt(i)) * checksumFirstDigitFactors[i];
        }
        // The final % 10 turns a remainder of 10 into 0, so the expected value is always a single
        // digit.
        return Character.getNumericValue(inn.charAt(10)) == (checksum % 11) % 10;
    }

    private static boolean isSecondDigitCorrect(String inn) {
        int checksum = 0;
        for (int i = 0; i < checksumSecondDigitFactors.length; i++) {
            checksum += Character.getNumericValue(inn.charAt(i)) * checksumSecondDigitFactors[i];
        }
        return Character.getNumericValue(inn.charAt(11)) == (checksum % 11) % 10;
    }

    /**
     * Example: for 1234567894 the sum is 1·2+2·4+3·10+4·3+5·5+6·9+7·4+8·6+9·8 = 279; 279 % 11 = 4
     * and 4 % 10 = 4, which equals the last digit, so the value passes.
     */
    private static boolean isOrganizationValid(String inn) {
        int checksum = 0;
        for (int i = 0; i < CHECKSUM_ORGANIZATION_FACTORS.length; i++) {
            checksum += Character.getNumericValue(inn.charAt(i)) * CHECKSUM_ORGANIZATION_FACTORS[i];
        }
        return Character.getNumericValue(inn.charAt(9)) == (checksum % 11) % 10;
    }

}
