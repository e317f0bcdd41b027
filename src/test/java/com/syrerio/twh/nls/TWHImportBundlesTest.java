/*
 * Checks that TWHImportBundles copies resource bundle terms into TWG.Translated_Term, one row per
 * key and locale. The test writes a properties file that names the JDBC settings and one bundle
 * class with the locale de, and runs the import in a child JVM on the temporary directory. It then
 * reads the table back into a sorted map and compares the map's text with the expected rows.
 */
package com.syrerio.twh.nls;

import static org.junit.Assert.assertEquals;

import com.syrerio.twh.rpi.RpiTestDb;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TWHImportBundlesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The listed bundles' term keys go into TWG.Translated_Term as UTF-8, per locale; other keys stay out. */
    @Test
    public void importsTermsOfEachLocale() throws Exception
    {
        RpiTestDb db = new RpiTestDb(tmp.getRoot());
        File props = tmp.newFile("import.properties");
        FileWriter w = new FileWriter(props);
        // Entry 1 names the TestTerms bundle family and the de locale, so the base and German
        // bundles are both read.
        w.write("JDBC.driver=COM.ibm.db2.jdbc.app.DB2Driver\nJDBC.url=jdbc:db2:RPIDB\nJDBC.id=db2admin\n"
                + "JDBC.password=db2pw\n1.rb.class=com.syrerio.twh.nls.TestTerms\n1.rb.locale=de\n");
        w.close();

        // Passing db.output as the assertion message below shows what the child process printed if
        // the rows differ.
        db.run(TWHImportBundles.class, props.getPath());

        // A TreeMap keeps key order fixed, so toString() can be compared as one string.
        TreeMap<String, String> rows = new TreeMap<String, String>();
        Connection c = db.open();
        ResultSet rs = c.createStatement().executeQuery("select term_key, term_locale, term_value from twg.translated_term");
        while (rs.next())
            rows.put(rs.getString(1) + "/" + rs.getString(2),
                     new String(rs.getString(3).getBytes("ISO-8859-1"), "UTF-8"));
        c.close();
        // MUnit.PCT/de is "Percent" because TestTerms_de has no such key and the base value is
        // used. The Title key appears under no locale.
        assertEquals(db.output, "{CompTyp.DISK/=Disk, CompTyp.DISK/de=Festplatte \u00fcber, MUnit.PCT/=Percent, MUnit.PCT/de=Percent}",
                     rows.toString());
    }
}
