package com.syrerio.twh.nls;

import com.ibm.logging.MessageCatalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * <p>Title: This is the TWHImportBundles class.
 * This class is used to import messages from resource bundles into the
 * TWG.Translated_Term table, or to export that table to properties files.</p>
 */

public class TWHImportBundles
{
	private static final String sClassRevision =
		"$Revision: @(#) 24 1.3 src/com/syrerio/twh/nls/TWHImportBundles.java,"
		+ " twh_core, twh_1.1_ode 02/02/14 15:45:03 $";

	private static final String COPYRIGHT =
		"\n\n" + "Licensed Materials - Property of IBM\n"
			+ "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
			+ "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.\n\n";
	/**
	 * Holds the JDBC settings and the numbered bundle entries; createBundleFiles reads only the
	 * JDBC settings.
	 */
	Properties props = null;
	//htProps maps each locale to the properties exported for it
	//the locale is appended to TWH_FILENAME when the file is created
	//ex: TestResources_en_US.out

	Hashtable htProps = new Hashtable();
	/**
	 * Opened by importBundles and used by writeBundleToDatabase, so writeBundleToDatabase only
	 * works while an import holds it open.
	 */
	Connection con = null;

	private static final String MSG_BUNDLE =
		"com.syrerio.twh.nls.TWHIBMsgs";

	/**
	 * Status and error texts are formatted from TWHIBMsgs in the JVM default locale.
	 */
	private static MessageCatalog msgcat =
		new MessageCatalog(MSG_BUNDLE, Locale.getDefault());

	/**
	 * Suffixes for numbered entries: entry n is read as "n.rb.class" and "n.rb.locale", for
	 * example "2.rb.locale".
	 */
	static final String CLASS = ".rb.class";
	static final String LOCALE = ".rb.locale";
	static final String DRIVER = "JDBC.driver";
	static final String URL = "JDBC.url";
	static final String ID = "JDBC.id";
	static final String PASSWORD = "JDBC.password";

	/**
	 * Export file base name; createBundleFiles appends "_" plus the locale, then ".out".
	 */
	String TWH_FILENAME = "TestResources";

	public TWHImportBundles(Properties props)
	{
		this.props = props;
	}
	/**
	 * The following process imports resource bundles in the db.
	 * The command has the following syntax:
	 * java TWHImportBundles <property file name>
	 * The property file should have the following entries:
	 * 1.rb.class=IBMEnglish.messages
	 * 1.rb.locale=en_US
	 * 2.rb.class=bundle2
	 * 2.rb.locale=en_US,fr,de_CH
	 * 3....
	 * Where each entry :
	 *    .rb.class is fully defined resource bundle class name
	 *    .rb.locale are comma separated bundle locale names or null
	 * The base bundle of each class is always imported as well.
	 */

	public void importBundles() throws Exception
	{
		int i;
		String rbibClass = null;
		String rbibLocale = null;

		// get db connection from properties file
		try
		{
			// connect to db
			con = connectToDB(props);

			// Entries are numbered from 1 and must be contiguous: the loop stops at the first
			// missing number, so if only 1, 2 and 4 are defined, 4 is never imported. Without
			// 1.rb.class the import fails after connecting.
			i = 1;

			// check for required resource bundle class property
			if (null == props.getProperty(i + CLASS))
			{
				// Required Property [{0}] not found in properties
				// file.
				throw new Exception(
					msgcat.getMessage(
						"REQ_PROPERTY",
						i + CLASS));
			}

			// loop until bundle class property is not found
			while (null != props.getProperty(i + CLASS))
			{
				// get import bundle data from properties
				rbibClass = props.getProperty(i + CLASS);
				rbibLocale = props.getProperty(i + LOCALE);

				System.out.println(
					"\n" + msgcat.getMessage("IMPORT_BUNDLES"));
				System.out.println(
					"\t" + msgcat.getMessage("RB_CLASS", rbibClass));
				System.out.println(
					"\t" + msgcat.getMessage("RB_LOCALE", rbibLocale));

				// The base bundle is imported under locale "" before any listed locale.
				importBundle(rbibClass, "");

				//if locale exist then loop until all locales have been imported
				if (null != rbibLocale)
				{
					StringTokenizer stLocales =
						new StringTokenizer(rbibLocale, ",");
					while (stLocales.hasMoreTokens())
					{
						// Tokens are trimmed, so "en_US, fr" imports "en_US" and "fr".
						importBundle(rbibClass, stLocales.nextToken().trim());
					}
				}
				i++;
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// make sure file descriptors closed
			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (Exception e)
				{}
			}
		}

		return;
	}

	/**
	 * This is a parameterized version of importBundles to allow automating
	 * imports. It takes the bundle class and locale passed in and imports
	 * the bundle data
	 * @param bundleClass containing bundle classname
	 * @param bundleLocale containing bundle locale
	 */

	public void importBundle(String bundleClass, String bundleLocale)
		throws Exception
	{
		ResourceBundle rb = null;

		System.out.println(
			msgcat.getMessage("LOAD_BUNDLE", bundleClass, bundleLocale));

		// get properties from file using passed in bundle class and locale
		try
		{
			// For example, "de_CH" becomes Locale("de", "CH", "") and "" becomes the root locale.
			rb =
				ResourceBundle.getBundle(
					bundleClass,
					new Locale(
						getLanguage(bundleLocale),
						getCountry(bundleLocale),
						getVariant(bundleLocale)));

			// validate that the correct bundle was found; this is necessary
			// because getBundle returns the closest match when the exact
			// locale is not available
			if (!rb.getLocale().toString().equals(bundleLocale))
			{
				// The comparison uses the exact string, so locales must be written the way
				// Locale.toString prints them, such as "de_CH". A missing bundle is reported and
				// skipped, and the import goes on.
				System.out.println(
					msgcat.getMessage("BUNDLE_NOT_FOUND", bundleLocale));
				return;
			}
		}
		catch (Exception e)
		{
			// print bundle not found message with appropriate data
			System.out.println(
				msgcat.getMessage("BUNDLE_NOT_FOUND", bundleLocale));
			// Load failures never stop the import; only database errors propagate.
			return;
		}

		// write properties down to db table
		try
		{
			writeBundleToDatabase(bundleClass, rb);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * This method writes the resource bundle to the database.
	 * @param bundleClass containing bundle classname
	 * @param rb the loaded resource bundle
	 */

	public void writeBundleToDatabase(String bundleClass, ResourceBundle rb)
		throws Exception
	{
		PreparedStatement ps = null;
		PreparedStatement psUpdate = null;

		try
		{
			// prepare insert statements
			ps =
				con.prepareStatement(
					"INSERT INTO TWG.Translated_Term "
						+ "(Term_Key, Term_Locale, Term_Value) "
						+ "VALUES (?, ?, ?)");

			// write properties out to table
			// each message is inserted first; if the insert fails the
			// existing entry is updated instead

			Enumeration e = rb.getKeys();
			// getKeys also returns keys inherited from parent bundles. Their values are stored
			// under this bundle's locale.
			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();

				// filter out messages with improper format
				if (!isKeyFormat(key))
				{
					// Keys without one of the accepted prefixes are skipped silently.
					continue;
				}

				try
				{
					ps.setString(1, key);
					ps.setString(2, rb.getLocale().toString());
					// Values are stored as UTF-8 bytes; createBundleFiles decodes them with the
					// same charset.
					ps.setBytes(3, rb.getString(key).getBytes("UTF8"));
					ps.execute();
				}
				catch (Exception eIns)
				{
					// table entry already exists try updating it

					try
					{
						// update database
						if (psUpdate == null)
						{
							// Any insert failure is treated as an existing row. The update
							// statement is prepared once, on the first failure. If the update
							// fails, the exception propagates and the remaining keys are not
							// written.
							psUpdate =
								con.prepareStatement(
									"UPDATE TWG.Translated_Term SET Term_Value = ? "
										+ "WHERE Term_Key = ? "
										+ "AND Term_Locale = ?");
						}

						psUpdate.setBytes(1, rb.getString(key).getBytes("UTF8"));
						psUpdate.setString(2, key);
						psUpdate.setString(3, rb.getLocale().toString());
						psUpdate.executeUpdate();
					}
					catch (Exception eUp)
					{
						throw eUp;
					}
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// make sure file descriptors closed
			if (ps != null)
			{
				ps.close();
			}
			if (psUpdate != null)
			{
				psUpdate.close();
			}
		}
		return;
	}

	/**
	 * The following process exports data from table TWG.Translated_Term
	 * to bundle properties files. The table data will be exported to a different
	 * file for each Term_Locale value.
	 */

	public void createBundleFiles() throws Exception
	{
		String propLocale = "";
		String key = "";
		String locale = "";
		byte[] value = null;
		String fileName = "";
		Properties curProps = null;
		// This local connection is separate from the field; this method opens and closes its own.
		Connection con = null;
		Statement stmtRst = null;

		try
		{
			// connect to db
			con = connectToDB(props);

			stmtRst = con.createStatement();
			ResultSet rsRst =
				stmtRst.executeQuery(
					"SELECT Term_Key, Term_Locale, Term_Value "
						+ "FROM TWG.Translated_Term");
			int numProps = 0;

			// collect the properties for each locale
			while (rsRst.next())
			{

				key = rsRst.getString("Term_Key");
				locale = rsRst.getString("Term_Locale");
				value = rsRst.getBytes("Term_Value");
				String valueString;

				// A null or zero-length value is exported as an empty string.
				if ((value != null) && (value.length > 0))
				{
					valueString = new String(value, "UTF8");
				}
				else
				{
					valueString = "";
				}
				// Rows are grouped by locale. A later row with the same key and locale overwrites
				// the earlier value.
				curProps = getBundleProps(locale);
				curProps.setProperty(key, valueString);
			}
			stmtRst.close();

			// save the properties of each locale to its own file
			Enumeration eProps = htProps.keys();
			while (eProps.hasMoreElements())
			{

				propLocale = (String) eProps.nextElement(); // gets locale
				Properties outProps = (Properties) htProps.get(propLocale);

				System.out.println(
					"Save properties file for locale " + propLocale);
				fileName = TWH_FILENAME;
				// For example, "fr" gives "TestResources_fr.out" and "" gives "TestResources.out".
				if (!propLocale.equals(""))
				{
					fileName += ("_" + propLocale);
				}
				fileName += (".out");
				System.out.println("Properties file name = " + fileName);

				File outputFile = new File(fileName);
				// If the file already exists this returns false, and FileOutputStream then
				// overwrites its content.
				outputFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(fileName);
				try
				{
					outProps.store(fos, null);
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// make sure file descriptors closed
			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (Exception e)
				{}
			}
		}
	}

	public Properties getBundleProps(String locale)
	{
		Properties curProps = null;

		// Creates the locale's Properties on first use, so this never returns null.
		if (htProps.containsKey(locale))
		{
			curProps = (Properties) htProps.get(locale);
		}
		else
		{
			curProps = new Properties();
			htProps.put(locale, curProps);
		}
		return curProps;
	}

	/**
	 * This method returns whether a message conforms to a proper format.
	 */

	private boolean isKeyFormat(String key)
	{

		// check for message prefix
		if (!key.startsWith("CompTyp.")
			&& !key.startsWith("AttrTyp.")
			&& !key.startsWith("MGrpTyp.")
			&& !key.startsWith("MGrp.")
			&& !key.startsWith("MUnitCat.")
			&& !key.startsWith("MUnit.")
			&& !key.startsWith("TmSum.")
			&& !key.startsWith("MSrc.")
			&& !key.startsWith("MsmtTyp.")
			&& !key.startsWith("RelnTyp."))
			return false;

		// Reached only when the key starts with a listed prefix. Matching is case-sensitive and
		// includes the dot, so "MGrp.X" passes and "MGrpX" does not.
		return true;
	}
	/**
	 * This method handles reading properties and creating a connection.
	 */

	private Connection connectToDB(Properties props) throws Exception
	{
		Connection con = null;
		try
		{
			// get required properties
			String driver = getRequiredProp(props, DRIVER);
			String url = getRequiredProp(props, URL);
			String userid = getRequiredProp(props, ID);
			String password = getRequiredProp(props, PASSWORD);

			// create db connection
			Class.forName(driver);
			// Loading the driver class first registers it with DriverManager.
			con = DriverManager.getConnection(url, userid, password);
			return con;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	/**
	 * This method handles checking for the existence of a required property.
	 */

	private String getRequiredProp(Properties props, String propName)
		throws Exception
	{
		String prop = null;
		try
		{
			prop = props.getProperty(propName);
		}
		catch (Exception e)
		{
			throw e;
		}

		// Whitespace-only values are rejected, but the value is returned untrimmed.
		if (null != prop && !prop.trim().equals(""))
		{
			return prop;
		}
		else
		{
			// Required Property [{0}] not found in properties file.
			throw new Exception(msgcat.getMessage("REQ_PROPERTY", propName));
		}
	}
	/**
	 * This method handles getting the Language component for the locale string
	 */

	private String getLanguage(String locale)
	{
		try
		{
			if (locale == null || locale.equals(""))
				return "";
			StringTokenizer strLocale = new StringTokenizer(locale, "_");
			// For example, "de_CH" gives "de".
			String language = strLocale.nextToken();
			if (language != null)
			{
				return language;
			}
			else
				return "";
		}
		catch (Exception e)
		{
			return "";
		}
	}
	/**
	 * This method handles getting the Country component for the locale string
	 */

	private String getCountry(String locale)
	{
		try
		{
			if (locale == null || locale.equals(""))
				return "";
			StringTokenizer strLocale = new StringTokenizer(locale, "_");
			strLocale.nextToken();
			// For "fr" there is no second token, so nextToken throws and the catch returns "".
			String country = strLocale.nextToken();
			if (country != null)
			{
				return country;
			}
			else
				return "";
		}
		catch (Exception e)
		{
			return "";
		}
	}
	/**
	 * This method handles getting the variant component for the locale string
	 */

	private String getVariant(String locale)
	{
		try
		{
			if (locale == null || locale.equals(""))
				return "";
			StringTokenizer strLocale = new StringTokenizer(locale, "_");
			strLocale.nextToken();
			strLocale.nextToken();
			// For example, "ja_JP_JP" gives "JP"; with fewer than three parts the catch returns
			// "".
			String variant = strLocale.nextToken();
			if (variant != null)
			{
				return variant;
			}
			else
				return "";
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Command-line entry point: imports the bundles listed in the given
	 * properties file.
	 */

	public static void main(String[] args)
	{
		// Properties input file name required
		String filename = null;

		if ((args == null) || (args.length == 0))
		{
			System.out.println(
				"Syntax: TWHImportBundles <Property File Name>");
			return ;
		}
		else
		{
			filename = args[0];
		}

		// load properties file
		Properties props;
		TWHImportBundles twhimport;

		try
		{
			props = new Properties();
			FileInputStream fis = new FileInputStream(filename);
			try
			{
				props.load(fis);
			}
			finally
			{
				fis.close();
			}
			twhimport = new TWHImportBundles(props);
		}
		catch (Exception e)
		{
			// Failures are printed and main returns normally, so the exit status does not signal
			// them.
			e.printStackTrace();
			return ;
		}

		// create bundles based on input file
		try
		{
			twhimport.importBundles();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return ;
		}

		return ;
	}

}
