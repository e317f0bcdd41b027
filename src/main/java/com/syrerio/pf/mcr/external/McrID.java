package com.syrerio.pf.mcr.external;

import com.syrerio.pf.mcr.McrServiceClient;

import java.io.Serializable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This type wraps ID information from the MC Repository.
 * <p>
 * This ID is used to uniquely identify a component in
 * the repository.
 * <p>
 *
 */
public class McrID implements Serializable, Cloneable
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

   /**
     * Component type for Provider Definition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String PROVIDER_DEFINITION = "ProviderDefinition";

    /**
     * Component type for MapperDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String MAPPER_DEFINITION = "MapperDefinition";

    /**
     * Component type for VMMapperDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String VMMAPPER_DEFINITION = "VMMapperDefinition";

    /**
     * Component type for ActionDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String ACTION = "Action";

    /**
     * Component type for ActionGroup.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String ACTION_GROUP = "ActionGroup";

    /**
     * Component type for FUDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String FU_DEFINITION = "FUDefinition";

    /**
     * Component type for ActivityFUDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String ACTIVITY_FU_DEFINITION = "FUDefinition";

    /**
     * Component type for FUImplDefinition (ActivityFUDefinition).
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String FU_IMPL_DEFINITION = "FUImplDefinition";

    /**
     * Component type for ResourceType.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String RESOURCE_TYPE = "ResourceType";

    /**
     * Component type for FUGUIDefinition.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String FU_GUI_DEFINITION = "FUGUIDefinition";

    /**
     * Component type for Role.
     * <p>
     * The value is <tt>{@value}</tt>.
     */
    public static final String ROLE = "Role";

    /**
     * Package name of this ID.
     */
    private String packageName_;

    /**
     * Package version of this ID.
     */
    private String packageVersion_;

   /**
     * Component name for this ID.
     */
    private String componentName_;

    /**
     * Component type for this ID.
     * <p>
     * The field value may be <tt>null</tt>.
     */
    private String componentType_;

   /**
     * Real package name of this ID.
     * <p>
     * This is the actual package containing the component
     * The actual package may be different from the package
     * name specified in the ID if this component was replaced
     * in its direct container (specified in the ID).
     */
    private String realPackageName_;

    /**
     * Real package version of this ID.
     * <p>
     * This is the actual package containing the component
     * The actual package may be different from the package
     * version specified in the ID if this component was replaced
     * in its direct container (specified in the ID).
     */
    private String realPackageVersion_;

   /**
     * Real component name for this ID.
     * <p>
     * This is the actual name of the component.
     * The actual component name may be different from the component
     * name specified in the ID if this component was replaced
     * by a different component.
     */
    private String realComponentName_;

   /**
     * Flag to indicate whether this component was replaced by another.
     * <p>
     * It is set when a real name or version is set that differs
     * from the one in the ID.
     */
    private boolean thisComponentWasReplaced_;

    /**
     * Construct from MCR URL.
     * <p>
     * @param url URL for this ID. In this form:
     * mcr:// URL of six '/'-separated tokens, the second to fifth being
     * &lt;type&gt;/&lt;package name&gt;/&lt;package version&gt;/&lt;name&gt;, or
     * &lt;type&gt;/&lt;package name&gt;/&lt;package version&gt;/&lt;name&gt; or
     * &lt;package name&gt;/&lt;package version&gt;/&lt;name&gt;.
     * @exception IllegalArgumentException Thrown if the URL does not
     * have one of these forms.
     */
    public McrID(String url)
    {
         // The marker is searched for anywhere in the string, not only at the start.
         // StringTokenizer skips empty tokens, so repeated slashes collapse: "pkg//1.0/name"
         // yields three tokens. A null url throws NullPointerException.
         if ( url.indexOf("mcr://") < 0 )
         {
             // Not a MCR URL
             // <type>/<package name>/<package version>/<name> or
             // <package name>/<package version>/<name>
             StringTokenizer tok = new StringTokenizer(url,"/");
             // Three tokens are read as package, version and name with no type. Four tokens add a
             // leading type. This accepts exactly what toString produces, such as
             // "Action/pkg/1.0/name". No token can contain '/', so checkName is not needed here.
             if ( ( tok.countTokens() == 3) )
             {
                 packageName_ = tok.nextToken();
                 packageVersion_ = tok.nextToken();
                 componentName_ = tok.nextToken();
                 noReplacement();
             }
             else if ( ( tok.countTokens() == 4) )
             {
                 componentType_= tok.nextToken();
                 packageName_ = tok.nextToken();
                 packageVersion_ = tok.nextToken();
                 componentName_ = tok.nextToken();
                 noReplacement();
             }
             else
                 throw new IllegalArgumentException();
         }
         else
         {
              // mcr:/<type>/<package name>/<package version>/<name>/...
              StringTokenizer tok = new StringTokenizer(url,"/");
             if ( ( tok.countTokens() == 6) )
             {
                 tok.nextToken();
                 componentType_= tok.nextToken();
                 packageName_ = tok.nextToken();
                 packageVersion_ = tok.nextToken();
                 componentName_ = tok.nextToken();
                 noReplacement();
             }
             else
                 throw new IllegalArgumentException();
         }
    }

    /**
     * Constructor without a component type.
     * <p>
     * @param packageName Package name of this ID.
     * @param packageVersion Package version of this ID.
     * @param componentName Name of this component.
     * @exception IllegalArgumentException Thrown if any of these values
     * contains a '/' character.
     */
    public McrID(String packageName,
                 String packageVersion,
                 String componentName)
    {
        // A null argument fails in checkName with NullPointerException. The component type stays
        // null, so toString gives the three-part form.
        checkName(packageName);
        checkName(packageVersion);
        checkName(componentName);
        packageName_ = packageName;
        packageVersion_ = packageVersion;
        componentName_ = componentName;
        noReplacement();
    }

    /**
     * Constructor.
     * <p>
     * @param packageName Package name of this ID.
     * @param packageVersion Package version of this ID.
     * @param componentName Name of this component.
     * @param componentType Type of this component.
     * @exception IllegalArgumentException Thrown if any of these values
     * contains a '/' character.
     */
    public McrID(String packageName,
                 String packageVersion,
                 String componentName,
                 String componentType)
    {
        // The type is checked too, so a null type throws here. Typeless IDs need the
        // three-argument constructor.
        checkName(componentType);
        checkName(packageName);
        checkName(packageVersion);
        checkName(componentName);
        packageName_ = packageName;
        packageVersion_ = packageVersion;
        componentName_ = componentName;
        componentType_ = componentType;
        noReplacement();
    }

    /**
     * Skips checkName and sets the replaced flag directly so that getRealMcrID can carry it over.
     * noReplacement runs before componentType_ is set, which is harmless because it copies only
     * the package, version and name.
     */
    private McrID( String packageName,
                   String packageVersion,
                   String componentName,
                   String componentType,
                   boolean replaced)
    {
        packageName_ = packageName;
        packageVersion_ = packageVersion;
        componentName_ = componentName;
        noReplacement();
        componentType_ = componentType;
        thisComponentWasReplaced_ = replaced;
    }

    /**
     * Create a string from the ID.
     *
     * @return string representation of the ID.
     */
     public String asString()
     {
         // Same text as toString, so this gives the nominal values, not the real ones.
         return toString();
     }

    /**
     * Check a name.
     * <p>
     * Verify that no '/' character is present.
     * This character is a reserved delimiter of MC
     * element tokens (e.g. url).
     * @param name Name to test.
     * @exception IllegalArgumentException Thrown if any of these values
     * contains a '/' character.
     */
    public static void checkName(String name)
    {
        // A null name throws NullPointerException here instead of IllegalArgumentException.
        if (name.indexOf('/') >= 0) throw new IllegalArgumentException();
    }

    /**
     * Test for equality with another McrID. The real versions of the
     * IDs are used in the comparison.
     *
     * @param mcrID ID to test.
     * @return true if <tt>mcrID</tt> references the same Management
     * Component as this <tt>McrID</tt> instance.
     */
    public boolean equals(McrID mcrID)
    {
        if (mcrID == null)
            return false;

        if (mcrID == this)
            return true;

        // Only the three real fields count. The type, the nominal values and the replaced flag are
        // ignored, so an ID and its replacement compare equal when they resolve to the same real
        // component.
        return (realComponentName_.equals(mcrID.realComponentName_)
                && realPackageName_.equals(mcrID.realPackageName_)
                && realPackageVersion_.equals(mcrID.realPackageVersion_));
    }

    /**
     * Test for equality with another Object. The real versions of the
     * IDs are used in the comparison.
     *
     * @param obj Object to test.
     * @return true if <tt>obj</tt> is the same type of object and
     * references the same Management Component as this <tt>McrID</tt>
     * instance.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (!(obj instanceof McrID))
            return false;

        // Delegates so that both overloads agree. hashCode uses the same three real fields, so
        // equal IDs hash alike.
        return equals((McrID) obj);
    }

    /**
     * Writes the nominal package, version and name, not the real ones, and never the component
     * type.
     */
    protected void generateDOM(
        Document document,
        Element element)
    {
        Element reference = document.createElement(
            "Reference");
        reference.setAttribute(
            "package",
            getPackageName());
        reference.setAttribute(
            "version",
            getPackageVersion());
        reference.setAttribute(
            "mcName",
            getComponentName());

        element.appendChild(reference);
    }

        /**
         * Wraps the Reference element in one named tag: the tag "ResourceTypeRef" gives a
         * ResourceTypeRef element containing Reference.
         */
        protected void generateDOM(
                    Document document,
                    Element element,
                    String tag)
    {
            Element OutputElem =
            document.createElement(tag);

            this.generateDOM(document, OutputElem);

            element.appendChild(OutputElem);
    }


    /**
     * Get the name of the component.
     * <p>
     * @return Component name.
     */
    public String getComponentName() { return componentName_; }

    /**
     * Get the type of the component.
     * <p>
     * @return Component type.  This value may be <tt>null</tt>;
     */
    public String getComponentType() { return componentType_; }

    /**
     * Get the <tt>McrPackageID</tt> represented by this ID.
     * <p>
     * @return the <tt>McrPackageID</tt> equivalent of this ID.
     */
    public McrPackageID getPackageID() {
        // Built from the nominal package values, as a new instance on each call that is equal by
        // value to the others. Both names are checked again.
        return new McrPackageID(packageName_, packageVersion_);
    }

    /**
     * Get the name of the enclosing package.
     * <p>
     * @return Package name.
     */
    public String getPackageName() { return packageName_; }

    /**
     * Get the version of the enclosing package.
     * <p>
     * @return Package version.
     */
    public String getPackageVersion() { return packageVersion_; }

    /**
     * Get the real name of the component.
     * <p>
     * @return Real Component name.
     */
    public String getRealComponentName() { return realComponentName_; }

    /**
     * Get an <tt>McrID</tt> that corresponds to the real IDs
     * of this McrID.
     * <p>
     * @return new <tt>McrID</tt> instance for the real IDs.
     */
    public McrID getRealMcrID() {
        // The result has the real values as both its nominal and real fields and keeps the
        // component type. It also carries over the replaced flag, which noReplacement alone would
        // not set.
        return new McrID(realPackageName_,
                         realPackageVersion_,
                         realComponentName_,
                         componentType_,
                         thisComponentWasReplaced_);

    }

     /**
     * Get the real name of the enclosing package.
     * <p>
     * @return Real Package name.
     */
    public String getRealPackageName() { return realPackageName_; }

    /**
     * Get the real version of the enclosing package.
     * <p>
     * @return Real Package version.
     */
    public String getRealPackageVersion() { return realPackageVersion_; }


    /** Get a hashcode for this object. The hashcode is calculated
     * from the real IDs of the component.
     *
     * @return hashcode for this object.
     */
     public int hashCode()
    {
        // Joining without a separator means "ab"+"c" and "a"+"bc" share a hash. That only costs
        // collisions, since equals still tells them apart.
        String hash = realPackageName_ + realPackageVersion_ + realComponentName_;
        return hash.hashCode();
    }

    /**
     * A Management Component is a compatible upgrade of another
     * if the two components have the same real name and the real
     * package name.  Further; if the real package versions do not
     * match, one of the package replace list entries must make
     * them equal. This routine makes this test. The value
     * <tt>false</tt> is returned if <tt>id</tt> is <tt>null</tt>.
     *
     * @param id <tt>McrID</tt> to test for compatibility with
     * this <tt>McrID</tt> instance.
     * @return true if <tt>id</tt> represents the same real component
     * as as this <tt>McrID</tt> instance.
     */
    public boolean isCompatibleUpgradeOf(McrID id)
    {
        if (id == null) return false;

        // The real name and real package must both match. A further match on the real version
        // settles the question at once.
        if (!realComponentName_.equals(id.realComponentName_)) return false;

        if (!realPackageName_.equals(id.realPackageName_)) return false;

        // Otherwise, both nominal package IDs must map to the same version through
        // McrServiceClient.getReplacedVersion, and compareVersions of this nominal version against
        // id's must not be negative. Nominal values, not real ones, are used here.
        if (realPackageVersion_.equals(id.realPackageVersion_)) return true;

        // Ensure that the versions are made equal by the package replace
        // list.

        return (McrServiceClient.getReplacedVersion(packageName_, packageVersion_)
            .equals(McrServiceClient.getReplacedVersion(id.packageName_, id.packageVersion_))
            &&
                McrServiceClient.compareVersions(packageVersion_,
                                                 id.packageVersion_) >= 0);
    }

    /**
     * Set the real values to the ones of the specified component.
     * <p>
     */
    private void noReplacement()
    {
        // Every constructor calls this so that a fresh ID's real fields equal its nominal ones. It
        // does not touch the replaced flag.
        realPackageName_ = packageName_;
        realPackageVersion_ = packageVersion_;
        realComponentName_ = componentName_;
    }

    /**
     * Set the real name of the component.
     * <p>
     * @param realComponentName New real component name.
     */
    public void setRealComponentName(String realComponentName)
    {
        // The flag is only ever set, never cleared: setting the real name back to the nominal one
        // afterwards leaves it true. A null argument is stored first and then throws
        // NullPointerException from compareTo.
        realComponentName_ = realComponentName;
        if (realComponentName_.compareTo(componentName_) != 0)
            thisComponentWasReplaced_ = true;
    }

    /**
     * Set the real name of the enclosing package.
     * <p>
     * @param realPackageName New real package name.
     */
    public void setRealPackageName(String realPackageName)
    {
        // The same one-way flag rule and null behaviour as in setRealComponentName apply.
        realPackageName_ = realPackageName;
        if (realPackageName_.compareTo(packageName_) != 0)
            thisComponentWasReplaced_ = true;
   }

    /**
     * Set the real version of the enclosing package.
     * <p>
     * @param realPackageVersion New real package version.
     */
    public void setRealPackageVersion(String realPackageVersion)
    {
        // The same one-way flag rule and null behaviour as in setRealComponentName apply.
        realPackageVersion_ = realPackageVersion;
        if (realPackageVersion_.compareTo(packageVersion_) != 0)
            thisComponentWasReplaced_ = true;
    }

    /**
     * Test whether this component was replaced by another.
     * <p>
     * @return true if a different component was used to
     * replace this component in its package.
     */
    public boolean thisComponentWasReplaced()
    {
        return thisComponentWasReplaced_;
    }

    /**
     * Create a string from the ID.
     * <p>
     * If the type portion of the ID exists, the string will be
     * in this 4 part form:
     * <blockquote><tt>
     * &lt;type&gt;/&lt;package name&gt;/&lt;package version&gt;/&lt;Component name&gt;
     * </tt></blockquote>
     * Otherwise, the typeless option is used:
     * <blockquote><tt>
     * &lt;package name&gt;/&lt;package version&gt;/&lt;Component name&gt;
     * </tt></blockquote>
     * <p>
     * @return String representation of this ID.
     */
     public String toString()
     {
         // Uses the nominal values, so a replaced ID still prints its original name. The type
         // prefix is written only when the type is non-null.
         StringBuffer sb = new StringBuffer();
         if (componentType_ != null )
         {
             sb.append(componentType_);
             sb.append("/");
         }
         sb.append(packageName_);
         sb.append("/");
         sb.append(packageVersion_);
         sb.append("/");
         sb.append(componentName_);
         return sb.toString();
     }
}
