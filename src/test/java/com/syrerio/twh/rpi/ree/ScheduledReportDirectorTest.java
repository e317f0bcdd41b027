/*
 * Runs ScheduledReportDirector on a small data mart and checks the report view it writes. runD5
 * fills a DMART database with CPU busy and Memory values of two hosts. It also registers the mart,
 * the Windows_SS query lines and one scheduled report R1 in RPIDB, and lists SS-9 in SSUPDATED.
 * The director then runs in a child JVM, and the test expects exit status 0 and a clean log. Each
 * test passes a report type, and optionally extra selections, and asserts on the returned view
 * name, granularity, output and SSUPDATED count.
 */
package com.syrerio.twh.rpi.ree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twh.rpi.RpiTestDb;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScheduledReportDirectorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the director on the sample data mart (CPU busy of two hosts) with one scheduled report of the given
     * type; returns the new view's name, time granularity, output (no white space) and what is left
     * in SSUPDATED.
     */
    private String[] runD5(String reportType) throws Exception
    {
        // An empty suffix leaves the report's selections as written.
        return runD5(reportType, "");
    }

    /** As above, the report's selections followed by <code>more</code> (a later key wins). */
    private String[] runD5(String reportType, String more) throws Exception
    {
        // Creates the vault and the RPIDB schema in the temporary directory, where DMART is also
        // created next.
        RpiTestDb db = new RpiTestDb(tmp.getRoot());
        Connection dm = DriverManager.getConnection("jdbc:h2:" + new File(tmp.getRoot(), "db2/DMART").getAbsolutePath()
                                                    + ";MODE=DB2", "db2admin", "db2pw");
        Statement s = dm.createStatement();
        s.execute("RUNSCRIPT FROM 'classpath:/com/syrerio/twh/rpi/sql/datamart.sql'");
        s.execute("insert into dm.win_metric (metric_id, met_name) values (1, 'CPU busy'), (2, 'Memory')");
        s.execute("insert into dm.d_host values (1, 'hostA'), (2, 'hostB')");
        // hostA's CPU values 70 and 90 are both within 30 days, so they average 80. hostB has 20
        // yesterday and 500 sixty days back; the 30-day frame drops the 500, giving 20. The Memory
        // row of 40 belongs to metric 2 only.
        s.execute("insert into dm.f_win_day (meas_date, host_id, metric_id, avg_value) values "
                  + "(DATEADD(DAY, -1, CURRENT_DATE), 1, 1, 70), (DATEADD(DAY, -2, CURRENT_DATE), 1, 1, 90), (DATEADD(DAY, -1, CURRENT_DATE), 2, 1, 20), "
                  + "(DATEADD(DAY, -60, CURRENT_DATE), 2, 1, 500), (DATEADD(DAY, -1, CURRENT_DATE), 1, 2, 40)");
        dm.close();

        Connection c = db.open();
        s = c.createStatement();
        // dm_url jdbc:db2:DMART names the data mart database filled above.
        s.execute("insert into rpi.datamart (datamart_id, datamart_name, dm_url, dm_user, dm_pwd_encrypt) "
                  + "values ('DM1', 'Windows', 'jdbc:db2:DMART', 'db2admin', 'db2pw')");
        s.execute("insert into iwh.starschema (iwhid, name) values ('SS-9', 'Windows_SS')");
        // These FROM and join lines are keyed by the star schema name, which the selections give
        // as Windows_SS.
        s.execute("insert into rpi.strings values ('Qfromline', 'Windows_SS', 'DM.WIN_METRIC', 1), "
                  + "('Qfromline', 'Windows_SS', 'DM.F_WIN_DAY', 2), ('Qfromline', 'Windows_SS', 'DM.D_HOST', 3), "
                  + "('Qjoinline', 'Windows_SS', 'DM.F_WIN_DAY.METRIC_ID = DM.WIN_METRIC.METRIC_ID', 1), "
                  + "('Qjoinline', 'Windows_SS', 'DM.F_WIN_DAY.HOST_ID = DM.D_HOST.HOST_ID', 2)");
        // isscheduled is 'y', and more is appended after the fixed keys, so Properties.load keeps
        // its later values.
        s.execute("insert into rpi.report (report_id, datamart_id, report_name, report_desc, report_type, report_creator, "
                  + "ispublic, isscheduled, selections) values ('R1', 'DM1', 'Busiest hosts', 'CPU', '" + reportType + "', 'root', 'y', 'y', '"
                  + "iteration.number=1\n"
                  + "iteration.0.isdescending=true\n"
                  + "iteration.0.starschema.id=SS-9\niteration.0.starschema.name=Windows_SS\n"
                  + "iteration.0.metric.number=1\niteration.0.metric.0.id=1\niteration.0.metric.0.name=CPU busy avg\n"
                  + "iteration.0.metric.0.shortname=CPU busy\niteration.0.metric.0.aggregation=1\n"
                  + "iteration.0.compattr.number=1\niteration.0.compattr.0.name=DM.D_HOST.HOST_NM\n"
                  + "iteration.0.compattr.0.value=*\niteration.0.compattr.0.groupby=1\n"
                  + "TimeFrameType=general\nGenTimeFrameLength=30\nGenTimeFrameUnit=days\nFilterFlag=\n" + more + "')");
        s.execute("insert into rpi.relationship (rel_type, source_id, target_id) values ('ReportToStarSchema', 'R1', 'SS-9')");
        // Listing SS-9 marks the report's star schema as updated; the director is expected to
        // empty this table.
        s.execute("insert into rpi.ssupdated values ('SS-9')");
        c.close();

        assertEquals(db.output, 0, db.run(ScheduledReportDirector.class));
        // The log must be exactly this RC and MSG pair.
        assertEquals(db.output, "<RC>0</RC>\n<MSG></MSG>\n", db.log());
        c = db.open();
        // The subquery counts the SSUPDATED rows left after the run.
        ResultSet rs = c.createStatement().executeQuery("select view_name, time_gran, output, "
            + "(select count(*) from rpi.ssupdated) from rpi.reportview where report_id = 'R1'");
        assertTrue(db.output, rs.next());
        // White space is removed, so assertions match the output text regardless of its layout.
        // This is why "attrValue value" appears run together as "attrValuevalue".
        String[] view = {rs.getString(1), rs.getString(2), rs.getString(3).replaceAll("\\s+", ""), rs.getString(4)};
        c.close();
        return view;
    }

    /** A scheduled report over an updated star schema gets a new view from the data mart; SSUPDATED is emptied. */
    @Test
    public void runsScheduledReportsOfUpdatedStarSchemas() throws Exception
    {
        String[] view = runD5("WorstCase");
        // The view name is the report name followed by a space and further text.
        assertTrue(view[0].startsWith("Busiest hosts "));
        assertEquals("1", view[1]);
        assertTrue(view[2], view[2].contains("<PointLabel>hostA</PointLabel><PointLabel>hostB</PointLabel>"));
        // The values 80 and 20 are the per-host averages traced in runD5.
        assertTrue(view[2], view[2].contains("<YData>80</YData><YData>20</YData>"));
        assertEquals("0", view[3]);
    }

    /** A Summary report groups by cube: each host and the average over all hosts. */
    @Test
    public void summaryReportHasRolledUpRows() throws Exception
    {
        String out = runD5("Summary")[2];
        assertTrue(out, out.contains("<attrValuevalue=\"hostA\"><value>80.0</value></attrValue>"
                                     + "<attrValuevalue=\"hostB\"><value>20.0</value></attrValue>"));
        // The average over all hosts is (70+90+20)/3 = 60, the mean of the rows, not of the host
        // averages (80+20)/2 = 50.
        assertTrue(out, out.contains("<averagesname=\"&avg_values;\"><attrValuevalue=\"&all;\"><value>60.0</value>"));
    }

    /** A Summary report of two metrics: a host without values of the second gets one empty value for it. */
    @Test
    public void summaryReportHasOneValuePerMetric() throws Exception
    {
        // The later metric.number=2 overrides the earlier 1 and adds Memory as metric 1.
        String out = runD5("Summary", "iteration.0.metric.number=2\niteration.0.metric.1.id=2\niteration.0.metric.1.name=Memory avg\n"
                           + "iteration.0.metric.1.shortname=Memory\niteration.0.metric.1.aggregation=1\n")[2];
        // hostB has no Memory row, so it gets an empty value after its 20.0.
        assertTrue(out, out.contains("<attrValuevalue=\"hostB\"><value>20.0</value><value></value></attrValue>"));
    }
}
