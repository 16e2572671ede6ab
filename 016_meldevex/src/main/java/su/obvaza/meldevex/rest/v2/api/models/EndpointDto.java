/*
 * Describes an endpoint for the REST API. It adds exchange and season switches, tag and category
 * lists, the last dictionary upload status and date, and a queue message count to the tree
 * properties inherited from TreeObjectDto. Each static name set is the union of this class's names
 * with the matching TreeObjectDto set; that set already exists because the JVM initializes a
 * superclass before its subclass. updateFields validates requested names against the union, copies
 * this class's properties itself and hands other names to TreeObjectDto.updateFields. equals and
 * hashCode combine the superclass result with this class's eight fields.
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
import java.util.Objects;
import java.util.Set;

import javax.validation.Valid;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class EndpointDto extends TreeObjectDto {

    /**
     * Starts as true on a new instance, while seasonOn starts as null.
     */
    @Schema
    @ApiModelProperty(value = "")
    private Boolean exchangeOn = true;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean seasonOn = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private List<TagDto> tags = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ExchangeStatusDto dictLastUploadStatus = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private FinalExchangeStatusDto dictLastUploadFinalStatus = null;

    /**
     * JSON carries this date as text in the pattern below, with milliseconds and a numeric zone
     * offset.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date dictLastUploadDate = null;

    @Schema
    @ApiModelProperty(value = "")
    private Integer countMessagesInQueue = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private List<CategoryDto> categories = null;


    /**
     * Empty, and unlike the other sets it adds nothing from TreeObjectDto.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();


    public static final Set<String> fields = preparedFields();


    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet("exchangeOn", "seasonOn", "tags",
                "dictLastUploadStatus", "dictLastUploadFinalStatus", "dictLastUploadDate",
                "countMessagesInQueue", "categories"));

        // The union lets one check in updateFields accept both this class's names and the
        // inherited ones.
        preparedFields.addAll(TreeObjectDto.fields);
        return preparedFields;
    }


    public static final Set<String> updatedFields = updatedFields();


    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();


        // Lists only the two switches and the two lists; the upload status, upload date and queue
        // count are absent here, yet updateFields still copies them because it checks against
        // fields.
        updatedFields.addAll(Sets.newHashSet("exchangeOn", "seasonOn", "tags", "categories"));


        updatedFields.addAll(TreeObjectDto.updatedFields);
        return updatedFields;
    }


    public static final Set<String> referencedFields = referencedFields();


    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();


        // The two list properties are the references this class adds.
        referencedFields.addAll(Sets.newHashSet("tags", "categories"));


        referencedFields.addAll(TreeObjectDto.referencedFields);
        return referencedFields;
    }


    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();


        multiUpdatedFields.addAll(Sets.newHashSet("exchangeOn", "seasonOn", "tags", "categories"));


        multiUpdatedFields.addAll(TreeObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


    public EndpointDto exchangeOn(Boolean exchangeOn) {
        this.exchangeOn = exchangeOn;
        return this;
    }

    public EndpointDto seasonOn(Boolean seasonOn) {
        this.seasonOn = seasonOn;
        return this;
    }

    /**
     * Метки точки
     *
     * @param tags
     * @return EndpointDto
     */
    public EndpointDto tags(List<TagDto> tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Метки точки
     *
     * @param tagsItem
     * @return EndpointDto
     */
    public EndpointDto addTagsItem(TagDto tagsItem) {
        // Creates the list on the first add, so adding works while tags is null; later adds append
        // to whatever list is held, including one passed to tags(...).
        if (this.tags == null) {
            this.tags = Lists.newArrayList();
        }

        this.tags.add(tagsItem);
        return this;
    }

    /**
     * Категории
     *
     * @param categories
     * @return EndpointDto
     */
    public EndpointDto categories(List<CategoryDto> categories) {
        this.categories = categories;
        return this;
    }

    /**
     * Категории
     *
     * @param categoriesItem
     * @return EndpointDto
     */
    public EndpointDto addCategoriesItem(CategoryDto categoriesItem) {
        // Same lazy creation as addTagsItem, for categories.
        if (this.categories == null) {
            this.categories = Lists.newArrayList();
        }

        this.categories.add(categoriesItem);
        return this;
    }


    public static EndpointDto updateFields(final EndpointDto etalonEndpointDto,
                                           final EndpointDto editedEndpointDto,
                                           final List<String> fields) {

        return updateFields(etalonEndpointDto, editedEndpointDto, fields, true);
    }


    protected static EndpointDto updateFields(final EndpointDto etalonEndpointDto,
                                              final EndpointDto editedEndpointDto,
                                              final List<String> fields,
                                              final boolean checkFields) {

        // Checks against the combined set, so a TreeObjectDto name such as an inherited property
        // passes here too.
        if (checkFields
                && !EndpointDto.checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }


        // Copies in list order directly onto etalonEndpointDto, which is both changed and
        // returned; an empty list changes nothing.
        for (final String field : fields) {
            switch (field) {
                case "exchangeOn":
                    etalonEndpointDto.setExchangeOn(editedEndpointDto.getExchangeOn());
                    continue;
                case "seasonOn":
                    etalonEndpointDto.setSeasonOn(editedEndpointDto.getSeasonOn());
                    continue;
                case "tags":
                    etalonEndpointDto.setTags(editedEndpointDto.getTags());
                    continue;
                case "dictLastUploadStatus":
                    etalonEndpointDto.setDictLastUploadStatus(editedEndpointDto.getDictLastUploadStatus());
                    continue;
                case "dictLastUploadFinalStatus":
                    etalonEndpointDto.setDictLastUploadFinalStatus(editedEndpointDto.getDictLastUploadFinalStatus());
                    continue;
                case "dictLastUploadDate":
                    etalonEndpointDto.setDictLastUploadDate(editedEndpointDto.getDictLastUploadDate());
                    continue;
                case "countMessagesInQueue":
                    etalonEndpointDto.setCountMessagesInQueue(editedEndpointDto.getCountMessagesInQueue());
                    continue;
                case "categories":
                    etalonEndpointDto.setCategories(editedEndpointDto.getCategories());
                    continue;
                default:
                    // With checking on, a name reaching here belongs to TreeObjectDto. The whole
                    // list goes to TreeObjectDto.updateFields with checking off, since it was
                    // already validated against the union. This call runs once for each such name
                    // in the list.
                    TreeObjectDto.updateFields(etalonEndpointDto, editedEndpointDto, fields, false);
                    continue;
            }
        }

        return etalonEndpointDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
        return fields.containsAll(editFields);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EndpointDto)) return false;
        final EndpointDto other = (EndpointDto) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // plain EndpointDto, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // TreeObjectDto state and the fields of this class together decide equality.
        if (!super.equals(o)) return false;
        // Objects.equals treats two nulls as equal, so two endpoints with no tags list still
        // compare equal on that field.
        return Objects.equals(exchangeOn, other.exchangeOn)
                && Objects.equals(seasonOn, other.seasonOn)
                && Objects.equals(tags, other.tags)
                && Objects.equals(dictLastUploadStatus, other.dictLastUploadStatus)
                && Objects.equals(dictLastUploadFinalStatus, other.dictLastUploadFinalStatus)
                && Objects.equals(dictLastUploadDate, other.dictLastUploadDate)
                && Objects.equals(countMessagesInQueue, other.countMessagesInQueue)
                && Objects.equals(categories, other.categories);
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof EndpointDto;
    }

    @Override
    public int hashCode() {
        // Built from super and the fields of this class, so it stays consistent with equals.
        int result = super.hashCode();
        // Objects.hash depends on argument order, so this list must match the fields compared in
        // equals; the superclass hash is scaled by 59 before being added.
        result = result * 59 + Objects.hash(exchangeOn, seasonOn, tags, dictLastUploadStatus,
                dictLastUploadFinalStatus, dictLastUploadDate, countMessagesInQueue, categories);
        return result;
    }
}
