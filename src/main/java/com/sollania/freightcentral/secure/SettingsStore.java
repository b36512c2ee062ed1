package com.sollania.freightcentral.secure;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Process-wide singleton persisted to settings.dat. Secrets are held as plaintext in memory and
 * encrypted on disk.
 */
public class SettingsStore {
    private String secretOne;
    private String secretTwo;
    private String secretThree;
    private String enabled;
    private String limit;

    private byte[] ivOne;
    private byte[] cipherOne;
    private byte[] ivTwo;
    private byte[] cipherTwo;
    private byte[] ivThree;
    private byte[] cipherThree;

    private static SettingsStore instance;

    /**
     * The Context from the first getInstance call is used for every later load and save; later
     * contexts are ignored.
     */
    private static Context context;

    private SettingsStore(Context context) {
        try {
            // Defaults kept when the file is missing, since openFileInput then throws into the
            // catch. A failure partway keeps what was read so far.
            secretOne = "";
            secretTwo = "";
            secretThree = "";
            enabled = "1";
            limit = "-1";

            if (context != null) {
                FileInputStream input = SettingsStore.context.openFileInput("settings.dat");

                // Read in the same order save() writes: ivOne, cipherOne, ivTwo, cipherTwo,
                // ivThree, cipherThree, enabled, limit. The length byte is read unsigned, so 1 to
                // 255 marks an entry as present.
                byte i[] = new byte[1];
                input.read(i, 0, 1);
                if (i[0] != 0) {
                    ivOne = new byte[i[0] & 0xFF];
                    input.read(ivOne);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    cipherOne = new byte[i[0] & 0xFF];
                    input.read(cipherOne);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    ivTwo = new byte[i[0] & 0xFF];
                    input.read(ivTwo);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    cipherTwo = new byte[i[0] & 0xFF];
                    input.read(cipherTwo);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    ivThree = new byte[i[0] & 0xFF];
                    input.read(ivThree);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    cipherThree = new byte[i[0] & 0xFF];
                    input.read(cipherThree);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    byte c[] = new byte[i[0] & 0xFF];
                    input.read(c);
                    enabled = new String(c, "UTF-8");
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    byte c[] = new byte[i[0] & 0xFF];
                    input.read(c);
                    limit = new String(c, "UTF-8");
                }

                input.close();

                // The stored ciphertext is the Base64 text as bytes, so it is turned back into a
                // String and decrypted with its own IV.
                if (cipherOne != null) secretOne = AesCrypto.decrypt(new String(cipherOne, "UTF-8"), ivOne);
                if (cipherTwo != null) secretTwo = AesCrypto.decrypt(new String(cipherTwo, "UTF-8"), ivTwo);
                if (cipherThree != null) secretThree = AesCrypto.decrypt(new String(cipherThree, "UTF-8"), ivThree);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (SettingsStore.instance == null) {
            SettingsStore.context = context;
            SettingsStore.instance = new SettingsStore(context);
        }

        return SettingsStore.instance;
    }

    public String getSecretOne() {
        return secretOne;
    }

    /**
     * Changes memory only, like setEnabled; call save() to persist.
     */
    public void setLimit(int limit) {
        this.limit = String.valueOf(limit);
    }

    public void setSecretOne(String secretOne) {
        this.secretOne = secretOne;

        try {
            // Capture the IV right after encrypting, since AesCrypto keeps only the latest one.
            // The value reaches disk only on save().
            String cipher = AesCrypto.encrypt(secretOne);
            this.cipherOne = cipher.getBytes();
            this.ivOne = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? "1" : "0";
    }

    public String getSecretTwo() {
        return secretTwo;
    }

    public void setSecretTwo(String secretTwo) {
        this.secretTwo = secretTwo;

        try {
            String cipher = AesCrypto.encrypt(this.secretTwo);
            this.cipherTwo = cipher.getBytes();
            this.ivTwo = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSecretThree() {
        return secretThree;
    }

    public void setSecretThree(String secretThree) {
        this.secretThree = secretThree;

        try {
            String cipher = AesCrypto.encrypt(this.secretThree);
            this.cipherThree = cipher.getBytes();
            this.ivThree = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEnabled() {
        // Any stored value other than "0" counts as enabled.
        return enabled.compareToIgnoreCase("0") == 0 ? false : true;
    }

    public int getLimit() {
        // Throws NumberFormatException if the stored text is not an integer.
        return Integer.parseInt(limit);
    }

    // Each entry is written as a one-byte length followed by its bytes
    public void save() {
        try {
            if (context != null) {
                FileOutputStream output = context.openFileOutput("settings.dat", Context.MODE_PRIVATE);
                if (ivOne != null) {
                    // write(int) keeps only the low 8 bits of the length.
                    output.write(ivOne.length);
                    output.write(ivOne);
                }
                else
                    output.write(0);
                if (cipherOne != null) {
                    output.write(cipherOne.length);
                    output.write(cipherOne);
                }
                else
                    output.write(0);
                if (ivTwo != null) {
                    output.write(ivTwo.length);
                    output.write(ivTwo);
                }
                else
                    output.write(0);
                if (cipherTwo != null) {
                    output.write(cipherTwo.length);
                    output.write(cipherTwo);
                }
                else
                    output.write(0);
                if (ivThree != null) {
                    output.write(ivThree.length);
                    output.write(ivThree);
                }
                else
                    output.write(0);
                if (cipherThree != null) {
                    output.write(cipherThree.length);
                    output.write(cipherThree);
                }
                else
                    output.write(0);
                output.write(enabled.length());
                output.write(enabled.getBytes());
                output.write(limit.length());
                if (limit.length() > 0)
                    output.write(limit.getBytes());
                output.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
