/*
 * Installs a platform-specific JRE when this component is deployed, and points the installation
 * back at the previous JRE when the component is retracted. postDeploy stores the URLs and starts
 * a worker thread running postDeploy2. When os.name is "AIX", that thread sets the platform index
 * in current and asks the component distribution service to deploy the matching JRE component. It
 * then waits for the archive to reach its expected size, untars it, points LOCKCfg.properties and
 * setupEnv.sh at the new JRE, and requests an ORB recycle. The updateLockCfg methods push the
 * outgoing JRE root onto a shared preferences node, and preRetract pops it back through
 * restoreLockCfg; logger and trace are assigned in postDeploy and preRetract, so one of those must
 * run before any other method here.
 */
package com.syrerio.core;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.mmcd.BasicOrbConfigWrapper;
import com.syrerio.core.mmcd.IComponentDistributionService;
import com.syrerio.core.mmcd.IDeployRetractPreparation;
import com.syrerio.core.mmcd.VersionedComponent;
import com.syrerio.core.mmcd.VersionedComponentConfigWrapper;
import com.syrerio.core.mmcd.util.jartools.SelectiveJarExtractor;
import com.syrerio.core.orb.Orb;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.Properties;

public class JRE implements IDeployRetractPreparation
{
	/**
	 * Platform indexes held in current. The getComp, getJAR, getName and getSize switches map each
	 * index to its per-platform constant; any other value falls to the default branch and yields
	 * null, or 0 for getSize.
	 */
	public static final int SUN = 0 ; 
	public static final int AIX = 1 ;
	public static final int LINUX = 2 ;
	public static final int WINDOWS = 3 ; 
	/**
	 * Poll delays in milliseconds for extractJRE_UNIX. The wait starts at 1000 and grows by 1000
	 * after each check while below 20000, so the delays run 1000, 2000, ..., 20000 and then stay
	 * at 20000.
	 */
	private static final int INITIAL_WAIT_TIME = 1000 ;  /* 1 second */
	private static final int MAX_WAIT_TIME = 20000 ;     /* 20 seconds */
	private static final int WAIT_TIME_INCREMENT = 1000 ; /* 1 seconds */
	/**
	 * Component identifiers that deployJRE hands to the distribution service, one per platform
	 * index.
	 */
	public static final String WINDOWS_JRE_COMP = "w32-jre@5.1.5" ;
	public static final String SUN_JRE_COMP = "sun-jre@5.1.5" ;
	public static final String AIX_JRE_COMP = "aix-jre@5.1.5" ;
	public static final String LINUX_JRE_COMP = "linux-jre@5.1.5" ;
	/**
	 * Archive file names expected in the jre directory beside orb.baseDir. The Windows archive is
	 * unpacked by extractJar; the others are untarred by extractJRE_UNIX.
	 */
	public static final String WINDOWS_JRE_JAR = "w32-jre.jar" ;
	public static final String SUN_JRE_JAR = "sun-jre.tar" ;
	public static final String AIX_JRE_JAR = "aix-jre.tar" ;
	public static final String LINUX_JRE_JAR = "linux-jre.tar" ;
	/**
	 * Directory names under the jre directory that build the JAVADIR paths in updateLockCfg_* and,
	 * through getName, in the setupEnv script updates.
	 */
	public static final String WINDOWS_JRE_NAME = "W32_JRE_cn122-20010217" ;
	public static final String SUN_JRE_NAME = "j2re1_3_0" ;
	public static final String AIX_JRE_NAME = "AIX_JRE_ca122-20010218" ;
	public static final String LINUX_JRE_NAME = "linux-?????????" ;
	/**
	 * Expected archive lengths in bytes. extractJRE_UNIX keeps polling until the file length
	 * equals the value for the current platform.
	 */
	public static final long WINDOWS_JRE_SIZE = -1 ;
	public static final long SUN_JRE_SIZE = -1 ;
	public static final long AIX_JRE_SIZE = 44687360 ; 
	public static final long LINUX_JRE_SIZE = -1 ;
	/**
	 * Platform index that selects every per-platform constant. It stays -1 until postDeploy2
	 * assigns it, and -1 matches no switch case.
	 */
	private int current = -1 ;
	private String currentName = null ;
	/* 
	 * Instrumentation
	 */
	transient ILogger logger = null ;
	/**
	 * Assigned together with logger in postDeploy and preRetract. Every method casts trace to
	 * IGate and checks isLogging before writing trace records. Both fields are transient, so
	 * serialization skips them.
	 */
	transient ILogger trace = null ;
	
	/**
	 * The definitive list of URLs for this component.
	 *
	 */
	private Collection urls ;
	
	/**
	 * Records the outgoing JRE root in the shared preferences node so restoreJreLocation can undo
	 * the change. For example, oldPath "/opt/j0", old "/opt/j1" and new "/opt/j2" give oldPath
	 * "/opt/j1:/opt/j0" and path "/opt/j2".
	 */
	private void backupJreLocation(String oldJreLocation, String newJreLocation)
	{
	 	if(((IGate)trace).isLogging()){
			trace.entry(0, this, "backupJreLocation");
			trace.text(1, this , "backupJreLocation", "old location = {0} new location {1}", oldJreLocation, newJreLocation);
		}
		/*
		 * Remember the pre-upgrade JRE location.
		 */
		try
		{
			// Canonical forms resolve the ".." segments the callers append, so the stored roots
			// are plain directories. If canonicalisation throws, the exception is logged and any
			// string not yet converted is stored as passed.
			oldJreLocation 	= (new File(oldJreLocation)).getCanonicalPath();
			newJreLocation 	= (new File(newJreLocation)).getCanonicalPath();
		}
		catch(IOException e)
		{
			logger.exception(4,this,"jreInstaller",e);
		}

		// restoreJreLocation reads the same node. Key oldPath holds a colon-separated stack of
		// earlier roots, newest first; key path holds the current root.
		Preferences prefs = ExtendedPreferences.forName("/com/syrerio/core/mmcd/jre");
		// An empty oldPath adds no colon, so the first backup stores just the old location.
		prefs.put("oldPath", (oldJreLocation+(prefs.get("oldPath","").equals("") ? "" : (":" + prefs.get("oldPath",""))))); 
		prefs.put("path", newJreLocation);
		try
		{
			// A flush failure is logged but not rethrown, so the calling updateLockCfg method goes
			// on to rewrite LOCKCfg.properties.
			prefs.flush();
		}
		catch(Exception e)
		{
			logger.exception(4,this,"extractJRE_UNIX",e);
		}
		if(((IGate)trace).isLogging()){
			trace.exit(0, this, "backupJreLocation");
		}
	}

	/**
	 * Maps current to a component name with the same switch as getComp. It then asks the
	 * distribution service to deploy that component to this ORB, identified by Orb.getOid(). Any
	 * exception, including one from the service lookup, is logged, and postDeploy2 continues with
	 * extraction.
	 */
	public void deployJRE()
	{
		String compName = null ;
		switch( current )
		{
			case SUN:
				compName = SUN_JRE_COMP ;
				break ;
			case AIX:
				compName = AIX_JRE_COMP ;
				break ;
			case LINUX:
				compName = LINUX_JRE_COMP ;
				break ;
			case WINDOWS: 
				compName = WINDOWS_JRE_COMP ;
				break ;
			default:
				break ;
		} 
		try
			{
					getCDService().deploy(new VersionedComponentConfigWrapper(compName), new BasicOrbConfigWrapper(Orb.getOid())); 
			}
		catch(Exception e) { logger.exception(4,this,"jreInstaller",e); }
	}

	/**
	 * Polls until the archive exists with exactly getSize() bytes. It then writes a one-line shell
	 * script that changes to the jre directory and untars the archive, makes the script
	 * executable, runs it with sh and waits for it to exit. The work runs inside
	 * AccessController.doPrivileged, so file and process permission checks use this class's
	 * protection domain. The loop's only exit is the size match, so the call blocks until the file
	 * is complete.
	 */
	public void extractJRE_UNIX()
	{
    if(((IGate)trace).isLogging()){
      trace.entry(0, this, "extractJRE_UNIX");
    }
    try{
  		AccessController.doPrivileged(
  				new PrivilegedAction() {
  					public Object run() 
  					{
  						try{
                String baseDir = System.getProperty("orb.baseDir");
  							String fileName =  baseDir + "/../jre/" + getJAR() ;
  							File tarFile = new File(fileName);
  							int waitTime = INITIAL_WAIT_TIME;
  							while(true)	{
  								// Anything thrown by the existence check, the length check or the
  								// sleep is logged, and the loop keeps polling.
  								try{
  									if(((IGate)trace).isLogging()){
  										trace.message(1, this, "extractJRE_UNIX", "Checking for deployement of " + fileName);
  									}
  									if(tarFile.exists() && tarFile.length() == getSize())	{
  										break ;
  									}
  									if(((IGate)trace).isLogging()){
  										trace.message(1, this, "extractJRE_UNIX", "Sleeping for " + waitTime);
  									}
  									Thread.sleep(waitTime);
  									if(waitTime < MAX_WAIT_TIME){
  										waitTime += WAIT_TIME_INCREMENT;
  									}
  								}
  								catch(Throwable tr){
  									logger.exception(4,this,"extractJRE_UNIX",tr);
  								}
  							}
  							if(((IGate)trace).isLogging()){
  								trace.message(1, this, "extractJRE_UNIX", "untarring the file");
  							}
                // brief pause before untarring
                try{
                  Thread.sleep(1000);
                }
                catch(Exception e){        
      				    	logger.exception(4,this,"jreInstaller",e);    
                }
                int returnValue = 0;
                // The cd and the tar run in the same shell, so getJAR can give the archive name
                // relative to the jre directory.
                String commandString = "cd " + baseDir + "/../jre;/usr/bin/tar -xf " + getJAR() ;
                String scriptName = "./unPackJRElocal.sh" ;
  							// Create temp file.
  							File tmpFile = File.createTempFile("tksjre", ".sh");

  							// Write to temp file
  							FileOutputStream out = new FileOutputStream(tmpFile);
  							out.write(commandString.getBytes());
  							out.close();
  							if (((IGate)trace).isLogging()) {
  								trace.message(1,this,"extractJRE_UNIX","tmpFile written with : " + commandString);
  							}
  							// waitFor makes sure chmod has finished before the script is executed.
  							// The child's output streams are closed without being read.
  							Process process = Runtime.getRuntime().exec(new String[] {"chmod", "a+x", tmpFile.toString()}); 
  							process.waitFor(); 
  							process.getInputStream().close();
  							process.getErrorStream().close();
  							// Execute temp file
  							process = Runtime.getRuntime().exec(new String[] {"sh", tmpFile.toString()}); 


  							// The script's exit status is tar's, since tar is its last command.
  							// The status is only traced; execution continues whatever its value.
  							returnValue = process.waitFor(); 
  							process.getInputStream().close();
  							process.getErrorStream().close();
  							// Delete temp file
  							tmpFile.delete();

  							if(((IGate)trace).isLogging()){
  								trace.message(1, this, "extractJRE_UNIX", "return from tar is : " + returnValue);
  							}

						}
  					catch(Exception e) {
              logger.exception(4,this,"jreInstaller",e);
          }
          // The PrivilegedAction result is not used by the caller.
          return null;
        }
      }
    );
    }
    finally{
      if(((IGate)trace).isLogging()){
        trace.exit(0, this, "extractJRE_UNIX");
      }
    }
	}

	/**
	 * Builds backslash paths from orb.baseDir and unpacks WINDOWS_JRE_JAR into the jre directory
	 * beside the base directory.
	 */
	public void extractJRE_Windows() {
		/*
		 * Unpack the Windows JRE jar into the jre directory.
		 */
		String HOME = System.getProperty("orb.baseDir") ;
		extractJar(HOME + "\\..\\jre\\" + WINDOWS_JRE_JAR, HOME + "\\..\\jre") ;
	}

	/**
	 * Retries the whole extraction every 10 seconds until one attempt completes without an
	 * exception, logging each failure. It returns only after a successful attempt. Each attempt
	 * extracts the entry names the extractor itself reports for the archive.
	 */
	public void extractJar(String sourceJar, String destDir){
		if (((IGate)trace).isLogging()) {
			trace.entry(0,this,"extractJar");
		}
		while(true)
		{
			try{
				SelectiveJarExtractor je = new SelectiveJarExtractor(sourceJar, destDir);
				je.ExtractEntries(je.getEntryStrings());
			}
			catch (Exception t) {
		  logger.exception(4,this,"jreInstaller",t);
				try{
					// An interrupted sleep is ignored, and the loop retries.
					Thread.sleep(10000);
				}catch(Exception e){ }
				continue;
				  }
			break;
			}
		if (((IGate)trace).isLogging()) {
			trace.exit(0,this,"extractJar");
		}
	}
	
	/**
	 * Resolves the AccessManager through Directory and asks it for the
	 * ComponentDistributionService. Nothing is caught, so lookup or cast failures reach the
	 * caller, which is deployJRE.
	 */
	private static IComponentDistributionService getCDService() throws Exception
	{
      IAccessManager accessManager = (IAccessManager) Directory.lookup("AccessManager");
      
      return (IComponentDistributionService) accessManager.getService("ComponentDistributionService", null);
    }

	/**
	 * Returns the component identifier for current, or null when current holds no platform index.
	 */
	private String getComp() {
		String compName = null ;
		switch( current )
		{
			case SUN:
				compName = SUN_JRE_COMP ;
				break ;
			case AIX:
				compName = AIX_JRE_COMP ;
				break ;
			case LINUX:
				compName = LINUX_JRE_COMP ;
				break ;
			case WINDOWS: 
				compName = WINDOWS_JRE_COMP ;
				break ;
			default:
				break ;
		} 
		return compName ;
	}

	/**
	 * Returns the archive name for current, or null when unset. extractJRE_UNIX uses it both for
	 * the polled file path and inside the tar command.
	 */
	private String getJAR(){
		String jarName = null ;
		switch( current )
		{
			case SUN:
				jarName = SUN_JRE_JAR ;
				break ;
			case AIX:
				jarName = AIX_JRE_JAR ;
				break ;
			case LINUX:
				jarName = LINUX_JRE_JAR ;
				break ;
			case WINDOWS: 
				jarName = WINDOWS_JRE_JAR ;
				break ;
			default:
				break ;
		} 
		return jarName ;  
	}

  /**
   * Returns the unpacked directory name for current, or null when unset. The setupEnv script
   * updates splice it into JAVADIR.
   */
  private String getName() {
    String name = null ;
    switch( current )
    {
      case SUN:
        name = SUN_JRE_NAME ;
        break ;
      case AIX:
        name = AIX_JRE_NAME ;
        break ;
      case LINUX:
        name = LINUX_JRE_NAME ;
        break ;
      case WINDOWS: 
        name = WINDOWS_JRE_NAME ;
        break ;
        default:
        break ;
    }    
    return name ;
  }


  /**
   * Returns the expected archive length for current, or 0 when unset.
   */
  private long getSize(){
    long size = 0 ;
    switch( current )
    {
      case SUN:
        size = SUN_JRE_SIZE ;
        break ;
      case AIX:
        size = AIX_JRE_SIZE ;
        break ;
      case LINUX:
        size = LINUX_JRE_SIZE ;
        break ;
      case WINDOWS: 
        size = WINDOWS_JRE_SIZE ;
        break ;
      default:
        break ;
    } 
    return size ;  
  }

	/**
	 * Initialises both loggers, keeps the URLs and returns right away. The deployment work runs on
	 * a new thread, so the caller is not held up by the blocking wait in extractJRE_UNIX.
	 */
	public void postDeploy( Collection urls )
  {
		logger   = LogManagerFactory.getMessageLogger( "jreInstaller" );
		trace    = LogManagerFactory.getTraceLogger( "jreInstaller" );
		
	 	if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "postDeploy" );
     }
     
     /** Store urls reference -- job done is performed asynchrounsly */
  	this.urls = urls;
     
     /**
  	 * Create a new thread to work with.
     */
    
    Thread postDeployThread = new Thread(
    new Runnable() {
  	  public void run () {
  		  postDeploy2();
  	  }
    }
    );
  
    /**
  	 * Start the worker thread.
    */
  	postDeployThread.start();
  	
  	 if( ( (IGate)trace ).isLogging () ) {
        trace.exit( 0 , this , "postDeploy" );
     }
	}


  /**
   * Acts only when os.name equals "AIX". current is set before deployJRE and extractJRE_UNIX read
   * it. Extraction blocks until the tar exits, so the lock configuration and setup script are
   * rewritten only after the files are unpacked. The restart request comes last.
   */
  public void postDeploy2()
  {	 	if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "postDeploy2" );
     }

		if ( System.getProperty( "os.name" ).equals( "AIX" ))
		{
	     	if( ( (IGate)trace ).isLogging () ) {
	            trace.message( 1 , this , "postDeploy2" , "OS = AIX" );
	        }
			current = AIX ;
		   	deployJRE() ;
		   	extractJRE_UNIX() ;
			updateLockCfg_AIX() ;
		   	updateSetupEnvScript_Unix() ;
		   	requestRestart() ;
		}
		if(( (IGate)trace ).isLogging () ) {
	      trace.exit( 0 , this , "postDeploy2" );
	   }
  }
/**
 * No-op hook; retraction work is done in preRetract instead.
 */
public void postRetract( Collection urls )
  {
  }
public void postRollback( Collection urls, VersionedComponent source, VersionedComponent target )
  {
  }
  public void postUpgrade( Collection urls, VersionedComponent source, VersionedComponent target )
  {
  }
  /**
   * Returns true without checks or side effects, as do preRollback and preUpgrade.
   */
  public boolean preDeploy( Collection urls )
  {
    return true;
  }

  /**
   * Re-initialises the loggers, then picks the platform from os.name. It passes restoreLockCfg the
   * subpath to append to the restored root and the bin subdirectory that holds LOCKCfg.properties.
   * On AIX with a stored oldPath of "/opt/j1", LOCK_JAVADIR becomes "/opt/j1/jre/sh" and
   * setupEnv.sh gets "JAVADIR=/opt/j1/jre export JAVADIR".
   */
  public boolean preRetract(Collection urls) {

	logger   = LogManagerFactory.getMessageLogger( "jreInstaller" );
	trace    = LogManagerFactory.getTraceLogger( "jreInstaller" );

	if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "preRetract" );
     }

	// The old location of the JRE.
	String oldLocation = null ;

		// Windows and Linux are matched by prefix, SunOS and AIX by exact name. Any other OS name
		// skips every branch, and the method simply returns true. Within each branch, the restart
		// is requested even when no earlier root was stored.
		if ( System.getProperty( "os.name" ).startsWith( "Windows" ))
		{
			oldLocation = restoreLockCfg("\\jre", "w32-ix86");
		   	restoreSetupEnvScript_Windows( oldLocation ) ;
	   		requestRestart() ;
		}
	   else if ( System.getProperty( "os.name" ).equals( "SunOS" ))
		{
			oldLocation = restoreLockCfg("/bin", "solaris2");
		   	restoreSetupEnvScript_Unix( oldLocation ) ;
	   		requestRestart() ;
		}
	   else if ( System.getProperty( "os.name" ).equals( "AIX" ))
		{
			oldLocation = restoreLockCfg("/jre/sh", "aix4-r1");
		   	restoreSetupEnvScript_Unix( oldLocation ) ;
	   		requestRestart() ;
		}
	   else if ( System.getProperty( "os.name" ).startsWith( "Linux" ))
		{
			oldLocation = restoreLockCfg("/bin", "linux");
		   	restoreSetupEnvScript_Unix( oldLocation ) ;
	   		requestRestart() ;
		}

	if( ( (IGate)trace ).isLogging () ) {
        trace.exit( 0 , this , "preRetract" );
    }
		
	return true ;
  }
  public boolean preRollback( Collection urls, VersionedComponent source, VersionedComponent target )
  {
    return true;
  }
  public boolean preUpgrade( Collection urls, VersionedComponent source, VersionedComponent target )
  {
    return true;
  }
  
  /**
   * Marks the ORB singleton for recycling by setting its recycle state to true.
   */
  private void requestRestart()
  {
    Orb.getSingleton().setRecycleState( true );
  }

	/**
	 * Pops the entry before the first colon of oldPath and makes it the current path. For example,
	 * oldPath "/opt/a:/opt/b" gives path "/opt/a", and oldPath keeps "/opt/b". Returns null and
	 * changes nothing when oldPath is empty.
	 */
	private String restoreJreLocation() {
		String result = null;
		if (((IGate) trace).isLogging())
			trace.entry(0, this, "restoreJreLocation");

		Preferences prefs =
			ExtendedPreferences.forName("/com/syrerio/core/mmcd/jre");
		String oldPath = prefs.get("oldPath", "");
		if (oldPath.equals("")) {
			if (((IGate) trace).isLogging())
				trace.message(
					1,
					this,
					"restoreJreLocation",
					"Can't restore JRE - there is no previous JRE information.");
		} else {
			String newPath;
			if (oldPath.indexOf(":") == -1)
				newPath = oldPath;
			else
				newPath = oldPath.substring(0, oldPath.indexOf(":"));
			// Math.min keeps the start index in range when oldPath has no colon. For "/opt/a",
			// newPath has length 6, the start is min(7, 6) = 6, and oldPath becomes "", which
			// empties the stack.
			prefs.put("oldPath", oldPath.substring(Math.min(newPath.length() + 1, oldPath.length())));
			prefs.put("path", newPath);
			try {
				prefs.flush();
			} catch (Exception e) {
				logger.exception(4, this, "extractJRE_UNIX", e);
			}
			result = newPath;
		}

		if (((IGate) trace).isLogging())
			trace.exit(0, this, "restoreJreLocation");

		return result;
	}
	
	/**
	 * Pops the previous JRE root through restoreJreLocation and appends relativePath. It
	 * canonicalises the result and writes it as LOCK_JAVADIR into
	 * baseDir/bin/OSname/LOCKCfg.properties. It returns the popped root, or null when none was
	 * stored; in that case the file is left untouched. Exceptions are logged and not rethrown.
	 */
	public String restoreLockCfg(String relativePath, String OSname) {
		/*
		 * Change the JRE location is the appropriate Locking configuration file (LOCKCfg.properties)
		 */
		
		if (((IGate) trace).isLogging())
			trace.entry(0, this, "restoreLockCfg");

		// The old location of the JRE (defaults to null)
		String oldJre = null;

		try {
			// The base directory
			String baseDir = System.getProperty("orb.baseDir");

			oldJre = restoreJreLocation();

			if (oldJre != null) {
				// Construct JAVADIR
				String JAVADIR = oldJre + relativePath;

				// Load LOCKCfg.properties
				Properties lockProps = new Properties();
				// Properties.store rewrites the whole file from the loaded map, so the file's
				// original comments and key order are not kept.
				FileInputStream in =
					new FileInputStream(
						baseDir
							+ "/bin/"
							+ OSname
							+ "/LOCKCfg.properties");
				try {
					lockProps.load(in);
				} finally {
					in.close();
				}

				// Update properties
				lockProps.setProperty(
					"LOCK_JAVADIR",
					new File(JAVADIR).getCanonicalPath());
				if (((IGate) trace).isLogging())
					trace.message(
						1,
						this,
						"restoreLockCfg",
						"New Lock Properties = " + lockProps.toString());

				// Write new configuration out to disk
				FileOutputStream out =
					new FileOutputStream(
						baseDir
							+ "/bin/"
							+ OSname
							+ "/LOCKCfg.properties");
				try {
					lockProps.store(out, null);
				} finally {
					out.close();
				}
			}
		} catch (Exception e) {
			logger.exception(4, this, "jreInstaller", e);
		}

		if (((IGate) trace).isLogging())
			trace.exit(0, this, "restoreLockCfg");

		return oldJre;
	}
	
	/**
	 * Rewrites JAVADIR lines in the shell setup script so they point at the restored root plus
	 * "/jre". When oldLocation is null, no replacement is made and the FileModifier is just
	 * closed. Any Throwable is logged.
	 */
	private void restoreSetupEnvScript_Unix(String oldLocation) {
		if (((IGate) trace).isLogging())
			trace.entry(0, this, "restoreSetupEnvScript_Unix");
		try {
			FileModifier fm =
			
				new FileModifier(
					new File(System.getProperty("orb.baseDir") + "/setupEnv.sh"));
			if (oldLocation != null)
				fm.replaceLinesThatStartWith(
					"JAVADIR=",
					"JAVADIR=" + oldLocation + "/jre" + " export JAVADIR");
			fm.close();
		} catch (Throwable t) {
			logger.exception(4, this, "jreInstaller", t);
		}
		if (((IGate) trace).isLogging())
			trace.exit(0, this, "restoreSetupEnvScript_Unix");
	}

	
	/**
	 * Windows counterpart of restoreSetupEnvScript_Unix: it rewrites "set JAVADIR=" lines in
	 * setupEnv.bat to the restored root plus "\jre".
	 */
	private void restoreSetupEnvScript_Windows(String oldLocation) {
		if (((IGate) trace).isLogging()) {
			trace.entry(0, this, "restoreSetupEnvScript_Windows");
		}
		try {
			FileModifier fm =
				new FileModifier(new File(
				
					System.getProperty("orb.baseDir") + "\\setupEnv.bat"));
			if (oldLocation != null)
				fm.replaceLinesThatStartWith(
					"set JAVADIR=",
					"set JAVADIR=" + oldLocation + "\\jre");
			fm.close();
		} catch (Throwable t) {
			logger.exception(4, this, "jreInstaller", t);
		}
		if (((IGate) trace).isLogging()) {
			trace.exit(0, this, "restoreSetupEnvScript_Windows");
		}
	}

	/**
	 * Sets LOCK_JAVADIR to baseDir/../jre/AIX_JRE_NAME/jre/sh and AIXTHREAD_SCOPE to "S". Before
	 * that, it records the JRE roots two levels above both the old and the new value; for example,
	 * "/opt/j1/jre/sh" gives "/opt/j1". That root is what restoreLockCfg later joins with
	 * "/jre/sh". The whole body is in one try, so any failure is logged and the method returns
	 * normally.
	 */
	public void updateLockCfg_AIX() {

		if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "updateLockCfg_AIX");
     }

		try
		{
		// The base directory
		String baseDir = System.getProperty( "orb.baseDir" );
		
		// Construct JAVADIR
		String JAVADIR = baseDir + "/../jre/" + AIX_JRE_NAME + "/jre/sh" ;
		
		// Load LOCKCfg.properties
		Properties lockProps = new Properties();
		FileInputStream in = new FileInputStream(
				baseDir + "/bin/aix4-r1/LOCKCfg.properties"
			);
		try {
			lockProps.load(in);
		} finally {
			in.close();
		}

		/*
		 * Remember the pre-upgrade JRE.
		 */
		backupJreLocation(
			(new File(lockProps.getProperty("LOCK_JAVADIR") + "/../.." )).getCanonicalPath(),
			(new File(JAVADIR + "/../..")).getCanonicalPath()
		);
	
		// Update properties
		lockProps.setProperty(
			"LOCK_JAVADIR",
			(new File(JAVADIR)).getCanonicalPath()
		);
		lockProps.setProperty(
			"AIXTHREAD_SCOPE",
			"S"
		);
		
		if( ( (IGate)trace ).isLogging () ) {
	        trace.message( 1 , this , "updateLockCfg_AIX" , "New Lock Properties = " + lockProps.toString() );
	     }

		// Write new configuration out to disk
		FileOutputStream out = new FileOutputStream(
				baseDir + "/bin/aix4-r1/LOCKCfg.properties"
			);
		try {
			lockProps.store(out, null);
		} finally {
			out.close();
		}
		}
		catch( Exception e )
		{
		  logger.exception(4,this,"jreInstaller",e);
		}

		if( ( (IGate)trace ).isLogging () ) {
        trace.exit( 0 , this , "updateLockCfg_AIX" );
     }
	}
	
	/**
	 * Same steps for Linux, with JAVADIR ending in "/bin". The recorded roots are one level up:
	 * "/opt/j1/bin" gives "/opt/j1", matching the "/bin" that preRetract appends on Linux.
	 */
	public void updateLockCfg_Linux() {

		if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "updateLockCfg_Linux");
     }

		try
		{
		// The base directory
		String baseDir = System.getProperty( "orb.baseDir" );
		
		// Construct JAVADIR
		String JAVADIR = baseDir + "/../jre/" + LINUX_JRE_NAME + "/bin" ;
		
		// Load LOCKCfg.properties
		Properties lockProps = new Properties();
		FileInputStream in = new FileInputStream(
				baseDir + "/bin/linux/LOCKCfg.properties"
			);
		try {
			lockProps.load(in);
		} finally {
			in.close();
		}

		/*
		 * Remember the pre-upgrade JRE.
		 */
		backupJreLocation(
			(new File(lockProps.getProperty("LOCK_JAVADIR") + "/..")).getCanonicalPath(),
			(new File(JAVADIR + "/..")).getCanonicalPath()
		);

		// Update properties
		lockProps.setProperty(
			"LOCK_JAVADIR",
			(new File(JAVADIR)).getCanonicalPath()
		);
		
		if( ( (IGate)trace ).isLogging () ) {
	        trace.message( 1 , this , "updateLockCfg_Linux" , "New Lock Properties = " + lockProps.toString() );
	     }

		// Write new configuration out to disk
		FileOutputStream out = new FileOutputStream(
				baseDir + "/bin/linux/LOCKCfg.properties"
			);
		try {
			lockProps.store(out, null);
		} finally {
			out.close();
		}
		}
		catch( Exception e )
		{
			logger.exception(4,this,"jreInstaller",e);
		}

		if( ( (IGate)trace ).isLogging () ) {
        trace.exit( 0 , this , "updateLockCfg_Linux" );
     }
	}
	
	/**
	 * Same steps for Solaris, reading and writing bin/solaris2/LOCKCfg.properties. Roots are again
	 * one level above the bin directory, matching the "/bin" that preRetract uses for SunOS.
	 */
	public void updateLockCfg_Sun() {

	if( ( (IGate)trace ).isLogging () ) {
        trace.entry( 0 , this , "updateLockCfg_Sun");
     }
		
		try
		{
		// The base directory
		String baseDir = System.getProperty( "orb.baseDir" );
		
		// Construct JAVADIR
		String JAVADIR = baseDir + "/../jre/" + SUN_JRE_NAME + "/bin" ;
		
		// Load LOCKCfg.properties
		Properties lockProps = new Properties();
		FileInputStream in = new FileInputStream(
				baseDir + "/bin/solaris2/LOCKCfg.properties"
			);
		try {
			lockProps.load(in);
		} finally {
			in.close();
		}

		/*
		 * Remember the pre-upgrade JRE.
		 */
		backupJreLocation(
			(new File(lockProps.getProperty("LOCK_JAVADIR") + "/..")).getCanonicalPath(),
			(new File(JAVADIR + "/..")).getCanonicalPath()
		);

		// Update properties
		lockProps.setProperty(
			"LOCK_JAVADIR",
			(new File(JAVADIR)).getCanonicalPath()
		);
		
		if( ( (IGate)trace ).isLogging () ) {
	        trace.message( 1 , this , "updateLockCfg_Sun" , "New Lock Properties = " + lockProps.toString() );
	     }

		// Write new configuration out to disk
		FileOutputStream out = new FileOutputStream(
				baseDir + "/bin/solaris2/LOCKCfg.properties"
			);
		try {
			lockProps.store(out, null);
		} finally {
			out.close();
		}
		}
		catch( Exception e )
		{
			logger.exception(4,this,"jreInstaller",e);
		}

		if( ( (IGate)trace ).isLogging () ) {
        trace.exit( 0 , this , "updateLockCfg_Sun" );
     }
	}
	/**
	 * Windows variant: JAVADIR ends in "\jre", and the recorded roots are one level above it,
	 * matching the "\jre" that preRetract appends. The properties file path is built with forward
	 * slashes, while the JAVADIR paths use backslashes.
	 */
	public void updateLockCfg_Windows() {
		if (((IGate) trace).isLogging()) {
			trace.entry(0, this, "updateLockCfg_Windows");
		}
		try {
			// The base directory
			String baseDir = System.getProperty("orb.baseDir");

			// Construct JAVADIR
			String JAVADIR =
				baseDir + "\\..\\jre\\" + WINDOWS_JRE_NAME + "\\jre";

			// Load LOCKCfg.properties
			Properties lockProps = new Properties();
			FileInputStream in =
				new FileInputStream(
					baseDir + "/bin/w32-ix86/LOCKCfg.properties");
			try {
				lockProps.load(in);
			} finally {
				in.close();
			}

			/*
			 * Remember the pre-upgrade JRE.
			 */
			backupJreLocation(
				(new File(
					lockProps.getProperty("LOCK_JAVADIR")
						+ "\\..")).getCanonicalPath(),
				(new File(JAVADIR + "\\..")).getCanonicalPath());

			// Update properties
			lockProps.setProperty(
				"LOCK_JAVADIR",
				(new File(JAVADIR)).getCanonicalPath());

			if (((IGate) trace).isLogging()) {
				trace.message(
					1,
					this,
					"updateLockCfg_Windows",
					"New Lock Properties = " + lockProps.toString());
			}
			// Write new configuration out to disk
			FileOutputStream out =
				new FileOutputStream(
					baseDir + "/bin/w32-ix86/LOCKCfg.properties");
			try {
				lockProps.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			logger.exception(4, this, "jreInstaller", e);
		}

		if (((IGate) trace).isLogging()) {
			trace.exit(0, this, "updateLockCfg_Windows");
		}
	}
	/**
	 * Points JAVADIR at $TKS_BASEDIR/jre/<getName()>/jre and leaves $TKS_BASEDIR for the shell to
	 * expand when the script runs. Unlike the restore methods, nothing is caught here, so an
	 * exception from FileModifier propagates to postDeploy2 and the restart request is skipped.
	 */
	private void updateSetupEnvScript_Unix() {
		FileModifier fm =
			new FileModifier(
				new File(System.getProperty("orb.baseDir") + "/setupEnv.sh"));
		fm.replaceLinesThatStartWith(
			"JAVADIR=",
			"JAVADIR=$TKS_BASEDIR/jre/"
				+ getName()
				+ "/jre"
				+ " export JAVADIR");
		fm.close();
	}
	/**
	 * Windows counterpart of updateSetupEnvScript_Unix: it writes "set
	 * JAVADIR=%TKS_BASEDIR%\jre\<getName()>\jre", which cmd expands when the batch file runs.
	 */
	private void updateSetupEnvScript_Windows() {
		FileModifier fm =
			new FileModifier(
				new File(
					System.getProperty("orb.baseDir") + "\\setupEnv.bat"));
		fm.replaceLinesThatStartWith(
			"set JAVADIR=",
			"set JAVADIR=%TKS_BASEDIR%\\jre\\" + getName() + "\\jre");
		fm.close();
	}
}
