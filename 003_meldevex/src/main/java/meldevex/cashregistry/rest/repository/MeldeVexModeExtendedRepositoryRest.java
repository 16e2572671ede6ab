/*
 * Reads the server's current mode settings over the REST client and converts them with
 * restDomainConverter, while the update methods throw NotImplementedException. getHierarhyMode
 * builds on getMeldeVexMode. The class carries no stereotype annotation, so its @Autowired fields
 * are filled only when a Spring context creates it as a bean.
 */
package meldevex.cashregistry.rest.repository;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

/**
 * Реализация репозитория, для получения настроек текущего режима сервера.
 */
public class MeldeVexModeExtendedRepositoryRest implements MeldeVexModeExtendedRepository {

    @Autowired
    private IClientGetter clientGetter;

    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public MeldeVexMode getMeldeVexMode(){
        // Makes a new server request on every call with no caching, so each getHierarhyMode call
        // also makes one.
        return restDomainConverter.meldeVexModeInfoToMeldeVexMode(clientGetter.getClient().getSystemEntity().getMeldeVexModeInfo());
    }

    /**
     * A mode the server leaves unset counts as SINGLE. A null MeldeVexMode from the converter
     * would throw NullPointerException here.
     */
    @Override
    public MeldeVexMode.HierarhyMode getHierarhyMode() {
        MeldeVexMode.HierarhyMode mode = getMeldeVexMode().getHierarhyMode();
        return (mode == null) ? MeldeVexMode.HierarhyMode.SINGLE : mode;
    }

    @Override
    public MeldeVexMode updateMeldeVexMode(MeldeVexMode meldeVexMode) {
        // All three update paths throw, so the mode cannot be changed through this class.
        throw new NotImplementedException("");
    }

    @Override
    public MeldeVexMode updateMeldeVexMode(String meldevexId, String centralMeldevexId, String meldevexName, MeldeVexMode.MiddleServerState middleServerState, String centralServerNetHostname, WebUser webUser) {
        throw new NotImplementedException("");
    }

    @Override
    public MeldeVexMode updateStateDescription(String stateDescription, WebUser webUser) {
        throw new NotImplementedException("");
    }
}
