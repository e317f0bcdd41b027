package com.syrerio.pf.ua.tools;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 *   This class will manage transparently the stdout and stderr of
 *   any program started in Java.
 */
public final class UaExCmd{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "UaExCmd";

	//*****************************
	//Private Variables
	//*****************************
	private String[] parms_ = null;
	/**
	 * Stays null when exec fails in startProcess; execute tests this to tell a failed launch from
	 * a running one.
	 */
	private Process process_ = null;
	private String log_ = new String();

	/**
	 *   This UaExCmd constructor will be used to pass in the command to
	 *   execute as a vector.
	 *   @param parms   a Vector containing the command to execute and any parms.
	 */
	public UaExCmd(Vector parms) {
		// A null vector leaves parms_ null, and toString then returns null.
		parms_ = toStringArray(parms);
	}

	/**
	 *   This UaExCmd constructor will be used to pass in the command to
	 *   execute as a String array.
	 *   @param parms   a String array containing the command to execute and any parms.
	 */
	public UaExCmd(String[] parms) {
		parms_ = parms;
	}

	/*****************************************************
	 *  This dumps a full log of any actions that this class
	 *  performed.     Mostly it will be used for debugging.
	 *****************************************************/
	public String dumpLog() {
		return log_;
	}

	/*****************************************************
	 * This executes the command and reads the stdin and error streams.
	 * As soon as the streams running into this code are empty the command
	 * process will be checked to see if it has completed yet.
	 *****************************************************/
	public int execute() {
		boolean dataEx = true, dataEr = true;
		BufferedInputStream bufInput, bufError;

		//first launch the process
		startProcess();

		//make sure that it was launched properly problem should have been dumped to the log already
		if (process_!=null) {

			//wrap the process stdout and stderr streams
			bufInput = new BufferedInputStream(process_.getInputStream());
			bufError = new BufferedInputStream(process_.getErrorStream());

			// Keeps polling until both streams report no more data, which happens once a stream
			// hits its end or the process has exited.
			while ((dataEx)||(dataEr)) {
				// Both streams are drained on every pass, so neither pipe can fill up and stall
				// the child while the other is read.
				dataEr = this.readFromStream(bufError, stdErBuffer);
				dataEx = this.readFromStream(bufInput, stdInBuffer);

				try{
					Thread.sleep(200);
				} catch(InterruptedException e){
					log_ += "Thread Interrupted !!!\n";
					// Return codes: -1 launch failed, -2 closing the streams failed, -3
					// interrupted, 0 streams drained. The command's own exit value is never
					// returned.
					return -3;
				}
			}

			//cleanly close both input streams
			try{
				bufInput.close();
				bufError.close();
			} catch(IOException e){
				log_ += "Error trying to close input streams!!!\n";
				return -2;
			}

			//cleanup the process reference
			process_.destroy();

			//Be sure to log the full stdErr and stdOut streams.
			log_ += "\nStdErrorData: "+this.getErrorData()+"\nStdOutData: "+this.getStdOutData()+"\n";

			return 0;
		}

		// toString returns null when there are no parms, so the log then reads "null".
		log_ += "Error starting process for: "+this.toString()+"\n";
		return -1;
	}


	/*****************************************************
	 * Returns the data that came from the stdError stream.
	 *****************************************************/
	public String getErrorData() {
		return stdErBuffer.toString();
	}

	/*****************************************************
	 * Returns the data that came from the stdOut stream.
	 *****************************************************/
	public String getStdOutData() {
		return stdInBuffer.toString();
	}

	/*****************************************************
	 * This read and transforms the data from the
	 *  stdIn and stdErr streams
	 *    @param  s  The BufferedinputStream to be read.
	 *    @param  st The StringBuffer that will be appended
	 *    					 from the stream.
	 *  @return boolean  This is used to return when there
	 *                   is no more data to read from the
	 *                   stream.  Returning true means that
	 *                   there is still data remaining in the
	 *                   stream.
	 *****************************************************/
	private boolean readFromStream(BufferedInputStream s, StringBuffer st){
		String line = "";
		boolean data = true;

		try{
			// Reads only what is available now, so this never blocks on a pipe the child has not
			// written to yet.
			while ((s.available() > 0)&&(line!=null)){
				line = readStr(s);

				//null is returned from readStr when the end of the stream is reached
				if (line != null) {
					st.append(line);

					// Waits 100 ms once the buffer is empty so output still arriving is picked up
					// in this call.
					if (s.available() == 0) {
						try{
							Thread.sleep(100);
						} catch(InterruptedException e){
							System.out.println("Thread Interrupted encountered while waiting for data");
							e.printStackTrace();
							// The interrupt is passed on so that execute returns -3.
							Thread.currentThread().interrupt();
							return false;
						}
					}
				}
				else data = false;
			}
		} catch(IOException e){
			System.out.println("IO Exception caught while reading data");
			e.printStackTrace();
			// Text read before the failure stays in the buffer; the stream is then treated as
			// finished.
			data = false;
		}

		//if data is still true here then we haven't completed the error
		// and input streams.  However, the first check we should do is
		// the exit value of the process.  If the exit value does
		// not throw an illegal thread state exception then we have completed
		// and there is no more data.
		if ((data)&&(process_ != null)) {
			try{
				// exitValue throws IllegalThreadStateException while the child still runs; a
				// normal return means it has exited and no more data is expected.
				process_.exitValue();
				data = false;
			}catch( IllegalThreadStateException e){ data = true;}
		}

		return data;
	}

	/*****************************************************
	 *  This is called by the readFromStream method.  The job of
	 *  this method is to read the data that is passed in and
	 *  return a String value that can be appended.
	 *    @param s   The BufferedinputStream to be read.
	 * @return the data read, or null at the end of the stream
	 *****************************************************/
	private String readStr(BufferedInputStream s) throws IOException {
		int available = s.available();
		int rd = -1;
		String data="";
		// Sized to the bytes available, which readFromStream has checked is above zero; the bytes
		// become text in the platform default charset.
		byte[] byteBuffer = new byte[available];

		try {
			rd = s.read(byteBuffer, 0, available);

			if (rd > -1)
				data = decode(s, byteBuffer, rd);

		} catch (IOException e) {
				throw new IOException(e.getMessage()+" : Error trying to read from the input buffer.");
		}

		//if rd is -1 the end of the stream was reached.  We should return null for this case.
		if (rd==-1){
			data = null;
		}

		return data;
	}

	private String decode(BufferedInputStream s, byte[] bytes, int len) {
		byte[] pending = (byte[])pending_.get(s);
		ByteBuffer in = ByteBuffer.allocate((pending == null ? 0 : pending.length) + len);
		if (pending != null) in.put(pending);
		in.put(bytes, 0, len);
		in.flip();
		CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
			.onMalformedInput(CodingErrorAction.REPLACE)
			.onUnmappableCharacter(CodingErrorAction.REPLACE);
		CharBuffer out = CharBuffer.allocate((int)(in.remaining() * decoder.maxCharsPerByte()) + 1);
		decoder.decode(in, out, false);
		byte[] rest = new byte[in.remaining()];
		in.get(rest);
		pending_.put(s, rest);
		out.flip();
		return out.toString();
	}

	private void startProcess(){
		Runtime runTime = Runtime.getRuntime();
		try{
			// Each array element is passed as one argument; no shell splits or expands them.
			process_ = runTime.exec(parms_);
		} catch (IOException e){
			log_ += "Problem executing command: \n"+e+"\n";
		} catch (NullPointerException e){
			log_ += "Problem executing command: \n"+e+"\n";
		}
	}

	public String toString(){
		String info = null;

		if (parms_ != null) {
			// Joins the parms with single spaces, e.g. {"ls","-l"} gives "ls -l".
			for (int i=0;i<parms_.length;i++){
				if (info == null) info = parms_[i];
				else info += " "+parms_[i];
			}
		}
		return info;
	}

	private String[] toStringArray(Vector parms) {
		String[] da = null;

		if (parms != null) {
			// Throws ArrayStoreException if any element is not a String.
			da = (String[])parms.toArray(new String[parms.size()]);
		}

		return da;
	}

	//Variables used in this class
	private StringBuffer stdInBuffer = new StringBuffer(1024);
	private Map pending_ = new HashMap();
	/**
	 * Neither buffer is ever cleared, so calling execute again appends to the earlier output.
	 */
	private StringBuffer stdErBuffer = new StringBuffer(1024);
}
