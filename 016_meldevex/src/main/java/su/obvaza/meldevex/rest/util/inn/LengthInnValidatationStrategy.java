/*
 * Checks only an INN's shape: null or empty input passes, and any other value must be exactly 10
 * or 12 digits, or an IllegalArgumentException carrying PATTERN_ERROR_MESSAGE is thrown. No check
 * digit is verified.
 */
package su.obvaza.meldevex.rest.util.inn;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class LengthInnValidatationStrategy implements InnValidatationStrategy {

    /**
     * Without UNICODE_CHARACTER_CLASS, \d matches only 0-9, and the anchors with the alternation
     * reject 11 digits, signs, spaces or any surrounding text.
     */
    private static final Pattern INN_PATTERN = Pattern.compile("^(?:\\d{10}|\\d{12})$");
    public static final String PATTERN_ERROR_MESSAGE =
        "Invalid INN: only numbers can be entered, the length of the IIN must be 10 or 12 characters";

    @Override
    public void isValid(String inn) {
        // A blank string such as " " is not empty here, so it goes on to the pattern and fails
        // there.
        if (StringUtils.isEmpty(inn)) {
            return;
        }

        if (!INN_PATTERN.matcher(inn).matches()) {
            throw new IllegalArgumentException(PATTERN_ERROR_MESSAGE);
        }
    }

}
