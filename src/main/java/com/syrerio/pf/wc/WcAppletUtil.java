package com.syrerio.pf.wc;

import com.syrerio.pf.wc.appletutil.WcEntry;
import com.syrerio.pf.wc.appletutil.WcEntryList;
import com.syrerio.pf.wc.appletutil.WcUserObject;
import com.syrerio.pf.wc.appletutil.service.WcEntryService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that provides services to the sample applets in the 
 * com.syrerio.pf.wc.samples.fu package.  These services allow the applets 
 * to communicate with each other and with the servlet.  This
 * communication is done by posting and fetching serialized objects for each
 * applet in the HTTP requests and HTTP responses.
 */
public class WcAppletUtil extends HttpServlet
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private int appletId_ = 0;
	
	
	/**
	 * delegate to doPost
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
	{
	   doPost(req, res);
	}

	/**
	 * Dispatch on the action parameter: return the sample applet page,
	 * post an entry or check for entries.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res)
	{
		// get the servlet context to use anywhere in here
		WcServletContext servletCtx = new WcServletContext(req,res);
		
		//make sure a session exists for this request
		req.getSession(true);
		String action = req.getParameter(IWcInternalConstants.REQPARM_ACTION);
		try	 {
			if(action != null) {
				if(action.equals("applet")){
					//create a writer and put the dynamic content for the applet
					PrintWriter htmlPageWriter = res.getWriter();
					res.setContentType("text/html");
					returnApplet(servletCtx, htmlPageWriter);
					htmlPageWriter.close();
				}else if(action.equals("postentry")) {
					handlePostEntry(req, res);
				}else if(action.equals("checkforentry")) {
					handleCheckForEntry(req, res);
				}
			}
		}catch(IOException e) 
		{
			System.out.println(e);
		}
	}
	
	private void handleCheckForEntry(HttpServletRequest req, HttpServletResponse res) 
	{
		try {
			// reads the serialization header of the request body
			new ObjectInputStream(req.getInputStream());
			WcEntry[] entrys = 
				WcEntryService.getSingleton().get(
						new Integer(req.getParameter("appletID")));
			res.setContentType("application/octet-stream");
			ByteArrayOutputStream tempByteStr = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(tempByteStr);
			objectStream.writeObject(new WcEntryList(entrys));
			objectStream.flush();
			byte[] contents = tempByteStr.toByteArray();
			res.setContentLength(contents.length);
			OutputStream outStream = res.getOutputStream();
			outStream.write(contents);
			outStream.close();
		}catch(IOException e) {
			System.out.println(e);
		}catch(NumberFormatException e) { 
			System.out.println(e);
		}
		
	}
	private void handlePostEntry(HttpServletRequest req, HttpServletResponse res) 
	{
		WcEntry entry = null;
		try {
			ObjectInputStream inStream = new ObjectInputStream(req.getInputStream()) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isAllowedClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not allowed");
					}
					return super.resolveClass(desc);
				}
			};
			entry = (WcEntry)inStream.readObject();
			entry.getObjects();	
			WcEntryService.getSingleton().add(entry);
			res.setContentType("application/octet-stream");
			ByteArrayOutputStream tempByteStr = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(tempByteStr);
			objectStream.writeObject(new WcUserObject());
			objectStream.flush();
			byte[] contents = tempByteStr.toByteArray();
			res.setContentLength(contents.length);
			OutputStream outStream = res.getOutputStream();
			outStream.write(contents);
			outStream.close();
		}catch(ClassNotFoundException e) {
			System.out.println(e);
		}catch(IOException e) { 
			System.out.println(e);
		}
	
	}
	private static boolean isAllowedClass(String name)
	{
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') i++;
		if (i > 0) {
			if (i >= name.length() || name.charAt(i) != 'L') return true;
			name = name.substring(i + 1, name.length() - 1);
		}
		return name.startsWith("com.syrerio.pf.wc.") || name.startsWith("java.lang.") || name.startsWith("java.util.");
	}
	/**
	 * init method. Nothing to do at this time
	 */
	public void init(ServletConfig sc){}
	
	/**
	 * Method to write the html page with a reference to the sample applet.
	 */
	private void returnApplet(WcServletContext servletCtx, PrintWriter htmlPageWriter)
	{
		String servletURLName = "servlet_url";
		int appletId;
		synchronized (this) {
			appletId = ++appletId_;
		}
		htmlPageWriter.println("<html>");
		htmlPageWriter.println("  <head>");
		htmlPageWriter.println("      <title>FU Chat</title>");
		htmlPageWriter.println("  </head>");
		htmlPageWriter.println("  <body>");
		htmlPageWriter.println("      <h1>FU Chat</h1>");
		htmlPageWriter.println("      <hr>");
		htmlPageWriter.println("      <applet codebase=\"com.syrerio.pf.wc.WcResourceLoader\" code=\"com/syrerio/pf/wc/samples/fu/chat/WcChatApplet.class\" archive=\"WcChat.jar\" width=400 height=400>");

		htmlPageWriter.println("      <PARAM NAME=appletID  VALUE="+"\""+appletId+"\"" +">");

		htmlPageWriter.println("      <PARAM NAME="+servletURLName+"  VALUE="+"\""+servletCtx.getServletURL()+"/com.syrerio.pf.wc.WcAppletUtil\">");

		htmlPageWriter.println("      </applet>");
		htmlPageWriter.println("      <hr>");
		htmlPageWriter.println("  </body>");
		htmlPageWriter.println("</html>");
		
	}
}
