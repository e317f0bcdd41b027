/*
 * Replaces substrings in text files line by line. formFileUsingTemplate reads a template and
 * writes a new file in which each line has had every key of a map swapped for its value, using
 * replacePatterns and replace. searchAndReplace instead rewrites one file in place: it writes the
 * changed lines to a temporary file, deletes the original, and then renames the temporary file
 * over it or copies it with cp. main runs the in-place path from three command-line arguments.
 */
package com.syrerio.pf.jc;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

public class FileModify
{

    	private static final String COPYRIGHT =
    	"\n\n" +
    	"Licensed Materials - Property of Example Vendor\n" +
    	"5698-TKS\n" +
    	"(C) Copyright Example Vendor 2000. All rights reserved.\n" +
    	"\n" +
    	"US Government Users Restricted Rights - Use, duplication, or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
    	"\n";

	String fileName;

	public FileModify(String nm)
	{
		fileName = nm;
	}

	/**
	 * The target is truncated, not appended to; every exception is printed and swallowed, so the
	 * caller gets no sign of failure.
	 */
	public static void formFileUsingTemplate(String srcFileName, String targetFileName, HashMap hm)
	{
		try
		{
			BufferedReader br = new BufferedReader(new FileReader(srcFileName));
			PrintWriter pw;
			try
			{
				pw = new PrintWriter(new FileWriter(targetFileName, false));
			}
			catch (IOException e)
			{
				// The reader is already open here, so it is closed before the error goes on to the
				// outer handler.
				br.close();
				throw e;
			}
			replacePatterns(br, pw, hm);

			br.close();
			pw.close();
		}
		catch (Exception e)
		{
			System.out.println("Exception when opening the file "+srcFileName);
			e.printStackTrace();
		}
	}

	public static void main(String[] arg)
	{
		try
		{
			// With fewer than three arguments, the array access throws and the usage text is
			// printed; arg[1] becomes the replacement for each occurrence of arg[2].
			System.out.println("Opening file "+arg[0]);
			System.out.println("Target is: "+arg[1]);
			System.out.println("Source is: "+arg[2]);
			FileModify fm = new FileModify(arg[0]);
			fm.searchAndReplace(arg[1], arg[2]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println("Usage: FileModify FileName Target Source");
		}
	}

       /**
        * After a match, i jumps past the inserted text so it is not scanned again:
        * replace("aaa","a","ab") goes "abaa" (i=2), "ababa" (i=4), "ababab" (i=6) and stops.
        */
       public static String replace(String source, String target, String replacement)
        {
                StringBuffer sbuffer = new StringBuffer(source);
                for(int i=0; i<sbuffer.length(); )
                {
                    if(sbuffer.substring(i).startsWith(target))
                    {
                        sbuffer.replace(i, i+target.length(), replacement);
                        i+=replacement.length();
                    }
                    else
                        i++;
                }

                return sbuffer.toString();
        }

        private static void replacePatterns(BufferedReader br, PrintWriter pw, HashMap hm)
        {
                try
                {
                        String str="";
                        while((str=br.readLine())!=null)
                        {
                                // Keys are applied in HashMap iteration order, which is
                                // unspecified, and a later key can match text inserted by an
                                // earlier value.
                                Iterator itr = hm.keySet().iterator();
                                while(itr.hasNext())
                                {
                                        String key = (String)itr.next();
                                        String value = (String)hm.get(key);
                                        str=replace(str, key, value);
                                }

                                // println ends each line with the platform line separator, unlike
                                // searchAndReplace, which always writes "\n".
                                pw.println(str);
                        }
                }
                catch(Exception e)
                {
                        System.out.println("Exception when replacing patterns in files");
                        e.printStackTrace();
                }
        }


	/**
	 * Throws IOException when the temporary file cannot be created or written, when reading fails,
	 * or when the cp fallback fails or is interrupted.
	 */
	public void searchAndReplace(String replacement, String target) throws IOException
	{
		try
		{
			File srcFile = new File(fileName);
			// The temp file is made beside the source, so the rename below stays on one file system.
			// Where that folder cannot be written, the source cannot be deleted either, and the copy
			// below writes over it.
			File srcDir = srcFile.getAbsoluteFile().getParentFile();
			File destFile = File.createTempFile("temp", "bak", srcDir.canWrite() ? srcDir : null);
			String line;
			DataOutputStream fout = new DataOutputStream(new FileOutputStream(destFile));

			BufferedReader br = null;
			try
			{
			br = new BufferedReader(new FileReader(srcFile));
			while ((line = br.readLine()) != null)
			{
				int index=0, beginIndex=0;
				StringBuffer strb = new StringBuffer(line);
				// line holds the unscanned rest and beginIndex its offset in strb: for "a-b-c",
				// "-"→"+", the first match is at 1 (line becomes "b-c", beginIndex 2), the next at
				// 2+1=3, giving "a+b+c".
				while ((index = line.indexOf(target)) != -1)
				{
					strb.replace(beginIndex+index, beginIndex+index+target.length(), replacement);
					try
					{
						line = line.substring(index+target.length());
					}
					catch(StringIndexOutOfBoundsException ex)
					{
						line ="";
					}

					beginIndex=beginIndex+index+replacement.length();
				}
				// Each char is encoded with the platform charset, as it was read. Every line ends with "\n"
				// whatever the platform.
				fout.write((strb.toString()+"\n").getBytes());
			}
			}
			catch(IOException e)
			{
				// On a read or write error the original file is left as it was and the partial
				// temporary file is deleted.
				fout.close();
				if (br != null)
					br.close();
				destFile.delete();
				throw e;
			}
			fout.flush();
			fout.close();
			br.close();
			// From here on the original is gone; if both the rename and cp fail, the new content
			// survives only in the temporary file named in the exception.
			srcFile.delete();
			boolean success = destFile.renameTo(srcFile);
			if(!success)
			{
				// rename fails where the source's folder cannot be written; fall back to copying
				try
				{
					// Needs a cp executable on the path; waitFor blocks until it exits, and the
					// temporary file is removed only when cp exits with 0.
					Process p = Runtime.getRuntime().exec(new String[] {"cp", destFile.getAbsolutePath(), srcFile.getAbsolutePath()});
					if (p.waitFor() != 0)
						throw new IOException("cp failed; the new content is in "+destFile.getAbsolutePath());
					destFile.delete();
				}
				catch(InterruptedException e)
				{
					// Interruption is turned into IOException, so callers only have to handle that
					// one checked type.
					throw new IOException(e.toString());
				}

			}
		}
		catch(IOException e)
		{
			throw e;
		}
	}

}
