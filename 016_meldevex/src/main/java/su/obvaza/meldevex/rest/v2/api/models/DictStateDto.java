/*
 * Describes one dictionary state entry (messages in two languages, time, shop code, stage, child
 * ids, extra info and a nested status) as a Lombok data object with chainable setters. Four static
 * name sets, built once at class load, list which property names the model knows. The static
 * updateFields copies a chosen subset of properties from an edited instance onto a reference
 * instance. Before copying, it checks the requested names against the fields set through
 * checkAllFieldsAllowedInModel.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * Состояние справочника.
 */
@lombok.Data
public class DictStateDto   {

    /**
     * Holds no names, so no property of this model is marked as unique within a list.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields;
    public static final Set<String> updatedFields;
    public static final Set<String> referencedFields;
    public static final Set<String> multiUpdatedFields;

    static {
        // Runs once when the class loads, so fields is already filled before any call to
        // checkAllFieldsAllowedInModel.
        fields = preparedFields();
        updatedFields = updatedFields();
        referencedFields = referencedFields();
        multiUpdatedFields = multiUpdatedFields();
    }

    /**
     * Builds the full set of property names, each matching a case in updateFields; a new property
     * needs an entry here and a case there, or validation rejects it.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
            Sets.newHashSet(
                "id",
                "messageRu",
                "messageEn",
                "time",
                "shopCode",
                "dictStatusType",
                "childrenIds",
                "info",
                "status"
            ));
        return preparedFields;
    }

    /**
     * Holds the same nine names as preparedFields, so every property counts as updatable.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
                updatedFields.addAll(
            Sets.newHashSet(

                "id",
                "messageRu",
                "messageEn",
                "time",
                "shopCode",
                "dictStatusType",
                "childrenIds",
                "info",
                "status"
            ));
        return updatedFields;
    }

    /**
     * Returns an empty set, since no property here is marked as a reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
                referencedFields.addAll(
            Sets.newHashSet(

            ));
        return referencedFields;
    }

    /**
     * Holds the same nine names as updatedFields.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
                multiUpdatedFields.addAll(
            Sets.newHashSet(

                "id",
                "messageRu",
                "messageEn",
                "time",
                "shopCode",
                "dictStatusType",
                "childrenIds",
                "info",
                "status"
            ));
        return multiUpdatedFields;
    }

    /**
     * Identifier of the state entry; it has no description in the API schema.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    /**
     * Сообщение на русском.
     */
    @Schema
    @ApiModelProperty(value = "Сообщение на русском")
    private String messageRu = null;

    /**
     * English message.
     */
    @Schema
    @ApiModelProperty(value = "English message")
    private String messageEn = null;

    /**
     * Время.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время")
    private Date time = null;

    /**
     * Код магазина.
     */
    @Schema
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;

    /**
     * Стадия движения справочника.
     */
    @Schema
    @ApiModelProperty(value = "Стадия движения справочника")
    private String dictStatusType = null;

    /**
     * Идентификаторы дочерних элементов.
     */
    @Schema
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> childrenIds = null;

    /**
     * Дополнительная информация по статусу. Например, имя файла.
     */
    @Schema
    @ApiModelProperty(value = "Дополнительная информация по статусу. Например, имя файла")
    private String info = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private DictStatusDto status = null;

    /**
     * Fluent setter: it returns this so calls can be chained, as in new
     * DictStateDto().id("a").shopCode("b").
     */
    public DictStateDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Сообщение на русском.
     *
     * @param messageRu Сообщение на русском.
    */
    public DictStateDto messageRu(String messageRu) {
        this.messageRu = messageRu;
        return this;
    }

    /**
     * English message.
     *
     * @param messageEn English message.
    */
    public DictStateDto messageEn(String messageEn) {
        this.messageEn = messageEn;
        return this;
    }

    /**
     * Время.
     *
     * @param time Время.
    */
    public DictStateDto time(Date time) {
        this.time = time;
        return this;
    }

    /**
     * Код магазина.
     *
     * @param shopCode Код магазина.
    */
    public DictStateDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    /**
     * Стадия движения справочника.
     *
     * @param dictStatusType Стадия движения справочника.
    */
    public DictStateDto dictStatusType(String dictStatusType) {
        this.dictStatusType = dictStatusType;
        return this;
    }

    /**
     * Идентификаторы дочерних элементов.
     *
     * @param childrenIds Идентификаторы дочерних элементов.
    */
    public DictStateDto childrenIds(List<String> childrenIds) {
        // Keeps the caller's list itself rather than a copy, so later addChildrenIdsItem calls add
        // to that same list.
        this.childrenIds = childrenIds;
        return this;
    }

    /**
     * Add a single item.
     *
     * @param childrenIdsItem Идентификаторы дочерних элементов.
    */
    public DictStateDto addChildrenIdsItem(String childrenIdsItem) {
        // Creates the list on first use, so adding works even when childrenIds was never set.
        if (childrenIds == null) {
            childrenIds = Lists.newArrayList();
        }
        childrenIds.add(childrenIdsItem);
        return this;
    }


    /**
     * Дополнительная информация по статусу. Например, имя файла.
     *
     * @param info Дополнительная информация по статусу. Например, имя файла.
    */
    public DictStateDto info(String info) {
        this.info = info;
        return this;
    }


    public DictStateDto status(DictStatusDto status) {
        this.status = status;
        return this;
    }

    /**
     * Public entry point, which always validates the names before copying.
     */
    public static DictStateDto updateFields(DictStateDto etalonDictStateDto, DictStateDto editedDictStateDto, List<String> fields) {
        return updateFields(etalonDictStateDto, editedDictStateDto, fields, true);
    }

    /**
     * With checkFields false, names outside the model reach the switch, match no case and are
     * skipped without error.
     */
    protected static DictStateDto updateFields(DictStateDto etalonDictStateDto, DictStateDto editedDictStateDto, List<String> fields, boolean checkFields) {
        if (checkFields) {
            // One unknown name rejects the whole request before anything is copied, so the
            // reference object is left untouched.
            if (!checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }

        // Copies in list order; a repeated name copies the same value twice with the same result,
        // and an empty list copies nothing.
        for(String field : fields) {
            // Each case copies the edited value as is, null included, so asking for "info" while
            // the edited info is null clears info on the reference. For ["messageRu","time"] only
            // those two are overwritten.
            switch (field) {
                case "id": {
                    etalonDictStateDto.setId(editedDictStateDto.getId());
                    break;
                }
                case "messageRu": {
                    etalonDictStateDto.setMessageRu(editedDictStateDto.getMessageRu());
                    break;
                }
                case "messageEn": {
                    etalonDictStateDto.setMessageEn(editedDictStateDto.getMessageEn());
                    break;
                }
                case "time": {
                    etalonDictStateDto.setTime(editedDictStateDto.getTime());
                    break;
                }
                case "shopCode": {
                    etalonDictStateDto.setShopCode(editedDictStateDto.getShopCode());
                    break;
                }
                case "dictStatusType": {
                    etalonDictStateDto.setDictStatusType(editedDictStateDto.getDictStatusType());
                    break;
                }
                case "childrenIds": {
                    // Assigns the edited list object, so after the copy both instances share one
                    // childrenIds list.
                    etalonDictStateDto.setChildrenIds(editedDictStateDto.getChildrenIds());
                    break;
                }
                case "info": {
                    etalonDictStateDto.setInfo(editedDictStateDto.getInfo());
                    break;
                }
                case "status": {
                    etalonDictStateDto.setStatus(editedDictStateDto.getStatus());
                    break;
                }
            }
        }

        // Returns the same reference object it was given, now modified, not a new instance.
        return etalonDictStateDto;
    }

    /**
     * True when every name is in fields, e.g. ["time","status"] gives true and ["time","foo"]
     * gives false; an empty list gives true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
