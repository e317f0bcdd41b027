/*
 * Runs the chat client on the page ChatGUI renders. init reads the servlet_url and appletID
 * parameters, opens a WcFUGUIProxyConnection to that URL, and registers an entry listener under
 * the applet ID. Button clicks drive the session: Announce connects and posts a connected notice,
 * Send posts the typed text, and Leave posts a leaving notice and disconnects. Incoming entries
 * arrive through ENewEntryListener and are appended to the receive area. Button enabling enforces
 * the order Announce, then Send or Leave, then Announce again. When init fails, Announce is
 * disabled, and since Send and Leave start disabled, no handler reaches the unset connection.
 */
package com.syrerio.pf.wc.samples.fu.chat;

import com.syrerio.pf.wc.external.appletutil.IWcEntryListener;
import com.syrerio.pf.wc.external.appletutil.WcEntryEvent;
import com.syrerio.pf.wc.external.appletutil.WcFUGUIProxyConnection;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

public class WcChatApplet
    extends Applet
    implements ActionListener, ItemListener
{

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
            + "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Stays null unless init parses both parameters successfully.
     */
    WcFUGUIProxyConnection fuguiProxy_ = null;

    TextArea sendTextArea_ = new TextArea();

    TextArea recvTextArea_ = new TextArea();

    Button sendButton_ = null;

    Button leaveButton_ = null;

    Button annButton_ = null;

    Integer appletID_ = null;

    IWcEntryListener listener_ = null;

    /**
     * Both text areas start read-only. Announce makes only the send area editable, and the receive
     * area stays read-only throughout.
     */
    public WcChatApplet()
    {
        super();

        System.out.println("testing output");

        setLayout(new BorderLayout());

        // String-constraint form of add, which BorderLayout maps to its regions.
        add("North", recvTextArea_);
        add("Center", sendTextArea_);

        recvTextArea_.setEditable(false);
        sendTextArea_.setEditable(false);

        Container panel = new Panel();

        annButton_ = new Button("Announce");
        annButton_.addActionListener(this);
        panel.add(annButton_);

        sendButton_ = new Button("Send");
        sendButton_.setEnabled(false);
        sendButton_.addActionListener(this);
        panel.add(sendButton_);

        leaveButton_ = new Button("Leave");
        leaveButton_.setEnabled(false);
        leaveButton_.addActionListener(this);
        panel.add(leaveButton_);

        add("South", panel);

        listener_ = new ENewEntryListener();
    }

    /**
     * A Button's action command defaults to its label, so these strings must match the labels set
     * in the constructor.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        if ("Announce".equals(cmd))
            announce();
        else if ("Send".equals(cmd))
            send();
        else if ("Leave".equals(cmd))
            leave();
    }

    private void announce()
    {

        // Announce is disabled so a second connect cannot start while connected.
        annButton_.setEnabled(false);
        sendButton_.setEnabled(true);
        leaveButton_.setEnabled(true);
        sendTextArea_.setEditable(true);

        // connect runs before post so the connected notice goes out on the open connection.
        fuguiProxy_.connect();

        fuguiProxy_.post(appletID_, "...Connected...");
    }

    public String getAppletInfo()
    {
        return "Demonstrates a chat application";
    }

    /**
     * Keeps the text before the first '?', so "a/b?x=1" gives "a/b". A null URL gives null.
     */
    private String getSourceURL(URL url)
    {
        String chk = null;

        if (url != null)
        {
            String urlStr = url.toString();
            int docIdx = urlStr.indexOf('?');
            String urlsubstr = urlStr.substring(0, docIdx);

            chk = new String(urlsubstr);
        }

        return (chk);
    }

    public void init()
    {
        System.out.println("xxx3");

        URL sourceURL = null;

        try
        {
            // Both names match the PARAM tags written by ChatGUI.mainPage.
            String servletURL = getParameter("servlet_url");
            String id = getParameter("appletID");

            // A non-numeric appletID throws NumberFormatException, which is caught below.
            appletID_ = new Integer(id);

            System.out.println("SERVLET URL: " + servletURL);
            System.out.println("APPLET ID  : " + id);

            sourceURL = new URL(servletURL);

            fuguiProxy_ = new WcFUGUIProxyConnection(sourceURL);
            // The applet ID is the key under which incoming entries are delivered to listener_.
            fuguiProxy_.register(appletID_, listener_);

            recvTextArea_.setText(sourceURL.toString());

        } catch (MalformedURLException e)
        {
            System.out.println(e);
            recvTextArea_.setText(String.valueOf(sourceURL));
            recvTextArea_.setText("\n");

            // Each setText replaces all text, so the area ends up showing only the exception
            // message.
            recvTextArea_.setText(e.toString());
            annButton_.setEnabled(false);

        } catch (NumberFormatException e)
        {
            System.out.println(e);
            recvTextArea_.setText(e.toString());
            annButton_.setEnabled(false);
        }
        System.out.println("xxx5");

        WcChatApplet rcpApplet = new WcChatApplet();
        System.out.println("a");
    }

    /**
     * Required by ItemListener, and it has no action here.
     */
    public void itemStateChanged(ItemEvent e)
    {
    }

    private void leave()
    {
        annButton_.setEnabled(true);
        sendButton_.setEnabled(false);
        leaveButton_.setEnabled(false);
        sendTextArea_.setEditable(false);

        // The leaving notice is posted before disConnect while the connection is still open.
        fuguiProxy_.post(appletID_, "...Leaving...");

        fuguiProxy_.disConnect();

    }

    /**
     * The field is cleared before posting, and its text, even an empty one, is posted as is.
     */
    private void send()
    {
        String peerMsg = sendTextArea_.getText();
        sendTextArea_.setText("");

        fuguiProxy_.post(appletID_, peerMsg);
    }

    private class ENewEntryListener
        implements IWcEntryListener
    {

        ENewEntryListener()
        {
        }

        /**
         * A null or empty batch is ignored. Each entry is cast to String and written on its own
         * line with the event source in parentheses.
         */
        public void notification(WcEntryEvent e)
        {
            System.out.println("ENTRY :" + e);
            Object[] entries = e.getObjects();

            if (entries == null || entries.length == 0)
                return;

            for (int i = 0; i < entries.length; i++)
            {
                recvTextArea_.append("(" + e.getSource() + ") ");
                recvTextArea_.append((String) entries[i]);
                recvTextArea_.append("\n");
            }
        }

    }

}
