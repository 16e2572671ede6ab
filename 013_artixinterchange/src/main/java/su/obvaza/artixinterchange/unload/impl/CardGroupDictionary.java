/*
 * Tells the base dictionary how to unload card groups, keyed by the Integer idcardgroup. A full
 * load reads cardgroupTemp, an incremental load reads cardgroup rows flagged changed=1, and
 * deletions read the idcardgroup of rows flagged changed=2. Unlike the other dictionaries, its row
 * mapper takes a map of name aliases. That map pairs differing column and property names so they
 * can still be matched when rows become CardGroup beans.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCardGroup;
import su.obvaza.artixinterchange.commands.CommandClearCardGroup;
import su.obvaza.artixinterchange.commands.CommandDelCardGroup;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CardGroup;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник групп карт
 */
public class CardGroupDictionary extends AbstractDatabaseDictionary<CardGroup, Integer> {
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.cardgroupTemp";

    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.cardgroup  where  changed =1";

    private static final String DELETED_QUERY =
            "select idcardgroup from `${clusterId}${dbname}${storeId}`.cardgroup  where   changed =2";

    private static final String[] tableNames = {"cardgroup"};

    public CardGroupDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<CardGroup> getAddCommandRowMapper() {
        // A fresh alias map and mapper are built on every call, so no mapping state is shared
        // between unloads.
        Map<String, String> aliasBean = new HashMap<String, String>();
        // The map pairs valcode with currencycode and regexpattern with pattern. Renaming either
        // side of a pair in CardGroup or in the cardgroup table means updating the pair here as
        // well.
        aliasBean.put("valcode", "currencycode");
        aliasBean.put("regexpattern", "pattern");
        return new OptionalBeanPropertyRowMapper<CardGroup>(CardGroup.class, aliasBean);
    }

    @Override
    protected InterchangeCommand getAddCommand(CardGroup cardGroup) {
        return new CommandAddCardGroup(cardGroup);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCardGroup();
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelCardGroup(id);
    }
}
