/*
 * Gets or creates an AES secret key in the Android keystore and decrypts data wrapped with it in
 * GCM mode. unwrap always asks for the same alias, so its first call creates the key and later
 * calls reuse it. Its input must hold the IV, then the ciphertext with a 128-bit tag at the end.
 * isKeyLost groups the exceptions which mean the stored key, or data sealed with it, can no longer
 * be used.
 */
package keystore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class KeystoreBridge {
    public final Context context;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KeystoreBridge(Context context) {
        this.context = context;
    }

    public SecretKey getOrCreateKey(String alias, String algorithm, int purposes, boolean gcm) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded before any lookup and takes a null parameter instead
        // of a password.
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(alias, null);
        if (key != null) {
            return key;
        }
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(alias, purposes);
        // Keystore keys are bound to the modes declared here, so a GCM key needs GCM with no
        // padding to work with AES/GCM/NoPadding.
        if (gcm) {
            spec.setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
        }
        KeyGenerator generator = KeyGenerator.getInstance(algorithm, "AndroidKeyStore");
        generator.init(spec.build());
        return generator.generateKey();
    }

    public byte[] unwrap(byte[] data) throws Exception {
        SecretKey key = getOrCreateKey("alta_db_wrap", KeyProperties.KEY_ALGORITHM_AES, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT, true);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV written by wrap.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        // A wrong tag or altered ciphertext throws AEADBadTagException, which isKeyLost counts as
        // a lost key.
        return cipher.doFinal(data, 12, data.length - 12);
    }

    public static boolean isKeyLost(Throwable e) {
        return e instanceof KeyPermanentlyInvalidatedException || e instanceof UnrecoverableKeyException || e instanceof AEADBadTagException;
    }
}
