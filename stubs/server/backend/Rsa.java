// Part of the stand-in for the app's backend server (not available here): its RSA key pair.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The server's RSA key pair. The app encrypts passwords and SMS codes as RsaUtils/Base64Utils do:
 * GBK bytes, RSA/ECB/PKCS1Padding with the public key, Base64; decrypt() undoes that.
 */
final class Rsa {
    static final Charset GBK = Charset.forName("GBK");
    private final KeyPair pair;

    Rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            pair = g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key as Base64 of its X.509 encoding, one line. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    /** Base64 text back to the plain string; throws ApiError when it is not our ciphertext. */
    String decrypt(String base64, String what) {
        if (Http.isEmpty(base64)) {
            throw Http.bad(what + "不能为空");
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64.trim());
            int block = 128;
            if (data.length == 0 || data.length % block != 0) {
                throw Http.bad(what + "解密失败");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(decryptBlock(Arrays.copyOfRange(data, i, i + block)));
            }
            return new String(out.toByteArray(), GBK);
        } catch (IllegalArgumentException | GeneralSecurityException | java.io.IOException e) {
            throw Http.bad(what + "解密失败");
        }
    }

    private byte[] decryptBlock(byte[] block) throws GeneralSecurityException {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            return c.doFinal(block);
        } catch (javax.crypto.BadPaddingException e) {
            // A bare "RSA" cipher on some Android versions pads with zeros: strip them.
            Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            byte[] raw = c.doFinal(block);
            int i = 0;
            while (i < raw.length && raw[i] == 0) {
                i++;
            }
            return Arrays.copyOfRange(raw, i, raw.length);
        }
    }
}
