/*
 * Exposes clients as a dictionary REST resource on top of DictionaryBaseImpl. The class supplies
 * that base class with the client id accessors, the CRUD and custom repositories and the MapStruct
 * mapper. After the base initialisation it registers four extra named filter converters. During
 * validation it adds an INN check to the inherited field checks.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ClientRepository;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.ClientsApi;
import su.obvaza.meldevex.rest.v2.api.models.ClientDto;
import su.obvaza.meldevex.rest.v2.converter.NotEmptyPhoneNumberFilter;
import su.obvaza.meldevex.rest.v2.mapper.ClientsMapper;

@Component
@Dictionary
public class ClientsImpl extends
        DictionaryBaseImpl<Client, ClientDto, String, String>
        implements ClientsApi.Interface {
    
    @Autowired
    private ClientRepository repository;
    @Autowired
    private ObjectRepositoryCustom<Client, String> cusomRepository;
    @Autowired
    private FilterConverter clientBirthdayBetweenFilter;
    @Autowired
    private FilterConverter clientWithCardInGroupFilter;
    @Autowired
    private FilterConverter clientByCardNumberFilter;
    @Autowired
    private NotEmptyPhoneNumberFilter notEmptyPhoneNumberFilter;

    @Autowired
    private InnValidator innValidator;
    
    @Override
    @PostConstruct
    public void postConstruct() {
        // The base initialisation runs first and the custom converters are registered after it.
        // The strings passed here are the registration keys and differ from the bean field names;
        // for example, the notEmptyPhoneNumberFilter bean is registered as "notEmptyPhonenumber".
        super.postConstruct();
        addCustomFilterConverter("birthdayBetweenFilter", clientBirthdayBetweenFilter);
        addCustomFilterConverter("clientWithCardInGroupFilter", clientWithCardInGroupFilter);
        addCustomFilterConverter("notEmptyPhonenumber", notEmptyPhoneNumberFilter);
        addCustomFilterConverter("cardNumberFilter", clientByCardNumberFilter);
    }

    @Override
    protected String getId(Client obj) {
        // The client's idclient string is the key used by the generic base class on both the
        // entity side and the DTO side.
        return obj.getIdclient();
    }

    @Override
    public String getIdForDTO(ClientDto dtoObj) {
        return dtoObj.getIdclient();
    }

    @Override
    protected void setIdToDTO(ClientDto dtoObj, String id) {
        dtoObj.setIdclient(id);
    }

    @Override
    protected DtoMapper<Client, ClientDto> getMapStructMapper() {
        return ClientsMapper.INSTANCE;
    }

    @Override
    protected PagingAndSortingRepository<Client, String> getRepository() {
        // The client repository is returned through a raw cast to the paging repository type that
        // the base class expects.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Client, String> getCustomRepository() {
        return cusomRepository;
    }
    
    @Override
    protected void validateFields(ClientDto body,  List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        // The inherited field validation runs first. Then the INN taken from the request body is
        // handed to the INN validator, so every validated body also gets the INN check.
        super.validateFields(body, fieldNames);
        innValidator.isValid(body.getInn());
    }
}
