/*
 * Holds one organization client's sixteen string attributes as a mutable transfer object, and
 * supplies static name sets plus a helper that copies selected attributes from one instance onto
 * another. Property names come from the Lombok-generated Fields constants, so the static sets and
 * the switch in updateFields stay tied to the declared property names. The sets are built once
 * during class initialization, and fields lists every property. It is the whitelist that
 * checkAllFieldsAllowedInModel consults before updateFields copies anything. Callers fill
 * instances through the fluent methods or Lombok setters, then pass an etalon instance, an edited
 * instance and a list of names to updateFields, which changes the etalon and returns it.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldNameConstants;

/**
 * Lombok derives equals, hashCode and toString from all sixteen instance fields, so two instances
 * holding the same values compare equal; the static sets are not included because Lombok skips
 * static fields.
 */
@EqualsAndHashCode
@ToString
@Getter
@Setter
@FieldNameConstants
public class OrganizationClientDto {

    /**
     * Every property starts as null, so an instance made with the no-argument constructor holds no
     * values until setters or the fluent methods fill it.
     */
    @Schema
    @ApiModelProperty("уникальный code")
    private String organizationcode = null;


    @Schema
    @ApiModelProperty("имя")
    private String name = null;


    @Schema
    @ApiModelProperty("юридический адрес")
    private String registeredaddress = null;


    @Schema
    @ApiModelProperty("адрес для корреспонденции")
    private String correspondenceaddress = null;


    @Schema
    @ApiModelProperty("ОГРН")
    private String ogrn = null;


    /**
     * Only inn carries validation: when bean validation runs, a non-null value must be digits only
     * and at most 20 characters long, e.g. "7701" passes while "77-01" fails the pattern; null
     * passes both constraints.
     */
    @Schema
    @Pattern(regexp = "^\\d+$")
    @Size(max = 20)
    @ApiModelProperty("ИНН")
    private String inn = null;


    @Schema
    @ApiModelProperty("КПП")
    private String kpp = null;


    @Schema
    @ApiModelProperty("ОКПО")
    private String okpo = null;


    @Schema
    @ApiModelProperty("расчетный счет")
    private String operatingaccount = null;


    @Schema
    @ApiModelProperty("банк")
    private String bank = null;


    @Schema
    @ApiModelProperty("корреспондентский счет")
    private String correspondingaccount = null;


    @Schema
    @ApiModelProperty("БИК")
    private String bik = null;


    @Schema
    @ApiModelProperty("грузополучатель")
    private String receiver = null;


    @Schema
    @ApiModelProperty("покупатель")
    private String customer = null;


    @Schema
    @ApiModelProperty("плательщик")
    private String payer = null;


    @Schema
    @ApiModelProperty("адрес доставки")
    private String deliveryaddress = null;

    //<editor-fold desc="Fields">
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * These initializers run in textual order during class initialization; each helper reads only
     * the compile-time constants in Fields, so none of them depends on a set declared after it.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * updatedFields and multiUpdatedFields end up holding the same sixteen names as fields, each
     * in a separate set.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    //</editor-fold>

    //<editor-fold desc="Prepared fields">
    private static Set<String> preparedFields(){
        // Builds a fresh HashSet of every declared property name, which becomes the whitelist for
        // updateFields; a new property needs its Fields constant added here, or updateFields will
        // reject its name.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                Fields.organizationcode,
                Fields.name,
                Fields.registeredaddress,
                Fields.correspondenceaddress,
                Fields.ogrn,
                Fields.inn,
                Fields.kpp,
                Fields.okpo,
                Fields.operatingaccount,
                Fields.bank,
                Fields.correspondingaccount,
                Fields.bik,
                Fields.receiver,
                Fields.customer,
                Fields.payer,
                Fields.deliveryaddress
        ));
        return preparedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Updated fields">
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                Fields.organizationcode,
                Fields.name,
                Fields.registeredaddress,
                Fields.correspondenceaddress,
                Fields.ogrn,
                Fields.inn,
                Fields.kpp,
                Fields.okpo,
                Fields.operatingaccount,
                Fields.bank,
                Fields.correspondingaccount,
                Fields.bik,
                Fields.receiver,
                Fields.customer,
                Fields.payer,
                Fields.deliveryaddress
        ));
        return updatedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Referenced fields">
    private static Set<String> referencedFields(){
        // No property of this class is listed, so the result is an empty set.
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }
    //</editor-fold>

    //<editor-fold desc="Multi updated Fields">
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                Fields.organizationcode,
                Fields.name,
                Fields.registeredaddress,
                Fields.correspondenceaddress,
                Fields.ogrn,
                Fields.inn,
                Fields.kpp,
                Fields.okpo,
                Fields.operatingaccount,
                Fields.bank,
                Fields.correspondingaccount,
                Fields.bik,
                Fields.receiver,
                Fields.customer,
                Fields.payer,
                Fields.deliveryaddress
        ));
        return multiUpdatedFields;
    }
    //</editor-fold>

    public OrganizationClientDto(){
    }

    /**
     * Each fluent method stores its argument, null included, and returns this so calls can be
     * chained, e.g. new OrganizationClientDto().name("x").inn("123").
     */
    public OrganizationClientDto organizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
        return this;
    }

    public OrganizationClientDto name(String name) {
        this.name = name;
        return this;
    }

    public OrganizationClientDto registeredaddress(String registeredaddress) {
        this.registeredaddress = registeredaddress;
        return this;
    }

    public OrganizationClientDto correspondenceaddress(String correspondenceaddress) {
        this.correspondenceaddress = correspondenceaddress;
        return this;
    }

    public OrganizationClientDto ogrn(String ogrn) {
        this.ogrn = ogrn;
        return this;
    }

    public OrganizationClientDto inn(String inn) {
        this.inn = inn;
        return this;
    }

    public OrganizationClientDto kpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public OrganizationClientDto okpo(String okpo) {
        this.okpo = okpo;
        return this;
    }

    public OrganizationClientDto operatingaccount(String operatingaccount) {
        this.operatingaccount = operatingaccount;
        return this;
    }

    public OrganizationClientDto bank(String bank) {
        this.bank = bank;
        return this;
    }

    public OrganizationClientDto correspondingaccount(String correspondingaccount) {
        this.correspondingaccount = correspondingaccount;
        return this;
    }

    public OrganizationClientDto bik(String bik) {
        this.bik = bik;
        return this;
    }

    public OrganizationClientDto receiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public OrganizationClientDto customer(String customer) {
        this.customer = customer;
        return this;
    }

    public OrganizationClientDto payer(String payer) {
        this.payer = payer;
        return this;
    }

    public OrganizationClientDto deliveryaddress(String deliveryaddress) {
        this.deliveryaddress = deliveryaddress;
        return this;
    }

    //<editor-fold desc="updateFields">
    /**
     * Функция-хелпер для редактирования: проверяет переданные поля и проходит по ним в основной сущности
     * @param etalonOrganizationClientDto - основная сущность
     * @param editedOrganizationClientDto - сущность с отредактированными данными
     * @param fields - редактируемые поля
     * @return основную сущность
     */
    public static OrganizationClientDto updateFields(
        OrganizationClientDto etalonOrganizationClientDto,
        OrganizationClientDto editedOrganizationClientDto,
        List<String> fields){
        // Delegates with checkFields set to true, so callers of this public form always get the
        // whitelist check before any copy.
        return OrganizationClientDto.updateFields(etalonOrganizationClientDto, editedOrganizationClientDto, fields, true);
    }

    /**
     * Works in place: the etalon instance is modified and the same reference returned, while the
     * edited instance is only read.
     */
    protected static OrganizationClientDto updateFields(
        OrganizationClientDto etalonOrganizationClientDto,
        OrganizationClientDto editedOrganizationClientDto,
        List<String> fields,
        boolean checkFields){

        // The check runs before the loop, so one unknown name aborts the call with nothing copied;
        // an empty list passes because containsAll of an empty list is true, and the etalon comes
        // back unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Each listed name copies the edited value over the etalon value, null included, so
        // listing "name" while the edited name is null clears it; for ["name","inn"] only those
        // two change and duplicates repeat the same copy. A null element fails the whitelist
        // check, and with the check off the switch on a null string throws NullPointerException.
        for (String field: fields){
            // There is no default branch, so when checkFields is false a name outside the sixteen
            // cases is skipped without error.
            switch(field){

                case OrganizationClientDto.Fields.organizationcode:
                    etalonOrganizationClientDto.setOrganizationcode(
                        editedOrganizationClientDto.getOrganizationcode()
                    );
                    break;


                case OrganizationClientDto.Fields.name:
                    etalonOrganizationClientDto.setName(
                        editedOrganizationClientDto.getName()
                    );
                    break;


                case OrganizationClientDto.Fields.registeredaddress:
                    etalonOrganizationClientDto.setRegisteredaddress(
                        editedOrganizationClientDto.getRegisteredaddress()
                    );
                    break;


                case OrganizationClientDto.Fields.correspondenceaddress:
                    etalonOrganizationClientDto.setCorrespondenceaddress(
                        editedOrganizationClientDto.getCorrespondenceaddress()
                    );
                    break;


                case OrganizationClientDto.Fields.ogrn:
                    etalonOrganizationClientDto.setOgrn(
                        editedOrganizationClientDto.getOgrn()
                    );
                    break;


                case OrganizationClientDto.Fields.inn:
                    etalonOrganizationClientDto.setInn(
                        editedOrganizationClientDto.getInn()
                    );
                    break;


                case OrganizationClientDto.Fields.kpp:
                    etalonOrganizationClientDto.setKpp(
                        editedOrganizationClientDto.getKpp()
                    );
                    break;


                case OrganizationClientDto.Fields.okpo:
                    etalonOrganizationClientDto.setOkpo(
                        editedOrganizationClientDto.getOkpo()
                    );
                    break;


                case OrganizationClientDto.Fields.operatingaccount:
                    etalonOrganizationClientDto.setOperatingaccount(
                        editedOrganizationClientDto.getOperatingaccount()
                    );
                    break;


                case OrganizationClientDto.Fields.bank:
                    etalonOrganizationClientDto.setBank(
                        editedOrganizationClientDto.getBank()
                    );
                    break;


                case OrganizationClientDto.Fields.correspondingaccount:
                    etalonOrganizationClientDto.setCorrespondingaccount(
                        editedOrganizationClientDto.getCorrespondingaccount()
                    );
                    break;


                case OrganizationClientDto.Fields.bik:
                    etalonOrganizationClientDto.setBik(
                        editedOrganizationClientDto.getBik()
                    );
                    break;


                case OrganizationClientDto.Fields.receiver:
                    etalonOrganizationClientDto.setReceiver(
                        editedOrganizationClientDto.getReceiver()
                    );
                    break;


                case OrganizationClientDto.Fields.customer:
                    etalonOrganizationClientDto.setCustomer(
                        editedOrganizationClientDto.getCustomer()
                    );
                    break;


                case OrganizationClientDto.Fields.payer:
                    etalonOrganizationClientDto.setPayer(
                        editedOrganizationClientDto.getPayer()
                    );
                    break;


                case OrganizationClientDto.Fields.deliveryaddress:
                    etalonOrganizationClientDto.setDeliveryaddress(
                        editedOrganizationClientDto.getDeliveryaddress()
                    );
                    break;
            }
        }
        return etalonOrganizationClientDto;
    }
    //</editor-fold>

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        // True only when every element of editFields is in fields; order and duplicates do not
        // matter, e.g. ["inn","inn"] yields true and ["inn","unknown"] yields false.
        return OrganizationClientDto.fields.containsAll(editFields);
    }

}
