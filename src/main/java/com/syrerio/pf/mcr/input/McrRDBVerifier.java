package com.syrerio.pf.mcr.input;

import com.syrerio.core.component.VersionHelper;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActionGroup;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinition;
import com.syrerio.pf.mcr.db.McrDbActivityState;
import com.syrerio.pf.mcr.db.McrDbBranch;
import com.syrerio.pf.mcr.db.McrDbCompletionMapElement;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.db.McrDbFUDefinition;
import com.syrerio.pf.mcr.db.McrDbManagedComponent;
import com.syrerio.pf.mcr.db.McrDbPackage;
import com.syrerio.pf.mcr.db.McrDbProperty;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceMap;
import com.syrerio.pf.mcr.db.McrDbResourceMapElement;
import com.syrerio.pf.mcr.db.McrDbResourceType;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

	/**
	 * Class verify is used to search the database for duplicates of
	 * a proposed upload or to check for references that do not exist.
	 */
	public final class McrRDBVerifier {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n"
		+ "5698-TKS\n"
		+ "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Counts logged errors plus exceptions caught during verification. Zero after verify means
	 * nothing was found.
	 */
	private int numberOfErrors_ = 0;
	private final static boolean DEBUG = false;


	/**
	 * Method checkActionGroupsForCycles
	 *
	 * @param   ref					a  McrDbReference
	 * @param   refSet				a  HashSet
	 * @param   visitor			a  McrDOMVisitor
	 *
	 * @return  boolean
	 */
	private boolean checkActionGroupsForCycles(
		McrDbReference ref,
		HashSet refSet,
		McrDOMVisitor visitor) {

		boolean problem = false;

		// The version goes through the version map before it is compared or stored. This lets two
		// references that name the same package version differently meet in refSet and in the
		// upload match below.
		String version =
			McrDbDatabase.getDb().getVersionMap().getVersion(ref.getPkgName(), ref.getPkgVersion());
		// normalize the version
		McrDbReference checkRef =
			new McrDbReference(
				ref.getPkgName(),
				version,
				ref.getMcName());
		// A reference already on the current path means the walk has come back to a group it is
		// still expanding, which is a cycle.
		if (refSet.contains(checkRef)) {
			problem = true;
		} else {
			refSet.add(checkRef);
			McrDbActionGroup comp = null;
			// Only groups in the package and version being uploaded are expanded. References into
			// other packages end the walk there, so cycles are only looked for inside the upload.
			if (visitor
				.getPackageName()
				.equals(checkRef.getPkgName())
				&& visitor
					.getVersion()
					.equals(checkRef.getPkgVersion())) {
				comp =
					(McrDbActionGroup) visitor.getComponent(
						checkRef.getMcName(),
						McrDbActionGroup.class.getName());
			}
			if (comp != null) {
				HashSet refList =
					comp.getActionGroupRefList();
				if (refList != null) {
					// check for cycles
					Iterator iter = refList.iterator();
					while (iter.hasNext()) {
						McrDbReference subRef =
							(McrDbReference) iter.next();
						if (checkActionGroupsForCycles(
							subRef,
							refSet,
							visitor)) {
							problem = true;
						}
					}
				}
			}
			// Removing the reference on the way back out makes refSet hold only the current path.
			// Without this, a group reached twice by different routes, such as a diamond of shared
			// subgroups, would be reported as a cycle.
			refSet.remove(checkRef);
		}
		return problem;

	} //end method  checkActionGroupsForCycles


	/**
	 * Method checkActionGroupsForCycles
	 *
	 * @param   visitor			a  McrDOMVisitor
	 * @param   perr			a  PrintWriter
	 */
	private void checkActionGroupsForCycles(McrDOMVisitor visitor,
							 		PrintWriter perr) {

		// For each component being uploaded that is an ActionGroup,
		// make sure that there are no cycles in the ActionGroup references

		Iterator iter = visitor.getComponents();
		while (iter.hasNext()) {
			Object comp = iter.next();
			if (comp instanceof McrDbActionGroup) {
				McrDbActionGroup group = (McrDbActionGroup) comp;
				// check for cycles
				HashSet refSet = new HashSet();
				boolean problem = checkActionGroupsForCycles(
					new McrDbReference(
						group.getPkgName(),
						group.getPkgVersion(),
						group.getName()),
					refSet,
					visitor);
				if (problem)
					logError(perr,
						"Cyclic reference detected in Action Group",
						group);
			}
		}

	} //end method  checkActionGroupsForCycles


	/**
	 * Method checkActivityFUDefinitions
	 *
	 * @param   visitor			a  McrDOMVisitor
	 * @param   perr			a  PrintWriter
	 */
	private void checkActivityFUDefinitions(
		McrDOMVisitor visitor,
		PrintWriter perr) {

		// For each component being uploaded that is an
		// ActivityFUDefinition, check everything

		Iterator iter = visitor.getComponents();
		while (iter.hasNext()) {
			Object comp = iter.next();
			if (comp instanceof McrDbActivityFUDefinition) {
				McrDbActivityFUDefinition afd = (McrDbActivityFUDefinition) comp;

				// create map of all referenced FU Definitions used as Actions
				// from either FUDefinition table or ActivityFuDefinition table
				HashMap stateFUDefMap = generateStateFUDefMap(visitor, afd, perr);

				// check EntryState definition
				checkEntryState(visitor, afd, stateFUDefMap, perr);

				// check ExitState definition
				checkExitState(visitor, afd, stateFUDefMap, perr);

				// check each Activity State definition
				checkActivityStates(visitor, afd, stateFUDefMap, perr);

				// check each Branch definition
				checkBranches(visitor, afd, stateFUDefMap, perr);

			} //end if component is an ActivityFUDefinition

		} //end while there are more components to process

	} //end method	checkActivityFUDefinitions


	/**
	 * Method checkActivityStates
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   afd					a  McrDbActivityFUDefinition
	 * @param   stateFUDefMap		a  HashMap
	 * @param   perr				a  PrintWriter
	 */
	private void checkActivityStates(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		HashMap stateFUDefMap,
		PrintWriter perr) {

		// for each state in the list
		Collection stateList = afd.getActivityStateList().values();
		Iterator iter = stateList.iterator();
		while (iter.hasNext()) {
			McrDbActivityState state =
				(McrDbActivityState) iter.next();

			// for each resource map associated with the state
			HashMap rmList =
				state.getResourceMapList();
			if (rmList != null)
				checkResourceMaps(
					visitor,
					afd,
					state,
					rmList,
					stateFUDefMap,
					perr);

		} // end while there exists another state definition

	} // end method checkActivityStates


	/**
	 * Method checkBranches
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   afd					a  McrDbActivityFUDefinition
	 * @param   stateFUDefMap		a  HashMap
	 * @param   perr				a  PrintWriter
	 */
	private void checkBranches(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		HashMap stateFUDefMap,
		PrintWriter perr) {

		// for each branch in the list
		HashMap stateList = afd.getActivityStateList();
		HashSet branchList = afd.getBranchList();
		Iterator iter = branchList.iterator();
		while (iter.hasNext()) {
			McrDbBranch branch = (McrDbBranch) iter.next();

			// check the last state
			String lastStateName = branch.getLastStateName();
			if (!stateList.containsKey(lastStateName)) {
				logError(
					perr,
					"Last state " + lastStateName + " not defined",
					afd);
				continue;
			}

			// check the last value
			GenericFUDef fuDef =
				(GenericFUDef) stateFUDefMap.get(lastStateName);
			// With no definition for the last state, the rest of the branch is not checked; that
			// state was already reported when the map was built. Each check below ends at its
			// first error, so a branch produces at most one error.
			if (fuDef != null) {
				if (!fuDef.getCompletionValues().containsKey(
					new Integer(branch.getLastValue()))) {
					logError(
						perr,
						"Last value "
							+ branch.getLastValue()
							+ " not defined",
						afd);
					continue;
				}

				// check the next state
				String nextStateName = branch.getNextStateName();
				// A null next state marks an exit branch. Its resource map is then looked up among
				// the exit state's maps and not those of a state.
				if (nextStateName != null) {
					if (!stateList.containsKey(nextStateName)) {
						logError(
							perr,
							"Next state "
								+ nextStateName
								+ " not defined",
							afd);
						continue;
					}

					// check the next resource map
					String nextRMName = branch.getNextResourceMapName();
					if (nextRMName != null) {
						McrDbActivityState nextState =
							(McrDbActivityState) stateList.get(nextStateName);
						// The next state is known to exist here because the containsKey check
						// above passed.
						if (!nextState.getResourceMapList().containsKey(
							nextRMName)) {
							logError(
								perr,
								"Next resource map "
									+ nextRMName
									+ " not defined",
								afd);
							continue;
						}

					}

				} else { // exit branch

					// check the next resource map
					String nextRMName = branch.getNextResourceMapName();
					if (nextRMName != null) {
						if (!afd
							.getExitStateResourceMapList()
							.containsKey(nextRMName)) {
							logError(
								perr,
								"Next resource map "
									+ nextRMName
									+ " not defined",
								afd);
							continue;
						}
					}

				} // end if branch goes to a state or the exit state

			} // end if the state definition found

		} // end while there exists another branch definition

	} // end method checkBranches


	/**
	 * Method checkCompatibility
	 *
	 * @param   visitor			a  McrDOMVisitor
	 * @param   perr			a  PrintWriter
	 */
	private void checkCompatibility(
		McrDOMVisitor visitor,
		PrintWriter perr) {

		// for each new MC Package being ingested,
		// make sure that the replaced MC Packages
		// are compatible  

		Map replacesPkgList = visitor.getReplacesMCPackageList();

		if (replacesPkgList == null) {
			return;
		}

		Set keySet = replacesPkgList.keySet();
		String pkgName = visitor.getPackageName();
		McrDbDatabase.getDb().getVersionMap();

		String replacedVersion = null;
		Iterator iter2 = keySet.iterator();
		while (iter2.hasNext()) {
			// The keys of the replaces map are the versions being replaced. Only those already in
			// the database count, and the highest by the version comparator is kept.
			String oldVersion = (String) iter2.next();
			// make sure the old version actually exists
			if (McrDbPackage.dbRetrieve(pkgName, oldVersion) != null) {
				if (replacedVersion == null
					|| VersionHelper
						.getVersionComparator()
						.compare(oldVersion, replacedVersion)
						> 0) {
					replacedVersion = oldVersion;
				}
			}
		}
		// Nothing to compare against when no replaced version is in the database.
		if (replacedVersion == null) {
			return;
		}
		// now verify that the version being ingested contains
		// all the components of the latest version being replaced
		Vector componentInfoList =
			McrDbManagedComponent.dbQuery(pkgName, replacedVersion);
		Iterator iter = componentInfoList.iterator();
		while (iter.hasNext()) {
			McrDbManagedComponent component =
				(McrDbManagedComponent) iter.next();
			// Components of this class are left out of the comparison, so the new version need not
			// repeat them.
			if (component
				.getClassName()
				.equals("com.syrerio.pf.mcr.db.McrDbActionGroupAdd")) {
				continue; // don't check acg components
			}
			if (visitor.getComponent(
				component.getName(),
				component.getClassName())
				== null) {
				logError(
					perr,
					"Missing component from compatible version",
					component);
			}
		} // end while there are more components
		return;
	} //end method  checkCompatibility



	/**
	 * Method checkEntryState
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   afd					a  McrDbActivityFUDefinition
	 * @param   stateFUDefMap		a  HashMap
	 * @param   perr				a  PrintWriter
	 */
	private void checkEntryState(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		HashMap stateFUDefMap,
		PrintWriter perr) {

		// check the entry state
		HashMap stateList = afd.getActivityStateList();
		String startState =
			afd.getEntryStateStartStateName();
		// Returns on an undefined start state because the resource map check below needs that
		// state's map list.
		if (!stateList.containsKey(startState)) {
			logError(
				perr,
				"Start state " + startState + " not defined",
				afd);
			return;
		}

		// check the start resource map
		String rmName = afd.getEntryStateStartResourceMapName();
		if (rmName != null) {
			McrDbActivityState state =
				(McrDbActivityState) stateList.get(startState);
			if (!state.getResourceMapList().containsKey(rmName)) {
				logError(
					perr,
					"Start resource map " + rmName + " not defined",
					afd);
			}
		}

	} // end method checkEntryState


	/**
	 * Method checkExitState
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   afd					a  McrDbActivityFUDefinition
	 * @param   stateFUDefMap		a  HashMap
	 * @param   perr				a  PrintWriter
	 */
	private void checkExitState(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		HashMap stateFUDefMap,
		PrintWriter perr) {
	
		// for each resource map associated with the exit state
		HashMap rmList =
			afd.getExitStateResourceMapList();
		// A null source state tells checkResourceMaps that targets belong to the activity's output
		// properties and not to a state's inputs.
		if (rmList != null)
			checkResourceMaps(
				visitor,
				afd,
				null,
				rmList,
				stateFUDefMap,
				perr);

		// for each exit state completion map element
		Collection cmElementList =
			afd.getExitStateCompletionMapElementList();
		Iterator iter = cmElementList.iterator();
		while (iter.hasNext()) {
			McrDbCompletionMapElement cme = 
				(McrDbCompletionMapElement) iter.next();

			// check the final state
			String finalState = cme.getFinalStateName();
			// A final state whose action could not be resolved is absent from the map, so it is
			// reported as not defined even if the activity declares it.
			GenericFUDef fuDef =	(GenericFUDef) stateFUDefMap.get(finalState);
			if (fuDef == null) {
				logError(perr,
					"Final state " + finalState + " not defined",
					afd);
				continue;
			}

			// check the final value
			if (!fuDef.getCompletionValues().containsKey(
				new Integer(cme.getFinalValue()))) {
				logError(perr,
					"Final value "
						+ cme.getFinalValue()
						+ " not defined",
					afd);
				continue;
			}

			// check the result value
			if (!afd.getCompletionValueList().containsKey(
				new Integer(cme.getResultValue()))) {
				logError(
					perr,
					"Result value "
						+ cme.getResultValue()
						+ " not defined",
					afd);
			}

		} // end while there exists another exit state completion map element

	} // end method checkExitState



	/**
	 * Method checkForDuplicates
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   perr				a  PrintWriter
	 */
	private void checkForDuplicates(
		McrDOMVisitor visitor,
		PrintWriter perr) {
		
		// get the package
		McrDbPackage packageinfo =
			McrDbPackage.dbRetrieve(visitor.getPackageName(), visitor
		.getVersion());
		
		// Components are only checked against the database when this package version is already
		// stored. Every uploaded component is cast to McrDbManagedComponent.
		if (packageinfo != null) {
			// get all components in the input package
			Iterator iter = visitor.getComponents();
			while (iter.hasNext()) {
				McrDbManagedComponent component =
					(McrDbManagedComponent) iter.next();
				if (component.dbExists()) {
					logError(
						perr,
						"Component already exists!",
						component);
				}
			}
		}
		
	} //end method checkForDuplicates


	/**
	 * Method checkReferences
	 *
	 * @param   visitor					a  McrDOMVisitor
	 * @param   perr				a  PrintWriter
	 */
	private void checkReferences(
		McrDOMVisitor visitor,
		PrintWriter perr) {

		Iterator iter = visitor.getUnresolvedReferences();
		while (iter.hasNext()) {
			McrUnresolvedReference ref = (McrUnresolvedReference) iter.next();
			McrDbReference compRef = ref.getReference();
			String pkgName = compRef.getPkgName();
			String pkgVersion = compRef.getPkgVersion();
			String compName = compRef.getMcName();
			String version =
				McrDbDatabase.getDb().getVersionMap().getVersion(pkgName, 
					pkgVersion);

			// A reference is satisfied by the upload only if package name, normalized version and
			// referenceExists all agree. Otherwise the database is asked.
			if (visitor
				.getPackageName()
				.equals(pkgName)
				&& visitor
					.getVersion()
					.equals(version)
				&& visitor.referenceExists(
					ref)) {

				// The reference is found in the upload file
				// No problem 
				continue;
			}

			try {			

				if (!McrDbManagedComponent
					.dbReferenceExists(
						ref.getReferenceClass(),
						pkgName,
						pkgVersion,
						compName)) {
					// if the reference does not exist in
					// the upload file, and does not exist
					// in the database, report it
					logError(perr,
						"Referenced component not found!",
						ref);
				}

			} catch (Exception ex) {
				ex.printStackTrace(perr);
				numberOfErrors_++;
			}

		} // end while there are more reference to check

	} //end method checkReferences


	/**
	 * Method checkResourceMaps
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   afd					a  McrDbActivityFUDefinition
	 * @param   srcState			a  McrDbActivityState, null for the exit state
	 * @param   rmList				a  HashMap
	 * @param   stateFUDefMap		a  HashMap
	 * @param   perr				a  PrintWriter
	 */
	private void checkResourceMaps(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		McrDbActivityState srcState, // null = exitstate
		HashMap rmList,
		HashMap stateFUDefMap,
		PrintWriter perr) {

		HashMap	inputProps = afd.getInputPropertyList();
		HashMap	outputProps = afd.getOutputPropertyList();

		// for each resource map
		Iterator iter = rmList.values().iterator();
		while (iter.hasNext()) {
			McrDbResourceMap rm = (McrDbResourceMap) iter.next();
			// for each resource map element
			HashSet rmElemList = rm.getResourceMapElementList();
			Iterator iter2 = rmElemList.iterator();
			while (iter2.hasNext()) {
				McrDbResourceMapElement rme =
					(McrDbResourceMapElement) iter2.next();

				// check the source state
				String sourceStateName = rme.getSourceStateName();
				// A null source state means the element reads from the activity's input properties
				// instead of another state's outputs.
				if (sourceStateName != null) {
					GenericFUDef sourceFUDef =
						(GenericFUDef) stateFUDefMap.get(sourceStateName);
					if (sourceFUDef == null) {
						logError(perr,
							"Source state "
								+ sourceStateName
								+ " not defined",
							afd);
						// After a source error the element's target is not checked, so each
						// element yields at most one error.
						continue;
					}

					// now check the source property
					if (!sourceFUDef
						.getOutputProperties()
						.containsKey(rme.getSourcePropertyName())) {
						logError(perr,
							"Source property "
								+ rme.getSourcePropertyName()
								+ " not defined",
							afd);
						continue;
					} 
					

				} else { // this resource map associated with the task

					// check the initial properties
					if (!inputProps
						.containsKey(rme.getSourcePropertyName())) {
						logError(perr,
							"Source property "
								+ rme.getSourcePropertyName()
								+ " not defined",
							afd);
						continue;
					}

				} // end if the source is a state or the task

				// if the target is a state
				if (srcState != null) {
					GenericFUDef targetFUDef =
						(GenericFUDef) stateFUDefMap.get(srcState.getName());
					// skip the check if the target state has no definition
					if (targetFUDef != null) {
						if (!targetFUDef
							.getInputProperties()
							.containsKey(rme.getTargetPropertyName())) {
							logError(perr,
								"Target property "
									+ rme.getTargetPropertyName()
									+ " not defined",
								afd);
						} 
					}
				} else { // the target is the exit state
					// check the output properties
					if (!outputProps
						.containsKey(rme.getTargetPropertyName())) {
						logError(perr,
							"Target property "
								+ rme.getTargetPropertyName()
								+ " not defined",
							afd);
					}
				} // end if the target is a state or the exit state
			}

		} // end while there exists another resource map

	} //end method checkResourceMaps

	/**
	 * Method checkResourceTypeParentsForCycles
	 *
	 * @param   ref			a  McrDbReference
	 * @param   refSet		a  HashSet
	 * @param   visitor		a  McrDOMVisitor
	 *
	 * @return  boolean
	 */
	private boolean checkResourceTypeParentsForCycles(
		 		McrDbReference ref,
		 		HashSet refSet,
		 		McrDOMVisitor visitor) {

		boolean problem = false;

		String version =
			McrDbDatabase.getDb().getVersionMap().getVersion(ref.getPkgName(), ref.getPkgVersion());
		// normalize the version
		McrDbReference checkRef =
			new McrDbReference(
				ref.getPkgName(),
				version,
				ref.getMcName());
		// Each resource type has at most one parent. The walk is therefore a single chain, and the
		// set never needs entries removed: a repeat can only mean a cycle.
		if (refSet.contains(checkRef)) {
			problem = true;
		} else {
			refSet.add(checkRef);
			McrDbResourceType comp = null;
			if (visitor
				.getPackageName()
				.equals(checkRef.getPkgName())
				&& visitor
					.getVersion()
					.equals(checkRef.getPkgVersion())) {
				comp =
					(McrDbResourceType) visitor.getComponent(
						checkRef.getMcName(),
						McrDbResourceType.class.getName());
			}
			if (comp != null) {
				McrDbReference subRef =
					comp.getParentRef();
				if (subRef != null) {
					// check for cycles
					if (checkResourceTypeParentsForCycles(
						subRef,
						refSet,
						visitor))
						problem = true;
				}
			}
		}
		return problem;

	} //end method  checkResourceTypeParentsForCycles


	/**
	 * Method checkResourceTypeParentsForCycles
	 *
	 * @param   visitor			a  McrDOMVisitor
	 * @param   perr				a  PrintWriter
	 */
	private void checkResourceTypeParentsForCycles(
		McrDOMVisitor visitor,
		PrintWriter perr) {

		// For each component being uploaded that is an ResourceType,
		// make sure that there are no cycles in the parent reference

		Iterator iter = visitor.getComponents();
		while (iter.hasNext()) {
			Object comp = iter.next();
			if (comp instanceof McrDbResourceType) {
				McrDbResourceType resourceType = (McrDbResourceType) comp;
				// check for cycles
				HashSet refSet = new HashSet();
				boolean problem =
					checkResourceTypeParentsForCycles(
						new McrDbReference(
							resourceType.getPkgName(),
							resourceType.getPkgVersion(),
							resourceType.getName()),
						refSet,
						visitor);
				if (problem)
					logError(perr,
						"Cyclic parent reference detected in ResourceType",
						resourceType);
			}
		}

	} //end method  checkResourceTypeParentsForCycles



	/**
	 * Method findComponent
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   ref					a  McrDbReference
	 * @param   clazz				a  Class
	 *
	 * @return  McrDbManagedComponent
	 */
	private McrDbManagedComponent findComponent(
		McrDOMVisitor visitor,
		McrDbReference ref,
		Class clazz) {

		McrDbManagedComponent comp = null;

		String version =
			McrDbDatabase.getDb().getVersionMap().getVersion(ref.getPkgName(),
				ref.getPkgVersion());
		// A component from the upload is used in place of the database copy when the package name
		// and normalized version both match the upload.
		if (visitor
			.getPackageName()
			.equals(ref.getPkgName())
			&& visitor.getVersion().equals(version)) {
			comp =
				(McrDbManagedComponent) visitor.getComponent(
					ref.getMcName(),
					clazz.getName());

		}
		if (comp == null) {
			// not in the upload, call the static dbRetrieve of the class
			Class[] method_parms =
				{
					String.class,
					String.class,
					String.class};
			Object[] method_args =
				{
					ref.getPkgName(),
					version,
					ref.getMcName()};
			// Any failure, including a class without dbRetrieve, is printed to standard error and
			// leaves comp null. The caller must then report the missing component, and this path
			// does not add to the error count itself.
			try {
				comp =
					(McrDbManagedComponent) clazz
						.getMethod(
							"dbRetrieve",
							method_parms)
						.invoke(
						null,
						method_args);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}

		}

		return comp;

	} // end method findComponent


	/**
	 * Method findGenericFUDef
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   ref					a  McrDbReference
	 * @param   isAnActivityFUDefinition		a  boolean
	 *
	 * @return  GenericFUDef
	 */
	private GenericFUDef findGenericFUDef(
		McrDOMVisitor visitor,
		McrDbReference ref,
		boolean isAnActivityFUDefinition) {

		GenericFUDef guDef = null;

		// Both kinds of definition are wrapped as one GenericFUDef of input, output and completion
		// maps, so the state checks need not tell them apart.
		if (isAnActivityFUDefinition) { // it's an ActivityFUDefinition
			McrDbActivityFUDefinition afd =
				(McrDbActivityFUDefinition) findComponent(
					visitor,
					ref,
					McrDbActivityFUDefinition.class);
			if (afd != null) {
				guDef =
					new GenericFUDef(
						afd.getInputPropertyList(),
						afd.getOutputPropertyList(),
						afd.getCompletionValueList());
			}
		} else { // it's a FUDefinition
			McrDbFUDefinition fud =
				(McrDbFUDefinition) findComponent(
					visitor,
					ref,
					McrDbFUDefinition.class);
			if (fud != null) {
				guDef =
					new GenericFUDef(
						fud.getInputPropertyList(),
						fud.getOutputPropertyList(),
						fud.getCompletionValueList());
			}
		}

		return guDef;

	} // end method findGenericFUDef


	/**
	 * Method fixUpActions
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   perr				a  PrintWriter
	 */
	private void fixUpActions(
		McrDOMVisitor visitor,
		PrintWriter perr) {

		// For each component being uploaded that is an Action,
		// make sure that the Action's input properties match
		// the referenced FU definition

		Iterator iter = visitor.getComponents();
		while (iter.hasNext()) {
			Object comp = iter.next();
			if (comp instanceof McrDbAction) {

				// get the referenced fu definition
				McrDbAction action = (McrDbAction) comp;
				McrDbReference ref = action.getFuDefinitionRef();
				boolean isAnActivityFUDefinition = false;

				if (ref == null) // it's an ActivityFUDefinition
					{
					ref = action.getActivityFuDefinitionRef();
					isAnActivityFUDefinition = true;
				}

				GenericFUDef guDef =
					findGenericFUDef(
						visitor,
						ref,
						isAnActivityFUDefinition);

				if (guDef == null) {
					logError(perr,
						"Could not extract FU Definition from database!",
						action);
					continue;
				}

				HashMap proplist = guDef.getInputProperties();

				HashMap inputPropertyMap =
					action.getInputPropertyList();
				Iterator i = inputPropertyMap.keySet().iterator();
				while (i.hasNext()) {
					McrDbProperty prop =
						(McrDbProperty) inputPropertyMap.get(i.next());
					// now find the prop definition for it
					McrDbProperty propdef =
						(McrDbProperty) proplist.get(prop.getName());
					// Each property set on the action must be declared by the referenced
					// definition. A transient property may not carry a value, and any other value
					// must pass checkPropValue.
					if (propdef != null) {
						// if default values not allowed
						if (propdef.getTransient()) {
							logError(perr,
								"Property name "
									+ prop.getName()
									+ " is transient, default value is not allowed",
								action);
							continue;
						}

						// check to ensure prop value is correct
						String errMsg = null;

						errMsg =
							AMcrDOMComponent.checkPropValue(
								propdef.getText(),
								prop.getTextValue());

						if (errMsg != null) {
							// A bad value is recorded on the visitor as well as counted and
							// printed here.
							visitor.logError(errMsg);
							logError(perr, errMsg, action);
							continue;
						}
						// The only step that changes uploaded components: an accepted property
						// takes its info and text from the definition and is marked not transient.
						prop.setPropertyInfo(
							propdef.getPropertyInfo());
						prop.setText(propdef.getText());
						prop.setTransient(false);
					} else {
						logError(perr,
							"Property name "
								+ prop.getName()
								+ " not found in FU Definition!",
							action);
					} // end if property match is found

				} // end while there are more properties

			} // end if the component is an action
		} // end while there are more components

	} // end method fixUpActions



	private HashMap generateStateFUDefMap(
		McrDOMVisitor visitor,
		McrDbActivityFUDefinition afd,
		PrintWriter perr) {

		// use the activityState list and
		// find the Action and FUDefinition for it
		HashMap activityStateList = afd.getActivityStateList();
		// Maps each state name to the definition of the FU its action runs. A state whose action
		// or definition cannot be found is reported once here and left out of the map. The later
		// checks then either report it as "not defined" or skip checks that need its definition.
		HashMap stateFUDefMap = new HashMap();
		Collection stateList =
			activityStateList.values();

		boolean isActivityFUDefinition = false;

		Iterator i = stateList.iterator();
		while (i.hasNext()) {
			McrDbActivityState state =
				(McrDbActivityState) i.next();
			McrDbAction action =
				(McrDbAction) findComponent(
					visitor,
					state.getActionRef(),
					McrDbAction.class);
			if (action == null)
				logError(perr, 
					"Could not extract Action!", 
					afd);
			else {
				McrDbReference ref =
					action.getFuDefinitionRef();
				// Reset for every state, so the kind of definition found for one state's action
				// does not carry over to the next.
				isActivityFUDefinition = false;
				// An action names either an FU definition or an activity FU definition. A null FU
				// reference means the activity reference is the one to use.
				if (ref == null) // it's an ActivityFUDefinition
					{
					isActivityFUDefinition = true;
					ref = action.getActivityFuDefinitionRef();
				}
				GenericFUDef guDef =
					findGenericFUDef(
						visitor,
						ref,
						isActivityFUDefinition);
				if (guDef == null)
					logError(perr,
						"Could not extract FU Definition!",
						afd);
				else
					stateFUDefMap.put(
						state.getName(),
						guDef);
			}
		}
		return stateFUDefMap;
	}



	/**
	 * Method getNumberOfErrors
	 *
	 * @return	int
	 */
	public int getNumberOfErrors() {
		return numberOfErrors_;
	}


	/**
	 * Method logError
	 *
	 * @param   perr				a  PrintWriter
	 * @param   errMsg				a  String
	 * @param   comp				a  McrDbManagedComponent
	 */
	private void logError(
		PrintWriter 					perr,
		String 							errMsg,
		McrDbManagedComponent 			comp) {

		// Incremented before printing so the first error is numbered 1.
		++numberOfErrors_;
		perr.println(
			"Verify error " + numberOfErrors_);
		perr.println(
			"    Error Message   :  " + errMsg);
		perr.println(
			"    Package Name  :  "
				+ comp.getPkgName());
		perr.println(
			"    Package Version  :  "
				+ comp.getPkgVersion());
		perr.println(
			"    Component Name  :  "
				+ comp.getName());
		perr.println(
			"    Component Type  :  "
				+ stripPrefix(comp.getClass()));

	} // end method logError


	/**
	 * Method logError
	 *
	 * @param   perr				a  PrintWriter
	 * @param   errMsg				a  String
	 * @param   ref					a  McrDbReference
	 * @param   clazz				a  Class
	 */
	private void logError(
		PrintWriter 				perr,
		String 						errMsg,
		McrDbReference 				ref,
		Class 						clazz) {

		++numberOfErrors_;
		perr.println(
			"Verify error " + numberOfErrors_);
		perr.println(
			"    Error Message   :  " + errMsg);
		perr.println(
			"    Package Name  :  "
				+ ref.getPkgName());
		perr.println(
			"    Package Version  :  "
				+ ref.getPkgVersion());
		perr.println(
			"    Component Name  :  "
				+ ref.getMcName());
		perr.println(
			"    Component Type  :  "
				+ stripPrefix(clazz));

	} //end method  logError


	/**
	 * Method logError
	 *
	 * @param   perr				a  PrintWriter
	 * @param   errMsg				a  String
	 * @param   ref					a  McrUnresolvedReference
	 */
	private void logError(
		PrintWriter perr,
		String errMsg,
		McrUnresolvedReference ref) {

		++numberOfErrors_;
		perr.println(
			"Verify error " + numberOfErrors_);
		perr.println(
			"    Error Message   :  " + errMsg);
		perr.println(
			"    Package Name  :  "
				+ ref.getReference().getPkgName());
		perr.println(
			"    Package Version  :  "
				+ ref.getReference().getPkgVersion());
		perr.println(
			"    Component Name  :  "
				+ ref.getReference().getMcName());
		perr.println(
			"    Component Type  :  "
				+ stripPrefix(ref.getReferenceClass()));

	} //end method  logError


	/**
	 * Method stripPrefix
	 *
	 * @param   c					a  Class
	 *
	 * @return  String
	 */
	private static String stripPrefix(Class c) {
		String className = c.getName();
		// Example: "com.syrerio.pf.mcr.db.McrDbAction" becomes "Action". Names without this prefix
		// are returned whole.
		String prefix = "com.syrerio.pf.mcr.db.McrDb";
		if (className.startsWith(prefix))
			className = className.substring(prefix.length());
		return className;

	} //end method  stripPrefix


	/**
	 * Method	verify
	 *
	 * @param   visitor				a  McrDOMVisitor
	 * @param   skipDuplicateCheck	a  boolean
	 * @param   skipReferenceCheck	a  boolean
	 * @param   perr				a  PrintWriter
	 */
	public void verify(
			 		McrDOMVisitor visitor,
			 		boolean skipDuplicateCheck,
			 		boolean skipReferenceCheck,
			 		PrintWriter perr) {

				// initialize the error count
				numberOfErrors_ = 0;

				// All the checks run inside one transaction that is committed when they finish.
				RdbTransaction tx = new RdbTransaction(McrClientServer
			.getDatabase());
				tx.setName(
					"QueryObjects");

				try {
					tx.begin();

					if (!skipDuplicateCheck) {
						checkForDuplicates(visitor, perr);
					}

					if (!skipReferenceCheck) {
						checkReferences(visitor, perr);
					}

					// check for compatibility with multiple versions
					String featurePref = McrClientServer.getMcrClientServer().getMcrPreferences().get("skipCompatabilityCheck",	 // Skip compatability check
																									"false");
					if (!Boolean.valueOf(featurePref).booleanValue()) {
						checkCompatibility(visitor, perr);
					}

					// prevent circular references to ACGs
					checkActionGroupsForCycles(visitor, perr);

					// prevent circular references to RTs
					checkResourceTypeParentsForCycles(visitor, perr);

					// For each component being uploaded that is an ActivityFUDefinition, check everything
					checkActivityFUDefinitions(visitor, perr);

					// update the Action property list with data from 
					// the referenced FU Definition in the database
					fixUpActions(visitor, perr);

					tx.commit();
				} catch (Exception e) {
					e.printStackTrace(perr);
					++numberOfErrors_;
					tx.abort();
					tx = null;
				}

	} //end method verify

}
