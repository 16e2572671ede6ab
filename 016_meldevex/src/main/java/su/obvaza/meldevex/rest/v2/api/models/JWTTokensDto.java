/*
 * Carries an access token string between the REST layer and its callers, with the same static
 * property-name sets and field-copy helper as the other DTOs. accessToken(...) sets the value
 * fluently. updateFields copies the token from an edited instance onto a reference instance when
 * "accessToken" is named, after checking the names against fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code rest on accessToken alone, so two instances are equal when both hold the
 * same token string or both hold null.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class JWTTokensDto {

    @Schema
    @ApiModelProperty(value = "Токен доступа")
    private String accessToken = null;

    /**
     * No property is unique and none is referenced; fields, updatedFields and multiUpdatedFields
     * each hold only accessToken.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("accessToken"));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("accessToken"));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("accessToken"));
        return multiUpdatedFields;
    }

    public JWTTokensDto accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public static JWTTokensDto updateFields(JWTTokensDto etalonJWTTokensDto, JWTTokensDto editedJWTTokensDto, List<String> fields){
        return updateFields(etalonJWTTokensDto, editedJWTTokensDto, fields, true);
    }

    /**
     * With checkFields true, a list such as ["accessToken","refreshToken"] throws
     * IllegalArgumentException before any copy; with false, unknown names are skipped. Copying a
     * null token clears etalon's token, since the edited value is assigned as it is.
     */
    protected static JWTTokensDto updateFields(JWTTokensDto etalonJWTTokensDto, JWTTokensDto editedJWTTokensDto, List<String> fields, boolean checkFields){
        if(checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
    
        for (String field : fields) {
            switch (field) {
                case "accessToken" : {
                    etalonJWTTokensDto
                        .setAccessToken(editedJWTTokensDto.getAccessToken());
                    break;
                }
            }
        }
    
        return etalonJWTTokensDto;
    }

    /**
     * Checks against fields, not updatedFields; for this class both hold the same single name.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
