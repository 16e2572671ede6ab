/*
 * Carries one queue message (id, size, send time, type, info, string properties and raw body
 * bytes) as a Lombok data object with chainable setters. Four static name sets say which fields
 * exist and may be updated; all seven names appear in each of them except the empty referenced
 * set. updateFields copies the named fields from an edited instance onto a reference instance
 * after checking the names against fields, and returns the reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class QueueMessageDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "")
    private Long size = null;

    /**
     * Jackson reads and writes sendDate with the JsonFormat pattern: a date and time with
     * milliseconds followed by a numeric zone offset.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date sendDate = null;

    @Schema
    @ApiModelProperty(value = "тип сообщения")
    private String type = null;

    @Schema
    @ApiModelProperty(value = "")
    private String info = null;

    @Schema
    @ApiModelProperty(value = "")
    private Map<String, String> messageProperties = null;

    @Schema
    @ApiModelProperty(value = "")
    private byte[] body = null;

    /**
     * No field is marked unique here, unlike RegionDto, which marks id.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id","size","sendDate","type","info","messageProperties","body"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id","size","sendDate","type","info","messageProperties","body"));
        return updatedFields;
    }


    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id","size","sendDate","type","info","messageProperties","body"));
        return multiUpdatedFields;
    }


    public QueueMessageDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns id itself, so the identifier is null exactly when id is null.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) return null;
        return   id;
    }
    public QueueMessageDto size(Long size) {
        this.size = size;
        return this;
    }

    public QueueMessageDto sendDate(Date sendDate) {
        this.sendDate = sendDate;
        return this;
    }

    public QueueMessageDto type(String type) {
        this.type = type;
        return this;
    }

    public QueueMessageDto info(String info) {
        this.info = info;
        return this;
    }

    public QueueMessageDto messageProperties(Map<String, String> messageProperties) {
        this.messageProperties = messageProperties;
        return this;
    }

    /**
     * Creates a HashMap on first use so items can be added before any map is set. Later calls put
     * into whatever map is present, replacing any value already stored under the same key.
     */
    public QueueMessageDto putMessagePropertiesItem(String key, String messagePropertiesItem) {
        if (messageProperties == null) {
            messageProperties = Maps.newHashMap();
        }
        messageProperties.put(key,messagePropertiesItem);
        return this;
    }

    public QueueMessageDto body(byte[] body) {
        this.body = body;
        return this;
    }


    /**
     * Public entry point that always validates the requested names before copying.
     */
    public static QueueMessageDto updateFields(QueueMessageDto etalonQueueMessageDto, QueueMessageDto editedQueueMessageDto, List<String> fields) {
        return updateFields(etalonQueueMessageDto, editedQueueMessageDto,fields,true);
    }

    /**
     * With checkFields false, names the switch does not handle are skipped silently, since it has
     * no default branch. Validation runs before the null check on the edited object, so an unknown
     * name throws even when there is nothing to copy.
     */
    protected static QueueMessageDto updateFields(QueueMessageDto etalonQueueMessageDto, QueueMessageDto editedQueueMessageDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedQueueMessageDto == null) {
            return etalonQueueMessageDto;
        }
        // Each named value is copied as is, nulls included. For fields ["size","type"] with an
        // edited size of 10 and a null type, the reference gets size 10 and type null while id,
        // body and the rest stay as they were. The properties map and body array are shared by
        // reference, not duplicated.
        for(String field: fields){
          switch (field){
            case "id":
                etalonQueueMessageDto.setId(editedQueueMessageDto.getId());
                break;
            case "size":
                etalonQueueMessageDto.setSize(editedQueueMessageDto.getSize());
                break;
            case "sendDate":
                etalonQueueMessageDto.setSendDate(editedQueueMessageDto.getSendDate());
                break;
            case "type":
                etalonQueueMessageDto.setType(editedQueueMessageDto.getType());
                break;
            case "info":
                etalonQueueMessageDto.setInfo(editedQueueMessageDto.getInfo());
                break;
            case "messageProperties":
                etalonQueueMessageDto.setMessageProperties(editedQueueMessageDto.getMessageProperties());
                break;
            case "body":
                etalonQueueMessageDto.setBody(editedQueueMessageDto.getBody());
                break;
          }
        }
        return etalonQueueMessageDto;
    }

    /**
     * Checks against fields, not updatedFields; here both hold the same seven names. An empty list
     * passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
 }
