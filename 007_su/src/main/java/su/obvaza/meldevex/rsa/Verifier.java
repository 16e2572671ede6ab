/*
 * Checks a license file signed with SHA256withRSA and returns its text. postConstruct builds the
 * RSA public key from PubKey.KEY when the bean is initialised, and verification relies on that
 * having run first. The verify method reads the file, splits off a fixed-length Base64 signature
 * near its end, decodes it and checks it against the preceding license bytes.
 */
package su.obvaza.meldevex.rsa;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.ResourceUtils;

@Component
public class Verifier {

    // длина base64-сигнатуры в конце файла лицензии
    private static final int LENGTH_OF_SIGNATURE = 695;

    private PublicKey publicKey;

    @PostConstruct
    public void postConstruct() throws NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] pubBytes = Base64.decodeBase64(PubKey.KEY);

        X509EncodedKeySpec ks = new X509EncodedKeySpec(pubBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        publicKey = kf.generatePublic(ks);
    }

    public String verifySignatureAndReturnRawLicense(String fileName) throws VerifyException {

        byte[] fullLicenseFile;
        try {
            // ResourceUtils accepts plain paths and classpath: locations; any IOException becomes
            // a VerifyException without its cause.
            fullLicenseFile = FileUtils.readFileToByteArray(ResourceUtils.getFile(fileName));
        } catch (IOException e) {
            throw new VerifyException("Can't verify license");
        }
        Assert.notNull(fullLicenseFile, "Can't read license file");
        // Spring's Assert throws IllegalArgumentException; a file of exactly 696 bytes passes and
        // yields an empty license.
        Assert.isTrue(fullLicenseFile.length > LENGTH_OF_SIGNATURE, "wrong license file size");

        // отделяем лицензию
        byte[] license = new byte[fullLicenseFile.length - LENGTH_OF_SIGNATURE - 1];
        System.arraycopy(fullLicenseFile, 0, license, 0, license.length);

        // отделяем сигнатуру
        byte[] rawSignature = new byte[LENGTH_OF_SIGNATURE];
        System.arraycopy(fullLicenseFile, license.length, rawSignature, 0, LENGTH_OF_SIGNATURE);

        // декодируем сигнатуру
        byte[] signature;
        try {
            // Newlines are removed so that a Base64 signature wrapped over several lines still
            // decodes.
            signature = Base64.decodeBase64(new String(rawSignature, StandardCharsets.UTF_8).replace("\n", ""));
        } catch (RuntimeException e) {
            throw new VerifyException("Can't prepare license signature");
        }

        // проверяем сигнатуру
        try {

            Signature verify = Signature.getInstance("SHA256withRSA");
            verify.initVerify(publicKey);
            verify.update(license);
            if (verify.verify(signature)) {
                return new String(license, StandardCharsets.UTF_8);
            }
        }
        catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new VerifyException("Can't prepare license verification subsystem");
        }
        // Reached only when the signature does not match, so callers must check for null rather
        // than expect an exception.
        return null;
    }


 }
