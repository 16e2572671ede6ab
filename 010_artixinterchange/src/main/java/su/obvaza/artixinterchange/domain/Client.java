/*
 * Carries one client's data as a mutable holder: Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field, and the two nested classes group Boolean flags under
 * options and communications.
 */
package su.obvaza.artixinterchange.domain;

import java.sql.Date;

import lombok.Data;

@Data
public class Client {
    private String idclient;
    private String name;
    private String text;
    private String codeword;
    private Integer sex;
    /**
     * java.sql.Date holds a date without a time of day.
     */
    private Date birthday;
    /**
     * Each specialdateN is paired with specialdateNname by its number.
     */
    private Date specialdate1;
    private Date specialdate2;
    private Date specialdate3;
    private String specialdate1name;
    private String specialdate2name;
    private String specialdate3name;
    private String zipcode;
    private String address;
    private String email;
    private String webpage;
    private String phonenumber;
    private String inn;
    private String document;
    private String okpo;
    private String okpd;
    private String occupation;
    private Integer childrencount;
    private String extendedoptions;
    private String userid;
    private String organizationcode;
    private Integer subscriptionadj;
    private ClientOptions options;
    private String lastname;
    private String patronymic;
    private ClientCommunications communications;

    @Data
    public static class ClientOptions {
        /**
         * Boxed Booleans let null stand apart from false.
         */
        private Boolean sendchecktoemail;
        private Boolean emailconfirmed;
        private Boolean sendchecktophone;
        private Boolean phoneconfirmed;
        private Boolean alwaysprintcheck;
    }

    @Data
    public static class ClientCommunications {
        private Boolean sms;
        private Boolean email;
        private Boolean telegram;
        private Boolean call;
    }
}
