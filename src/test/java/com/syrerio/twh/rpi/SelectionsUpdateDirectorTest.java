/*
 * Checks that SelectionsUpdateDirector rewrites the ids in an imported report's selections. The
 * test builds a Report whose star schema and metric carry ids from another warehouse, then stores
 * its serialized properties as report R1 and marks R1 as imported. Next it seeds the star schema
 * and report metric tables with local ids under the same names. After the director runs in a child
 * JVM, the selections are parsed again and the new ids are asserted.
 */
package com.syrerio.twh.rpi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectionsUpdateDirectorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An imported report's star schema and metric ids are looked up by name and stored back in its selections. */
    @Test
    public void resolvesIdsOfImportedReports() throws Exception
    {
        RpiTestDb db = new RpiTestDb(tmp.getRoot());
        StarSchema ss = new StarSchema();
        // This id differs from SS-9, so the first assertion proves that the id was replaced and
        // not kept.
        ss.ssId_ = "id-of-the-exporting-warehouse";
        ss.ssName_ = "Windows_SS";
        ss.ssDesc_ = "Windows systems";
        Metric m = new Metric();
        m.metricName_ = "CPU busy avg";
        m.metricDesc_ = "CPU busy";
        m.metricUnits_ = "%";
        m.metricShortName_ = "CPU busy";
        m.metricCategory_ = "Processor";
        // Id 7 must become 42, the id stored below for "CPU busy".
        m.metricId_ = 7;
        Iteration it = new Iteration(ss, new Vector());
        it.addMetric(m);
        Report r = new Report();
        r.iterations_.add(it);
        ByteArrayOutputStream sel = new ByteArrayOutputStream();
        // Properties.store writes the keys as text, with "1.1.0" as the header comment line, which
        // is the form the selections column holds.
        r.serialize().store(sel, "1.1.0");

        Connection c = db.open();
        PreparedStatement ps = c.prepareStatement("insert into rpi.report (report_id, report_name, report_type, "
            + "report_creator, ispublic, isscheduled, selections) values ('R1', 'Busy', 'WorstCase', 'root', 'y', 'n', ?)");
        ps.setString(1, sel.toString());
        ps.execute();
        Statement s = c.createStatement();
        // Only reports listed here count as imported.
        s.execute("insert into rpi.imported_reports values ('R1')");
        s.execute("insert into iwh.starschema (iwhid, name) values ('SS-9', 'Windows_SS')");
        s.execute("insert into rpi.report_metrics values (42, 'CPU busy')");
        // The connection is closed before the director runs against the same database.
        c.close();

        db.run(SelectionsUpdateDirector.class);

        c = db.open();
        ResultSet rs = c.createStatement().executeQuery("select selections from rpi.report where report_id = 'R1'");
        rs.next();
        Properties p = new Properties();
        p.load(new StringReader(rs.getString(1)));
        c.close();
        // The expected id is SS-9, found by the star schema name Windows_SS.
        assertEquals(db.output, "SS-9", p.getProperty("iteration.0.starschema.id"));
        assertEquals(db.output, "42", p.getProperty("iteration.0.metric.0.id"));
    }
}
