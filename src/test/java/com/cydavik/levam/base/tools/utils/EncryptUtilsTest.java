/*
 * Tests that EncryptUtils.EncryptPin and DecodeUtils.DecodeZkUtils round-trip text, including
 * non-ASCII text, using a PKCS12 key store. The class setup creates that store with the JDK
 * keytool when the file is absent. Encrypting the same text twice gives different output, and
 * repeated round trips must not keep files open. A changed cipher field, or input that is not
 * Base64, decodes to null.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class EncryptUtilsTest {

    /** The path and password the code names: the store is made when it is missing. */
    @BeforeClass
    public static void makeStore() throws Exception {
        File store = new File("/supervisor-bin/levam-cert/LEVAM.pfx");
        // An existing store is used as it is, so keytool runs only when the file is missing.
        if (store.exists()) {
            return;
        }
        store.getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "levam", "-keyalg", "RSA", "-keysize", "2048",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "<pkcs12-password>",
                "-dname", "CN=levam", "-validity", "3650").inheritIO().start();
        // A nonzero keytool exit code fails the class setup, so no test in the class runs.
        assertEquals(0, p.waitFor());
    }

    @Test
    public void pinsComeBackThroughDecode() {
        String first = EncryptUtils.EncryptPin("123456");
        assertEquals("123456", DecodeUtils.DecodeZkUtils(first));
        assertEquals("密码abc", DecodeUtils.DecodeZkUtils(EncryptUtils.EncryptPin("密码abc")));
        assertNotEquals(first, EncryptUtils.EncryptPin("123456"));
    }

    @Test
    public void roundTripsLeaveNoFileOpen() {
        // One round trip runs before the count is read, so one-time opens are not counted; the 20
        // that follow must add fewer than 10 descriptors.
        DecodeUtils.DecodeZkUtils(EncryptUtils.EncryptPin("1"));
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 20; i++) {
            DecodeUtils.DecodeZkUtils(EncryptUtils.EncryptPin("1"));
        }
        assertTrue(os.getOpenFileDescriptorCount() - open < 10);
    }

    @Test
    public void replacedPinCipherGivesNull() {
        // The token is Base64 of a JSON object, so the test decodes it, replaces the parameter4
        // value and encodes it again, leaving every other field as it was.
        String json = new String(Base64.getMimeDecoder().decode(EncryptUtils.EncryptPin("123456")), StandardCharsets.UTF_8);
        JSONObject object = JSONObject.fromObject(json);
        object.put("parameter4", "AAAAAAA=");
        String tampered = Base64.getEncoder().encodeToString(object.toString().getBytes(StandardCharsets.UTF_8));
        assertNull(DecodeUtils.DecodeZkUtils(tampered));
        assertNull(DecodeUtils.DecodeZkUtils("not base64!"));
    }
}
