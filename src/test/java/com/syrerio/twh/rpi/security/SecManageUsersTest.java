package com.syrerio.twh.rpi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

/** The "add users to a group" picker: users come from the security service, kept by report role. */
public class SecManageUsersTest
{
  @Test
  public void getUsersKeepsReportRoleHoldersOnly()
  {
    Vector users = SecManage.GetUsers();
    TreeMap<String, String> names = new TreeMap<String, String>();
    for (Object o : users)
    {
      IndividualUserResource u = (IndividualUserResource) o;
      names.put(u.getUserID(), u.getName());
      assertFalse(u.getAdmin());
    }
    assertEquals("{twhauthor=ReportAuthor, twhreader=ReportReader}", names.toString());
  }
}
