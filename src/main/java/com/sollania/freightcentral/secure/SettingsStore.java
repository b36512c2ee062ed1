/*
 * Keeps app settings, a login, password and server name plus an HTTPS flag and a picture size
 * index, in one process-wide instance backed by the private file settings.dat. The first
 * getInstance call loads the file and decrypts the three text values with AesCrypto; later calls
 * return that same object and ignore their argument. Setters change memory; the three text setters
 * also encrypt at once and keep the ciphertext with its IV, which save() writes as length-prefixed
 * entries in the fixed order the constructor reads back.
 */
package com.sollania.freightcentral.secure;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SettingsStore {
    private String login;
    private String password;
    private String serverName;
    private String https;
    private String pictureSizeIndex;

    /**
     * Ciphertext and IV for each text setting, filled by the setters or the constructor; save()
     * writes these, not the plain strings.
     */
    private byte[] loginIv;
    private byte[] loginCipher;
    private byte[] passwordIv;
    private byte[] passwordCipher;
    private byte[] serverNameIv;
    private byte[] serverNameCipher;

    private static SettingsStore instance;

    /**
     * Static so that save() and the constructor reach the context stored by the first getInstance
     * call.
     */
    private static Context context;

    private SettingsStore(Context context) {
        try {
            // Defaults are set first; when settings.dat does not exist, openFileInput throws
            // FileNotFoundException, the catch below prints it, and these values remain: empty
            // strings, HTTPS on and picture size index -1.
            login = "";
            password = "";
            serverName = "";
            https = "1";
            pictureSizeIndex = "-1";

            if (context != null) {
                FileInputStream input = SettingsStore.context.openFileInput("settings.dat");

                // Read in the same order save() writes: loginIv, loginCipher, passwordIv, passwordCipher,
                // serverNameIv, serverNameCipher, https, pictureSizeIndex. The length byte is read unsigned, so 1 to
                // 255 marks an entry as present.
                byte i[] = new byte[1];
                input.read(i, 0, 1);
                if (i[0] != 0) {
                    loginIv = new byte[i[0] & 0xFF];
                    input.read(loginIv);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    loginCipher = new byte[i[0] & 0xFF];
                    input.read(loginCipher);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    passwordIv = new byte[i[0] & 0xFF];
                    input.read(passwordIv);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    passwordCipher = new byte[i[0] & 0xFF];
                    input.read(passwordCipher);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    serverNameIv = new byte[i[0] & 0xFF];
                    input.read(serverNameIv);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    serverNameCipher = new byte[i[0] & 0xFF];
                    input.read(serverNameCipher);
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    byte c[] = new byte[i[0] & 0xFF];
                    input.read(c);
                    https = new String(c, "UTF-8");
                }

                input.read(i, 0, 1);
                if (i[0] != 0) {
                    byte c[] = new byte[i[0] & 0xFF];
                    input.read(c);
                    pictureSizeIndex = new String(c, "UTF-8");
                }

                input.close();

                // Each IV comes from the file; if its entry was stored with length 0 the field
                // stays null and decrypt falls back to AesCrypto's stored IV.
                if (loginCipher != null) login = AesCrypto.decrypt(new String(loginCipher, "UTF-8"), loginIv);
                if (passwordCipher != null) password = AesCrypto.decrypt(new String(passwordCipher, "UTF-8"), passwordIv);
                if (serverNameCipher != null) serverName = AesCrypto.decrypt(new String(serverNameCipher, "UTF-8"), serverNameIv);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (SettingsStore.instance == null) {
            // Must come before the constructor call, which opens the file through this static
            // field rather than through its parameter.
            SettingsStore.context = context;
            SettingsStore.instance = new SettingsStore(context);
        }

        return SettingsStore.instance;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Changes memory only, like setHttps; call save() to persist.
     */
    public void setPictureSizeIndex(int pictureSizeIndex) {
        this.pictureSizeIndex = String.valueOf(pictureSizeIndex);
    }

    public void setLogin(String login) {
        this.login = login;

        try {
            // encrypt and getIv must run back to back, since another encrypt in between would
            // replace the IV stored with this ciphertext. If encryption throws, login is already
            // changed but loginCipher and loginIv keep their earlier values, and those are what
            // save() writes.
            String cipher = AesCrypto.encrypt(login);
            this.loginCipher = cipher.getBytes();
            this.loginIv = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHttps(boolean https) {
        this.https = https ? "1" : "0";
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;

        try {
            String cipher = AesCrypto.encrypt(this.password);
            this.passwordCipher = cipher.getBytes();
            this.passwordIv = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;

        try {
            String cipher = AesCrypto.encrypt(this.serverName);
            this.serverNameCipher = cipher.getBytes();
            this.serverNameIv = AesCrypto.getIv();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHttps() {
        // Any stored value other than "0" counts as HTTPS.
        return https.compareToIgnoreCase("0") == 0 ? false : true;
    }

    public int getPictureSizeIndex() {
        // Throws NumberFormatException if the stored text is not an integer; with no file and no
        // setter call it returns -1.
        return Integer.parseInt(pictureSizeIndex);
    }

    // Each entry is written as a one-byte length followed by its bytes
    public void save() {
        try {
            if (context != null) {
                // MODE_PRIVATE replaces the whole file, so each save rewrites all eight entries; a
                // null field becomes a single zero byte, which the constructor reads as absent.
                FileOutputStream output = context.openFileOutput("settings.dat", Context.MODE_PRIVATE);
                if (loginIv != null) {
                    // write(int) keeps only the low eight bits, so a length must stay within 1 to
                    // 255 to read back; a 16-byte AES IV writes 16, and a seven-character ASCII
                    // login encrypts to one 16-byte block, 24 Base64 characters plus a newline, so
                    // 25.
                    output.write(loginIv.length);
                    output.write(loginIv);
                }
                else
                    output.write(0);
                if (loginCipher != null) {
                    output.write(loginCipher.length);
                    output.write(loginCipher);
                }
                else
                    output.write(0);
                if (passwordIv != null) {
                    output.write(passwordIv.length);
                    output.write(passwordIv);
                }
                else
                    output.write(0);
                if (passwordCipher != null) {
                    output.write(passwordCipher.length);
                    output.write(passwordCipher);
                }
                else
                    output.write(0);
                if (serverNameIv != null) {
                    output.write(serverNameIv.length);
                    output.write(serverNameIv);
                }
                else
                    output.write(0);
                if (serverNameCipher != null) {
                    output.write(serverNameCipher.length);
                    output.write(serverNameCipher);
                }
                else
                    output.write(0);
                output.write(https.length());
                output.write(https.getBytes());
                // The default "-1" is written as the length 2 followed by '-' and '1', which
                // getPictureSizeIndex parses back to -1.
                output.write(pictureSizeIndex.length());
                if (pictureSizeIndex.length() > 0)
                    output.write(pictureSizeIndex.getBytes());
                output.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
