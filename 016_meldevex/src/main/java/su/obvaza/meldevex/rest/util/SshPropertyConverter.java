/*
 * Copies SSH connection settings (user, password, cash port and virtual cash port) between an
 * SshPropertyTemplateDto and a list of Property records matched by name. Other names are skipped
 * in both directions. Ports are stored as text and parsed back into integers when read.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyTemplateDto;

public class SshPropertyConverter {
    private static final String USER_SSH = "USER_SSH";
    private static final String PASSWORD_SSH = "PASSWORD_SSH";
    private static final String PORT_SSH = "PORT_SSH";
    private static final String VIRTUAL_CASH_PORT_SSH = "VIRTUAL_CASH_PORT_SSH";

    private SshPropertyConverter() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Updates the given properties in place. A property name that occurs twice receives the same
     * value each time.
     */
    public static void fromTemplateToProperty(SshPropertyTemplateDto template, List<Property> properties) {
        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case USER_SSH:
                    p.setValue(template.getUser());
                    break;
                case PASSWORD_SSH:
                    p.setValue(template.getPassword());
                    break;
                case PORT_SSH:
                    // String.valueOf turns an Integer such as 22 into "22", and turns a null port
                    // into the text "null".
                    p.setValue(String.valueOf(template.getCashPort()));
                    break;
                case VIRTUAL_CASH_PORT_SSH:
                    p.setValue(String.valueOf(template.getVirtualCashPort()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fields whose property is absent stay at the defaults of the new DTO.
     */
    public static SshPropertyTemplateDto fromPropertyToTemplate(List<Property> properties) {
        SshPropertyTemplateDto template = new SshPropertyTemplateDto();

        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case USER_SSH:
                    template.setUser(p.getValue());
                    break;
                case PASSWORD_SSH:
                    template.setPassword(p.getValue());
                    break;
                case PORT_SSH:
                    // Integer.valueOf throws NumberFormatException for null, empty or non-numeric
                    // text such as "null", which aborts the whole conversion. The text "22" gives
                    // 22.
                    template.setCashPort(Integer.valueOf(p.getValue()));
                    break;
                case VIRTUAL_CASH_PORT_SSH:
                    template.setVirtualCashPort(Integer.valueOf(p.getValue()));
                    break;
                default:
                    break;
            }
        }

        return template;
    }
}
