package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * Network address pair. Only ip is unique; netmask may repeat.
 */
@Data
public class NetworkDataDto {

    @Schema(description = "")
    private String ip = null;

    @Schema(description = "")
    private String netmask = null;

    /**
     * Поля, на которые накладывается constraint уникальности сущности
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of(
            "ip"
    );

    /**
     * Набор полей, разрешенных для частичного редактирования
     */
    public final static Set<String> fields = preparedFields();

    /**
     * Набор полей, разрешенных для изменения
     */
    public final static Set<String> updatedFields = updatedFields();

    /**
     * Empty for this model: neither property refers to another entity.
     */
    public final static Set<String> referencedFields = referencedFields();

    /**
     * Набор полей, разрешенных для массового частичного редактирования
     */
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();


    /**
     * Both properties are editable. checkAllFieldsAllowedInModel uses this set, so any new
     * property must be listed here too.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("ip", "netmask"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("ip", "netmask"));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("ip", "netmask"));
        return multiUpdatedFields;
    }


    public NetworkDataDto ip(String ip) {
        this.ip = ip;
        return this;
    }


    public NetworkDataDto netmask(String netmask) {
        this.netmask = netmask;
        return this;
    }


    /**
     * Функция редактирования сущности
     * @param etalonNetworkDataDto сущность, значение полей которое буду заменено
     * @param editedNetworkDataDto сущность, значение полей которой явл. "образцом" для редактирования
     * @param fields список полей для редактирования
     * @return сущность с обновленными значениями переданных полей
     * @throws IllegalArgumentException в качестве параметра передано поле, которое не содержится в модели
     */
    public static NetworkDataDto updateFields(final NetworkDataDto etalonNetworkDataDto, final NetworkDataDto editedNetworkDataDto, final List<String> fields) {
        return NetworkDataDto.updateFields(etalonNetworkDataDto, editedNetworkDataDto, fields, true);
    }

    /**
     * Mutates etalonNetworkDataDto in place and returns it. Without checkFields, unknown names are
     * skipped silently by the switch.
     */
    protected static NetworkDataDto updateFields(final NetworkDataDto etalonNetworkDataDto, final NetworkDataDto editedNetworkDataDto, final List<String> fields, final boolean checkFields) {
        if (checkFields && !NetworkDataDto.checkAllFieldsAllowedInModel(fields))  {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // An empty list returns the entity unchanged. Names are case-sensitive, so "IP" does not
        // match "ip".
        for (String field: fields) {
            switch(field){
            case "ip" :
                etalonNetworkDataDto.setIp(editedNetworkDataDto.getIp());
                break;
            case "netmask" :
                etalonNetworkDataDto.setNetmask(editedNetworkDataDto.getNetmask());
                break;
            }
        }
        return etalonNetworkDataDto;
    }

    /**
     * Returns true for an empty list. Passing null throws NullPointerException from containsAll.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields)  {
        return NetworkDataDto.fields.containsAll(editFields);
    }
}
