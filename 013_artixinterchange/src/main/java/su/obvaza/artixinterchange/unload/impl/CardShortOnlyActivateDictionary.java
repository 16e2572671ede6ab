/*
 * Supplies the card-specific pieces of a database unload to the inherited
 * AbstractDatabaseDictionary flow: three SQL texts for a full, an incremental and a deletion pass,
 * a row mapper that turns rows into Card objects, and factories for the clear, add and delete
 * commands. Only active cards are added: not blocked, status 1 and bound to a client. Rows of the
 * card table that are marked changed but no longer meet that filter are sent as deletions instead
 * of additions, so the receiving side drops cards that were deactivated.
 */
package su.obvaza.artixinterchange.unload.impl;

import com.google.common.collect.ImmutableList;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCard;
import su.obvaza.artixinterchange.commands.CommandClearCard;
import su.obvaza.artixinterchange.commands.CommandDelCard;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Card;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CardShortOnlyActivateDictionary extends AbstractDatabaseDictionary<Card, String> {

    /**
     * The full unload reads the cardTemp copy, not card itself. It keeps a row only when blocked
     * is 0 or NULL, cardstatus is 1 and idclient is set.
     */
    private static final String ALL_QUERY = "select idcard, idcardgroup, idclient, number, blocked, cardstatus " +
            "from `${clusterId}${dbname}${storeId}`.cardTemp " +
            " where (blocked=0 or blocked IS NULL) and cardstatus=1 and idclient IS NOT NULL";

    private static final String CHANGED_QUERY = "select idcard, idcardgroup, idclient, number, blocked, cardstatus " +
            "from `${clusterId}${dbname}${storeId}`.card " +
            " where (blocked=0 or blocked IS NULL) and cardstatus=1 and idclient IS NOT NULL and changed =1";

    /**
     * A card is deleted when its row has changed=2, or when it has changed=1 but fails the active
     * filter of CHANGED_QUERY. Example: a row with changed=1 and blocked=1 is skipped by
     * CHANGED_QUERY and picked up here, which gives a CommandDelCard with its idcard. A NULL
     * blocked is not caught here, because NULL<>0 is not true in SQL; this matches the NULL case
     * that the other queries accept.
     */
    private static final String DELETED_QUERY = "select idcard from `${clusterId}${dbname}${storeId}`.card " +
            "where (changed=2 or (changed=1 and (blocked<>0 or cardstatus<>1 or cardstatus IS NULL or idclient IS NULL)))";

    private static final String[] tableNames = {"card"};

    /**
     * The unload table is declared with the same six columns that the two select queries return.
     */
    public CardShortOnlyActivateDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(
                tableNames[0],
                ImmutableList.of(
                        "idcard",
                        "idcardgroup",
                        "idclient",
                        "number",
                        "blocked",
                        "cardstatus")
                )
        );
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<Card> getAddCommandRowMapper() {
        // Passing false turns off the fully-populated check. Card properties with no matching
        // column among the six selected ones keep their defaults instead of raising an error.
        return new BeanPropertyRowMapper<>(Card.class, false);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCard();
    }

    @Override
    protected InterchangeCommand getAddCommand(Card unloadObject) {
        return new CommandAddCard(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelCard(id);
    }
}
