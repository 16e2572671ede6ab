/*
 * A data-transfer model for a configuration tag, built on top of PuppetObjectDto and adding a
 * puppet class id, a map of overridden parameter values, a new-version flag and a list of
 * configuration names. Static sets of field names join this class's four names with the matching
 * sets of the parent. updateFields uses those names: it checks a list of requested names against
 * the full set, then copies each named value from an edited instance onto a reference one and
 * hands names it does not own to the parent. Chained builder methods, plain accessors, and
 * equals/hashCode that include the parent's state complete the model.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Each property below starts as null and stays null until a builder, setter or updateFields
 * assigns it.
 */
@Schema(description = "Конфигурационная метка описывает как необходимо сконфигурировать узел(кассу, МКС) в рамках одного паппет класса. Одна метка соответствует одному классу. Метка настраивает поведение класса (задает настройки класса)")
public class ConfigTagDto extends PuppetObjectDto {
    
    /**
     * NotNull makes bean validation reject a tag whose puppet class id is null, but only when a
     * validator is actually run on the object.
     */
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор паппет класса, который настраивает данная метка")
    private String puppetClassId = null;
    
    @io.swagger.v3.oas.annotations.media.Schema()
    @ApiModelProperty(value = "Переопределенные значения параметров паппет классов. Мап: key - идентификатор паппет параметра, value - переопределенное значение паппет параметра")
    private Map<String, Object> params = null;
    
    @io.swagger.v3.oas.annotations.media.Schema()
    @ApiModelProperty(value = "Признак того, что у метки есть новая версия паппет класса")
    private Boolean isNewPuppetClassAvailable = null;
    
    @io.swagger.v3.oas.annotations.media.Schema()
    @ApiModelProperty(value = "Наименования конфигураций, в которые входит данная метка")
    private List<String> configGroups = null;
    
    /**
     * Guava's ImmutableSet, so any attempt to add or remove names throws
     * UnsupportedOperationException, unlike the HashSet-backed sets below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name" );
    
    /**
     * These static sets are built in declaration order, and they can read the parent's sets
     * because Java initializes a superclass before its subclass.
     */
    public static final Set<String> fields = preparedFields();
    
    public static final Set<String> updatedFields = updatedFields();
    
    public static final Set<String> referencedFields = referencedFields();
    
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
    /**
     * Every name this class owns plus every name from PuppetObjectDto.fields, so the set can
     * validate edits aimed at either level.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        
        preparedFields.addAll(Sets.newHashSet(new String[]{
                "puppetClassId","params","isNewPuppetClassAvailable","configGroups"
        }));
        
        preparedFields.addAll(PuppetObjectDto.fields);
        
        return preparedFields;
    }
    
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        
        updatedFields.addAll(Sets.newHashSet(new String[]{
                "puppetClassId","params","isNewPuppetClassAvailable","configGroups"
        }));
        
        updatedFields.addAll(PuppetObjectDto.updatedFields);
        
        return updatedFields;
    }
    
    /**
     * The local array is empty, so the result holds exactly the parent's referenced names.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        
        referencedFields.addAll(Sets.newHashSet(new String[]{
        
        }));
        
        referencedFields.addAll(PuppetObjectDto.referencedFields);
        
        return referencedFields;
    }
    
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        
        multiUpdatedFields.addAll(Sets.newHashSet(new String[]{
                "puppetClassId","params","isNewPuppetClassAvailable","configGroups"
        }));
        
        multiUpdatedFields.addAll(PuppetObjectDto.multiUpdatedFields);
        
        return multiUpdatedFields;
    }
    
    public ConfigTagDto puppetClassId(String puppetClassId){
        this.puppetClassId = puppetClassId;
        
        return this;
    }
    
    public ConfigTagDto params(Map<String, Object> params){
        this.params = params;
        
        return this;
    }
    
    /**
     * Creates the map on first use, so a tag with null params can still take items; putting an
     * existing key again replaces its old value.
     */
    public ConfigTagDto putParamsItem(String key, Object paramsItem){
        if(this.params == null){
            this.params = Maps.newHashMap();
        }
        this.params.put(key, paramsItem);
        
        return this;
    }
    
    public ConfigTagDto isNewPuppetClassAvailable(Boolean isNewPuppetClassAvailable){
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
        
        return this;
    }
    
    public ConfigTagDto configGroups(List<String> configGroups){
        this.configGroups = configGroups;
        
        return this;
    }
    
    /**
     * Creates the list on first use; the list is not deduplicated, so adding the same name twice
     * stores it twice.
     */
    public ConfigTagDto addConfigGroupsItem(String configGroupsItem){
        if(this.configGroups == null){
            this.configGroups = Lists.newArrayList();
        }
        this.configGroups.add(configGroupsItem);
        
        return this;
    }
    
    /**
     * Public entry point that always validates the names first, so an unknown name fails before
     * any value is copied.
     */
    public static ConfigTagDto updateFields(ConfigTagDto etalonConfigTagDto, ConfigTagDto editedConfigTagDto, List<String>fields){
        return updateFields(etalonConfigTagDto, editedConfigTagDto, fields, true);
    }
    
    /**
     * Assigns references, not copies: after copying "params", both objects point to the same map,
     * so changing it through one changes it in the other.
     */
    protected static ConfigTagDto updateFields(ConfigTagDto etalonConfigTagDto, ConfigTagDto editedConfigTagDto, List<String>fields, boolean
            checkFields){
        // For example, ["params","foo"] fails because "foo" is not in fields, and an
        // IllegalArgumentException is thrown with the reference tag unchanged; an empty list
        // passes and copies nothing.
        if (checkFields && !ConfigTagDto.checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        
        // Names are applied in list order, and each copy overwrites the reference value even when
        // the edited value is null.
        for (String field : fields) {
            switch (field) {
                case "puppetClassId":
                    etalonConfigTagDto.setPuppetClassId(editedConfigTagDto.getPuppetClassId());
                    
                    break;
                case "params":
                    etalonConfigTagDto.setParams(editedConfigTagDto.getParams());
                    
                    break;
                case "isNewPuppetClassAvailable":
                    etalonConfigTagDto.setIsNewPuppetClassAvailable(editedConfigTagDto.getIsNewPuppetClassAvailable());
                    
                    break;
                case "configGroups":
                    etalonConfigTagDto.setConfigGroups(editedConfigTagDto.getConfigGroups());
                    
                    break;
                
                // Runs once for every name this class does not own, and each time it passes the
                // whole list together with false, so the parent receives all the names but is told
                // not to check them again.
                default:
                    PuppetObjectDto.updateFields(etalonConfigTagDto, editedConfigTagDto, fields, false);
            }
        }
        
        return etalonConfigTagDto;
    }
    
    /**
     * True when every requested name exists at this level or in the parent; duplicates are fine
     * and an empty list gives true, but a null list makes containsAll throw NullPointerException.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
    
    public String getPuppetClassId() {
        return puppetClassId;
    }
    
    public Map<String, Object> getParams() {
        return params;
    }
    
    public Boolean getIsNewPuppetClassAvailable() {
        return isNewPuppetClassAvailable;
    }
    
    public List<String> getConfigGroups() {
        return configGroups;
    }
    
    public void setPuppetClassId(String puppetClassId) {
        this.puppetClassId = puppetClassId;
    }
    
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
    
    public void setIsNewPuppetClassAvailable(Boolean isNewPuppetClassAvailable) {
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
    }
    
    public void setConfigGroups(List<String> configGroups) {
        this.configGroups = configGroups;
    }
    
    @Override
    public String toString() {
        // Prints only this class's four properties; none of the parent's state appears here.
        return "ConfigTagDto(puppetClassId=" + this.getPuppetClassId() + ", params=" + this.getParams() + ", isNewPuppetClassAvailable=" +
                this.getIsNewPuppetClassAvailable() + ", configGroups=" + this.getConfigGroups() + ")";
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ConfigTagDto))
            return false;
        ConfigTagDto other = (ConfigTagDto) o;
        // The canEqual handshake lets a subclass that overrides canEqual refuse equality with a
        // plain ConfigTagDto, so equals stays symmetric.
        if (!other.canEqual((Object) this))
            return false;
        // Parent state is compared before the local properties, so two tags with equal local
        // values are still unequal when their parent parts differ.
        if (!super.equals(o))
            return false;
        Object this$isNewPuppetClassAvailable = this.getIsNewPuppetClassAvailable();
        Object other$isNewPuppetClassAvailable = other.getIsNewPuppetClassAvailable();
        if (this$isNewPuppetClassAvailable == null ? other$isNewPuppetClassAvailable != null : !this$isNewPuppetClassAvailable.equals(other$isNewPuppetClassAvailable))
            return false;
        Object this$puppetClassId = this.getPuppetClassId();
        Object other$puppetClassId = other.getPuppetClassId();
        if (this$puppetClassId == null ? other$puppetClassId != null : !this$puppetClassId.equals(other$puppetClassId))
            return false;
        Object this$params = this.getParams();
        Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params))
            return false;
        Object this$configGroups = this.getConfigGroups();
        Object other$configGroups = other.getConfigGroups();
        if (this$configGroups == null ? other$configGroups != null : !this$configGroups.equals(other$configGroups))
            return false;
        return true;
    }
    
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ConfigTagDto;
    }
    
    @Override
    public int hashCode() {
        // Each property is folded in as result*59 plus its hash, with 43 used for null; the
        // properties are the same ones equals compares, which keeps equal objects giving equal
        // hashes.
        final int PRIME = 59;
        int result = super.hashCode();
        Object $isNewPuppetClassAvailable = this.getIsNewPuppetClassAvailable();
        result = result * PRIME + ($isNewPuppetClassAvailable == null ? 43 : $isNewPuppetClassAvailable.hashCode());
        Object $puppetClassId = this.getPuppetClassId();
        result = result * PRIME + ($puppetClassId == null ? 43 : $puppetClassId.hashCode());
        Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        Object $configGroups = this.getConfigGroups();
        result = result * PRIME + ($configGroups == null ? 43 : $configGroups.hashCode());
        return result;
    }
    
}
