/*
 * Holds the date-time pattern for sales timestamps, with six fractional-second digits.
 */
package ru.selnedor.meldevex.artixinterchange.load;

public final class ObvazaInterchangeConsts {

    private ObvazaInterchangeConsts(){}

    public final static String OBVAZA_SALES_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS";

}
