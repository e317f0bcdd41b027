package com.syrerio.twh.rpi;

import com.syrerio.twh.utilities.Vault;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

/**
 * A warehouse top directory for the report mains: the RPI database RPIDB in the DB2 stand-in
 * (made from the shipped rpi.sql) and the vault file rpi/.rpidb.properties that points at it.
 */
public class RpiTestDb
{
    public final File topdir;
    public String output;

    public RpiTestDb(File topdir) throws Exception
    {
        this.topdir = topdir;
        Vault v = new Vault(new File(topdir, "rpi").getPath(), ".rpidb.properties", "VAULT_PASSPHRASE_PLACEHOLDER");
        v.put("databasedriver", "COM.ibm.db2.jdbc.app.DB2Driver");
        v.put("url", "jdbc:db2:RPIDB");
        v.put("userid", "db2admin");
        v.put("password", "db2pw");
        v.save();
        Connection c = open();
        c.createStatement().execute("RUNSCRIPT FROM 'classpath:/com/syrerio/twh/rpi/sql/rpi.sql'");
        c.close();
    }

    /** A plain H2 connection to RPIDB; close it before running a main. */
    public Connection open() throws Exception
    {
        return DriverManager.getConnection("jdbc:h2:" + new File(topdir, "db2/RPIDB").getAbsolutePath()
                                           + ";MODE=DB2", "db2admin", "db2pw");
    }

    /** Runs <code>main</code> in its own JVM on this directory; returns the exit status. */
    public int run(Class main, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dtwh.topdir=" + topdir);
        cmd.add("-Ddb2.dir=" + new File(topdir, "db2"));
        cmd.add("-DVWP_LOG=" + new File(topdir, "vwp.log"));
        cmd.add(main.getName());
        for (String a : args)
            cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return p.waitFor();
    }

    public String log() throws Exception
    {
        return new String(Files.readAllBytes(new File(topdir, "vwp.log").toPath()), StandardCharsets.UTF_8);
    }
}
