package su.obvaza.meldevex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SendMessageUtils {
	

    /**
     * Получение результата преобразования по регулярному выражению.
     * @param input исходное значение
     * @param mask маска регулярного выражения
     * @param transform маска преобразования. Пример: '+7\1' Будет заменено на группу {@code \1} текущего регулярного выражения
     * @return преобразованное значение
     */
    public static String getRegExpResult(String input, String mask, String transform) {
        if (input != null && mask != null && transform != null) {
            Matcher m = Pattern.compile(mask).matcher(input);
            String result = transform;
            // find accepts a match anywhere in the input; no match at all throws.
            if (m.find()) {
                // Replaces \0 through \9 in transform; missing or unmatched groups become empty.
                // For example, input 89001234567 with mask 8(\d{10}) and transform +7\1 gives
                // +79001234567.
                for (int i=0; i <= 9; i++) {
                     try {
                        String group = m.group(i);
                        result = result.replaceAll("\\\\"+i, group != null ? group : "");
                     }
                     catch (IndexOutOfBoundsException e) {
                        result = result.replaceAll("\\\\"+i, "");
                     }
                }
            } else {
                throw new IllegalArgumentException("Bad phone number " + input); 
            }
            return result;
        } else {
            throw new IllegalArgumentException("Can't convert phone number " + input + " by regexp = " + mask + " and transform mask = " + transform); 
        }
    }
	
	
	private SendMessageUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
