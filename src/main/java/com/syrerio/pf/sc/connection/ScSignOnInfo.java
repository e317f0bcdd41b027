package com.syrerio.pf.sc.connection;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * Class ScSignOnInfo - Store sign-on information.
 */
public final class ScSignOnInfo
  implements IPfConstants, IPfRASConstants
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * These strings are labels passed to the trace calls. Changing them changes trace text, not how
   * sign-on data is stored.
   */
  private static final String CLASSNAME   = "ScConnectionManager";
  private static final String CTOR1       = "ScConnectionManager()";
  private static final String CTOR2       = "ScConnectionManager(user,pw,group)";
  private static final String CTOR3       = "ScConnectionManager(signOnInfo)";
                                            

  /**
   * The constructor checks isLogging and the level before each trace call, so the argument array
   * is only built when tracing is on.
   */
  private static final ILogger TRACELOG  = ScConnectionLogger.TraceLog;
  private static final ILogger MESSAGELOG  = ScConnectionLogger.MsgLog;

  private String password_     = null;
  private String username_     = null;
  private String nsGroup_      = null;


  /**
   * Constructor for ScSignOnInfo.
   */
  public ScSignOnInfo() 
  {
    // All three fields start as null, so isValid returns false until both a user name and a
    // password are set.
    this(null, null, null);
  }


  /**
   * Copy constructor.
   * @param   otherSignOn   The ScSignOnInfo to copy.
   */
  public ScSignOnInfo(ScSignOnInfo otherSignOn)
  {
    // A null otherSignOn throws NullPointerException here. Strings are immutable, so sharing the
    // three references keeps the copy independent of later setter calls on the source.
    this(otherSignOn.getUserName(), otherSignOn.getPassword(), otherSignOn.getNsGroup());
  }


  /**
   * Constructor for ScSignOnInfo that sets all the values.
   * @param username
   * @param password
   * @param nsGroup
   */
  public ScSignOnInfo(String username, String password, String nsGroup)
  {
    // the password is masked in the trace
    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18560L))
      TRACELOG.entry(18560L, CLASSNAME, CTOR2,
                     new Object[] {username, (password == null) ? null : "********", nsGroup});

    // Values are stored as given, with no trimming or null check. Validity is decided later by
    // isValid.
    username_   = username;
    password_   = password;
    nsGroup_    = nsGroup;

    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18688L))
      TRACELOG.exit  (18688L, CLASSNAME, CTOR2);
  }

  /**
   * Gets the NS Group the user is being logged into.
   * @return String The NS Group name (if specified).
   */
  public String getNsGroup()
  {
    return nsGroup_;
  }

  /**
   * Gets the password for the user.
   * @return String The user's password.
   */
  public String getPassword()
  {
    return (password_);
  }

  /**
   * Gets the user name.
   * @return String The user name.
   */
  public String getUserName()
  {
    return username_;
  }

  /**
   * Returns indication of whether the object contains a valid sign-on information set.
   * @return true if field values are non-null/non-empty, false otherwise
   */
  public boolean isValid()
  {
    // Validity criteria : non-null/non-empty values of both user-name and password
    boolean valid = !( (username_ == null) || (username_.length() == 0) ||
                       (password_ == null) || (password_.length() == 0) );

    // For example, user "admin" with an empty password gives false. The NS group is never checked
    // and may stay null.
    return (valid);
  }

  /**
   * Reset all the data values in the object.
   */
  public void reset()
  {
    // After reset the object is in the same state as one built by the no-argument constructor.
    nsGroup_    = null;
    password_   = null;
    username_   = null;
  }

  /**
   * Set the NS Group the user is being logged into.
   * @param nsGroup  String containing the NS Group name.
   */
  public void setNsGroup(String nsGroup)
  {
    nsGroup_ = nsGroup;
  }

  /**
   * Set the password to use for this sign-on.
   * @param pw  String containing the password the user would
   *            like to use when authenticating.
   */
  public void setPassword(String pw)
  {
    password_ = pw;
  }

  /**
   * Set the username to use for this sign-on.
   * @param username  String containing the user name under which the user
   *                  would like to authenticate.
   */
  public void setUserName(String username)
  {
    username_ = username;
  }


  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("username=");
                  buf.append(username_);
                  buf.append(", password=");
                  buf.append((password_ == null) ? null : "********");
                  buf.append(", NS Group=");
                  buf.append(nsGroup_);

    return buf.toString();
  }

} //final class ScSignOnInfo
