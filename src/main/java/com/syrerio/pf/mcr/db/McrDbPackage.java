/*
 * Maps a package record, identified by name and version, onto the MCR_PACKAGE table through the
 * Rdb object-relational layer, together with two aggregated lists of dependency and
 * replaced-package objects. registerSchema declares the field-to-column mapping and the unique
 * name/version constraint. Instance methods insert, update and delete through
 * RdbDatabase.current(), and dbInsert and dbDelete also keep the McrDbDatabase package cache in
 * step. The static queries use either RdbQuery object queries or SQL built from schema-resolved
 * column and table names; they log or swallow Rdb failures and return a Vector instead of
 * throwing, though dbRetrieve returns null when nothing is found. The aggregates are held as
 * Vectors and exchanged with callers as HashMaps.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbPreparedStatement;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbResultSet;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.das.ordb.RdbStatement;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.external.IMcrConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * A persistable package whose identity is its name and version: equals and hashCode use only those
 * two fields, matching the unique constraint declared in registerSchema.
 */
public class McrDbPackage implements IRdbPersistable, Cloneable {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    /**
     * Column width for NAME in registerSchema; VERSION_LEN below is the width for VERSION.
     */
    public static final int NAME_LEN = 64;
    public static final int VERSION_LEN = 8;   
    /**
     * The probe suffixes are appended to the method name in log calls to tell the catch sites
     * apart: 1 is dbRetrieve, 2 is dbQuery and dbQueryDependentPackages, 3 is dbQueryName, 4 is
     * dbQueryJarFileName, 5 is dbQueryVersion and 6 is dbQueryHelpPackages.
     */
    static final String PROBE001 = " ProbePoint: 1";
    static final String PROBE002 = " ProbePoint: 2";
    static final String PROBE003 = " ProbePoint: 3";
    static final String PROBE004 = " ProbePoint: 4";
    static final String PROBE005 = " ProbePoint: 5";
    static final String PROBE006 = " ProbePoint: 6";
    /**
     * Passed to RdbQuery, RdbSchema, getColumnName and getTableName as the mapped class key, so it
     * must stay equal to this class's fully qualified name.
     */
    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbPackage";
    public static final String TABLE_NAME = "MCR_PACKAGE";
    public static final String RAS_CLASS_NAME = "McrDbPackage";
    /**
     * Returned by getOID; dbPersist treats null here as the signal to insert rather than update.
     */
    private RdbObjectID rdbObjectID_;
    private String name_;
    private String version_;
    private String jarFileName_;
    private int packageType_;
    private boolean helpDefined_;
    private String configXML_;
    private boolean dependenciesMet_ = true;  //default empty is true

    /**
     * @link aggregation
     * @label this package has a vector of dependencies
     */
    private Vector dependencyVector_;

    /**
     * @link aggregation
     * @label this package has a vector of the MC package it replaces
     */
    private Vector packageReplaceVector_;

    public McrDbPackage() {
        super();
    }

    /**
     * Sets only the two key fields; every other field keeps its default, including
     * dependenciesMet_ as true.
     */
    public McrDbPackage(String name, String version) {
        this();
        name_ = name;
        version_ = version;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the dependency and replace Vectors
     * with this object. Because the class implements Cloneable the catch branch is not reached in
     * practice; if it were, null would be returned.
     */
    public Object clone() {
        Object _clone=null;
        try{
            _clone= super.clone();
        }catch (CloneNotSupportedException e){
            System.out.println("Cloned object is null: "+this);
        }
        return _clone;
    }

    /**
     * Deletes child data before the package itself: first every managed component class's rows for
     * this package, then the package row, then the cache entry.
     */
    public void dbDelete() throws RdbErrorException,
                                  RdbRecoverableException.ERdbObjectNotFound,
                                  RdbRecoverableException.ERdbOperationCancelled,
                                  RdbRecoverableException.ERdbRetryTransaction,
                                  RdbRecoverableException.ERdbDuplicateObject{
        // Iterate through all the MC's and delete their components.
        RdbDatabase db = RdbDatabase.current();
        // Each entry of McrDbManagedComponent.mcClassNames is passed along with its index, so the
        // array order determines which index each component class receives.
        for (int i = 0; i < McrDbManagedComponent.mcClassNames.length;i++){
            McrDbManagedComponent.dbDeleteAll(this,
                                McrDbManagedComponent.mcClassNames[i],
                                i);
        }
        // The cache entry is removed only after the database delete returns; if the delete throws,
        // the package stays cached.
        db.delete(this);
        McrDbDatabase.getDb().removePackage(this);
    }

    public void dbInsert() throws RdbErrorException,
                                  RdbRecoverableException.ERdbDuplicateObject,
                                  RdbRecoverableException.ERdbOperationCancelled,
                                  RdbRecoverableException.ERdbRetryTransaction,
                                  RdbRecoverableException.ERdbEndPointNotFound {
        // Insert first, then cache, so a failed insert leaves the cache without this package.
        RdbDatabase.current().insert(this);
        McrDbDatabase.getDb().putPackage(this);
    }

    public boolean dbIsReferenced() throws RdbErrorException,
                                  RdbRecoverableException.ERdbObjectNotFound,
                                  RdbRecoverableException.ERdbOperationCancelled,
                                  RdbRecoverableException.ERdbRetryTransaction,
                                  RdbRecoverableException.ERdbDuplicateObject{
        // Whether other rows refer to this package is decided entirely by McrDbReference.
        return McrDbReference.dbIsReferenced(this);
    }

    public void dbPersist() throws RdbErrorException,
                                   RdbRecoverableException.ERdbDuplicateObject,
                                   RdbRecoverableException.ERdbOperationCancelled,
                                   RdbRecoverableException.ERdbRetryTransaction,
                                   RdbRecoverableException.ERdbEndPointNotFound,
                                   RdbRecoverableException.ERdbObjectNotFound{
        // Insert when no object ID has been assigned, otherwise update. Unlike dbInsert, neither
        // branch touches the McrDbDatabase cache.
        if (rdbObjectID_ == null) {
            RdbDatabase.current().insert(this);
        }
        else {
            RdbDatabase.current().update(this);
        }
    }

    /**
     * Returns every stored package, bypassing the cache. RdbErrorException is logged, cancel and
     * retry exceptions are dropped silently, and any of these yields an empty Vector.
     */
    public static Vector dbQuery() {
        Vector _mds = null;
        RdbDatabase _db=RdbDatabase.current();
        RdbQuery _query = null;
        try {
            _query = new RdbQuery(_db, CLASS_NAME);
            _mds = _query.execute(_db);
        } catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQuery"+PROBE002,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQuery"+PROBE002,e);
        }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
        }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
        }
        finally {
            // The query is closed on every path; failures while closing are ignored so they cannot
            // mask the result.
            try {
                if (_query != null) {
                    _query.close();
                }
            }catch (Exception e) {}
        }

        if (_mds == null)
            _mds = new Vector();
        Enumeration _en = _mds.elements();
        while (_en.hasMoreElements()){
            McrDbPackage pkg = (McrDbPackage)_en.nextElement();
            // postRetrieve has an empty body here, so this loop has no effect unless that method
            // is overridden.
            pkg.postRetrieve();
        }
        return _mds;
    }

    /**
     * This Method is similar to dbQuery() but returns packages that depend on
     * specified parameters.
     * @param packageName the name of the package
     * @param packageVersion the version of the package
     * @return Vector - list of McrDbPackage or an empty Vector if there are problems
     */
    private static Vector dbQueryDependentPackages(String packageName,String packageVersion)  {
        Vector _mds = null;
        RdbDatabase _db=RdbDatabase.current();
        try {
            // The filter names McrDbDependency fields by qualified name, so it matches packages
            // whose dependency aggregate refers to the given package name and version.
            RdbQuery _query = new RdbQuery(_db, CLASS_NAME ,
            		"com.syrerio.pf.mcr.db.McrDbDependency.packageName_ = ? AND com.syrerio.pf.mcr.db.McrDbDependency.packageVersion_ = ?");
            // Binding order must follow the ? order in the filter: name first, then version.
            _query.bind(packageName);
            _query.bind(packageVersion);
            // The inner finally closes the query even when execute throws, and the outer catches
            // still see the exception. The log calls reuse the dbQuery label with PROBE002.
            try {
                _mds = _query.execute(_db);
            } finally {
                _query.close();
            }
        } catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQuery"+PROBE002,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQuery"+PROBE002,e);
        }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
        }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
        }

        if (_mds == null)
            _mds = new Vector();
        return _mds;
    }

    /**
     * This method queries the DB for all MCR packages that specify help files
     * or are of package type IMcrConstants.PACKAGE_TYPE_HELP.
     * @return Vector - list of McrDbPackage objects
     */
    public static Vector dbQueryHelpPackages()  {
        Vector _mds = null;
        RdbDatabase _db=RdbDatabase.current();
        try {
            // Either condition is enough. For example, a package with helpDefined_ false but
            // packageType_ equal to PACKAGE_TYPE_HELP is included, and so is a package of any type
            // whose helpDefined_ is true.
            RdbQuery _query = new RdbQuery(_db, CLASS_NAME, "helpDefined_ = ? OR packageType_ = ?");
            _query.bind(Boolean.TRUE);
            _query.bind(new Integer(IMcrConstants.PACKAGE_TYPE_HELP));
            try {
                _mds = _query.execute(_db);
            } finally {
                _query.close();
            }
        } catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQuery"+PROBE006,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQuery"+PROBE006,e);
        }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
        }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
        }

        if (_mds == null)
            _mds = new Vector();
        return _mds;
    }

    /**
     * Returns a sorted list of the distinct package jar file names
     */
    public static Vector dbQueryJarFileName()  {
        // Created before the query runs, so the caller gets a non-null Vector; any rows read
        // before an exception remain in it.
        Vector retV = new Vector();
        RdbDatabase db = RdbDatabase.current();
        RdbTransaction tx = RdbTransaction.current();
        RdbStatement statement = null;
        RdbResultSet result = null;
        try {
            statement = tx.createStatement();

            // The column and table names come from the database mapping rather than literals. The
            // resulting text has the form "select distinct <jar column> from <table> order by <jar
            // column> asc".
            StringBuffer query = new StringBuffer(256);
            query.append("select distinct ");
            query.append(db.getColumnName("jarFileName_",CLASS_NAME));
            query.append(" from ");
            query.append(db.getTableName(CLASS_NAME));
            query.append(" order by ");
            query.append(db.getColumnName("jarFileName_",CLASS_NAME));
            query.append(" asc");

            result = statement.executeQuery(query.toString());
            while (result.next()) {
                // Adds each first-column value as the result set returns it, without conversion.
                retV.add(result.getObject(1));
            }
        }
        catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQueryJarFileName"+PROBE004,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQueryJarFileName"+PROBE004,e);
         }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
         }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
         }
         finally {
            // The result set is closed before its statement, each in its own try so that a failure
            // closing one still lets the other close.
            try {
                if (result != null) {
                    result.close();
                }
            }catch (Exception e) {}

            try {
                if (statement != null) {
                    statement.close();
                }
            }catch (Exception e) {}
        }
        return retV;
    }

    /**
     * This method returns list of ALL distinct MCR Package names in the
     * database.
     * @return a list of strings of all current MCR Package names
     */
    public static Vector dbQueryName()  {
        // Same pattern as dbQueryJarFileName over the name column: distinct values in ascending
        // order, with an empty or partial Vector on failure.
        Vector retV = new Vector();
        RdbDatabase db = RdbDatabase.current();
        RdbTransaction tx = RdbTransaction.current();
        RdbStatement statement = null;
        RdbResultSet result = null;
        try {
            statement = tx.createStatement();
            StringBuffer query = new StringBuffer(256);
            query.append("select distinct ");
            query.append(db.getColumnName("name_",CLASS_NAME));
            query.append(" from ");
            query.append(db.getTableName(CLASS_NAME));
            query.append(" order by ");
            query.append(db.getColumnName("name_",CLASS_NAME));
            query.append(" asc");
            result = statement.executeQuery(query.toString());
            while (result.next()) {
                retV.add(result.getObject(1));
            }
        }
        catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQueryName"+PROBE003,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQueryName"+PROBE003,e);
         }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
         }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
         }
         finally {
            try {
                if (result != null) {
                    result.close();
                }
            }catch (Exception e) {}

            try {
                if (statement != null) {
                    statement.close();
                }
            }catch (Exception e) {}
        }
        return retV;
    }

    /**
     * This method returns the list of versions for a MCR package name
     * @param name - package name
     * @return a list of version strings for the given MCR package name
     */
    public static Vector dbQueryVersion(String name)  {
        // Returns the versions stored for one name, without deduplication; the unique name/version
        // constraint means each version appears once.
        Vector retV = new Vector();
        RdbDatabase db = RdbDatabase.current();
        RdbTransaction tx = RdbTransaction.current();
        RdbPreparedStatement statement = null;
        RdbResultSet result = null;
        try {
            StringBuffer query = new StringBuffer(256);
            query.append("select ");
            query.append(db.getColumnName("version_",CLASS_NAME));
            query.append(" from ");
            query.append(db.getTableName(CLASS_NAME));
            query.append(" where ");
            query.append(db.getColumnName("name_",CLASS_NAME));
            query.append(" = ? order by ");
            query.append(db.getColumnName("version_",CLASS_NAME));
            // VERSION is a string column, so under ordinary character comparison "2.0" sorts ahead
            // of "10.0" in this descending order.
            query.append(" desc"); // set greatest version first
            statement = tx.prepareStatement(query.toString());
            // Binds the name to the only placeholder; using a parameter keeps the value out of the
            // SQL text.
            statement.setObject(1,name);
            result = statement.executeQuery();
            while (result.next()) {
                retV.add(result.getObject(1));
            }
        }
        catch (RdbErrorException e) {
            McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQueryVersion"+PROBE005,e);
            McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQueryVersion"+PROBE005,e);
         }
        catch (RdbRecoverableException.ERdbRetryTransaction e){
         }
        catch (RdbRecoverableException.ERdbOperationCancelled e){
         }
         finally {
            try {
                if (result != null) {
                    result.close();
                }
            }catch (Exception e) {}

            try {
                if (statement != null) {
                    statement.close();
                }
            }catch (Exception e) {}
        }
        return retV;
    }

    /**
     * Retrieves an McrDbPackage based on a given key, looking in the cache
     * first and caching what the database query finds.
     */
    public static McrDbPackage dbRetrieve(String name, String version){
        // Cache first: a hit returns the cached instance with no database access, and a miss falls
        // through to the query below.
        McrDbPackage _rObj = null;
        _rObj = McrDbDatabase.getDb().getPackage(name, version);
        if (_rObj == null) {
            RdbDatabase _db=RdbDatabase.current();
            RdbQuery _query = null;
            try {
                _query = new RdbQuery(_db, CLASS_NAME , "name_ = ? and version_ = ?");
                _query.bind(name);
                _query.bind(version);
                // Only the first match is used and cached; the unique name/version constraint
                // allows at most one row. The method returns null when nothing matches or when the
                // query fails.
                Vector _mds = _query.execute(_db);
                if (_mds.size() > 0) {
                    _rObj = (McrDbPackage)_mds.get(0);
                    McrDbDatabase.getDb().putPackage(_rObj);
                }
            } catch (RdbErrorException e) {
                McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbRetrieve"+PROBE001,e);
                McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbRetrieve"+PROBE001,e);
            }
            catch (RdbRecoverableException.ERdbOperationCancelled e){
            }
            catch (RdbRecoverableException.ERdbRetryTransaction e){
            }
            finally {
                try {
                    if (_query != null) {
                        _query.close();
                    }
                }catch (Exception e) {}
            }
        }
        return _rObj;
    }

    /**
     * Writes through the Rdb layer only; the cache is left as it is.
     */
    public void dbUpdate() throws RdbErrorException,
                                  RdbRecoverableException.ERdbDuplicateObject,
                                  RdbRecoverableException.ERdbObjectNotFound,
                                  RdbRecoverableException.ERdbOperationCancelled,
                                  RdbRecoverableException.ERdbRetryTransaction,
                                  RdbRecoverableException.ERdbEndPointNotFound {
        RdbDatabase.current().update(this);
    }

    public boolean equals(Object o) {
        boolean _rs=false;
        // isInstance allows an instance of a subclass to be passed in; only name_ and version_ are
        // then compared.
        if ((o!=null)&&(this.getClass().isInstance(o))){
            McrDbPackage _obj=(McrDbPackage)o;
            if (name_.equals(_obj.name_)&&version_.equals(_obj.version_)){
                _rs=true;
            }
        }
        return _rs;
    }

    public String getConfigXML(){
        return configXML_;
    }

    public boolean getDependenciesMet()  {
        return dependenciesMet_;
    }

    /**
     * Method for getDependencyList.
     * @return HashMap
     */
    public HashMap getDependencyList() {
        // Builds a new map on each call, keyed by each dependency's generateKey(); if two
        // dependencies produce the same key, the later one in the Vector replaces the earlier.
        // When no dependencies are held, an empty map is returned.
        HashMap _hm = null;
        if (dependencyVector_ != null) {
            _hm=new HashMap(dependencyVector_.size());
            Enumeration _aEnum = dependencyVector_.elements();
            while (_aEnum.hasMoreElements()) {
                McrDbDependency _ao = (McrDbDependency)_aEnum.nextElement();
                _hm.put(_ao.generateKey(), _ao);
            }
        } else {
            _hm = new HashMap();
        }
        return _hm;
    }

    public boolean getHelpDefined(){
        return helpDefined_;
    }

    public String getJarFileName(){
        return jarFileName_;
    }

    public String getName(){
        return name_;
    }

    public RdbObjectID getOID() {
        return rdbObjectID_;
    }

    public int getPackageType(){
        return packageType_;
    }

    /**
     * Method for getReplacesMCPackageList.
     * @return HashMap
     */
    public HashMap getReplacesMCPackageList() {
        HashMap _hm = null;
        if (packageReplaceVector_ != null) {
            // Keyed by getVersion() alone, so two replaced packages with the same version collapse
            // to whichever comes last in the Vector.
            _hm=new HashMap(packageReplaceVector_.size());
            Enumeration _aEnum = packageReplaceVector_.elements();
            while (_aEnum.hasMoreElements()) {
                McrDbPackageReplace _ao = (McrDbPackageReplace)_aEnum.nextElement();
                _hm.put(_ao.getVersion(), _ao);
            }
        } else {
            _hm = new HashMap();
        }
        return _hm;
    }

    public String getVersion(){
        return version_;
    }

    public int hashCode() {
        // Consistent with equals, because equal names and versions give equal concatenations;
        // unequal pairs such as ("ab","1") and ("a","b1") may share a hash, which is permitted.
        return (name_ + version_).hashCode();
    }

    /**
     * Hook that dbQuery calls on each retrieved package; it does nothing here.
     */
    public void postRetrieve(){
    }

    /**
     * Retrieves the package with the given name and version and tells whether
     * its dependencies are met.
     * @param name the name of the package
     * @param version the version of the package
     * @return false if the package is not found, else its dependenciesMet flag
     */
    static boolean queryPackageDependency(String name, String version)  {
        // Goes through dbRetrieve, so a cached package answers without a database read; a missing
        // package reports false rather than the field's default of true.
        McrDbPackage pkg = McrDbPackage.dbRetrieve(name,version);
        if(pkg == null){
            return false;
        }
        else{
            return pkg.getDependenciesMet();	
        }
    }

    /**
     * Declares each persisted field with its column name and width, the two aggregates of
     * dependency and replace objects, and the unique key; buildMapping is called last, after every
     * field has been added.
     */
    public void registerSchema(RdbDatabase rdbDatabase) throws RdbErrorException {
        RdbSchema schema = new RdbSchema(rdbDatabase, CLASS_NAME, TABLE_NAME);
        schema.addString("name_", "NAME", NAME_LEN);
        schema.addString("version_", "VERSION", VERSION_LEN);
        // The jar name column is 251 characters wide (201+50), the same width as CONFIG_XML below.
        schema.addString("jarFileName_", "JAR_NAME", 201+50);
        schema.addInteger("packageType_", "TYPE");

        schema.addBoolean("helpDefined_", "HELP");
        schema.addString("configXML_","CONFIG_XML",251);
        schema.addBoolean("dependenciesMet_", "DEPENDS_MET");
        schema.addAggregate("dependencyVector_", "com.syrerio.pf.mcr.db.McrDbDependency");
        schema.addAggregate("packageReplaceVector_", "com.syrerio.pf.mcr.db.McrDbPackageReplace");
        // Makes name plus version unique in the table, which is what dbRetrieve and the cache rely
        // on when they treat that pair as a key.
        schema.addUniqueConstraint(new String[] { "name_", "version_" } );
        schema.buildMapping();
    }

    public void setConfigXML(String xml){
        configXML_ = xml;
    }

    public void setDependenciesMet(boolean value){
        dependenciesMet_ = value;
    }

    /**
     * Sets the dependencyList.
     * @param dependencyList The dependencyList to set
     */
    public void setDependencyList(HashMap dependencyList) {
        // Null or empty input stores null, not an empty Vector. Otherwise only the map's values
        // are kept and its keys are discarded; a value that is not an McrDbDependency throws
        // ClassCastException partway through filling the Vector.
        if (dependencyList == null || dependencyList.size() == 0) {
            dependencyVector_ = null;
        } else {
            if (dependencyVector_ == null) {
                dependencyVector_ = new Vector(dependencyList.size());
            } else {
                // The existing Vector is cleared and reused rather than replaced, so a shallow
                // clone sharing it sees the new contents as well.
                dependencyVector_.clear();
            }
            Iterator _en = dependencyList.values().iterator();
            while (_en.hasNext()) {
                dependencyVector_.addElement((McrDbDependency)_en.next());
            }
        }
    }

    public void setHelpDefined(boolean value){
        helpDefined_ = value;
    }

    public void setJarFileName(String name){
        jarFileName_ = name;
    }

    public void setName(String name){
        name_ = name;
    }

    public void setPackageType(int type){
        packageType_ = type;
    }

    /**
     * Sets the packageReplaceList.
     * @param packageReplaceList The packageReplaceList to set
     */
    public void setReplacesMCPackageList(HashMap packageReplaceList) {
        // Same rules as setDependencyList: null or empty stores null, only values are kept, and an
        // existing Vector is cleared and refilled in place.
        if (packageReplaceList == null || packageReplaceList.size() == 0) {
            packageReplaceVector_ = null;
        } else {
            if (packageReplaceVector_ == null) {
                packageReplaceVector_ = new Vector(packageReplaceList.size());
            } else {
                packageReplaceVector_.clear();
            }
            Iterator _en = packageReplaceList.values().iterator();
            while (_en.hasNext()) {
                packageReplaceVector_.addElement((McrDbPackageReplace)_en.next());
            }
        }
    }

    public void setVersion(String version){
        version_= version;
    }

    public String toString() {
        // Produces text such as "[McrDbPackage: pkgA, 1.0]" followed by a newline, with the
        // bracketed base name taken from McrDbManagedComponent.getClassBaseName.
        StringBuffer _rs = new StringBuffer();
        _rs.append("["+McrDbManagedComponent.getClassBaseName(this)+": ");
        _rs.append(name_+", ");
        _rs.append(version_+"]\n");
        return _rs.toString();
    }

}
