/*
 * Stores and reads the roles and actions of one product server group in the security service's
 * resource tree, under paths of the form PS/<server group>/Roles/<role ID> and PS/<server
 * group>/Actions/<action ID>. It also answers questions about the current user: their roles,
 * primary role, banner and welcome page, and which actions they may initiate. Every operation
 * first needs the server group name, which is read from preferences and cached in a static field.
 * Service calls go through PfApplicationPrincipal.runAs, which names SecurityServiceManager
 * methods reflectively. Failures are unwrapped by handleError, logged by reportError, and rethrown
 * as PfKsSecurityException codes. The list-taking addRole and removeRole keep versions of a role
 * linked by their supersededBy attribute, in list order, and move the attributes in
 * attributesToCopy to the last version in the list.
 */
package com.syrerio.pf.common.security;

import com.syrerio.core.security.AccessRight;
import com.syrerio.core.security.ISecurityConstants;
import com.syrerio.core.security.NoSuchResourceException;
import com.syrerio.core.security.ResourceUpdateException;
import com.syrerio.core.security.SecurityServiceManager;
import com.syrerio.core.security.UnauthorizedException;
import com.syrerio.core.security.UnresolvedResourceException;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.tmd.ITmdConstants;
import com.syrerio.util.configuration.Preferences;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Facade over the security service for managing the roles and actions
 * of the product server.
 */

public final class PfKsSecurityFacade
    implements IPfConstants, IPfRASConstants, ITmdConstants
{
private static final String COPYRIGHT =
"\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor " +
 "2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or" +
 "\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor" +
".\n\n";

    /**
     * Class name passed with every trace entry, exit and message logged by this class.
     */
    private static final String   CLASS_NAME  = "PfKsSecurityFacade";


    /**
     * Cache filled lazily by getServerGroupName and shared by all threads. It stays null until
     * preferences supply a value.
     */
    static private String serverGroupName = null;


    /**
     * Resource bundle that reportError passes with each FWP message key.
     */
    private static final String MSG_BUNDLE = "com.syrerio.pf.common.nls.PfMessageResources";

    /**
     * Separates both the segments of a resource path and the segments inside a role or action ID,
     * so an ID such as "a/1.0/Run" adds three segments to its path.
     */
    private static final String DELIMITER = "/";

    /**
     * Path segment for roles. getPrimaryRole and getRoles also compare tokens against the literal
     * "Roles", so the two must stay equal.
     */
    private static final String ROLES = "Roles";
    private static final String ACTIONS = "Actions";

    /**
     * Prefixes that tag the two values of a role's labeledURL attribute, so getLabeledURLInfo can
     * tell the banner from the welcome page.
     */
    private static final String PREFIX_BANNER =     "BANNER_";
    private static final String PREFIX_WELCOMEPAGE= "WELCOMEPAGE_";

    /**
     * Method signature strings used only as the method name in trace and message logging.
     */
    private static final String ADDROLE =    "addRole(String roleID, String banner, String welcomePage, String[] actionIDs)";
    private static final String ADDACTION =  "addAction(String actionID, String description, String descriptionMsgCat, String descriptionMsgKey, String cnMsgCat, String cnMsgKey)";
    private static final String REMOVEROLE = "removeRole(String roleID)";
    private static final String REMOVEROLEPATCH = "removeRolePatch(String roleID, List versions)";
    private static final String REMOVEACTION = "removeAction(String actionID)";
    private static final String GETROLES =   "getRoles()";
    private static final String GETBANNER =  "getBanner()";
    private static final String GETWELCOMEPAGE = "getWelcomePage()";
    private static final String GETPRIMARYROLE = "getPrimaryRole()";
    private static final String GETPRIMARYROLEFULLPATHNAME = "getPrimaryRoleFullPathName()";
    private static final String GETLABELEDURLINFO = "getLabeledURLInfo(String prefix)";
    private static final String GETSERVERGROUPNAME = "getServerGroupName()";
    private static final String CREATEPATHNAME = "createPathName(String type, String id)";

    private static final String AUTHORIZEDACTIONSCHECK = "authorizedActionsCheck(List resources)";
    private static final String IS_AUTHORIZED = "is Authorized";
    private static final String ADDROLEPATCH = "addRolePatch(String roleID, String description, String banner, String welcomePage, String[] actionIDs, List versions)";

    /**
     * Step labels passed to handleError, which puts them in the logged message to show which
     * service call failed.
     */
    private static final String ADDROLE_OPERATION =  "add Role";
    private static final String ADDCAPABILITY_OPERATION =  "add Capability";
    private static final String ADDACCESSCONDITION_OPERATION =  "add Access Condition";
    private static final String REMOVEROLE_OPERATION = "remove Role";
    /**
     * Labels for the steps that link a role into, or unlink it from, a chain of versions.
     */
    private static final String INSERT_BEGINNING = "InsertBeginning";
    private static final String INSERT_MIDDLE = "InsertMiddle";
    private static final String INSERT_END = "InsertEnd";
    private static final String REMOVE_MIDDLE = "RemoveMiddle";
    private static final String REMOVE_END = "RemoveEnd";
    private static final String ADDACTION_OPERATION = "add Action";
    private static final String REMOVEACTION_OPERATION = "remove Action";
    private static final String CHECKFORDEFAULTROLE = "checkForDefaultRole(String roleID)";

    /**
     * Operation path reported when a failure has no single resource path.
     */
    private static final String N_A = "n/a";

    private static final String GETRESOURCEATTRIBUTES = "getResourceAttributes(String pathName)";
    private static final String GETRESOURCEATTRIBUTES1 = "getResourceAttributes(int idType, Object identity, String[] attributeNames )";
    private static final String MODIFYRESOURCEATTRIBUTES =  "modifyResourceAttributes(int idType, Object identity, int mod_op, Attributes attributes)";

    /**
     * Description that marks an action as a placeholder. The non-forced addAction may overwrite an
     * action that carries it.
     */
    private static final String DUMMY_ACTION_DESCRIPTION = "Action not installed";

    /**
     * This key is read from the preferences node "/com/syrerio/pf/common".
     */
    static private final String PS_SERVERGROUP_KEY = "PsServerName";

    /**
     * Name of the person attribute read by getPrimaryRoleFullPathName. It holds the full path of
     * the primary role.
     */
    static private final String primaryRole = "primaryRole";
    /**
     * Right stored on the access condition that addRole creates, and checked by checkAccess.
     */
    static private final String CAN_INITIATE = "canInitiate";
    /**
     * Object class given to new actions and used as the capability's targetObjectClass.
     */
    static private final String PS_ACTION = "PSAction";


    /**
     * Each row pairs the first segment of a three-segment role ID with its last segment. Row 0 is
     * the role that the primary-role lookup falls back to. Row 2 alone gets a filterContext in
     * addRole.
     */
    static private final String[][] defaultRoles =
    {
        {"com.syrerio.pf.pfconsole.impl"  ,  "ConsoleUsers"  },
        {"com.syrerio.pfdk.ful.impl"      ,  "MCFulRole"     },
        {"MACImpl"              ,  "MACSelfSecurityUser" }
    };

    /**
     * Attribute that links a role version to the full path of the next version in the list.
     */
    static private final String REPLACEDBY_ATTRIBUTE = "supersededBy";
    /**
     * Membership attributes that the versioning code moves so that the last version in the list
     * holds them.
     */
    static private final String [] attributesToCopy =
        { "staticMember", "filter", "filterContext", "filterScope" };

  /**
   * All members are static, so no instance is ever needed.
   */
  private PfKsSecurityFacade()
  {
  }


 /**
  * <p>Adds an action to the security service <code>Hub</code>.
  *
  * @param actionID the <code>CapabilityID</code> that uniquely identifies the
  * capability in the security registry.
  *
  * @param description the resource description.
  *
  * @param descriptionMsgCat the translation file name for the description.
  *
  * @param descriptionMsgKey the translation file key for the description.
  *
  * @param cnMsgCat the translation file name for the CN.
  *
  * @param cnMsgKey the translation file key for the CN.
  *
  * @exception PfKsSecurityException if an error occurs adding the action.
  *
  */
	public static void addAction(String actionID, 
			String description, 
			String descriptionMsgCat, 
			String descriptionMsgKey, 
			String cnMsgCat, 
			String cnMsgKey)
        throws PfKsSecurityException
	{

		// Delegates with force false. An existing action is then rejected unless its description
		// is the placeholder or absent.
		addAction(actionID, 
			description, 
			descriptionMsgCat, 
			descriptionMsgKey, 
			cnMsgCat, 
			cnMsgKey,
            false);
	}

	/**
	 * Creates the action at PS/<group>/Actions/<actionID>. With force, it instead replaces
	 * isActiveTarget and description on an existing action. Throws INVALID_SERVERNAME without a
	 * server group name, RESOURCE_EXISTS when the action exists and may not be replaced, and
	 * ADD_ACTION_ERROR when a service call fails.
	 */
	public static void addAction(String actionID, 
			String description, 
			String descriptionMsgCat, 
			String descriptionMsgKey, 
			String cnMsgCat, 
			String cnMsgKey,
            boolean force)
        throws PfKsSecurityException
	{

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, ADDACTION);
            }
        }


        // see if we have a product server name.
        String m_fullPathProductServerName =
            getServerGroupName();
        // Every write needs the group name to build the path, so nothing is attempted without it.
        if (m_fullPathProductServerName == null)
        {
            reportError(null, 4L, ADDACTION,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }


		// Reused as the two message arguments, attribute name and path, for FWP3008.
		java.lang.Object [] elements = new Object[2];

		// Example: group "grp" and actionID "a/1.0/Run" give "PS/grp/Actions/a/1.0/Run".
		String pathName =createPathName(
			m_fullPathProductServerName, 
			ACTIONS, 
			actionID);

        // Returns null both when the action is absent and when the lookup fails, because that
        // overload swallows every error. Either case leads to creating the action.
        Attributes existingAttributes = getResourceAttributes(pathName);

        if (existingAttributes!= null)
        {
            // With force, the description check is skipped entirely and the existing attributes
            // are overwritten below.
            if (!force)
            {
                try
                {
                    Attribute descriptionAttribute = existingAttributes.get("description");
                    if (descriptionAttribute != null)
                    {
                        // Only an exact match with the placeholder description lets the existing
                        // action be overwritten without force.
                        if (descriptionAttribute.get().toString().equals(DUMMY_ACTION_DESCRIPTION))
                        {
                            // we can ignore.
                        }
                        else
                        {
                            // This exception passes the NamingException catch below, so the caller
                            // gets RESOURCE_EXISTS and nothing is written.
                            throw new PfKsSecurityException(PfKsSecurityException.RESOURCE_EXISTS);
                        }
                    }
                    else
                    {
                        // An existing action with no description is logged under FWP3008 and then
                        // overwritten, not rejected.
                        elements[0] = "description";
                        elements[1] = pathName;
                        reportError(null, 1L, ADDACTION,
                            "FWP3008", elements);
                    }
                }
                catch(NamingException ex)
                {
                    // A description value that cannot be read is treated like a missing one: it is
                    // logged and the action is overwritten.
                    elements[0] = "description";
                    elements[1] = pathName;
                    reportError(ex, 1L, ADDACTION,
                        "FWP3008", elements);
                }
            }
        }
		try
		{
            Attributes attributes = new BasicAttributes();

            // objectClass and cn are set only when the action is created. An existing action keeps
            // the ones it has.
            if (existingAttributes == null)
            {
                Attribute objectClassAttribute = new BasicAttribute("objectClass");
                objectClassAttribute.add(PS_ACTION);
                attributes.put(objectClassAttribute);
                Attribute cnAttribute = new BasicAttribute("cn");
                // cn is the last slash-separated segment of actionID. Example: "pkg/1.0/Start" has
                // three tokens; the loop skips two and cn becomes "Start". An actionID that is
                // empty or made only of slashes has no tokens, so nextToken throws and the catch
                // below turns that into ADD_ACTION_ERROR.
                StringTokenizer st = new StringTokenizer(actionID, DELIMITER, false);
                int count = st.countTokens();
                count--;
                for (int index = 0; index < count; index++){
                    st.nextToken();
                }
                cnAttribute.add(st.nextToken());
                attributes.put(cnAttribute);
            }
            // isActiveTarget is written as "True" both on create and on overwrite.
            Attribute isActiveTargetAttribute = new BasicAttribute("isActiveTarget");
            isActiveTargetAttribute.add("True");
            attributes.put(isActiveTargetAttribute);

            Attribute descriptionAttribute1 = new BasicAttribute("description");
            if (description != null)
            {
                descriptionAttribute1.add(description);
            }
            else {
                // parseIDForName returns null unless actionID has exactly three segments, so any
                // other ID gets a null description value.
                descriptionAttribute1.add(parseIDForName(actionID));
            }
            attributes.put(descriptionAttribute1);

            if (existingAttributes == null)
            {
                // Creates the resource from its path, object class and attributes, running as the
                // application principal.
                PfApplicationPrincipal.runAs(
                    SecurityServiceManager.class, 
                    "addResource", 
                    new Class[] {
                        String.class,
                        String.class,
                        Attributes.class
                    },
                    null,
                    new Object[] {
                        pathName,
                        PS_ACTION,
                        attributes
                        });
            }
            else
            {
                // Overwrites the attributes of the existing action, addressed by full path with
                // idType 1 and mod_op 2.
                modifyResourceAttributes(1,
                    pathName,
                    2, 
                    attributes);
            }
        }
		catch(Throwable th)
		{
            // Catches runAs failures and tokenizer errors alike. handleError unwraps and logs them
            // before the single ADD_ACTION_ERROR code is thrown.
            handleError(ADDACTION,ADDACTION_OPERATION,pathName,th);
            throw new PfKsSecurityException(PfKsSecurityException.ADD_ACTION_ERROR);
		}
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, ADDACTION);
                }
        }

    }

 /**
  * <p>Adds a role to the security service <code>Hub</code>.
  *
  * @param roleID the <code>ResourceID</code> that uniquely identifies the
  * role in the security registry.
  *
  * @param description the resource description.
  *
  * @param banner the banner to be associated with the role.
  *
  * @param welcomePage the welcome page to be associated with the role.
  *
  * @param actionIDs the String array of ActionIDs that are to be associated
  * with the role. This must be null if there is no association between the 
  * role and any Actions. The ActionIDs  
  * are added to the Role's <code>Capability</code> attribute.
  *
  * @exception PfKsSecurityException if the role cannot be added.
  *
  */
	public static void addRole(String roleID, 
			String description, 
			String banner, 
			String welcomePage, 
			String[] actionIDs)
        throws PfKsSecurityException
	{
        // With force false, an existing role makes this call throw RESOURCE_EXISTS.
        addRole(roleID,  description, banner, welcomePage, actionIDs, false);
	}

	/**
	 * Adds a new versioned role: it delegates with force false, so an existing role raises
	 * RESOURCE_EXISTS before any linking is done.
	 */
	public static void addRole(String roleID, 
			String description, 
			String banner, 
			String welcomePage, 
			String[] actionIDs,
            List versions)
        throws PfKsSecurityException
	{
        addRole(roleID,  description, banner, welcomePage, actionIDs, false,versions);
        }

    /**
     * Creates the role at PS/<group>/Roles/<roleID>, or with force overwrites an existing one.
     * When actionIDs is not null it then adds a capability and an access condition beneath the
     * role. It throws INVALID_SERVERNAME without a group name, RESOURCE_EXISTS for an existing
     * role without force, and ADD_ROLE_ERROR when any service call fails.
     */
    public static void addRole(String roleID, 
            String description, 
            String banner, 
            String welcomePage, 
            String[] actionIDs,
            boolean force)
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, ADDROLE);
            }
        }

        // Updated before each service call so that handleError reports the step and path that
        // failed.
        String operation = null;
        String operationPath = null;
        String serverGroupFullName = getServerGroupName();
        if (serverGroupFullName == null)
        {
            reportError(null, 4L, ADDROLE,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }
        String fullPathName = createPathName(serverGroupFullName, ROLES, roleID);

        // Null means either absent or unreadable. Both cases create the role, the capability and
        // the access condition afresh.
        Attributes existingAttributes = getResourceAttributes(fullPathName);
        if (existingAttributes!= null){
            if (!force){
                throw new PfKsSecurityException(PfKsSecurityException.RESOURCE_EXISTS);}
        }
        try {
            Attributes attributes = new BasicAttributes();

            // Two values in one attribute, one per prefix. String concatenation turns a null
            // banner into the value "BANNER_null", which getBanner would return as "null".
            Attribute labeledURLAttribute = new BasicAttribute("labeledURL");
            labeledURLAttribute.add(PREFIX_BANNER + banner);
            labeledURLAttribute.add(PREFIX_WELCOMEPAGE + welcomePage);
            attributes.put(labeledURLAttribute);

            Attribute descriptionAttribute = new BasicAttribute("description");
            if (description != null)
            {
                descriptionAttribute.add(description);
            }
            else {
                descriptionAttribute.add(parseIDForName(roleID));
            }
            attributes.put(descriptionAttribute);
            // Default roles also get a filter that matches all Person entries across the subtree.
            if (checkForDefaultRole(roleID))
            {
                Attribute filterAttribute = new BasicAttribute("filter");
                filterAttribute.add("(objectClass=Person)");
                attributes.put(filterAttribute);
                Attribute filterScopeAttribute = new BasicAttribute("filterScope");
                filterScopeAttribute.add("SUBTREE");
                attributes.put(filterScopeAttribute);
                // Example: "MACImpl/1.0/MACSelfSecurityUser" passes checkForDefaultRole with row
                // 2, so it also gets filterContext "security/administrators". IDs matching rows 0
                // or 1 fail this startsWith test.
                String [] defaultRole = defaultRoles[2];
                if (roleID.startsWith(defaultRole[0]) && roleID.endsWith(defaultRole[1]))
                {
                    Attribute filterContextAttribute = new BasicAttribute("filterContext");
                    filterContextAttribute.add("security/administrators");
                    attributes.put(filterContextAttribute);
                }
            }
            operation = ADDROLE_OPERATION;
            operationPath = fullPathName;
            // A new role is added through addRole. An existing one, reached only with force, has
            // its attributes overwritten with mod_op 2.
            if (existingAttributes == null)
            {
                PfApplicationPrincipal.runAs(
                    SecurityServiceManager.class, 
                    "addRole", 
                    new Class[] {
                        String.class,
                        Attributes.class
                    },
                    null,
                    new Object[] {
                        fullPathName,
                        attributes
                        });
            }
            else
            {
                modifyResourceAttributes(1,
                    fullPathName,
                    2, 
                    attributes);
            }

            // With null actionIDs no capability or access condition is written, and any that exist
            // under a forced role are left as they are. An empty array still writes a capability
            // with an empty staticTarget.
            if (actionIDs!= null){
                // Nested under the role's path, for example "PS/grp/Roles/r/1.0/Admin/CAPABILITY".
                String capabilityName = fullPathName + DELIMITER + "CAPABILITY";
                Attributes capabilityAttributes = new BasicAttributes();
                Attribute objectOrReferentAttribute = new BasicAttribute("objectOrReferent");
                objectOrReferentAttribute.add("REFERENT");
                capabilityAttributes.put(objectOrReferentAttribute);
                Attribute targetObjectClassAttribute = new BasicAttribute("targetObjectClass");
                targetObjectClassAttribute.add(PS_ACTION);
                capabilityAttributes.put(targetObjectClassAttribute);
                Attribute staticTargetAttribute = new BasicAttribute("staticTarget");
                // Each action ID becomes a full action path, for example "a/1.0/Run" becomes
                // "PS/grp/Actions/a/1.0/Run". The actions are not looked up here.
                for (int i = 0; i < actionIDs.length; i++){
                    staticTargetAttribute.add(createPathName(serverGroupFullName, ACTIONS, actionIDs[i]));
                }
                capabilityAttributes.put(staticTargetAttribute);
                operation = ADDCAPABILITY_OPERATION;
                operationPath = capabilityName;
                // The capability is created for a new role and overwritten for a forced existing
                // one.
                if (existingAttributes == null)
                {
                    PfApplicationPrincipal.runAs(
                        SecurityServiceManager.class, 
                        "addCapability", 
                        new Class[] {
                            String.class,
                            Attributes.class
                        },
                        null,
                        new Object[] {
                            capabilityName,
                            capabilityAttributes
                            });
                }
                else
                {
                    modifyResourceAttributes(1,
                        capabilityName,
                        2, 
                        capabilityAttributes);
                }

                // Nested one level below the capability path.
                String accessName = capabilityName + DELIMITER + "ACCESSCONDITION";
                Attributes accessAttributes = new BasicAttributes();
                Attribute rightAttribute = new BasicAttribute("right");
                rightAttribute.add(CAN_INITIATE);
                accessAttributes.put(rightAttribute);
                operation = ADDACCESSCONDITION_OPERATION;
                operationPath = accessName;
                // the access condition is only created for a new role
                if (existingAttributes == null)
                {
                    PfApplicationPrincipal.runAs(
                        SecurityServiceManager.class, 
                        "addAccessCondition", 
                        new Class[] {
                            String.class,
                            Attributes.class
                        },
                        null,
                        new Object[] {
                            accessName,
                            accessAttributes
                            });
                }
            }
        }
        catch (Throwable th)
        {
            // operation and operationPath hold the last step that was started, so the log names
            // the call that failed.
            handleError(ADDROLE,operation, operationPath, th);
            throw new PfKsSecurityException(PfKsSecurityException.ADD_ROLE_ERROR);
        }

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, ADDROLE);
            }
        }
    }


    /**
     * Adds the role through the non-versioned addRole, then links it into the chain of versions
     * given by the list order. The list must contain roleID, and each neighbour named in it must
     * already exist as a role.
     */
    public static void addRole(String roleID, 
            String description, 
            String banner, 
            String welcomePage, 
            String[] actionIDs,
            boolean force,
            List versions)
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, ADDROLEPATCH,roleID,versions);
            }
        }
        String operation = null;
        String operationPath = null;
        // Any failure here propagates unchanged, before the versions list is looked at.
        addRole(roleID, 
            description, 
            banner, 
            welcomePage, 
            actionIDs,
            force);

        // This cannot be null here, because the addRole call above throws INVALID_SERVERNAME in
        // that case.
        String serverGroupFullName = getServerGroupName();
        // Index 0 means the oldest version and the last index the newest. The branches below
        // depend only on where roleID sits in the list.
        String fullPathName = createPathName(serverGroupFullName, ROLES, roleID);
        // The role was already created above, so a roleID missing from versions throws MISSING_ID
        // and the new role stays in place.
        int index = versions.indexOf(roleID);
        if (index == -1)
        {
            throw new PfKsSecurityException(PfKsSecurityException.MISSING_ID);}

            try
            {
                if (versions.size() == 1)
                {
                    // The new role is the only version, so there is nothing to link.
                }
                else if (index == 0)
                {
                    // The next element exists because the list has more than one element and index
                    // is 0. Example: versions ["r/1","r/2"] with roleID "r/1" points r/1 at
                    // PS/grp/Roles/r/2.
                    String nextFullPathName = createPathName(serverGroupFullName, ROLES, (String)versions.get(index + 1));
                    operation = INSERT_BEGINNING;
                    operationPath = fullPathName;

                    // the new role is superseded by the next version
                    Attributes replaceAttributes = new BasicAttributes();
                    Attribute replaceAttribute;
                    replaceAttributes.put(replaceAttribute = new BasicAttribute(REPLACEDBY_ATTRIBUTE));
                    replaceAttribute.add(nextFullPathName);
                    modifyResourceAttributes(1,
                        fullPathName,
                        2, 
                        replaceAttributes);
                    // Each attribute is created with no values and applied with mod_op 3, which
                    // clears the special attributes from the new oldest role, since a newer
                    // version follows it.
                    replaceAttributes = new BasicAttributes();
                    for (int i = 0; i < attributesToCopy.length; i++)
                    {
                        replaceAttributes.put(new BasicAttribute(attributesToCopy[i]));
                    }

                    modifyResourceAttributes(1,
                        fullPathName,
                        3, 
                        replaceAttributes);
                }
                else if (index ==  (versions.size() - 1))
                {
                    // Example: versions ["r/1","r/2"] with roleID "r/2". r/1 now points at r/2,
                    // r/1's special attributes are copied onto r/2, and then they are stripped
                    // from r/1.
                    String previousFullPathName = createPathName(serverGroupFullName, ROLES, (String)versions.get(index -1));
                    operation = INSERT_END;
                    operationPath = previousFullPathName;
                    Attributes replaceAttributes = new BasicAttributes();
                    Attribute replaceAttribute;
                    replaceAttributes.put(replaceAttribute = new BasicAttribute(REPLACEDBY_ATTRIBUTE));
                    replaceAttribute.add(fullPathName);
                    modifyResourceAttributes(1,
                        previousFullPathName,
                        2, 
                        replaceAttributes);

                    // copy special attributes from previous role
                    Attributes sourceAttributes = getResourceAttributes(1,
                        previousFullPathName,attributesToCopy);

                    operationPath = fullPathName;
                    modifyResourceAttributes(1, 
                        fullPathName,2, 
                        sourceAttributes);

                    // remove the copied attributes from the previous role
                    replaceAttributes = new BasicAttributes();
                    for (int i = 0; i < attributesToCopy.length; i++)
                    {
                        replaceAttributes.put(new BasicAttribute(attributesToCopy[i]));
                    }
                    operationPath = previousFullPathName;
                    modifyResourceAttributes(1,
                        previousFullPathName,
                        3, 
                        replaceAttributes);
                }
                else
                {
                    // Example: versions ["r/1","r/2","r/3"] with roleID "r/2". r/2 takes r/1's
                    // supersededBy, which should name r/3. r/1 is then pointed at r/2, and r/2's
                    // special attributes are cleared so that r/3 keeps them.
                    String previousFullPathName = createPathName(serverGroupFullName, ROLES, (String)versions.get(index -1));
                    operation = INSERT_MIDDLE;
                    operationPath = previousFullPathName;

                    // insert between the previous and next versioned role
                    // get the previous supersededBy
                    Attributes sourceAttributes = getResourceAttributes(1,
                        previousFullPathName, new String[] {REPLACEDBY_ATTRIBUTE});

                    operationPath = fullPathName;
                    modifyResourceAttributes(1,
                        fullPathName,
                        2, 
                        sourceAttributes);

                    // set previous supersededBy to new role
                    Attributes replaceAttributes = new BasicAttributes();
                    Attribute replaceAttribute;
                    replaceAttributes.put(replaceAttribute = new BasicAttribute(REPLACEDBY_ATTRIBUTE));
                    replaceAttribute.add(fullPathName);
                    operationPath = previousFullPathName;
                    modifyResourceAttributes(1,
                        previousFullPathName,
                        2, 
                        replaceAttributes);

                    // remove the special attributes from the new role
                    replaceAttributes = new BasicAttributes();
                    for (int i = 0; i < attributesToCopy.length; i++)
                    {
                        replaceAttributes.put(new BasicAttribute(attributesToCopy[i]));
                    }
                    operationPath = fullPathName;
                    modifyResourceAttributes(1,
                        fullPathName,
                        3, 
                        replaceAttributes);

                }
            }
            catch (Throwable th)
            {
                // Linking failures use the same ADD_ROLE_ERROR code as creation failures. The role
                // created above is not removed.
                handleError(ADDROLE,operation, operationPath, th);
                throw new PfKsSecurityException(PfKsSecurityException.ADD_ROLE_ERROR);
            }


            if (PfSecurityLoggers.Trace.isLogging())
            {
                if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
                {
                    PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, ADDROLEPATCH);
                }
            }
        }





 /**
  * <p>Determines which of the actions in the resources list the principal
  * is authorized for.
  *
  * @param resources a list of actions ID strings for which it 
  * determines the authorization.
  *
  * @return an boolean array indicating the results of determine 
  * authorization.  The ordering correlates with the resources list.
  * The value is true if access is granted, false otherwise.
  *
  */
	public static  boolean[] checkAccess(List resources)
		throws PfKsSecurityException
	{

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, AUTHORIZEDACTIONSCHECK,resources);
            }
        }

		// The array is filled from the service results in order, so result i is taken as the
		// answer for element i of resources. An empty list still needs a server group name, else
		// INVALID_SERVERNAME is thrown.
		boolean[] booleans = new boolean[resources.size()];

        // see if we have a product server name.
        String m_fullPathProductServerName =
            getServerGroupName();
        if (m_fullPathProductServerName == null)
        {
            reportError(null, 4L, 
                AUTHORIZEDACTIONSCHECK,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }


        // Example: "a/1.0/Run" becomes "PS/grp/Actions/a/1.0/Run". The order of resources is kept.
        List rsc = new ArrayList();
        Iterator iter = resources.iterator();
        while(iter.hasNext())
        {
            String next = (String)iter.next();
            rsc.add(createPathName(m_fullPathProductServerName, ACTIONS, next));
        }

        // The right checked is the one that addRole places on each role's access condition.
        AccessRight right = new AccessRight(CAN_INITIATE, false);
        // Every path is checked in one service call, using idType 1 as with other full paths.
        Collection results = SecurityServiceManager.isAuthorized(right, 1, rsc);

        int i = 0;
        Iterator itr = results.iterator();
        while(itr.hasNext())
        {
            // Every result other than GRANTED becomes false.
            Integer next = (Integer)itr.next();
            // convert ISecurityConstants Integer into boolean
            if (next == ISecurityConstants.GRANTED)
                booleans[i++] = true;
            else
                booleans[i++] = false;
        }

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, AUTHORIZEDACTIONSCHECK,booleans);
            }
        }

		return booleans;
	}

    /**
    * check if this role is a default PF supplied role
    *
    */

    private static boolean checkForDefaultRole(String roleID)
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, CHECKFORDEFAULTROLE,roleID);
            }
        }
        // False for any ID that does not have exactly three segments.
        boolean returnValue = false;

        // Only three-segment IDs can match. The first segment is compared with column 0 of
        // defaultRoles, the third with column 1, and the middle one is ignored. Example:
        // "com.syrerio.pf.pfconsole.impl/1.1.0/ConsoleUsers" matches row 0.
        StringTokenizer st = new StringTokenizer(roleID, DELIMITER, false);
        if (st.countTokens() == 3)
        {
            String version = st.nextToken();
            st.nextToken();
            String roleType =st.nextToken();
            // Both the first and the last segment must equal the row exactly. Rows are tried in
            // order and the first match ends the search.
            for (int i = 0; i < defaultRoles.length; i++)
            {
                String [] defaultRole = defaultRoles[i];
                if ( version.equals(defaultRole[0]) && roleType.equals(defaultRole[1]))
                {
                    returnValue = true;
                    break;
                }
            }
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, CHECKFORDEFAULTROLE,returnValue);
            }
        }
        return returnValue;
    }

  /**
   * Builds the resource path PS/serverName/type, followed by /id if an id is given.
   */ 
    private static String createPathName(String serverName, String type, String id)
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, CREATEPATHNAME,type, id);
            }
        }

        StringBuffer fullpathName = new StringBuffer(100);
        // Example: ("grp", "Roles", null) gives "PS/grp/Roles", which getRoles and getPrimaryRole
        // use as a prefix. ("grp", "Actions", "a/1.0/Run") gives "PS/grp/Actions/a/1.0/Run".
        fullpathName.append("PS").append(DELIMITER).append(serverName).append(DELIMITER).append(type);
        if (id != null)
        {
            fullpathName.append(DELIMITER).append(id);
        }
        String resultString = fullpathName.toString();
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, CREATEPATHNAME,resultString);
            }
        }
        return resultString;
    }

  /**
   * Get the banner 
   *
   */ 
    public static String getBanner()
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, GETBANNER);
            }
        }
        // Null when the primary role has no labeledURL value starting with the banner prefix.
        String info = getLabeledURLInfo(PREFIX_BANNER);
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, GETBANNER,info);
            }
        }
        return info;
    }

  /**
   * Get the Labeled URL information for this user.
   *
   */ 
    private static String getLabeledURLInfo(String prefix)
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, GETLABELEDURLINFO);
            }
        }
        String label = null;
        Attributes attributes = null;
        Attribute attribute = null;
        String rc = null;

        String titleString = "Banner";
        if(!prefix.equals(PREFIX_BANNER))
            titleString = "Welcome Page";



        try
        {
            // Uses the current thread's security context. Each failure case below throws its own
            // code rather than returning null.
            String primaryFullRole = getPrimaryRoleFullPathName(SecurityContextUtils.getCurrentSecurityContext());
            if (primaryFullRole != null)
            {
                String [] attributeList =  { "labeledURL"};

                // The primary role is a full path, so it is read with idType 1, and only
                // labeledURL is requested.
                attributes = getResourceAttributes(1,
                    primaryFullRole, attributeList );
                if (attributes != null)
                {
                    attribute = attributes.get("labeledURL");
                    if (attribute !=  null)
                    {
                        Enumeration results = attribute.getAll();
                        // The first value with the prefix wins. Example: "BANNER_top.html" with
                        // prefix "BANNER_" gives "top.html". If no value matches, rc stays null
                        // and is returned.
                        while (results.hasMoreElements())
                        {
                            label = (String)results.nextElement();
                            if (label.startsWith(prefix))
                            {
                                rc = label.substring(prefix.length());
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Code 5: the role exists but has no labeledURL attribute.
                        throw new PfKsSecurityException(PfKsSecurityException.GET_LABELEDURL5);
                    }
                }
                else
                {
                    // Code 4: the service returned no attributes for the role.
                    throw new PfKsSecurityException(PfKsSecurityException.GET_LABELEDURL4);
                }
            }
            else
            {
                // Code 3: the user has no primary role path.
                throw new PfKsSecurityException(PfKsSecurityException.GET_LABELEDURL3);
            }
        }
        catch(PfKsSecurityException ex)
        {
            // Rethrown before the general catch so that the specific codes above are not replaced
            // by GET_LABELEDURL1.
            throw ex;
        }
        catch(Throwable th)
        {
            Throwable newTh = th;
            // The exception is unwrapped so that a NamingException raised inside the reflective
            // call still selects GET_LABELEDURL2.
            if (newTh instanceof InvocationTargetException)
            {
                newTh = ((InvocationTargetException)newTh).getTargetException();
            }
            handleError(GETLABELEDURLINFO,
                GETLABELEDURLINFO,
                N_A,
                newTh);
            int errorCode = PfKsSecurityException.GET_LABELEDURL1;

            // A naming failure gets code 2; any other failure gets code 1.
            if (newTh instanceof NamingException)
            {
                errorCode = PfKsSecurityException.GET_LABELEDURL2;
            }
            throw new PfKsSecurityException(errorCode);
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, GETLABELEDURLINFO,rc);
            }
        }
        return rc;
    }
  /**
   * Get the primary role for the current user
   *
   */ 
    public static String getPrimaryRole()
        throws PfKsSecurityException
    {
        // Uses the current thread's security context.
        return getPrimaryRole(SecurityContextUtils.getCurrentSecurityContext());
    }
    /**
     * Returns the primary role as a short three-segment ID. Example: "PS/grp/Roles/r/1.0/Admin"
     * gives "r/1.0/Admin". It returns null when there is no primary role, when the path lies
     * outside this group's Roles, or when fewer or more than three segments follow "Roles".
     */
    public static String getPrimaryRole(ISecurityContext securityContext)
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, GETPRIMARYROLE);
            }
        }
        String fullPathName = getPrimaryRoleFullPathName(securityContext);
        String role = null;
        if (fullPathName != null)
        {
            if (fullPathName.startsWith(createPathName(getServerGroupName(), ROLES, null)))
            {

                // Consumes tokens up to and including "Roles", so the tokens left are those of the
                // role ID.
                StringTokenizer st = new StringTokenizer(fullPathName, DELIMITER, false);
                while (true)
                {
                    String token = st.nextToken();
                    if (token.equals("Roles"))
                    {
                        break;
                    }
                }
                if (st.countTokens() == 3)
                {
                    role = st.nextToken() + DELIMITER 
                    + st.nextToken() + DELIMITER
                    + st.nextToken();
                }
                else
                {
                    role = null;
                }
            }
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, GETPRIMARYROLE,role);
            }
        }
        return role;
    }
  /**
   * Get the full path name of the primary role for the given user
   *
   */ 
    private static String getPrimaryRoleFullPathName(ISecurityContext securityContext)
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, GETPRIMARYROLEFULLPATHNAME);
            }
        }
        Attributes attributes = null;
        Attribute attribute = null;
        String role = null;

        try
        {
            if (securityContext != null)
            {
                // The DOID property identifies the user's own entry, which holds the primaryRole
                // attribute.
                String doid = securityContext.getSignableProperty("DOID");
                if (doid != null)
                {
                    String [] attributeList =  { primaryRole};
                    // Looked up with idType 0 by the DOID, not with idType 1 by a path.
                    attributes = getResourceAttributes(0,
                        doid, attributeList);
                    if (attributes != null)
                    {
                        attribute = attributes.get(primaryRole);
                        if (attribute !=  null)
                        {
                            // Only the first value of primaryRole is used.
                            role = attribute.get().toString();
                        }
                    }
                }
                else
                {
                    throw new PfKsSecurityException(PfKsSecurityException.GET_PRIMARYROLE4);
                }
            }
            else
            {
                throw new PfKsSecurityException(PfKsSecurityException.GET_PRIMARYROLE3);
            }
            // Fallback: with no stored primary role, a role of the user that matches defaultRoles
            // row 0 is used instead.
            if (role == null)
            {
                //		see if we have the defaultRole person associated with us.
                String [] roleList = getRoles(securityContext);
                // There is no break, so the last matching role wins. getRoles returns short IDs,
                // so each match is rebuilt into a full path.
                for (int i = 0; roleList != null && i < roleList.length; i++)
                {
                    String testRole = roleList[i];
                    if (testRole.startsWith(defaultRoles[0][0]) && testRole.endsWith(defaultRoles[0][1]))
                    {
                        // we have a default person.
                        String sgName = getServerGroupName();
                        if (sgName != null)
                        {
                            role = createPathName(sgName, ROLES, testRole);
                        }
                    }
                }
            }
        }
        catch (InvocationTargetException ex)
        {
            // A missing user entry is not an error: the role falls back to version 1.1.0 of the
            // defaultRoles row 0 role.
            Throwable targetException = ex.getTargetException();
            if ((targetException != null) && (targetException instanceof NoSuchResourceException))
            {
                String sgName = getServerGroupName();
                if (sgName != null)
                {
                    role = createPathName(sgName, ROLES, defaultRoles[0][0]+ DELIMITER +"1.1.0"+DELIMITER+defaultRoles[0][1]);
                }
            }
            else
            {
                // Other failures of the lookup are only logged. role stays null and the method
                // returns null without throwing.
                PfSecurityLoggers.Msg.exception(4L, CLASS_NAME,
                    "getResAttributes", ex.getTargetException());
            }
        }
        catch(PfKsSecurityException ex)
        {
            // Keeps GET_PRIMARYROLE3 and GET_PRIMARYROLE4 from being remapped by the general catch
            // below.
            throw ex;
        }
        catch(Throwable th)
        {
            handleError(GETPRIMARYROLEFULLPATHNAME,
                GETPRIMARYROLEFULLPATHNAME,
                N_A,
                th);
            int errorCode = PfKsSecurityException.GET_PRIMARYROLE1;

            // A naming failure gets code 2; anything else gets code 1.
            if (th instanceof NamingException)
            {
                errorCode = PfKsSecurityException.GET_PRIMARYROLE2;
            }
            throw new PfKsSecurityException(errorCode);
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, GETPRIMARYROLEFULLPATHNAME,role);
            }
        }
        return role;
    }

    /**
     * Reads only the named attributes of a resource. The array's runtime class is used as the
     * reflective parameter type, so attributes must not be null. Unlike the one-argument overload,
     * failures reach the caller, so each caller decides how a missing resource is handled.
     */
    private static Attributes getResourceAttributes(int idType, Object identity, 
            String [] attributes )
        throws InvocationTargetException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L,
                    CLASS_NAME, GETRESOURCEATTRIBUTES1,
                    new Object[] { new Integer(idType), identity, attributes});
            }
        };

        Attributes returnValue = null;

        returnValue = (Attributes)PfApplicationPrincipal.runAs(
            SecurityServiceManager.class, 
            "getResAttributes", 
            new Class[] {
                int.class,
                Object.class,
                attributes.getClass()
            },
            null,
            new Object[] {
                new Integer(idType),
                identity,
                attributes
                });
            if (PfSecurityLoggers.Trace.isLogging())
            {
                if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
                {
                    PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, GETRESOURCEATTRIBUTES1,returnValue);
                }
            }
            return returnValue;
    }

    /**
     * Reads all attributes of the resource at a full path, using idType 1 and no name list. Every
     * failure yields null, so callers cannot tell an absent resource from an unreadable one.
     */
    private static Attributes getResourceAttributes(String fullPathName)
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, GETRESOURCEATTRIBUTES,fullPathName);
            }
        }
        Attributes returnValue = null;

        try
        {
            returnValue = (Attributes)PfApplicationPrincipal.runAs(
                SecurityServiceManager.class, 
                "getResAttributes", 
                new Class[] {
                    int.class,
                    Object.class
                },
                null,
                new Object[] {
                    new Integer(1),
                    fullPathName
                });
        }
        catch (Throwable th)
        {
            returnValue = null;
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, GETRESOURCEATTRIBUTES,returnValue);
            }
        }
        return returnValue;

    }
  /**
   * Get the role(s) for the current user
   *
   */ 
    public static String[] getRoles()
    {
        // Uses the current thread's security context.
        return getRoles(SecurityContextUtils.getCurrentSecurityContext());
    }

    /**
     * Returns the user's roles in this server group as short three-segment IDs, keeping their
     * order. It returns null when there is no group name, when the context has no roles, or when a
     * failure occurs. It returns an empty array when no role belongs to this group.
     */
    public static String[] getRoles(ISecurityContext securityContext)
    {
        String [] returnStrings = null;
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, GETROLES,
                    securityContext.getPrincipalName());
            }
        }
        String sgname = getServerGroupName();
        if (sgname == null)
        {
            reportError(null, 4L, GETROLES,
                "FWP3009", null);
        }
        else
        {
            try
            {
                // These are full role paths, possibly from other groups; the prefix test below
                // filters them.
                String [] roles = SecurityContextUtils.getRoles(securityContext);
                if (roles != null && roles.length > 0)
                {
                    // Sized for the case where every role matches. found counts the slots used,
                    // and the array is trimmed to found below.
                    String [] strings = new String [roles.length];
                    String test = createPathName(sgname, ROLES, null);
                    int found = 0;
                    for (int i = 0; i < roles.length; i++)
                    {
                        // Example: with group "grp", "PS/grp/Roles/r/1.0/Admin" passes this test
                        // and yields "r/1.0/Admin".
                        if (roles[i].startsWith(test))
                        {
                            StringTokenizer st = new StringTokenizer(roles[i], DELIMITER, false);
                            while (true)
                            {
                                String token = st.nextToken();
                                if (token.equals("Roles"))
                                {
                                    break;
                                }
                            }
                            if (st.countTokens() == 3)
                            {
                                String role = st.nextToken() + DELIMITER 
                                + st.nextToken() + DELIMITER
                                + st.nextToken();
                                strings[found++] = role;
                            }
                            else
                            {
                                // A role under this group whose ID does not have three segments is
                                // logged under FWP3004 and left out.
                                reportError(null, 1L, GETROLES,
                                    "FWP3004", new Object[]{roles[i]});

                            }
                        }
                    }
                    // Copies only the filled slots, so no null entries are returned.
                    returnStrings = new String[found];
                    for (int i = 0; i < found; i++)
                    {
                        returnStrings[i] = strings[i];
                    }
                }
            }
            catch (Throwable th)
            {
                // Failures are logged, not thrown, so callers such as getPrimaryRoleFullPathName
                // see the result as if there were no roles.
                handleError(GETROLES, GETROLES,N_A, th);
            }
        }
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, GETROLES,returnStrings);
            }
        }
        return returnStrings;
    }
  /**
   * Get the name of this product server
   *
   */
    static private String getServerGroupName()
    {

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, CLASS_NAME, GETSERVERGROUPNAME);
            }
        }


        // Checked first without the lock, so once the name is cached, later calls do not
        // synchronize.
        if (serverGroupName == null) // not yet resolved!
        {

	        synchronized(ROLES)
      	    {
                // Checked again after taking the lock, because another thread may have set the
                // name in the meantime.
                if (serverGroupName == null) // still not resolved
                {

                    Preferences prefRoot = Preferences.root();
                    if (prefRoot != null)
                    {
                        Preferences pfPrefs = prefRoot.node("/com/syrerio/pf/common");
                        if (pfPrefs != null)
                        {
                            // A missing key returns null, which leaves the cache empty, so the
                            // next call reads preferences again.
                            serverGroupName = pfPrefs.get(PS_SERVERGROUP_KEY, null);
                        }
                    }
                }
            }
        }

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
            {
                PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, GETSERVERGROUPNAME,serverGroupName);
            }
        }

        return serverGroupName;
    }
  /**
   * Get the welcome page for the current user
   *
   */ 
    public static String getWelcomePage()
        throws PfKsSecurityException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, GETWELCOMEPAGE);
            }
        }
        // Null when the primary role has no labeledURL value starting with the welcome page
        // prefix.
        String info = getLabeledURLInfo(PREFIX_WELCOMEPAGE);
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, GETWELCOMEPAGE,info);
            }
        }
        return info;
    }



    /*
    * Unwraps an InvocationTargetException and reports the error with a
    * message key chosen by the type of the cause.
    */
    private static void handleError(String methodSig, String operation, String operationPath, Throwable th)
    {
        long msgServerity=0;
        String msgKey=null;
        Object args[] = null;

        // runAs failures arrive wrapped in InvocationTargetException. The cause picks the message,
        // and a null cause keeps the wrapper.
        if (th instanceof InvocationTargetException)
        {
            Throwable leafT=((InvocationTargetException)th).getTargetException();
            if (leafT!=null)
                th= leafT;
        }

        // The message key depends on the exception type: FWP3000 for unresolved, FWP3001 for
        // unauthorized, FWP3002 for update failures, and FWP3004 for anything else. Every branch
        // uses severity 4L.
        if (th instanceof UnresolvedResourceException)
        {
            msgServerity = 4L;
            msgKey = "FWP3000";
            args = new Object[]{operation, operationPath};
        }
        else if (th instanceof UnauthorizedException)
        {
            // The principal name is logged as null when the thread has no security context.
            String principalName = null;
            ISecurityContext securityContext = SecurityContextUtils.getCurrentSecurityContext();
            if (securityContext != null)
            {
                principalName = securityContext.getPrincipalName();
            }
            msgServerity = 4L;
            msgKey = "FWP3001";
            args = new Object[]{operation, operationPath, principalName};
        }
        else if (th instanceof ResourceUpdateException)
        {
            msgServerity = 4L;
            msgKey = "FWP3002";
            args = new Object[]{operation, operationPath};
        }
        else
        {
            msgServerity = 4L;
            msgKey = "FWP3004";
            args = new Object[]{operation, operationPath};
        }
        reportError(th,msgServerity, methodSig, msgKey, args);
    }

    /**
     * Forwards idType, identity, mod_op and attributes unchanged to modifyResAttributes through
     * runAs. Callers in this class pass idType 1 with full paths and mod_op 2 or 3. Failures reach
     * the caller.
     */
    private static void modifyResourceAttributes(int idType, 
            Object identity, 
            int mod_op, 
            Attributes attrs)
        throws InvocationTargetException
    {
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41088L))
            {
                PfSecurityLoggers.Trace.entry(41088L, 
                    CLASS_NAME, MODIFYRESOURCEATTRIBUTES,
                    new Object[] { new Integer(idType), identity, new Integer(mod_op), attrs});
            }
        };

        PfApplicationPrincipal.runAs(
            SecurityServiceManager.class, 
            "modifyResAttributes", 
            new Class[] {
                int.class,
                Object.class,
                int.class,
                Attributes.class
            },
            null,
            new Object[] {
                new Integer(idType),
                identity,
                new Integer(mod_op),
                attrs
                });
            if (PfSecurityLoggers.Trace.isLogging())
            {
                if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 41216L))
                {
                    PfSecurityLoggers.Trace.exit(41216L, CLASS_NAME, MODIFYRESOURCEATTRIBUTES);
                }
            }
    }

    /**
     * Returns the third segment of a three-segment ID, for example "a/1.0/Start" gives "Start",
     * and null for IDs with any other number of segments.
     */
    private static String parseIDForName(String id)
    {
        StringTokenizer st = new StringTokenizer(id, DELIMITER, false);
        String name = null;
        if (st.countTokens() == 3)
        {
            st.nextToken();
            st.nextToken();
            name = st.nextToken();
        }
        return name;
    }

  /**
   * <p>Removes an action from the security service <code>Hub</code>.
   *
   * @param actionID the <code>ActionID</code> that uniquely identifies the action
   * in the security registry.
   *
   */
 	public static void removeAction(String actionID)
		throws PfKsSecurityException
	{
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, REMOVEACTION,actionID);
            }
        }

       // Like every write, this fails with INVALID_SERVERNAME before touching the service when the
       // group name is missing.
       String sgName = getServerGroupName();
        if (sgName == null)
        {
            reportError(null, 4L, REMOVEACTION,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }
        String fullID = createPathName(sgName,  ACTIONS, actionID);

		try
		{
            // The action is removed by its full path with idType 1, and any failure is rethrown as
            // REMOVE_ACTION_ERROR.
            PfApplicationPrincipal.runAs(
                SecurityServiceManager.class, 
                "removeResource", 
                new Class[] {
                    int.class,
                    Object.class
                },
                null,
                new Object[] {
                    new Integer(1),
                    fullID
                    });
		}
		catch(Throwable th)
		{
            handleError(REMOVEACTION,REMOVEACTION_OPERATION,fullID, th);
            throw new PfKsSecurityException(PfKsSecurityException.REMOVE_ACTION_ERROR);
		}
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, REMOVEACTION);
            }
        }
    }

  /**
   * <p>Removes a role from the security service <code>Hub</code>.
   *
   * @param roleID the <code>PrincipalID</code> that uniquely identifies the role
   * in the security registry. 
   *
   */
 	public static void removeRole(String roleID)
		throws PfKsSecurityException
	{
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, REMOVEROLE,roleID);
            }
        }
        String fullID = null;

       // Checked before the try block, so this failure keeps its own code instead of
       // REMOVE_ROLE_ERROR.
       String sgName = getServerGroupName();
        if (sgName == null)
        {
            reportError(null, 4L, REMOVEROLE,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }
		try
		{
            // Built inside the try so that fullID is null in the error report only if path
            // building itself fails.
            fullID = createPathName(sgName, ROLES, roleID);
            // The role is removed by its full path, and any failure is rethrown as
            // REMOVE_ROLE_ERROR.
            PfApplicationPrincipal.runAs(
                SecurityServiceManager.class, 
                "removeRole", 
                new Class[] {
					String.class
                },
                null,
                new Object[] {
                    fullID
					});

		}
		catch(Throwable th)
		{
            handleError(REMOVEROLE, REMOVEROLE_OPERATION,fullID, th);
            throw new PfKsSecurityException(PfKsSecurityException.REMOVE_ROLE_ERROR);
		}
        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
            {
                PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, REMOVEROLE);
            }
        }
    }


    /**
     * Unlinks roleID from the chain of versions given by the list, then deletes it. The list must
     * contain roleID; otherwise MISSING_ID is thrown before any change.
     */
    public static void removeRole(String roleID, List versions)
        throws PfKsSecurityException
    {

        if (PfSecurityLoggers.Trace.isLogging())
        {
            if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49280L))
            {
                PfSecurityLoggers.Trace.entry(49280L, CLASS_NAME, REMOVEROLEPATCH);
            }
        }
        String operation = null;
        String operationPath = null;
        String serverGroupFullName = getServerGroupName();
        if (serverGroupFullName == null)
        {
            reportError(null, 4L, ADDROLE,
                "FWP3009", null);

            throw new PfKsSecurityException(PfKsSecurityException.INVALID_SERVERNAME);
        }
        String fullPathName = createPathName(serverGroupFullName, ROLES, roleID);
        // The lookup happens before any change, so an ID missing from versions throws MISSING_ID
        // with nothing modified.
        int index = versions.indexOf(roleID);
        if (index == -1)
        {
            throw new PfKsSecurityException(PfKsSecurityException.MISSING_ID);
        }
        else
        {
            try
            {
                // Removing the first version, or the only one, needs no relinking, because no
                // earlier role points at it.
                if (index != 0)
                {
                    if (index ==  (versions.size() - 1))
                    {
                        // Example: versions ["r/1","r/2"] with roleID "r/2". r/2's special
                        // attributes are copied to r/1, which becomes the newest version, and
                        // r/1's supersededBy is cleared with a valueless attribute under mod_op 3.
                        String previousFullPathName = createPathName(serverGroupFullName, ROLES, (String)versions.get(index -1));
                        operation = REMOVE_END;
                        operationPath = fullPathName;
                        Attributes sourceAttributes = getResourceAttributes(1,
                            fullPathName,attributesToCopy);

                        // The copy is applied to the previous role before the deletion below
                        // removes the source.
                        operationPath = previousFullPathName;
                        modifyResourceAttributes(1, 
                            previousFullPathName,2, 
                            sourceAttributes);
                        Attributes replaceAttributes = new BasicAttributes();
                        Attribute replaceAttribute;
                        replaceAttributes.put(replaceAttribute = new BasicAttribute(REPLACEDBY_ATTRIBUTE));

                        modifyResourceAttributes(1,
                            previousFullPathName,
                            3, 
                            replaceAttributes);
                    }
                    else
                    {
                        // Example: versions ["r/1","r/2","r/3"] with roleID "r/2". r/1 takes r/2's
                        // supersededBy, which should name r/3, so the chain skips r/2.
                        String previousFullPathName = createPathName(serverGroupFullName, ROLES, (String)versions.get(index -1));
                        operation = REMOVE_MIDDLE;
                        operationPath = fullPathName;
                        // remove between the previous and next versioned role
                        // get the supersededBy of the role being removed
                        Attributes sourceAttributes = getResourceAttributes(1,
                            fullPathName, new String[] {REPLACEDBY_ATTRIBUTE});

                        operationPath = previousFullPathName;
                        modifyResourceAttributes(1,
                            previousFullPathName,
                            2, 
                            sourceAttributes);

                    }
                }
                // Deleted only after the neighbours are relinked. removeRole reads the group name
                // again and logs its own failure before this catch logs it once more.
                removeRole(roleID);
            }
            catch (Throwable th)
            {
                handleError(ADDROLE,operation, operationPath, th);
                throw new PfKsSecurityException(PfKsSecurityException.ADD_ROLE_ERROR);
            }

            if (PfSecurityLoggers.Trace.isLogging())
            {
                if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 49408L))
                {
                    PfSecurityLoggers.Trace.exit(49408L, CLASS_NAME, REMOVEROLEPATCH);
                }
            }

        }
    }



 /**
  * <p>Logs a message and, if one is given, the exception.
  *
  */

    private static void reportError(Throwable th, long msgSeverity, String methodSig, String msgKey, Object args[])
    {
        // Message arguments are passed only when present, choosing between the two overloads of
        // msg.
        if (args != null)
        {
            PfSecurityLoggers.Msg.msg(msgSeverity, CLASS_NAME, methodSig, msgKey, 
                MSG_BUNDLE, args);
        }
        else
        {
            PfSecurityLoggers.Msg.msg(msgSeverity, CLASS_NAME, methodSig, msgKey, 
                MSG_BUNDLE);
        }

        // The exception is logged as well as the message, and is also traced at 512L when tracing
        // is enabled.
        if (th != null)
        {
            PfSecurityLoggers.Msg.exception(4L, 
                CLASS_NAME, methodSig, th);

            if (PfSecurityLoggers.Trace.isLogging())
            {
                if(PfisLoggable.isLoggable(PfSecurityLoggers.Trace, 512L))
                {
                    PfSecurityLoggers.Trace.exception(512L, CLASS_NAME, methodSig, th);
                }
            }
        }
    }
}
