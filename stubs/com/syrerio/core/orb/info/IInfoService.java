/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb.info;

import com.syrerio.core.oid.Oid;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** What the kernel knows about its namespaces, ORBs and orbsets. */
public interface IInfoService
{
  Iterator getNamespacesIterator() throws InfoException;

  String getInfoName(Oid oid) throws InfoException;

  void createOrbset(OrbsetOid oid, String name, Properties attributes) throws InfoException;

  List evaluateOrbset(OrbsetOid oid, boolean recursive) throws InfoException;

  /** The orbsets of the namespace, each with its attributes and its name (attribute "Name"). */
  Map getOrbsets(NamespaceOid namespace) throws InfoException;

  String[] xurlOfOrb(String orbName) throws InfoException;

  String[] xurlOfOrb(ORBOid oid) throws InfoException;
}
