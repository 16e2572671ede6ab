/*
 * Reuses the inherited COMMAND_MENU exclusion and points it at the "commandCode" field. The
 * inherited method, not this class, builds the filter.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.dao.CommandOperationRepository;

@Component
public class ExcludeCommandMenuCmActionFilterConverter extends ExcludeCommandMenuFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("commandOperationRepository")
    private CommandOperationRepository commandOperationRepository;

    @Override
    public String getCustomBaseFieldName() {
        // The inherited LongFilter on the COMMAND_MENU id is applied to this field.
        return "commandCode";
    }

}
