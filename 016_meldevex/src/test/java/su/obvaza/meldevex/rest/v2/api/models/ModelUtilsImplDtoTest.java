package su.obvaza.meldevex.rest.v2.api.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelIdInfo;

/**
 * The filter engine (BaseImplUtils) and the reference check of BaseImpl read field types and id
 * fields of the DTOs through ModelUtilsImplDto.
 */
public class ModelUtilsImplDtoTest {

    private final ModelUtilsImplDto modelUtils = new ModelUtilsImplDto();

    @Test
    public void listFieldOfSuperclassAndIdFields() {
        // CashDto has no tags of its own: the lookup falls back to EndpointDto
        ModelGenericInfo tags = modelUtils.getTypeForCollectionField("CashDto", "tags");
        assertTrue(tags.isItList());
        assertEquals(List.class, tags.getFieldType());
        assertEquals(TagDto.class, tags.getGenericType());

        ModelIdInfo tagId = modelUtils.getIsIdField(tags.getGenericType().getSimpleName());
        assertEquals("id", tagId.getNameId());
        assertEquals(String.class, tagId.getTypeId());
        // a role has no id field; its single unique field identifies it
        assertEquals("name", modelUtils.getIsIdField("UserRoleDto").getNameId());
        // a plain reference (TreeObjectDto.parentId) is no model
        assertNull(modelUtils.getIsIdField("String"));
        assertNull(modelUtils.getTypeForCollectionField("String", "value").getFieldType());
    }
}
