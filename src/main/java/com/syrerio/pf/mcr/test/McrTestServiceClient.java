package com.syrerio.pf.mcr.test;

import com.syrerio.pf.mcr.McrServiceClient;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;

import java.io.PrintStream;
import java.util.Locale;
import java.util.Properties;

/**
 * A subclass of <i>McrServiceClient</i> that records timing information for provider, mapper, vmMapper, action,
 * actionGroup, fudef, activity fudef, fuimpl, resource type, fugui and role requests.
 */
public final class McrTestServiceClient extends McrServiceClient
{
	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
		"\n";

	/**
	 * One timer per kind of lookup, shared by every call made through this client. A timer only
	 * gathers samples while its request method below wraps the base-class call with start() and
	 * stop().
	 */
	private McrTestTimer actionTimer_ = new McrTestTimer();
	private McrTestTimer providerDefTimer_ = new McrTestTimer();
	private McrTestTimer mapperDefTimer_ = new McrTestTimer();
	private McrTestTimer vmMapperDefTimer_ = new McrTestTimer();
	private McrTestTimer actionGroupTimer_ = new McrTestTimer();
	private McrTestTimer fuDefTimer_ = new McrTestTimer();
	private McrTestTimer activityFUDefTimer_ = new McrTestTimer();
	private McrTestTimer fuImplDefTimer_ = new McrTestTimer();
	private McrTestTimer resourceTypeTimer_ = new McrTestTimer();
	private McrTestTimer fuGUIDefTimer_ = new McrTestTimer();
	private McrTestTimer userClassTimer_ = new McrTestTimer();
	private McrTestTimer helpSetTimer_ = new McrTestTimer();

	/**
	 * Connects to the MCR service using <i>McrServiceClient</i>'s default properties.
	 */
	public McrTestServiceClient()
		throws McrConnectException
	{
		// The timers are created empty by their field initializers. A failed connection throws
		// before any timing can happen.
		super();
	}

	/**
	 * Connects to the MCR service using specified properties.
	 *
	 * @param properties the properties to use for client server communication.
	 */
	public McrTestServiceClient(Properties properties)
		throws McrConnectException
	{
		super(properties);
	}

	/**
	 * Connects to the MCR service using specified properties and locale.
	 *
	 * @param properties the properties to use for client server communication.
	 * @param locale the locale to translate the objects with.
	 */
	public McrTestServiceClient(Properties properties, Locale locale)
		throws McrConnectException
	{
		super(properties, locale);
	}

	/**
	 * Writes performance information to the specified print stream.
	 *
	 * @param printstream the printstream to write the information to.
	 */
	public void generatePerformanceInfo(PrintStream printstream)
	{
		// Writes comma-separated output: one header row, then one row per timer. The columns are
		// average, minimum and maximum in milliseconds, then the sample count. Labels are written
		// unquoted, so a label containing a comma would shift the columns.
		printstream.print("Management Component");
		printstream.print(",");
		printstream.print("Average Time");
		printstream.print(",");
		printstream.print("Minimum Time");
		printstream.print(",");
		printstream.print("Maximum Time");
		printstream.print(",");
		printstream.print("Sample Count");
		// The header has five columns, and every row below must print exactly five values in the
		// same order.
		printstream.println();

		// Rows follow the same order as toString(), so the two reports line up when compared.
		printstream.print("Provider Definition");
		printstream.print(",");
		printstream.print(providerDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(providerDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(providerDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(providerDefTimer_.getCount());
		printstream.println();

		printstream.print("Mapper Definition");
		printstream.print(",");
		printstream.print(mapperDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(mapperDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(mapperDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(mapperDefTimer_.getCount());
		printstream.println();

		printstream.print("VM Mapper Definition");
		printstream.print(",");
		printstream.print(vmMapperDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(vmMapperDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(vmMapperDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(vmMapperDefTimer_.getCount());
		printstream.println();

		printstream.print("Action");
		printstream.print(",");
		printstream.print(actionTimer_.getAverage());
		printstream.print(",");
		printstream.print(actionTimer_.getMinimum());
		printstream.print(",");
		printstream.print(actionTimer_.getMaximum());
		printstream.print(",");
		printstream.print(actionTimer_.getCount());
		printstream.println();

		printstream.print("Action Group");
		printstream.print(",");
		printstream.print(actionGroupTimer_.getAverage());
		printstream.print(",");
		printstream.print(actionGroupTimer_.getMinimum());
		printstream.print(",");
		printstream.print(actionGroupTimer_.getMaximum());
		printstream.print(",");
		printstream.print(actionGroupTimer_.getCount());
		printstream.println();

		printstream.print("FU Definition");
		printstream.print(",");
		printstream.print(fuDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(fuDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(fuDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(fuDefTimer_.getCount());
		printstream.println();

		printstream.print("Activity FU Definition");
		printstream.print(",");
		printstream.print(activityFUDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(activityFUDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(activityFUDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(activityFUDefTimer_.getCount());
		printstream.println();

		printstream.print("FU Impl Definition");
		printstream.print(",");
		printstream.print(fuImplDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(fuImplDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(fuImplDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(fuImplDefTimer_.getCount());
		printstream.println();

		printstream.print("Resource Type");
		printstream.print(",");
		printstream.print(resourceTypeTimer_.getAverage());
		printstream.print(",");
		printstream.print(resourceTypeTimer_.getMinimum());
		printstream.print(",");
		printstream.print(resourceTypeTimer_.getMaximum());
		printstream.print(",");
		printstream.print(resourceTypeTimer_.getCount());
		printstream.println();

		printstream.print("FU GUI Definition");
		printstream.print(",");
		printstream.print(fuGUIDefTimer_.getAverage());
		printstream.print(",");
		printstream.print(fuGUIDefTimer_.getMinimum());
		printstream.print(",");
		printstream.print(fuGUIDefTimer_.getMaximum());
		printstream.print(",");
		printstream.print(fuGUIDefTimer_.getCount());
		printstream.println();

		// Role lookups are timed by getRole() on userClassTimer_, so they appear in this "User
		// Class" row.
		printstream.print("User Class");
		printstream.print(",");
		printstream.print(userClassTimer_.getAverage());
		printstream.print(",");
		printstream.print(userClassTimer_.getMinimum());
		printstream.print(",");
		printstream.print(userClassTimer_.getMaximum());
		printstream.print(",");
		printstream.print(userClassTimer_.getCount());
		printstream.println();

		printstream.print("Help Set");
		printstream.print(",");
		printstream.print(helpSetTimer_.getAverage());
		printstream.print(",");
		printstream.print(helpSetTimer_.getMinimum());
		printstream.print(",");
		printstream.print(helpSetTimer_.getMaximum());
		printstream.print(",");
		printstream.print(helpSetTimer_.getCount());
		printstream.println();
	}

	/**
	 * Gets the action with the specified McrID using timed call in the base class.
	 *
	 * @param id the action's McrID
	 * @return the action with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrAction getAction(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		// If the base call below throws, stop() is never reached. The failed request adds no
		// sample, and its start mark stays until the next start() replaces it.
		actionTimer_.start();
		McrRole[] peeps = new McrRole[1];
		peeps[0] = new McrRole(new McrID("NS_SPECIAL_PACKAGE", "1.0", "NS_SPECIAL_NAME"));
		// This calls the two-argument base method. Calling the one-argument getAction(id) here
		// would re-enter this override and recurse.
		McrAction action = super.getAction(id, "all");
		actionTimer_.stop();
		return action;
	}

	/**
	 * Gets the action group with the specified McrID using timed call in the base class.
	 *
	 * @param id the action group's McrID.
	 * @return the action group with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrActionGroup getActionGroup(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		// Every timed lookup follows the same pattern: start, delegate to the base class, stop,
		// then return. Only requests that return normally are counted. The measured span is
		// wall-clock time around the whole base call.
		actionGroupTimer_.start();
		McrActionGroup actionGroup = super.getActionGroup(id);
		actionGroupTimer_.stop();
		return actionGroup;
	}

	/**
	 * Gets the activity fu definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the activity fu definition McrID.
	 * @return the activity fu definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrActivityFUDefinition getActivityFUDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		activityFUDefTimer_.start();
		McrActivityFUDefinition activityFUDefinition = super.getActivityFUDefinition(id);
		activityFUDefTimer_.stop();
		return activityFUDefinition;
	}

	/**
	 * Gets the fu definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the fu definition McrID.
	 * @return the fu definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrFUDefinition getFUDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		fuDefTimer_.start();
		McrFUDefinition fuDefinition = super.getFUDefinition(id);
		fuDefTimer_.stop();
		return fuDefinition;
	}

	/**
	 * Gets the fu gui definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the fu gui definition's McrID.
	 * @return the fu gui definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrFUGUIDefinition getFUGUIDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		fuGUIDefTimer_.start();
		McrFUGUIDefinition fuguiDefinition = super.getFUGUIDefinition(id);
		fuGUIDefTimer_.stop();
		return fuguiDefinition;
	}

	/**
	 * Gets the fu impl definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the fu impl definition's McrID.
	 * @return the fu impl definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrFUImplDefinition getFUImplDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		fuImplDefTimer_.start();
		McrFUImplDefinition fuImplDefinition = super.getFUImplDefinition(id);
		fuImplDefTimer_.stop();
		return fuImplDefinition;
	}

	/**
	 * Gets the mapper definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the mapper definition's McrID.
	 * @return the mapper definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrMapperDefinition getMapperDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		mapperDefTimer_.start();
		McrMapperDefinition mapperDefinition = super.getMapperDefinition(id);
		mapperDefTimer_.stop();
		return mapperDefinition;
	}

	/**
	 * Gets the provider definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the provider definition's McrID.
	 * @return the provider definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrProviderDefinition getProviderDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		providerDefTimer_.start();
		McrProviderDefinition providerDefinition = super.getProviderDefinition(id);
		providerDefTimer_.stop();
		return providerDefinition;
	}

	/**
	 * Gets the resource type with the specified McrID using timed call in the base class.
	 *
	 * @param id the resource type's McrID.
	 * @return the resource type with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrResourceType getResourceType(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		resourceTypeTimer_.start();
		McrResourceType resourceType = super.getResourceType(id);
		resourceTypeTimer_.stop();
		return resourceType;
	}

	/**
	 * Gets the role with the specified McrID using timed call in the base class.
	 *
	 * @param id the role's McrID.
	 * @return the role with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrRole getRole(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		// Roles are recorded on userClassTimer_, not on a timer named after roles, and are
		// reported as "User Class".
		userClassTimer_.start();
		McrRole role = super.getRole(id);
		userClassTimer_.stop();
		return role;
	}

	/**
	 * Gets the vmmapper definition with the specified McrID using timed call in the base class.
	 *
	 * @param id the vmmapper definition's McrID.
	 * @return the vmmapper definition with the specified id.
	 * @exception McrComponentNotFoundException if the component could not be found.
	 * @exception McrConnectException if an exception occurred connecting to the server.
	 * @exception McrAccessException if an exception occurred accessing the mcr.
	 */
	public McrVMMapperDefinition getVMMapperDefinition(McrID id)
		throws McrComponentNotFoundException,
		McrConnectException,
		McrAccessException
	{
		vmMapperDefTimer_.start();
		McrVMMapperDefinition vmMapperDefinition = super.getVMMapperDefinition(id);
		vmMapperDefTimer_.stop();
		return vmMapperDefinition;
	}

	/**
	 * Builds a multi-line summary in the same order as generatePerformanceInfo(). Each timer is
	 * rendered by its own toString(), so a timer with no samples shows only its count.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("Provider Definition:\n    ");
		buffer.append(providerDefTimer_);
		buffer.append("\nMapper Definition:\n    ");
		buffer.append(mapperDefTimer_);
		buffer.append("\nVM Mapper Definition:\n    ");
		buffer.append(vmMapperDefTimer_);
		buffer.append("\nAction:\n    ");
		buffer.append(actionTimer_);
		buffer.append("\nAction Group:\n    ");
		buffer.append(actionGroupTimer_);
		buffer.append("\nFU Definition:\n    ");
		buffer.append(fuDefTimer_);
		buffer.append("\nActivity FU Definition:\n    ");
		buffer.append(activityFUDefTimer_);
		buffer.append("\nFU Impl Definition:\n    ");
		buffer.append(fuImplDefTimer_);
		buffer.append("\nResource Type:\n    ");
		buffer.append(resourceTypeTimer_);
		buffer.append("\nFU GUI Definition:\n    ");
		buffer.append(fuGUIDefTimer_);
		buffer.append("\nUser Class:\n    ");
		buffer.append(userClassTimer_);
		buffer.append("\nHelp Set:\n    ");
		buffer.append(helpSetTimer_);
		return buffer.toString();
	}

}
