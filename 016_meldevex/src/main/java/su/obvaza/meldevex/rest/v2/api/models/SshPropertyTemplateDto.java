/*
 * Carries the SSH settings of a property template over the REST API (key, user, password and two
 * ports) on top of the fields inherited from PropertyTemplateDto. Static name sets are built once
 * at class initialization by merging this class's names with the matching PropertyTemplateDto
 * sets, and they describe which fields exist and which may be updated. updateFields copies the
 * named fields from an edited instance into a reference instance after checking the names against
 * the fields set. Names it does not handle go to PropertyTemplateDto.updateFields. getIdentifier
 * exposes key as the object's identity for ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class SshPropertyTemplateDto extends PropertyTemplateDto implements ObjectWithId {


    /**
     * Optional, but it is also what getIdentifier returns, so an instance without a key has a null
     * identifier.
     */
    @Schema()
    @ApiModelProperty(value = ""
    )
    private String key = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = ""
    )
    private String user = null;

    @Schema()
    @ApiModelProperty(value = ""
    )
    private String password = null;

    /**
     * Bean validation rejects null and values outside the TCP port range: 0 or 70000 fail while 22
     * passes. updateFields runs none of these checks, so a copied value is validated only if a
     * validator is applied afterwards.
     */
    @Schema(required = true)
    @NotNull
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = ""
    )
    private Integer cashPort = null;

    @Schema(required = true)
    @NotNull
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = ""
    )
    private Integer virtualCashPort = null;


    /**
     * No field of this class is declared unique in lists, so this is an empty immutable set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Whitelist used by checkAllFieldsAllowedInModel. It reads PropertyTemplateDto.fields, which
     * the JVM initializes before this class's static fields because it is the superclass.
     */
    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        String[] sshPropertyTemplateDtoFields = new String[]{"key",
                "user",
                "password",
                "cashPort",
                "virtualCashPort"};
        preparedFields.addAll(Sets.newHashSet(sshPropertyTemplateDtoFields));
        // Adding the parent's names lets an edit list mix SSH fields with inherited ones and still
        // pass the check.
        preparedFields.addAll(PropertyTemplateDto.fields);
        return preparedFields;
    }


    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        String[] sshPropertyTemplateDtoFields = new String[]{"key",
                "user",
                "password",
                "cashPort",
                "virtualCashPort"};
        updatedFields.addAll(Sets.newHashSet(sshPropertyTemplateDtoFields));
        updatedFields.addAll(PropertyTemplateDto.updatedFields);
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // No names of its own, so the result holds only PropertyTemplateDto.referencedFields.
        String[] sshPropertyTemplateDtoFields = new String[]{
        };
        referencedFields.addAll(Sets.newHashSet(sshPropertyTemplateDtoFields));
        referencedFields.addAll(PropertyTemplateDto.referencedFields);
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        String[] sshPropertyTemplateDtoFields = new String[]{"key",
                "user",
                "password",
                "cashPort",
                "virtualCashPort"};
        multiUpdatedFields.addAll(Sets.newHashSet(sshPropertyTemplateDtoFields));
        multiUpdatedFields.addAll(PropertyTemplateDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


    public SshPropertyTemplateDto key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Returns key unchanged; both branches yield the same value, which is null when no key is set.
     */
    @Override
    public Object getIdentifier() {
        if (key == null)
            return null;
        else
            return key;
    }


    public SshPropertyTemplateDto user(String user) {
        this.user = user;
        return this;
    }


    public SshPropertyTemplateDto password(String password) {
        this.password = password;
        return this;
    }


    public SshPropertyTemplateDto cashPort(Integer cashPort) {
        this.cashPort = cashPort;
        return this;
    }


    public SshPropertyTemplateDto virtualCashPort(Integer virtualCashPort) {
        this.virtualCashPort = virtualCashPort;
        return this;
    }


    /**
     * Public entry point that always validates the field names before copying.
     */
    public static SshPropertyTemplateDto updateFields(SshPropertyTemplateDto etalonSshPropertyTemplateDto, SshPropertyTemplateDto editedSshPropertyTemplateDto, List<String> fields) {
        return updateFields(etalonSshPropertyTemplateDto, editedSshPropertyTemplateDto, fields, true);

    }

    /**
     * The reference instance is modified in place and returned, and the edited instance is only
     * read. With checkFields true, validation happens before any copy, so for ["user", "foo"]
     * nothing changes and IllegalArgumentException is thrown.
     */
    protected static SshPropertyTemplateDto updateFields(SshPropertyTemplateDto etalonSshPropertyTemplateDto, SshPropertyTemplateDto editedSshPropertyTemplateDto, List<String> fields, boolean checkFields) {
        //checking, if the edit fields list contains only allowed elements
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Fields are copied in list order. A name listed twice is copied twice with the same
        // result, and an empty list returns the reference unchanged.
        for (String field : fields) {
            switch (field) {

                case "key":
                    etalonSshPropertyTemplateDto.setKey(editedSshPropertyTemplateDto.getKey());
                    break;

                case "user":
                    etalonSshPropertyTemplateDto.setUser(editedSshPropertyTemplateDto.getUser());
                    break;

                case "password":
                    etalonSshPropertyTemplateDto.setPassword(editedSshPropertyTemplateDto.getPassword());
                    break;

                case "cashPort":
                    etalonSshPropertyTemplateDto.setCashPort(editedSshPropertyTemplateDto.getCashPort());
                    break;

                case "virtualCashPort":
                    etalonSshPropertyTemplateDto.setVirtualCashPort(editedSshPropertyTemplateDto.getVirtualCashPort());
                    break;

                default:
                    // Any name not handled here, such as an inherited field, goes to the parent's
                    // updateFields with the whole list and checking turned off, since the names
                    // were already checked against the merged set.
                    PropertyTemplateDto.updateFields(etalonSshPropertyTemplateDto, editedSshPropertyTemplateDto, fields, false);
                    break;
            }
        }
        return etalonSshPropertyTemplateDto;
    }


    /**
     * True when every name is in fields; an empty list passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


}
