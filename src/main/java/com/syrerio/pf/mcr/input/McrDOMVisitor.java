package com.syrerio.pf.mcr.input;

import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbVersionMapEntry;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarFile;

/**
 * Holds the state of one package import: the package attributes read from the MCPackage
 * element, the managed components built by the McrDOM* readers, the references still to be
 * resolved, and the count of the errors logged while reading.
 */
public class McrDOMVisitor
{
    /** packageType attribute values, at the index of their IMcrConstants.PACKAGE_TYPE_* value */
    private static final String[] PACKAGE_TYPES =
        { "implementation", "interface", "utility", "internationalization", "help" };

    private PrintWriter log_;
    private int numberOfErrors_ = 0;

    private String packageName_;
    private String version_;
    private String packageType_;
    private String helpDefined_;
    private String configXML_;
    private JarFile installFile_;
    private HashMap replacesMCPackageList_;
    private HashMap dependencyList_;

    private String currentComponentType_;
    private String currentComponentName_;

    private Vector components_ = new Vector();
    private HashMap componentsByKey_ = new HashMap();
    private Vector actions_ = new Vector();
    private Vector unresolvedReferences_ = new Vector();
    private HashSet replacesMC_ = new HashSet();

    public McrDOMVisitor(PrintWriter log)
    {
        log_ = log;
    }

    /**
     * Writes the error, with the component being read, to the import log and counts it.
     */
    public void logError(String message)
    {
        numberOfErrors_++;
        if (log_ != null)
        {
            log_.println("Error in " + packageName_ + " " + version_
                + (currentComponentType_ != null ? " " + currentComponentType_ : "")
                + (currentComponentName_ != null ? " " + currentComponentName_ : "")
                + ": " + message);
            log_.flush();
        }
    }

    public int getNumberOfErrors()
    {
        return numberOfErrors_;
    }

    public String getPackageName()
    {
        return packageName_;
    }

    public void setPackageName(String packageName)
    {
        packageName_ = packageName;
    }

    public String getVersion()
    {
        return version_;
    }

    public void setVersion(String version)
    {
        version_ = version;
    }

    /**
     * The jar the package comes from, as a file.
     */
    public File getInstallFile()
    {
        return installFile_ == null ? null : new File(installFile_.getName());
    }

    public void setInstallFile(JarFile installFile)
    {
        installFile_ = installFile;
    }

    /**
     * @return the IMcrConstants.PACKAGE_TYPE_* value of the packageType attribute
     */
    public int getPackageType()
    {
        for (int i = 0; i < PACKAGE_TYPES.length; i++)
        {
            if (PACKAGE_TYPES[i].equals(packageType_))
                return i;
        }
        return 0;
    }

    public void setPackageType(String packageType)
    {
        packageType_ = packageType;
    }

    public boolean getHelpDefined()
    {
        return "true".equals(helpDefined_);
    }

    public void setHelpDefined(String helpDefined)
    {
        helpDefined_ = helpDefined;
    }

    public String getConfigXML()
    {
        return configXML_;
    }

    public void setConfigXML(String configXML)
    {
        configXML_ = configXML;
    }

    /**
     * @return the McrDbPackageReplace objects keyed by the versions this package upgrades, or null
     */
    public HashMap getReplacesMCPackageList()
    {
        return replacesMCPackageList_;
    }

    public void setReplacesMCPackageList(HashMap list)
    {
        replacesMCPackageList_ = list;
    }

    /**
     * @return the McrDbDependency objects keyed by their generateKey(), or null
     */
    public HashMap getDependencyList()
    {
        return dependencyList_;
    }

    public void setDependencyList(HashMap list)
    {
        dependencyList_ = list;
    }

    public void setCurrentComponentType(String type)
    {
        currentComponentType_ = type;
        currentComponentName_ = null;
    }

    public void setCurrentComponentName(String name)
    {
        currentComponentName_ = name;
    }

    /**
     * Records a package and version that a component of this package names in its Replaces.
     */
    public void putReplacesMC(McrDbVersionMapEntry entry)
    {
        replacesMC_.add(entry);
    }

    private static String key(String name, String className)
    {
        return className + "/" + name;
    }

    public void addComponent(McrDbManagedComponent component)
    {
        components_.add(component);
        componentsByKey_.put(key(component.getName(), component.getClassName()), component);
    }

    public void addAction(McrDbAction action)
    {
        actions_.add(action);
    }

    /**
     * @return the components read so far, in the order they were added
     */
    public Iterator getComponents()
    {
        return components_.iterator();
    }

    /**
     * @return the component of this package with the given name and McrDb class name, or null
     */
    public Object getComponent(String name, String className)
    {
        return componentsByKey_.get(key(name, className));
    }

    /**
     * @return true if a component of the same kind and name was already read from this package
     */
    public boolean componentExists(McrDbManagedComponent component)
    {
        return getComponent(component.getName(), component.getClassName()) != null;
    }

    public void addUnresolvedReference(McrUnresolvedReference reference)
    {
        unresolvedReferences_.add(reference);
    }

    public Iterator getUnresolvedReferences()
    {
        return unresolvedReferences_.iterator();
    }

    /**
     * @return true if the target of the reference is a component of this package
     */
    public boolean referenceExists(McrUnresolvedReference reference)
    {
        return getComponent(reference.getReference().getMcName(),
                            reference.getReferenceClass().getName()) != null;
    }

    /**
     * A component need not be stored when the version map resolves this package version to
     * another version of the same package that already holds a component of that kind and name:
     * the queries for this version are answered from the replacing version.
     *
     * @param component the component just named
     * @param type its index in McrDbManagedComponent.mcClassNames
     */
    public boolean samePackageReplacement(McrDbManagedComponent component, int type)
    {
        String version = McrDbDatabase.getDb().getVersionMap().getVersion(packageName_, version_);
        if (version == null || version.equals(version_))
            return false;
        boolean exists = false;
        RdbTransaction t = new RdbTransaction(McrClientServer.getDatabase());
        t.setName("QueryObjects");
        try
        {
            t.begin();
            exists = McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[type],
                                                    packageName_, version, component.getName());
            t.commit();
        }
        catch (Exception e)
        {
            logError("Replacing version " + version + " not readable: " + e);
        }
        return exists;
    }
}
