/*
 * Lists the parameter types of a puppet parameter, and converts between each constant and its
 * string form, which is always identical to the constant's name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetParamTypeDto
{
    BOOLEAN("BOOLEAN"),
    INT("INT"),
    DOUBLE("DOUBLE"),
    STRING("STRING"),
    TEXT("TEXT"),

    ARRAY_INT("ARRAY_INT"),
    ARRAY_DOUBLE("ARRAY_DOUBLE"),
    ARRAY_STRING("ARRAY_STRING"),
    ARRAY_ENUMERATION_COLLECTION_STRING("ARRAY_ENUMERATION_COLLECTION_STRING"),

    ENUMERATION_COLLECTION_INT("ENUMERATION_COLLECTION_INT"),
    ENUMERATION_COLLECTION_DOUBLE("ENUMERATION_COLLECTION_DOUBLE"),
    ENUMERATION_COLLECTION_STRING("ENUMERATION_COLLECTION_STRING"),

    ENCODING("ENCODING"),
    REGEXP("REGEXP"),
    FILE("FILE"),
    DIRECTORY("DIRECTORY"),
    BIT_MASK("BIT_MASK"),
    MAP_STRING("MAP_STRING");

    private String value;

    PuppetParamTypeDto(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Walks values() in declaration order with an exact, case-sensitive comparison, so
     * fromValue("INT") gives INT but fromValue("int") gives null. Null input or any unknown text
     * also returns null instead of throwing, so callers must check.
     */
    public static PuppetParamTypeDto fromValue(String text) {
        for (PuppetParamTypeDto b : PuppetParamTypeDto.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }
}
