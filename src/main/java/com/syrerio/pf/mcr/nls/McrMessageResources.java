package com.syrerio.pf.mcr.nls;

import java.util.ListResourceBundle;

/**
 * This is ListResourceBundle class stores MCR specific messages.
 */
public class McrMessageResources extends ListResourceBundle
{
	/**
	 * This field stores Copyright message.
	 */
	private final static String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor " +
    "5698-TKS (C) Copyright Example Vendor 2000. All Rights Reserved  " +
    "US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with  Example Vendor";

  /**
   * <code>MCR_REQ_PROP_MSG</code> identifies the message about required property.
   */
  public final static String MCR_REQ_PROP_MSG = "MCR_REQ_PROP_MSG";

  /**
   * <code>MCR_DTD_FILE_NOT_FOUND</code> identifies the message specifying DTD file not found.
   */
  public final static String MCR_DTD_FILE_NOT_FOUND = "MCR_DTD_FILE_NOT_FOUND";

  /**
   * <code>MCR_INIT_COMPLETE_MSG</code> identifies the message for MCR initialized.
   */
  public final static String MCR_INIT_COMPLETE_MSG = "MCR_INIT_COMPLETE_MSG";

  /**
   * <code>MCR_INIT_FAILED_MSG</code> identifies the message for MCR initialized failure.
   */
  public final static String MCR_INIT_FAILED_MSG = "MCR_INIT_FAILED_MSG";

  /**
   * <code>MCR_STOPPED_MSG</code> identifies the message about MCR server stopped.
   */
  public final static String MCR_STOPPED_MSG = "MCR_STOPPED_MSG";

  /**
   * <code>MCR_KILLED_MSG</code> identifies the messsage about MCR server killed.
   */
  public final static String MCR_KILLED_MSG = "MCR_KILLED_MSG";

  /**
   * <code>MCR_PKG_IMPORTED</code> identifies the message about successful import of a package.
   */
  public final static String MCR_PKG_IMPORTED = "MCR_PKG_IMPORTED";

  /**
   * <code>MCR_PKG_REMOVED</code> identifies the message about successful removal of a package.
   */
  public final static String MCR_PKG_REMOVED = "MCR_PKG_REMOVED";

  /**
   * <code>MCR_CLEARED</code> identifies the message about MCR Manager cleared.
   */
  public final static String MCR_CLEARED = "MCR_CLEARED";

  /**
   * <code>MCR_UNEXPECTED_THROWABLE_MSG</code> identifies the message for unexpected error.
   */
  public final static String MCR_UNEXPECTED_THROWABLE_MSG = "MCR_UNEXPECTED_THROWABLE_MSG";

  /**
   * <code>MCR_IMPORT_FAILED</code> identifies the message about import failure.
   */
  public final static String MCR_IMPORT_FAILED = "MCR_IMPORT_FAILED";

  /**
   * <code>MCR_IMPORT_FILE_NOT_FOUND</code> identifies the message specifying no file found when importing.
   */
  public final static String MCR_IMPORT_FILE_NOT_FOUND = "MCR_IMPORT_FILE_NOT_FOUND";

  /**
   * <code>MCR_PACKAGE_MCR_NOT_FOUND</code> identifies the message specifying a package without management
      component definitions found during importing.
   */
  public final static String MCR_PACKAGE_MCR_NOT_FOUND = "MCR_PACKAGE_MCR_NOT_FOUND";

  /**
   * <code>MCR_NOT_PERSISTED</code> identifies the message about MCR data failed to got stored.
   */
  public final static String MCR_NOT_PERSISTED = "MCR_NOT_PERSISTED";

  /**
   * <code>MCR_MALFORMED_DTD_URL</code> identifies the message about a malformed DTD URL.
   */
  public final static String MCR_MALFORMED_DTD_URL = "MCR_MALFORMED_DTD_URL";

  /**
   * <code>MCR_ZIP_EXCEPTION</code> identifies the message specifying invalid zip format.
   */
  public final static String MCR_ZIP_EXCEPTION = "MCR_ZIP_EXCEPTION";

  /**
   * <code>MCR_JAR_COPY_EXCEPTION</code> identifies the message specifying the error of copy JAR exception.
   */
  public final static String MCR_JAR_COPY_EXCEPTION = "MCR_JAR_COPY_EXCEPTION";

  /**
   * <code>MCR_DTD_SPECIFICATION</code> identifies the message about specifying the the document 
      type specifications.
   */
  public final static String MCR_DTD_SPECIFICATION = "MCR_DTD_SPECIFICATION";

  /**
   * <code>MCR_CYCLIC_ACTIONGRP</code> identifies the message about Cyclic reference in action group.
   */
  public final static String MCR_CYCLIC_ACTIONGRP = "MCR_CYCLIC_ACTIONGRP";
  /**
   * <code>MCR_TRANSACTION_RETRY_EXCEEDED</code> identifies the message about the retry count.
   */
  public final static String MCR_TRANSACTION_RETRY_EXCEEDED = "MCR_TRANSACTION_RETRY_EXCEEDED";

  /**
   * <code>MCR_TRANSACTION_CANCELLED</code> identifies the message about transaction cancellation.
   */
  public final static String MCR_TRANSACTION_CANCELLED = "MCR_TRANSACTION_CANCELLED";

  /**
   * <code>MCR_KS_COMP_NOT_INSTALLED</code> identifies the message about the versioned component not being 
      installed.
   */
  public final static String MCR_KS_COMP_NOT_INSTALLED = "MCR_KS_COMP_NOT_INSTALLED";
  
  /**
   * <code>MCR_CREATE_BUILD_HELP_JAR_DIR_FAILED</code> identifies the message about unable to create the build help jar
   	directory.
   */
  public final static String MCR_CREATE_BUILD_HELP_JAR_DIR_FAILED = "MCR_CREATE_BUILD_HELP_JAR_DIR_FAILED";

  /**
   * <code>MCR_CDS_ERROR</code> identifies the message about error in CDS.
   */
  public final static String MCR_CDS_ERROR = "MCR_CDS_ERROR";

  /**
   * <code>MCR_MALFORMED_URL_ERROR</code> identifies the message about invalid URL.
   */
  public final static String MCR_MALFORMED_URL_ERROR = "MCR_MALFORMED_URL_ERROR";

  /**
   * <code>MCR_URL_CONNECTION_ERROR</code> identifies the message about unable to create a connection.
   */
  public final static String MCR_URL_CONNECTION_ERROR = "MCR_URL_CONNECTION_ERROR";

  /**
   * <code>MCR_FILE_NOT_FOUND</code> identifies the message about file not found.
   */
  public final static String MCR_FILE_NOT_FOUND = "MCR_FILE_NOT_FOUND";

  /**
   * <code>MCR_JAR_COPY_IO_ERROR</code> identifies the message for an I/O error while copying a jar.
   */
  public final static String MCR_JAR_COPY_IO_ERROR = "MCR_JAR_COPY_IO_ERROR"; 

  /**
   * <code>MCR_SECURITY_EXCEPTION</code> identifies the message about security exception.
   */
  public final static String MCR_SECURITY_EXCEPTION = "MCR_SECURITY_EXCEPTION";

  /**
   * <code>MCR_READ_ERROR</code> identifies the message when unable to read management component file.
   */
  public final static String MCR_READ_ERROR = "MCR_READ_ERROR";

  /**
   * <code>MCR_PARSING_ERROR</code> identifies the message when error occured during parsing xml.
   */
  public final static String MCR_PARSING_ERROR = "MCR_PARSING_ERROR";

  /**
   * <code>MCR_BUILDHELP_INVOCATION_FILE_ERROR</code> identifies the message about an error in creating or writing
     the build help set invocation file.
   */
  public final static String MCR_BUILDHELP_INVOCATION_FILE_ERROR = "MCR_BUILDHELP_INVOCATION_FILE_ERROR";

  /**
   * <code>MCR_BUILDHELP_JAR_FILE_MISSING</code> identifies the message about the jar file missing.
   */
  public final static String MCR_BUILDHELP_JAR_FILE_MISSING = "MCR_BUILDHELP_JAR_FILE_MISSING";

  /**
   * <code>MCR_BUILDHELPEXEC_START</code> identifies the message indicating starting the build help set utility.
   */
  public final static String MCR_BUILDHELPEXEC_START = "MCR_BUILDHELPEXEC_START";
  
  /**
   * <code>MCR_BUILDHELPEXEC_DONE</code> identifies the message indicating the build help set utility completed
     successfully.
   */
  public final static String MCR_BUILDHELPEXEC_DONE = "MCR_BUILDHELPEXEC_DONE";
  
  /**
   * <code>MCR_BUILDHELPEXEC_WARNINGS</code> identifies the message indicating the build help set utility 
     completed with warnings.
   */
  public final static String MCR_BUILDHELPEXEC_WARNINGS = "MCR_BUILDHELPEXEC_WARNINGS";

  /**
   * <code>MCR_BUILDHELPEXEC_LANG_FAILURE</code> identifies the message indicating the build help set utility  
      failed to build the language specific help set.
   */
  public final static String MCR_BUILDHELPEXEC_LANG_FAILURE = "MCR_BUILDHELPEXEC_LANG_FAILURE";
  
  /**
   * <code> MCR_BUILDHELPEXEC_FATAL_ERROR</code> identifies the message indicating the build help set utility had a 
     fatal error.
   */
  public final static String MCR_BUILDHELPEXEC_FATAL_ERROR = "MCR_BUILDHELPEXEC_FATAL_ERROR";
  
  /**
   * <code> MCR_BUILDHELPEXEC_IO_ERROR</code> identifies the message indicating the build help set utility had a file 
     I/O error.
   */
  public final static String MCR_BUILDHELPEXEC_IO_ERROR = "MCR_BUILDHELPEXEC_IO_ERROR";

  /**
   * <code>MCR_BUILDHELPEXEC_SUPERCEDED</code> identifies the message indicating the build help set utility was 
      terminated so that it can be started again.
   */
  public final static String MCR_BUILDHELPEXEC_SUPERCEDED = "MCR_BUILDHELPEXEC_SUPERCEDED";

  /**
   * <code>MCR_BUILDHELPEXEC_EXCEPTION</code> identifies the message indicating the build help set 
      utility encountered an exception.
   */
  public final static String MCR_BUILDHELPEXEC_EXCEPTION = "MCR_BUILDHELPEXEC_EXCEPTION";

  /**
   * <code>  MCR_BUILDHELPEXEC_ERR_OUT_DATA</code> identifies the message indicating the build help set utility
   reported an error.
   */
  public final static String MCR_BUILDHELPEXEC_ERR_OUT_DATA = "MCR_BUILDHELPEXEC_ERR_OUT_DATA";

  private final static Object[][] contents_ =
  {
    { MCR_REQ_PROP_MSG, "FWP1700E The required Tivoli Presentation Services database configuration property, {0}, was not specified." },
    { MCR_DTD_FILE_NOT_FOUND, "FWP1701E The document type definition (DTD) file was not found: {0}." },
    { MCR_INIT_COMPLETE_MSG, "FWP1702I The Management Component Repository server has completed initialization." },
    { MCR_INIT_FAILED_MSG, "FWP1703E The Management Component Repository server failed initialization." },
    { MCR_STOPPED_MSG, "FWP1704I The Management Component Repository server has stopped successfully." },
    { MCR_KILLED_MSG, "FWP1705I The Management Component Repository server has been stopped abnormally." },
    { MCR_PKG_IMPORTED, "FWP1706I The component package file {0} was imported successfully." },
    { MCR_PKG_REMOVED, "FWP1707I The component package {0} / {1} was removed successfully." },
    { MCR_CLEARED, "FWP1708I All component packages have been removed successfully." },
    { MCR_UNEXPECTED_THROWABLE_MSG, "FWP1709I The Management Component Repository service has detected an unexpected error." },
    { MCR_IMPORT_FAILED, "FWP1710E The component package file {0} failed to import." },
    { MCR_IMPORT_FILE_NOT_FOUND, "FWP1711E The component package file {0} was not found." },
    { MCR_PACKAGE_MCR_NOT_FOUND, "FWP1712E The component package file {0} did not contain the management component definitions." }, 
    { MCR_NOT_PERSISTED, "FWP1713E The Management Component Repository service could not store the management components from the file {0} to the database." }, 
    { MCR_MALFORMED_DTD_URL, "FWP1714E The document type definition (DTD) file was not found: {0}." },
    { MCR_ZIP_EXCEPTION, "FWP1715E The component package file {0} is in an incorrect format." },
    { MCR_JAR_COPY_EXCEPTION, "FWP1716E The component package file {0} could not be copied to the destination directory." },
    { MCR_DTD_SPECIFICATION, "FWP1717E The document type definition (DTD) file was not found: {0}." },
    { MCR_CYCLIC_ACTIONGRP, "FWP1718E A cyclic reference was detected in Action Group: {0}." },
    { MCR_TRANSACTION_RETRY_EXCEEDED, "FWP1719E The database transaction retry count was exceeded for transaction {0}." },
    { MCR_TRANSACTION_CANCELLED, "FWP1720E The database transaction {0} was canceled." },
    { MCR_KS_COMP_NOT_INSTALLED , "FWP1721E The versioned component {0} is not installed."},
    { MCR_CREATE_BUILD_HELP_JAR_DIR_FAILED , "FWP1722E The directory {0} could not be created."},
    { MCR_CDS_ERROR , "FWP1723E The Component Distribution Service returned an error."},
    { MCR_MALFORMED_URL_ERROR, "FWP1724E The URL for the following file is invalid: {0}" },
    { MCR_URL_CONNECTION_ERROR, "FWP1725E A connection could not be established with the following file URL: {0}" },
    { MCR_FILE_NOT_FOUND, "FWP1726E The file specified by the following file URL was not found: {0}" },
    { MCR_JAR_COPY_IO_ERROR, "FWP1727E An I/O error occurred while copying {0} from {1}." },
    { MCR_SECURITY_EXCEPTION, "FWP1728W A security exception occurred while retrieving management component {0}." },
    { MCR_READ_ERROR, "FWP1729E Reading error: {0} , Error Message: {1} , Component Type: {2} , Component Name: {3} , Component Version: {4}" },
    { MCR_PARSING_ERROR, "FWP1730E Parsing error: {0} , Error Message: {1} , Line Number: {2} , Column Number: {3}" },
    { MCR_BUILDHELP_INVOCATION_FILE_ERROR, "FWP1731E An error occurred creating or writing to the file {0}."},
    { MCR_BUILDHELP_JAR_FILE_MISSING, "FWP1732W The file {0} was not found.  Presentation Services will wait and try again."},
    { MCR_BUILDHELPEXEC_START, "FWP1733I Starting the build help set utility using the following command: {0}"},
    { MCR_BUILDHELPEXEC_DONE, "FWP1734I The build help set utility has completed successfully."},
    { MCR_BUILDHELPEXEC_WARNINGS, "FWP1735W The build help set utility has completed, but with some warnings. See {0}"},
    { MCR_BUILDHELPEXEC_LANG_FAILURE, "FWP1736W The build help set utility failed to build the language specific help set.  See {0}"},
    { MCR_BUILDHELPEXEC_FATAL_ERROR, "FWP1737E The build help set utility was stopped with a fatal error. See {0}" },
    { MCR_BUILDHELPEXEC_IO_ERROR, "FWP1738E The build help set utility was stopped due to a file I/O error. See {0}" },
    { MCR_BUILDHELPEXEC_SUPERCEDED, "FWP1739I The build help set utility was stopped so it can be started again to include additional help information," },
    { MCR_BUILDHELPEXEC_EXCEPTION, "FWP1740E An unexpected error occurred while running the build help set utility that was started with the following command: {0} See {1}" },
    { MCR_BUILDHELPEXEC_ERR_OUT_DATA, "FWP1741E An error occurred while running the build help set utility.  See {0}" }
  };

  /**
   * Return the object contents.
   *
   * @return java.lang.Object[][] the content of the ResourceBundle.
   * @see java.util.ListResourceBundle
   */
  public Object[][] getContents()
  {
    // This returns the shared static array rather than a copy. ListResourceBundle reads it once to
    // build its lookup map, so the bundle's keys and texts are fixed by what this array holds at
    // that first lookup.
    return contents_;
  }
}
