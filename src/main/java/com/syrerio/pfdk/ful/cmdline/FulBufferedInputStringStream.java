package com.syrerio.pfdk.ful.cmdline;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * FulBufferedInputStringStream extends BufferedInputStream, and provides
 * a readStr method that returns the bytes read as a String.
 *
 */
public class FulBufferedInputStringStream extends BufferedInputStream
{
		private static final String RAS_METHOD_READSTR = "readStr";

		private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulBufferedInputStringStream";

		/**
		 * Standard constructor taking an inputstream.
		 *
		 * @param inStream the InputStream to read from.
		 */
		public FulBufferedInputStringStream(InputStream inStream)
		{
				super(inStream);
		}

		/**
		 * Read preferrably the number of bytes requested from inputStream, or
		 * up to the end of the input.
		 *
		 * @param numBytesRequested: the number of bytes to read.
		 * @return String representing the bytes read fromthe inputStream.  Null if nothing left.
		 */
		public String readStr(int numBytesRequested) throws IOException
		{
				final String RAS_METHOD_NAME = RAS_METHOD_READSTR;
				final long RAS_TRACE_KEY = 16384L;

				// 0x80 enables the entry trace.
				if (FulCmdlineLoggers.traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME, 
										new Integer(numBytesRequested) );
				}

				int numBytesToRead = numBytesRequested;
				int numBytesRead = -1;
				String retString = "";
				// A negative count throws NegativeArraySizeException here; a count of zero makes
				// read return 0, so the result is an empty String rather than null.
				byte inputBuf[] = new byte[numBytesToRead];

				// Try to read the bytes from the input.
				try 
				{
						// This is a single read call, so it may return fewer bytes than requested;
						// -1 comes only at the end of input.
						numBytesRead = read(inputBuf, 0, numBytesToRead); 
						if (numBytesRead > -1)
						{
								// The bytes are decoded with the platform default charset.
								retString = new String(inputBuf, 0, numBytesRead);
						}
				}
				catch(IOException ioe)
				{
						FulCmdlineLoggers.logException(
										RAS_CLASS_NAME,
										RAS_METHOD_NAME,
										RAS_TRACE_KEY,
										"IOException during read",
										null,
										null,
										ioe);
						// The original exception is not chained, so its stack trace is only in the
						// log.
						throw new IOException(
										ioe.getMessage() + " : Error trying to read from the input buffer.");
				}

				// If we hit EOF with no bytes read, return null.
				if (numBytesRead == -1) 
				{
						retString = null;
				}

				// 0x100 enables the exit trace.
				if (FulCmdlineLoggers.traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}

				return retString;
		}
}
