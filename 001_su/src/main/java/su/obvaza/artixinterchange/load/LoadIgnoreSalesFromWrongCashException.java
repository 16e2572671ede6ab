/*
 * Load exception carrying an optional second message that getLocalizedMessage returns in place of
 * the plain one.
 */
package su.obvaza.artixinterchange.load;

import org.apache.commons.lang3.StringUtils;

public class LoadIgnoreSalesFromWrongCashException extends LoadException{

    private final static long serialVersionUID = 1L;
    private final String localizedMessage;

    public LoadIgnoreSalesFromWrongCashException(String message, String ruMessage){
        super(message);
        this.localizedMessage = ruMessage;
    }

    public LoadIgnoreSalesFromWrongCashException(Throwable e) {
        super(e);
        localizedMessage = null;
    }

    @Override
    public String getLocalizedMessage() {
        // A null or empty override falls back to the inherited localized message, as it always
        // does after the cause-only constructor.
        return StringUtils.isEmpty(localizedMessage) ? super.getLocalizedMessage() : localizedMessage;
    }
}
