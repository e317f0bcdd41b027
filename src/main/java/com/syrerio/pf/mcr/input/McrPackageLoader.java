package com.syrerio.pf.mcr.input;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrNLS;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbPackage;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrImportFailedException;
import com.syrerio.pf.mcr.query.McrQueryPackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

import org.w3c.dom.Document;

/**
* Loads a deployable MC package: the package descriptor is parsed, the resulting DOM tree is
* read, verified and then persisted. If any errors are encountered, the transaction is aborted
* and no objects are added.
*/

public final class McrPackageLoader implements IPfRASConstants
{
	private static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of Example Corp\n" + 
	"5698-TKS\n" +
	"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * These three phase objects are reused across imports rather than created per call.
	 */
	private McrXMLParser parser_;
	private McrDOMReader reader_;
	private McrRDBVerifier verifier_;

	private static final String RAS_CLASS_NAME = "McrPackageLoader";
	private static final String RAS_IMPORT_PACKAGE = "importPackage(String)";
	private static final String RAS_REMOVE_PACKAGE = "removePackage(String, String, boolean)";

	public McrPackageLoader() 
	{
		parser_ = new McrXMLParser();
		reader_ = new McrDOMReader();
		verifier_ = new McrRDBVerifier();
	}

	/**
	 * Remove all data from the database.
	 * 
	 * This method iterates over each package and removes it from the database, passing the
	 * cascade flag.
	 * 
	 * After all packages are removed, it cleans up the rest of the data in the database.
	 * 
	 * @exception McrAccessException Failure contacting database.
	 * @exception McrComponentNotFoundException A component was not found.
	 * @exception McrDependencyException Cannot remove package.
	 *
	 */
	public synchronized void cleanDatabase() throws McrAccessException, McrComponentNotFoundException, McrDependencyException
	{
		// Each removePackage call commits its own transaction. If one removal throws, the loop
		// stops, earlier removals stay committed and clean() is not reached.
		Vector packages = McrQueryPackage.queryAllPackages();
		for (int i=0; i < packages.size(); i++)
		{
			McrDbPackage pkg = (McrDbPackage) packages.elementAt(i);
			// cascade is always true here, so dependent data is passed for removal along with each
			// package.
			removePackage(pkg.getName(), pkg.getVersion(), true);
		}
		McrRDBPersister.clean();
	}
	
	/**
	 * Parse, read DOM tree, verify, and add to the RDB all data from a "MC Container" file.
	 * This method writes any progress and error messages to an internal buffer that is discarded.
	 * @param filePath The path of a "MC Container" file.
	 *
	 * @param plugApp Flag passed to the verifier.
	 * @param replaceEntities Flag passed to the verifier.
	 * @exception McrImportFailedException When the import fails.
	 * 
	 * @see com.syrerio.pf.mcr.input.McrXMLParser
	 * @see com.syrerio.pf.mcr.input.McrDOMReader
	 * @see com.syrerio.pf.mcr.input.McrRDBVerifier
	 */
	public void importPackage(String filePath, boolean plugApp, boolean replaceEntities) throws McrImportFailedException
	{
		// The messages are discarded.
		StringWriter sw = new StringWriter();
		// The buffer is local and dropped on return, but its text is still carried by any
		// McrImportFailedException.
		importPackage(filePath, plugApp, replaceEntities, sw);
	}
	
	/**
	 * Parse, read DOM tree, verify, and add to the RDB all data from a "MC Container" file.
	 * 
	 * @param filePath The path of a "MC Container" file.
	 * 
	 * @param plugApp Flag passed to the verifier.
	 * @param replaceEntities Flag passed to the verifier.
	 * 
	 * @param writer Where import progress information is written.
	 * @exception McrImportFailedException When the import fails. It carries the text
	 * of the writer.
	 * 
	 * @see com.syrerio.pf.mcr.input.McrXMLParser
	 * @see com.syrerio.pf.mcr.input.McrDOMReader
	 * @see com.syrerio.pf.mcr.input.McrRDBVerifier
	 */
	public synchronized void importPackage(String filePath, boolean plugApp, boolean replaceEntities, Writer writer) 
		throws McrImportFailedException {
			// A null jar makes the callee open the file at filePath itself and close it when
			// finished.
			importPackage(filePath, plugApp, replaceEntities, writer, null);
		}

	/**
	 * Synchronized because parser_, reader_ and verifier_ are shared per instance, and each
	 * phase's error count is read right after that phase runs.
	 */
	private synchronized void importPackage(String filePath, boolean plugApp, boolean replaceEntities, Writer writer, JarFile inputJar) 
		throws McrImportFailedException
	{
		if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
			McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "Attempting to import MC package {0}", filePath);
	
		PrintWriter pWriter = new PrintWriter(writer);
		String separator = " ";
		boolean failFlag = false;
		JarFile zFile = null;
		if (inputJar != null)
			zFile = inputJar;
			
		// The transaction opens before any file access, so every failure below, including a
		// missing file, ends in the abort at the bottom of this method.
		McrDbDatabase.getDb().getVersionMap().beginTransaction();
		try
		{
			InputStream iStream = null;
			File file = new File(filePath);
			// A missing file is accepted when a jar was supplied; the descriptor is then read from
			// that jar and filePath is used only in messages.
			if (! file.exists() && zFile == null) {
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_IMPORT_FILE_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FILE_NOT_FOUND"), file));
			} else {
				if (zFile == null) {
					zFile = new JarFile(file);
				}
				
				// The descriptor must be the archive entry named exactly package.mcr; without it
				// the import fails before any parsing.
				JarEntry pkgEntry = zFile.getJarEntry("package.mcr");
				if (pkgEntry == null) {
					failFlag = true;
					McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
						"MCR_PACKAGE_MCR_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
					pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_PACKAGE_MCR_NOT_FOUND"), filePath));
				} else {
					iStream = zFile.getInputStream(pkgEntry);
				}
			}
			
			// The copy step runs only if the descriptor was found. Its exceptions are turned into
			// failFlag here so the transaction is still aborted below.
			try
			{
				if (! failFlag)
					failFlag = ! moveJarFile(file, pWriter);
			}
			catch (FileNotFoundException e)
			{
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_IMPORT_FILE_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FILE_NOT_FOUND"), file));			
			}
			catch (Throwable t)
			{
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_JAR_COPY_EXCEPTION", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_JAR_COPY_EXCEPTION"), file));			
			}
			
			// iStream is non-null here, since failFlag stays false only when package.mcr was
			// found. If parse throws, the stream is released when zFile is closed.
			if (! failFlag) {
				Document document = parser_.parse(iStream, pWriter);
				iStream.close();
				
				/* If there were any parse errors, skip the remaining phases, there's no point in wasting 
				 * time doing RDB mapping of DOM nodes when we don't have any DOM nodes 
				 */

				if (parser_.getNumberOfErrors() > 0)
					failFlag = true;
				else {
					if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
						McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "XML parse phase successful completion for {0}", filePath);
			
					// The reader receives the open archive, so zFile has to stay open until
					// persisting finishes.
					McrDOMVisitor visitor = reader_.read(document, zFile, pWriter);
					/* If there were any DOM read errors, stop processing. */

					if (reader_.getNumberOfErrors() > 0) {
						failFlag = true;
					}else {
						if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
							McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "DOM read phase successful completion for {0}", filePath);

						verifier_.verify(visitor, plugApp, replaceEntities, pWriter);
						// Don't add any objects if an error occurred in integrity check.  
						if (verifier_.getNumberOfErrors() > 0) {
							failFlag = true;
						} else {
							if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
								McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "RDB verify phase successful completion for {0}", filePath);
					
							try {
								// Persist failures are caught here rather than by the outer
								// handlers, so they are reported as not persisted before the
								// transaction is aborted.
								McrRDBPersister.persist(visitor, pWriter);
							} catch (Throwable t) {
								failFlag = true;
								McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
								McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MCR_NOT_PERSISTED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
								pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_NOT_PERSISTED"), file));
							}
						}
					}
				}
			}
		}
		catch (MalformedURLException mue) {
			failFlag = true;
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, mue);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_MALFORMED_DTD_URL", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_MALFORMED_DTD_URL"), filePath));
		}
		catch (ZipException e) {			
			failFlag = true;
			McrLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, e);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, e);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_ZIP_EXCEPTION", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_ZIP_EXCEPTION"), filePath));
		}
		catch (Throwable t) {
			failFlag = true;
			McrLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG"), filePath));
		}		
		
		// Close the ZIP file.
		try
		{
			// zFile is closed here even when it came in as inputJar; callers that must keep their
			// jar open go through importPackage_noClose instead.
			if (zFile != null)
				zFile.close();
		} catch (Throwable t) {
			// A failure to close also fails the import, even after a successful persist, so the
			// whole transaction is aborted rather than committed.
			failFlag = true;
			McrLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
		}
		
		// The abort runs before the exception is thrown, so nothing this import wrote to the
		// version map is kept.
		if (failFlag) {
			McrDbDatabase.getDb().getVersionMap().abortTransaction();
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_IMPORT_FAILED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
			{
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, writer.toString());
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MCR_IMPORT_FAILED for {0}", filePath);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FAILED"), filePath));
			}
			throw new McrImportFailedException("Import of package " + filePath + " failed.", writer.toString());
		} else {
			// Committed only when no phase reported an error and nothing was thrown, including by
			// the close above.
			McrDbDatabase.getDb().getVersionMap().commitTransaction();
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MC package import successful for {0}", filePath);
			McrLoggers.Msg.msg(1L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_PKG_IMPORTED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_PKG_IMPORTED"), filePath));
		}
	}

	/**
	 * This overload goes to importPackage_noClose, so inputJar is never closed by this class and
	 * the caller keeps ownership of it.
	 */
	public void importPackage(String filePath, boolean plugApp, boolean replaceEntities, JarFile inputJar) 
		throws McrImportFailedException	{
			// The messages are discarded.
			StringWriter sw = new StringWriter();
			importPackage_noClose(filePath, plugApp, replaceEntities, sw, inputJar);
		}
	
	/**
	 * Same as the import above, but the given jar file is left open.
	 */
	private synchronized void importPackage_noClose(String filePath, boolean plugApp, boolean replaceEntities, Writer writer, JarFile inputJar) 
		throws McrImportFailedException
	{
		// Phase order and transaction handling match importPackage; only the final close of zFile
		// is absent, so a supplied inputJar stays open after success or failure.
		if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
			McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "Attempting to import MC package {0}", filePath);
	
		PrintWriter pWriter = new PrintWriter(writer);
		String separator = " ";
		boolean failFlag = false;
		JarFile zFile = null;
		if (inputJar != null)
			zFile = inputJar;
			
		McrDbDatabase.getDb().getVersionMap().beginTransaction();
		try
		{
			InputStream iStream = null;
			File file = new File(filePath);
			// A supplied jar replaces the file on disk, exactly as in importPackage.
			if (! file.exists() && zFile == null) {
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_IMPORT_FILE_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FILE_NOT_FOUND"), file));
			} else {
				if (zFile == null) {
					zFile = new JarFile(file);
				}
				
				JarEntry pkgEntry = zFile.getJarEntry("package.mcr");
				if (pkgEntry == null) {
					failFlag = true;
					McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
						"MCR_PACKAGE_MCR_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
					pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_PACKAGE_MCR_NOT_FOUND"), filePath));
				} else {
					iStream = zFile.getInputStream(pkgEntry);
				}
			}
			
			try
			{
				if (! failFlag)
					failFlag = ! moveJarFile(file, pWriter);
			}
			catch (FileNotFoundException e)
			{
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_IMPORT_FILE_NOT_FOUND", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FILE_NOT_FOUND"), file));			
			}
			catch (Throwable t)
			{
				failFlag = true;
				McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
					"MCR_JAR_COPY_EXCEPTION", "com.syrerio.pf.mcr.nls.McrMessageResources", file);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_JAR_COPY_EXCEPTION"), file));			
			}
			
			if (! failFlag) {
				Document document = parser_.parse(iStream, pWriter);
				iStream.close();
				
				/* If there were any parse errors, skip the remaining phases, there's no point in wasting 
				 * time doing RDB mapping of DOM nodes when we don't have any DOM nodes 
				 */

				if (parser_.getNumberOfErrors() > 0)
					failFlag = true;
				else {
					if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
						McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "XML parse phase successful completion for {0}", filePath);
			
					McrDOMVisitor visitor = reader_.read(document, zFile, pWriter);
					/* If there were any DOM read errors, stop processing. */

					if (reader_.getNumberOfErrors() > 0) {
						failFlag = true;
					}else {
						if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
							McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "DOM read phase successful completion for {0}", filePath);

						verifier_.verify(visitor, plugApp, replaceEntities, pWriter);
						// Don't add any objects if an error occurred in integrity check.  
						if (verifier_.getNumberOfErrors() > 0) {
							failFlag = true;
						} else {
							if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
								McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "RDB verify phase successful completion for {0}", filePath);
					
							try {
								McrRDBPersister.persist(visitor, pWriter);
							} catch (Throwable t) {
								failFlag = true;
								McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
								McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MCR_NOT_PERSISTED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
								pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_NOT_PERSISTED"), file));
							}
						}
					}
				}
			}
		}
		catch (MalformedURLException mue) {
			failFlag = true;
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, mue);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_MALFORMED_DTD_URL", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_MALFORMED_DTD_URL"), filePath));
		}
		catch (ZipException e) {			
			failFlag = true;
			McrLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, e);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, e);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_ZIP_EXCEPTION", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_ZIP_EXCEPTION"), filePath));
		}
		catch (Throwable t) {
			failFlag = true;
			McrLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, t);
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_UNEXPECTED_THROWABLE_MSG"), filePath));
		}		
		
		// As in importPackage, the abort precedes the throw; inputJar is left open on this path
		// too.
		if (failFlag) {
			McrDbDatabase.getDb().getVersionMap().abortTransaction();
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_IMPORT_FAILED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
			{
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, writer.toString());
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MCR_IMPORT_FAILED for {0}", filePath);
				pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_IMPORT_FAILED"), filePath));
			}
			throw new McrImportFailedException("Import of package " + filePath + " failed.", writer.toString());
		} else {
			McrDbDatabase.getDb().getVersionMap().commitTransaction();
			if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8192L))
				McrLoggers.Trace.text(8192L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, "MC package import successful for {0}", filePath);
			McrLoggers.Msg.msg(1L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE, 
				"MCR_PKG_IMPORTED", "com.syrerio.pf.mcr.nls.McrMessageResources", filePath);
			pWriter.println(MessageFormat.format(McrNLS.MsgResources.getString("MCR_PKG_IMPORTED"), filePath));
		}
	}
	
	private boolean moveJarFile(File inputFile, PrintWriter pWriter) throws Exception {
		return true;
	}
/**
	 * This method is used to remove a package.
	 * 
	 * @param pkgName Package name.
	 * @param version Package version.
	 * @param cascade Cascade flag passed to the persister.
	 * @exception McrComponentNotFoundException Package does not exist.
	 * @exception McrDependencyException Package cannot be removed.
	 * @exception McrAccessException Failure contacting database.
	 */
	public synchronized void removePackage(String pkgName, String version, boolean cascade) throws McrComponentNotFoundException, McrDependencyException, McrAccessException
	{	
		if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16384L))
		{
			Object[] params = new Object[] {pkgName, version, new Boolean(cascade)};
			McrLoggers.Trace.text(16384L, RAS_CLASS_NAME, RAS_REMOVE_PACKAGE, "Attempting to remove MC package", params);
		}
		
		// Each removal runs in its own transaction. The three checked exceptions abort it and are
		// rethrown unchanged.
		McrDbDatabase.getDb().getVersionMap().beginTransaction();
		try
		{
			McrRDBPersister.remove(pkgName, version, cascade);			
		}
		catch (McrComponentNotFoundException e)
		{
			McrDbDatabase.getDb().getVersionMap().abortTransaction();
			throw e;
		}
		catch (McrDependencyException e)
		{
			McrDbDatabase.getDb().getVersionMap().abortTransaction();
			throw e;
		}
		catch (McrAccessException e)
		{
			McrDbDatabase.getDb().getVersionMap().abortTransaction();
			throw e;
		}
		
		// Reached only when remove returned normally, so the commit never follows an abort.
		McrDbDatabase.getDb().getVersionMap().commitTransaction();
		if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16384L))
			McrLoggers.Trace.text(16384L, RAS_CLASS_NAME, RAS_REMOVE_PACKAGE, "MC package remove successful for {0} {1}", pkgName, version);
		McrLoggers.Msg.msg(1L, RAS_CLASS_NAME, RAS_REMOVE_PACKAGE, 
			"MCR_PKG_REMOVED", "com.syrerio.pf.mcr.nls.McrMessageResources", pkgName, version);
	}
}
