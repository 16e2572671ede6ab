/*
 * Ignores the incoming filter and builds an excluding LongFilter. Its range is the single id that
 * the command operation repository returns for the command named COMMAND_MENU. Subclasses choose
 * the field this applies to by implementing getCustomBaseFieldName.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.dao.CommandOperationRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

/**
 * Excludes the COMMAND_MENU command from filtered results.
 */
@Component
public abstract class ExcludeCommandMenuFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("commandOperationRepository")
    private CommandOperationRepository commandOperationRepository;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // The id is looked up on every call rather than cached.
        Long commandCode = commandOperationRepository.findIdByCommandName("COMMAND_MENU");
        // Setting from and to to the same id gives a one-value range; for example, id 7 yields
        // from 7 to 7, which is then excluded.
        return new LongFilter()
                .from(commandCode)
                .to(commandCode)
                .exclude(true);
    }

}
