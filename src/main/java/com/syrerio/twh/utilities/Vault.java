package com.syrerio.twh.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An encrypted property file and a string cipher, both keyed by a passphrase.
 * Each value in the file is stored encrypted (doEncrypt); the keys stay readable.
 * A file is written with put and save, or from the command line:
 * <pre>java com.syrerio.twh.utilities.Vault dir file passphrase key=value ...</pre>
 */
public class Vault
{
    private static final byte[] SALT = "twh.utilities.Vault".getBytes(StandardCharsets.UTF_8);

    private final SecretKeySpec key_;
    private final File file_;
    private final Properties props_ = new Properties();

    /**
     * A cipher without a file.
     */
    public Vault(String passphrase) throws IOException
    {
        key_ = makeKey(passphrase);
        file_ = null;
    }

    /**
     * The vault file <code>fileName</code> in <code>dir</code>; a missing file is an empty vault.
     */
    public Vault(String dir, String fileName, String passphrase) throws IOException
    {
        key_ = makeKey(passphrase);
        file_ = new File(dir, fileName);
        if (file_.exists())
        {
            InputStream in = new FileInputStream(file_);
            try {
                props_.load(in);
            } finally {
                in.close();
            }
        }
    }

    private static SecretKeySpec makeKey(String passphrase) throws IOException
    {
        try {
            PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), SALT, 1000, 128);
            return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                                     .generateSecret(spec).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the value stored under <code>name</code>, or null when there is none.
     * A value that does not decrypt with this passphrase throws IOException.
     */
    public String get(String name) throws IOException
    {
        String v = props_.getProperty(name);
        try {
            return (null == v) ? null : doDecrypt(v);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot decrypt " + name + " in " + file_, e);
        }
    }

    public void put(String name, String value) throws GeneralSecurityException
    {
        props_.setProperty(name, doEncrypt(value));
    }

    public void save() throws IOException
    {
        file_.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file_);
        try {
            props_.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Encrypts with a fresh IV; the result is the Base64 text of IV and cipher text.
     */
    public String doEncrypt(String plain) throws GeneralSecurityException
    {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key_, new IvParameterSpec(iv));
        byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + enc.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(enc, 0, all, iv.length, enc.length);
        return Base64.getEncoder().encodeToString(all);
    }

    public String doDecrypt(String encrypted) throws GeneralSecurityException
    {
        byte[] all = Base64.getDecoder().decode(encrypted);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key_, new IvParameterSpec(all, 0, 16));
        return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * Writes the vault file: <code>dir file passphrase key=value ...</code>.
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.out.println("Usage: Vault dir file passphrase key=value ...");
            System.exit(1);
        }
        Vault v = new Vault(args[0], args[1], args[2]);
        for (int i = 3; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            v.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        v.save();
    }
}
