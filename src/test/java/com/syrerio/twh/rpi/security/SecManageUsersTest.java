package com.syrerio.twh.rpi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Test;

/** The "add users to a group" picker: users come from the security service, kept by report role. */
public class SecManageUsersTest
{
  @Test
  public void getUsersKeepsReportRoleHoldersOnly()
  {
    Vector users = SecManage.GetUsers();
    assertEquals(1, users.size());
    IndividualUserResource u = (IndividualUserResource)users.get(0);
    assertEquals("twhreader", u.getUserID());
    assertEquals("ReportReader", u.getName());
    assertFalse(u.getAdmin());
  }
}
