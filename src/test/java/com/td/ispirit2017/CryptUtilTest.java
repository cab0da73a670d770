package com.td.ispirit2017;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import imserver.ImServer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;

import org.junit.Test;

/** native-lib (C, libcrypto) against the IM stand-in's JDK side of the same scheme. */
public class CryptUtilTest {
    private final CryptUtil crypt = CryptUtil.getInstance();

    @Test
    public void keyExchangeAndAesGcmAgreeWithTheServer() throws Exception {
        byte[] clientPub = crypt.getPubkey();
        KeyPair server = ImServer.newKeyPair();
        byte[] serverKey = ImServer.agree(server.getPrivate(), ImServer.decodePoint(clientPub));
        // the client's copy of the server key goes into the array that held its own (CryptSecretTask)
        byte[] serverPub = ImServer.encodePoint((ECPublicKey) server.getPublic());
        assertEquals(clientPub.length, serverPub.length);
        byte[] key = crypt.ComputeKey(serverPub);
        assertArrayEquals(serverKey, key);

        byte[] text = "你好 hello".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(text, ImServer.decrypt(crypt.aesGcmEncrypt(text, key), key));
        assertArrayEquals(text, crypt.aesGcmDecrypt(ImServer.encrypt(text, key), key));
    }

    @Test
    public void emptyKeyOrForgedInputGivesEmptyNotACrash() {
        byte[] sealed = ImServer.encrypt(new byte[]{1, 2, 3}, new byte[32]);
        // the 11111 connect push is decrypted before any key exists
        assertEquals(0, crypt.aesGcmDecrypt(sealed, new byte[0]).length);
        assertEquals(0, crypt.aesGcmEncrypt(new byte[]{1}, new byte[0]).length);
        sealed[sealed.length - 1] ^= 1;
        byte[] forged = crypt.aesGcmDecrypt(sealed, new byte[32]);
        assertNotNull(forged);
        assertEquals(0, forged.length);
        assertEquals(0, crypt.ComputeKey(new byte[65]).length);
    }
}
