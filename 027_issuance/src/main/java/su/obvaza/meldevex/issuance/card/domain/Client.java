/*
 * Plain data holder for a client record in card issuance: Lombok generates getters, setters,
 * equals, hashCode, toString, a builder and both an empty and an all-fields constructor, while the
 * Swagger schema annotations describe each field in generated API docs. No field has validation or
 * a default, so every field, numeric ones included, may be null.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Клиент
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@Schema(description = "Клиент")
public class Client {
    @Schema(description = "Идентификационный номер клиента")
    private String idclient;
    @Schema(description = "ФИО клиента")
    private String name;
    @Schema(description = "Дополнительная информация")
    private String text;
    /**
     * Sex is coded as an integer, 0 for male and 1 for female per the schema text; being a wrapper
     * type it can also be null.
     */
    @Schema(description = "Пол клиента",
            example = "0 - мужской, 1 - женский")
    private Integer sex;
    @Schema(description = "День рождения")
    private Date birthday;
    /**
     * Each of the three special dates pairs with the name field of the same number, so
     * specialdate2 is labelled by specialdate2name.
     */
    @Schema(description = "Первая особая дата клиента")
    private Date specialdate1;
    @Schema(description = "Вторая особая дата клиента")
    private Date specialdate2;
    @Schema(description = "Третья особая дата клиента")
    private Date specialdate3;
    @Schema(description = "Название первой особой(специальной) даты")
    private String specialdate1name;
    @Schema(description = "Название второй особой(специальной) даты")
    private String specialdate2name;
    @Schema(description = "Название третьей особой(специальной) даты")
    private String specialdate3name;
    @Schema(description = "Почтовый индекс клиента")
    private String zipcode;
    @Schema(description = "Адрес клиента")
    private String address;
    @Schema(description = "Электронный адрес (E-mail)")
    private String email;
    @Schema(description = "Web-страница")
    private String webpage;
    @Schema(description = "Телефонный номер клиента")
    private String phonenumber;
    @Schema(description = "ИНН")
    private String inn;
    @Schema(description = "Данные документа клиента (паспорт, водительское удостоверение и т.д.)")
    private String document;
    @Schema(description = "ОКПО")
    private String okpo;
    @Schema(description = "ОКПД")
    private String okpd;
    @Schema(description = "Род занятий")
    private String occupation;
    @Schema(description = "Количество детей клиента")
    private Integer childrencount;
    @Schema(description = "Дополнительные параметры")
    private String extendedoptions;
    @Schema(description = "Кодовое слово")
    private String codeword;
    @Schema(description = "Идентификатор пользователя")
    private String userid;
    @Schema(description = "Уникальный код организации")
    private String organizationcode;
    /**
     * Null counts the same as 0, meaning the client has not agreed to mailings; only 1 means
     * consent.
     */
    @Schema(description = "Согласие на рассылку", example = "0 или NULL – не согласен на рассылку, 1 – согласен на рассылку")
    private Integer subscriptionadj;
    /**
     * Per the schema text, 0 means no options are set, 1 means the receipt is sent by e-mail, and
     * 2 means the e-mail is confirmed.
     */
    @Schema(description = "Дополнительные опции", example = "0 – нет установленных опций, 1 – отправлять чек на e-mail, 2 – e-mail подтвержден")
    private Integer options;
    @Schema(description = "Фамилия")
    private String lastname;
    @Schema(description = "Отчество")
    private String patronymic;
    @Schema(description = "Разрешенные каналы связи")
    private Integer communications;
}
