/*
 * Holds the RSA public key as one Base64 string of an X.509 encoded key. Verifier decodes it once
 * at bean startup to check license signatures.
 */
package su.obvaza.meldevex.rsa;

public class PubKey {

    /**
     * The concatenated pieces form a single Base64 string; changing any character breaks decoding
     * or makes every signature check fail.
     */
    public static final String KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA1cVGQBAat0Gnh/f+AHaqdlB" +
            "Xy/cQ8V+pGavxwzCntU44Unao+kmlFera439R/PAtDgH2E5bfvGF/494Uci7yeciav3rW+u0Qj2VkgEtW2gfsl" +
            "8dJN7Pxnur4/DBHZaXfkrbI0WFED1P1RQ5SJ/45ICpSdK98Ta9oIVc5LtdlmBIl1aS7Vmu2hOqdE5i0CAu1jnOq" +
            "nV7uR9oCjVlInShfl/AamC2Nk3/z3R5CZVDRIDOh7sWlxRkNCSa2h2dQD5BSfPAxirAbWXtr56RxcVTtei7e43R" +
            "2GsjJgUeCycTN1wmPJvy64JVOuJfacCiWwMb28I9SFwe6FzNksgt91lwjkpj0aY3Kjhnx2MHcK+bzwGtwfhXZ8P" +
            "NRqnYdHDaAsdMJzSvabCpmSooktEG+A7qpybMNXI2mZsdAWhZ+6WB4eYqHHpGIC+hxTTdjf8i7fCXJsXuOu7HWQ" +
            "3qcijh6gH0HWb9iHN3+qCtaK+m1OoGVSQULF/uHMBcmDmXQNyqKEOszSy9cEdGLBgJsyd0ogQKMs98IRLjkAdOB" +
            "DiIhz+NKrSfhLaKASWVwHlqlPAp7N60ezh8nDsNbpCoK6DbEzgVDkzy0qfec44eooqVgy8l8YUzDDS7ZLfawspG" +
            "Msud" +
            "CGYhEh1uTRx7QBXpYyzOlhIBVtftbLHduk50lWQjroaThdIcCAwEAAQ==";

    private PubKey() {
        // Private constructor to prevent instantiation.
    }

}
