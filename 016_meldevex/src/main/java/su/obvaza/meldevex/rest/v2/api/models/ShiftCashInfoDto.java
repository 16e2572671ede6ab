/*
 * Pairs a list of KKMShiftDto entries with a mode string. The list is shared by reference: kkms
 * and setKkms store the caller's list, addKkmsItem appends to whichever list is held, and
 * updateFields copies the list reference. Both properties are in every name set except the empty
 * unique and referenced sets. updateFields checks names against `fields` before copying from an
 * edited instance onto a reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class ShiftCashInfoDto {

    @Schema
    @Valid
    @ApiModelProperty(value = "информация о ккм(в виде списка)")
    private List<KKMShiftDto> kkms = null;

    @Schema
    @ApiModelProperty(value = "режим работы")
    private String mode = null;


    // region ClassInfo for editing
    // Сделаем статическое поле в классе, которое позволит сразу получить данную информацию
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );
    /**
     * Each helper returns a new mutable HashSet. `fields`, updatedFields and multiUpdatedFields
     * all hold "kkms" and "mode", and referencedFields is empty.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet(
                "kkms",
                "mode"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "kkms",
                "mode"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "kkms",
                "mode"
        ));
        return multiUpdatedFields;
    }

    // endregion

    /**
     * информация о ккм(в виде списка)
     *
     * @param kkms информация о ккм(в виде списка)
     * @return ShiftCashInfoDto
     **/
    public ShiftCashInfoDto kkms(List<KKMShiftDto> kkms) {
        this.kkms = kkms;
        return this;
    }

    /**
     * An ArrayList is created on first use, so adding works after the default null. Once a list
     * has been set, items are appended to that same list, and so the caller's list changes in
     * place.
     */
    public ShiftCashInfoDto addKkmsItem(KKMShiftDto kkmsItem) {
        if (this.kkms == null) {
            this.kkms = Lists.newArrayList();
        }
        this.kkms.add(kkmsItem);
        return this;
    }

    /**
     * режим работы
     *
     * @param mode режим работы
     * @return ShiftCashInfoDto
     **/
    public ShiftCashInfoDto mode(String mode) {
        this.mode = mode;
        return this;
    }

    /** Обновляет эталонный объект значениями из редактированного и возвращает его
     * @param etalonShiftCashInfoDto объект, который необходимо обновить
     * @param editedShiftCashInfoDto объект, из которого будут вырезаны данные для обновления
     * @param fields поля, которые необходимо обновить
     * @return обновленный объект
     */
    public static ShiftCashInfoDto updateFields(ShiftCashInfoDto etalonShiftCashInfoDto, ShiftCashInfoDto editedShiftCashInfoDto,
                                                                      List<String> fields) {
        return updateFields(etalonShiftCashInfoDto, editedShiftCashInfoDto, fields, true);
    }

    protected static ShiftCashInfoDto updateFields(ShiftCashInfoDto etalonShiftCashInfoDto, ShiftCashInfoDto editedShiftCashInfoDto,
                                                                         List<String> fields, boolean checkFields) {
        // Validation runs first, so an unknown name throws IllegalArgumentException even when the
        // edited object is null. A null names list throws NullPointerException.
        if (checkFields) {
            if (!checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }
        if (editedShiftCashInfoDto == null) {
            return etalonShiftCashInfoDto;
        }
        // For example, ["mode"] copies only mode and leaves kkms unchanged. A null edited value
        // still overwrites the reference, and duplicate names repeat the same assignment.
        for (String field : fields) {
            // Only the list reference is copied, so both objects then share one list, and adding
            // to either one's list is seen by both.
            switch (field) {                    case "kkms":etalonShiftCashInfoDto.setKkms(editedShiftCashInfoDto.getKkms());
                    break;
                    case "mode":etalonShiftCashInfoDto.setMode(editedShiftCashInfoDto.getMode());
                    break;
            }
        }

        return etalonShiftCashInfoDto;
    }

    /**
     * This is true when every name is "kkms" or "mode", and also for an empty list.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return ShiftCashInfoDto.fields.containsAll(editFields);
    }


    /**
     * Get kkms
     *
     * @return kkms
     **/
    public List<KKMShiftDto> getKkms() {
        return kkms;
    }

    /**
     * Get mode
     *
     * @return mode
     **/
    public String getMode() {
        return mode;
    }

    /**
     * Set kkms
     *
     * @param kkms информация о ккм(в виде списка)
     */
    public void setKkms(List<KKMShiftDto> kkms) {
        this.kkms = kkms;
    }

    /**
     * Set mode
     *
     * @param mode режим работы
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns a string representation of this ShiftCashInfoDto
     **/
    @Override
    public String toString() {
        // The list prints through its own toString, which shows each KKMShiftDto's toString.
        return "ShiftCashInfoDto(kkms=" + this.getKkms() + ", mode=" + this.getMode() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShiftCashInfoDto)) return false;
        final ShiftCashInfoDto other = (ShiftCashInfoDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$kkms = this.getKkms();
        final Object other$kkms = other.getKkms();
        // List equality compares the elements in order, so the same entries in a different order
        // are not equal.
        if (this$kkms == null ? other$kkms != null : !this$kkms.equals(other$kkms)) return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShiftCashInfoDto;
    }

    @Override
    public int hashCode() {
        // When both properties are null the hash is (1*59+43)*59+43 = 6061. Otherwise each step
        // adds the list's or the mode's hash in place of 43.
        final int PRIME = 59;
        int result = 1;
        final Object $kkms = this.getKkms();
        result = result * PRIME + ($kkms == null ? 43 : $kkms.hashCode());
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        return result;
    }
}
