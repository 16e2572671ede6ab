/*
 * Reuses the inherited COMMAND_MENU exclusion and points it at the "id" field. The parent class
 * looks up the command and builds the excluding filter.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.dao.CommandOperationRepository;

@Component
public class ExcludeCommandMenuCommandOperationFilterConverter extends ExcludeCommandMenuFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("commandOperationRepository")
    private CommandOperationRepository commandOperationRepository;

    @Override
    public String getCustomBaseFieldName() {
        // The inherited LongFilter on the COMMAND_MENU id is applied to this field.
        return "id";
    }
}
