/* Stand-in for the DB2 JDBC "app" driver (a database server): written from this project's callers.
 * URLs jdbc:db2:<alias> open the embedded H2 database <db2.dir>/<alias> (system property db2.dir,
 * default "db2" in the working directory) in DB2 mode, nulls sorting last as on DB2. Only the DB2 forms H2 lacks are translated;
 * ids are VARCHAR columns there, and bytes set or read on any column pass as ISO-8859-1 text, so
 * one column holds both bytes and text as a FOR BIT DATA column does. A duplicate key reports
 * DB2's SQLCODE -803. */
package COM.ibm.db2.jdbc.app;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DB2Driver implements Driver
{
    private static final String PREFIX = "jdbc:db2:";

    static
    {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String dir = System.getProperty("db2.dir", "db2");
        String h2 = "jdbc:h2:" + new File(dir, url.substring(PREFIX.length())).getAbsolutePath() + ";MODE=DB2;DEFAULT_NULL_ORDERING=HIGH";
        // The user and password in info go to H2, which checks them against the embedded database
        // file's own users (a new file is created with the first ones given), not against a DB2
        // instance.
        Connection c = new org.h2.Driver().connect(h2, info);
        return (Connection) wrap(Connection.class, c);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    /** Hands every call on to <code>target</code>, translating SQL text and bytes on the way. */
    private static Object wrap(Class type, final Object target)
    {
        return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
            {
                String name = m.getName();
                if (args != null && args.length > 0 && args[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch")
                        || name.equals("nativeSQL")))
                    args[0] = translate((String) args[0]);
                if (name.equals("setBytes") && target instanceof PreparedStatement)
                {
                    byte[] b = (byte[]) args[1];
                    ((PreparedStatement) target).setString(((Integer) args[0]).intValue(),
                        b == null ? null : new String(b, StandardCharsets.ISO_8859_1));
                    return null;
                }
                if (name.equals("getBytes") && target instanceof ResultSet)
                {
                    String s = (args[0] instanceof Integer) ? ((ResultSet) target).getString(((Integer) args[0]).intValue())
                                                            : ((ResultSet) target).getString((String) args[0]);
                    return s == null ? null : s.getBytes(StandardCharsets.ISO_8859_1);
                }
                Object r;
                try {
                    r = m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    // a duplicate key is SQLCODE -803 on DB2
                    if (t instanceof SQLException && ((SQLException) t).getErrorCode() == 23505)
                        throw new SQLException(t.getMessage(), ((SQLException) t).getSQLState(), -803, t);
                    throw t;
                }
                Class rt = m.getReturnType();
                if (r instanceof ResultSet && rt == ResultSet.class)
                    return wrap(ResultSet.class, r);
                if (r instanceof CallableStatement && rt == CallableStatement.class)
                    return wrap(CallableStatement.class, r);
                if (r instanceof PreparedStatement && rt == PreparedStatement.class)
                    return wrap(PreparedStatement.class, r);
                // Only objects whose declared return type is one of these interfaces are wrapped;
                // anything else, such as the DatabaseMetaData from getMetaData, is returned as
                // H2's own object, so SQL it runs is not translated.
                if (r instanceof Statement && rt == Statement.class)
                    return wrap(Statement.class, r);
                if (name.equals("getConnection"))
                    return proxy instanceof Connection ? proxy : wrap(Connection.class, r);
                return r;
            }
        });
    }

    private static final Pattern DURATION =
        Pattern.compile("\\b(SECOND|MINUTE|HOUR|DAY|MONTH|YEAR)S?\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern FUNCTION =
        Pattern.compile("(?<![\\w.])(TIMESTAMP|DAYOFWEEK)\\s*\\(", Pattern.CASE_INSENSITIVE);

    /**
     * Rewrites the DB2 forms H2 lacks, outside string literals:
     * labeled durations "n DAYS", "(expr) SECONDS" become "(n) * INTERVAL '1' DAY";
     * timestamp(date, 'hh.mm.ss') and timestamp(expr) become casts;
     * dayofweek(d) becomes the Sunday=1 day number without regard to the locale;
     * "select ... group by cube(g1, ...) order by ..." becomes a union of one grouping per subset
     * of the g's, the select items that equal a rolled-up g giving NULL, ordered by position.
     */
    static String translate(String sql)
    {
        sql = cube(sql);
        StringBuilder s = new StringBuilder(sql);
        // durations: scan from the end so earlier offsets stay valid
        Matcher m = DURATION.matcher(sql);
        java.util.List<int[]> hits = new java.util.ArrayList<int[]>();
        while (m.find())
            if (!inLiteral(sql, m.start()))
                hits.add(new int[] {m.start(), m.end()});
        for (int i = hits.size() - 1; i >= 0; i--)
        {
            int start = hits.get(i)[0], end = hits.get(i)[1];
            int p = start - 1;
            while (p >= 0 && Character.isWhitespace(s.charAt(p)))
                p--;
            if (p < 0 || p == start - 1)
                continue;
            int opEnd = p + 1, opStart;
            if (s.charAt(p) == ')')
            {
                int depth = 0;
                for (opStart = p; opStart >= 0; opStart--)
                {
                    char c = s.charAt(opStart);
                    if (c == ')') depth++;
                    if (c == '(' && --depth == 0) break;
                }
                if (opStart < 0)
                    continue;
            }
            else
            {
                opStart = p;
                while (opStart >= 0 && (Character.isDigit(s.charAt(opStart)) || s.charAt(opStart) == '.'
                                        || s.charAt(opStart) == '?'))
                    opStart--;
                opStart++;
                if (opStart == opEnd || (opStart > 0 && Character.isLetter(s.charAt(opStart - 1))))
                    continue;
            }
            String unit = m.pattern().matcher(s.substring(start, end)).replaceAll("$1").toUpperCase();
            s.replace(opStart, end, "(" + s.substring(opStart, opEnd) + ") * INTERVAL '1' " + unit);
        }
        // functions: innermost last, so again from the end
        for (;;)
        {
            String cur = s.toString();
            Matcher f = FUNCTION.matcher(cur);
            int last = -1;
            String fn = null;
            int open = 0;
            while (f.find())
                if (!inLiteral(cur, f.start()))
                {
                    last = f.start();
                    fn = f.group(1).toUpperCase();
                    open = f.end() - 1;
                }
            if (last < 0)
                break;
            int depth = 0, comma = -1, close = -1;
            for (int i = open; i < cur.length(); i++)
            {
                char c = cur.charAt(i);
                if (c == '\'')
                    i = cur.indexOf('\'', i + 1);
                else if (c == '(')
                    depth++;
                else if (c == ')' && --depth == 0) { close = i; break; }
                else if (c == ',' && depth == 1)
                    comma = i;
            }
            if (close < 0)
                break;
            String a = cur.substring(open + 1, comma < 0 ? close : comma);
            String rep;
            if (fn.equals("DAYOFWEEK"))
                rep = "(MOD(ISO_DAY_OF_WEEK(" + a + "), 7) + 1)";
            else if (comma < 0)
                rep = "CAST(" + a + " AS TIMESTAMP)";
            else
                rep = "CAST(CAST(" + a + " AS DATE) || ' ' || REPLACE(" + cur.substring(comma + 1, close)
                    + ", '.', ':') AS TIMESTAMP)";
            s.replace(last, close + 1, rep);
        }
        return s.toString();
    }

    private static final Pattern CUBE = Pattern.compile("\\bgroup\\s+by\\s+cube\\s*\\(", Pattern.CASE_INSENSITIVE);
    private static final Pattern FROM = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern ORDER = Pattern.compile("^\\s*order\\s+by\\s+(.*)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DIRECTION = Pattern.compile("\\s+(asc|desc)$", Pattern.CASE_INSENSITIVE);

    private static String cube(String sql)
    {
        Matcher c = CUBE.matcher(sql);
        if (!c.find() || inLiteral(sql, c.start()))
            return sql;
        int close = closing(sql, c.end() - 1);
        Matcher f = FROM.matcher(sql);
        int from = -1;
        while (f.find() && f.start() < c.start())
            if (!inLiteral(sql, f.start()) && depth(sql, f.start()) == 0) { from = f.start(); break; }
        int select = sql.toLowerCase().indexOf("select");
        if (close < 0 || from < 0 || select < 0)
            return sql;
        java.util.List<String> items = split(sql.substring(select + 6, from));
        java.util.List<String> groups = split(sql.substring(c.end(), close));
        String rest = sql.substring(from, c.start());
        StringBuilder u = new StringBuilder();
        for (int mask = (1 << groups.size()) - 1; mask >= 0; mask--)
        {
            StringBuilder sel = new StringBuilder(), by = new StringBuilder();
            for (int g = 0; g < groups.size(); g++)
                if ((mask & (1 << g)) != 0)
                    by.append(by.length() == 0 ? " group by " : ", ").append(groups.get(g));
            for (String item : items)
            {
                boolean rolledUp = false;
                for (int g = 0; g < groups.size(); g++)
                    rolledUp |= (mask & (1 << g)) == 0 && norm(groups.get(g)).equals(norm(item));
                sel.append(sel.length() == 0 ? "" : ", ").append(rolledUp ? "NULL" : item);
            }
            u.append(u.length() == 0 ? "" : " union all ").append("select ").append(sel).append(' ').append(rest).append(by);
        }
        Matcher o = ORDER.matcher(sql.substring(close + 1));
        if (!o.matches())
            return u + sql.substring(close + 1);
        StringBuilder order = new StringBuilder();
        for (String item : split(o.group(1)))
        {
            Matcher d = DIRECTION.matcher(item);
            String dir = d.find() ? d.group() : "";
            String key = item.substring(0, item.length() - dir.length());
            int pos = -1;
            for (int i = 0; i < items.size() && pos < 0; i++)
                if (norm(items.get(i)).equals(norm(key)))
                    pos = i + 1;
            order.append(order.length() == 0 ? " order by " : ", ").append(pos < 0 ? key : String.valueOf(pos)).append(dir);
        }
        return u.append(order).toString();
    }

    private static String norm(String s)
    {
        return s.replaceAll("\\s+", "").toLowerCase();
    }

    private static int depth(String sql, int pos)
    {
        int d = 0;
        for (int i = 0; i < pos; i++)
            if (sql.charAt(i) == '(') d++;
            else if (sql.charAt(i) == ')') d--;
        return d;
    }

    private static int closing(String sql, int open)
    {
        int d = 0;
        for (int i = open; i < sql.length(); i++)
        {
            char ch = sql.charAt(i);
            if (ch == '\'')
                i = sql.indexOf('\'', i + 1);
            else if (ch == '(')
                d++;
            else if (ch == ')' && --d == 0)
                return i;
            if (i < 0)
                return -1;
        }
        return -1;
    }

    /** Splits at the commas outside parentheses and literals; the parts are trimmed. */
    private static java.util.List<String> split(String list)
    {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        int d = 0, start = 0;
        boolean lit = false;
        for (int i = 0; i < list.length(); i++)
        {
            char ch = list.charAt(i);
            if (ch == '\'') lit = !lit;
            else if (!lit && ch == '(') d++;
            else if (!lit && ch == ')') d--;
            else if (!lit && d == 0 && ch == ',')
            {
                parts.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(list.substring(start).trim());
        return parts;
    }

    private static boolean inLiteral(String sql, int pos)
    {
        boolean in = false;
        for (int i = 0; i < pos; i++)
            if (sql.charAt(i) == '\'')
                in = !in;
        return in;
    }
}
