package com.syrerio.pf.fmk.fu.fuse;

import static com.syrerio.pf.fmk.fu.fuse.FmkFuseLoggers.Msg;
import static com.syrerio.pf.fmk.fu.fuse.FmkFuseLoggers.Trace;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.AMcrState;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActivityBranch;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrActivityState;
import com.syrerio.pf.mcr.external.McrCompletionMap;
import com.syrerio.pf.mcr.external.McrCompletionMapElement;
import com.syrerio.pf.mcr.external.McrCompletionValue;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrEntryState;
import com.syrerio.pf.mcr.external.McrExitState;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceMap;
import com.syrerio.pf.mcr.external.McrResourceMapElement;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Activity Fulfillment Unit access to core Activity functionality, including
 * querying for and invoking Actions, passing input and output properties, and
 * reporting action completion values
 */
public final class FmkFuse implements IFmkFUImpl, IPfRASConstants {

	/**
	 * Standard copyright notice.
	 */
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. "
			+ "All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Name of the base state in every activity state table.
	 */
	private static final String ACTIVITY_ENTRY_STATE_LABEL = "entry";

	/**
	 * Path for the FMK NLS message bundle to be referenced by service APIs
	 */
	private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";

	/**
	 * Class name for RAS logging
	 */
	private static final String RAS_CLASS_NAME = "FmkFuse";

	/**
	 * Storage for the Fulfillment Units State Table used dereference state
	 * transitions
	 */
	private FmkFuseStateTable stateTable_ = null;

	/**
	 * Storage for values passed forward as input to Actions within the state
	 * sequence of the Activity State Table
	 */
	private FmkFusePropertyTable propertyTable_ = null;

	/**
	 * Translator table for converting custom Action result values reported by
	 * performAction() into more meaningful completion values for this Activity
	 * Definition.
	 */
	private Hashtable completionMapTable_ = null;

	/**
	 * Current state pointer used to maintain traversal through the Activity
	 * State Table while invoking Actions, building Resource Maps, and managing
	 * Action transitions
	 */
	private AMcrState currentState_ = null;

	/**
	 * Root of the Activity State Table conceptual structure from which all
	 * action sequence and control flow can be derived
	 */
	private McrActivityFUDefinition activityFUDef_ = null;

	/**
	 * FMK context handle for performActions(), Action Result transforms, and
	 * Message logging
	 */
	private IFmkContext actionContext_ = null;

	/**
	 * Storage for the results returned from Actions invocations
	 */
	private IFmkActionResults actionResults_ = null;

	/**
	 * Reference to the FMK Activation Manager for initiating calls to
	 * performAction
	 */
	private IFmkActivationManagerService fmkAM_ = null;

	/**
	 * Reference to the MCR internal services object for accessing the FU
	 * definition
	 */
	private IMcrInternalServices mcrClientService_ = null;

	/**
	 * Reference to the current fulfillment unit command representing user input
	 * and output properties
	 */
	private IFmkFUCommand fuCommand_ = null;

	/**
	 * FMK session taken from the action context.
	 */
	private FmkSession theSession_ = null;

	/**
	 * IFmkMessageService used to show messages about Actions that cannot be
	 * found for this fulfillment unit
	 */
	private static IFmkMessageService msgSrv_;

	/**
	 * Required FMK services missing or failed
	 */
	private static final String NLS_MISSING_SERVICES = "Required services are unavailable.";

	/**
	 * Method name for RAS logging in createStateTable
	 */
	private static final String RAS_CREATESTATETABLE_METHOD = "createStateTable";

	/**
	 * Performs creation of translation table used to convert user defined
	 * custom action result values during execution to MCR completion values as
	 * specified during Activity Definition.
	 * 
	 * @param exitState
	 *            exit state for obtaining Completion Map
	 * @return translation table for converting custom action result values to
	 *         MCR Completion values
	 */
	private Hashtable createCompletionTable(McrExitState exitState) {
		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"createCompletionTable");
		}

		// Stays null when the exit state has no completion map. transitionState then skips
		// translation and never sets a completion value on the command.
		Hashtable completionTable = null;

		// Get Completion Map
		McrCompletionMap completionMap = exitState.getCompletionMap();

		if (completionMap != null) {
			// Create table to store completion values
			completionTable = new Hashtable();

			// Build the completion table
			Iterator completionMapIter = completionMap.getElements();
			while (completionMapIter.hasNext()) {
				McrCompletionMapElement currentElement = (McrCompletionMapElement) completionMapIter
						.next();
				// The key is the final state name followed by the final value, e.g. "configure" +
				// 0 gives "configure0". It matches the key transitionState builds from the last
				// activity state's name and its action's completion value. Hashtable rejects a
				// null result value with a NullPointerException, and a repeated key keeps only the
				// last element.
				completionTable.put(
						currentElement.getFinalState().getName()
								+ currentElement.getFinalValue().getValue(),
						currentElement.getResultValue());
			} // end while
		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"createCompletionTable");
		}

		return completionTable;

	} // end createCompletionTable()

	/**
	 * Creates a simplified state table for traversal used internally to process
	 * actions during activity fulfillment.
	 * 
	 * @param fuDefinition
	 *            activity definition for which the state table is initialized
	 * @return fulfillment unit state table
	 */
	private FmkFuseStateTable createStateTable(
			McrActivityFUDefinition fuDefinition) throws Exception {

		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					RAS_CREATESTATETABLE_METHOD);
		} // end if

		// Initialize the state table
		FmkFuseStateTable stateTable = new FmkFuseStateTable();

		String stateKey = null;

		// Get the entry state information
		McrEntryState entryState = fuDefinition.getEntryState();
		// The entry state is expected to have exactly one exit branch. Its next state must be an
		// McrActivityState, or the cast below throws ClassCastException.
		McrActivityBranch entryBranch = entryState.getExitBranch();
		McrActivityState nextState = (McrActivityState) entryBranch
				.getNextState();

		// Look up the action of the first activity state after entry
		McrID actionID = nextState.getActionID();
		McrAction action = mcrClientService_.getAction(actionID, "all");

		if (action != null) {
			// put the first action from the entry state of MCR into
			// the state table with the state key "entry1"
			FmkFuseStateTableElement elementEntry = new FmkFuseStateTableElement(
					entryState, entryBranch, nextState, action, entryBranch
							.getNextResourceMap());

			// The key is "entry1". processFUCommand starts traversal with transitionState(1),
			// which looks up this same key, so only completion value 1 is stored for the entry
			// state.
			stateKey = FmkFuse.ACTIVITY_ENTRY_STATE_LABEL + 1;

			// Set the entry state in the state table
			stateTable.put(stateKey, elementEntry);

		} else {
			// When the first action cannot be found, the message is shown and logged and no table
			// is returned. processFUCommand then runs nothing.
			msgSrv_.showMessage(actionContext_, "FWP1505", FMK_BUNDLE_NAME,
					true, actionID);
			Msg
					.msg(4, RAS_CLASS_NAME, RAS_CREATESTATETABLE_METHOD,
							"FWP1505", FMK_BUNDLE_NAME, actionID);
			stateTable = null;
		}

		// Branches of the activity states are only added when the entry action was found.
		if (action != null) {
			// Iterate on all activity states for the activity definition
			Iterator activityStateIter = fuDefinition.getActivityStates();

			while (activityStateIter.hasNext()) {

				// Get the next state in the state table sequence
				McrActivityState currentState = (McrActivityState) activityStateIter
						.next();

				// State referenced by each exit branch
				McrActivityState previousState = currentState;

				// Get the exit branches for the current state
				Iterator stateBranchIter = currentState.getExitBranches();
				McrActivityBranch currentBranch;

				// Each exit branch becomes one element keyed by the owning state's name followed
				// by the branch's last value, e.g. "install" + 2 gives "install2". Branches
				// leading to an McrExitState carry a null action, which tells transitionState to
				// stop and map outputs.
				while (stateBranchIter.hasNext()) {
					// Get the next branch for the current state
					currentBranch = (McrActivityBranch) stateBranchIter.next();

					// Constraint: Entry, non-entry exit branches and Activity
					// States must contain required fields of -- Current State,
					// Branch, Next State
					if (currentBranch.getLastState() != null
							&& currentBranch.getNextState() != null) {

						// Get the next state of the current branch
						AMcrState nextStateRef = currentBranch.getNextState();

						// Create the state table element
						FmkFuseStateTableElement currentElement;

						// Check whether this state is a normal or exit state
						if (nextStateRef instanceof McrExitState) {

							// Create a new state table element -- with a null
							// action on exit
							currentElement = new FmkFuseStateTableElement(
									previousState, currentBranch, nextStateRef,
									null, currentBranch.getNextResourceMap());

						} else {
							// Get the components Action ID for the actual state
							McrID actionID1 = ((McrActivityState) nextStateRef)
									.getActionID();
							// Get the Action class object for the components
							// Action ID
							McrAction action1 = mcrClientService_.getAction(
									actionID1, "all");

							if (action1 != null) {
								// Create the new state table element
								currentElement = new FmkFuseStateTableElement(
										previousState, currentBranch, nextStateRef,
										action1, currentBranch.getNextResourceMap());

							} else {
								msgSrv_.showMessage(actionContext_, "FWP1505",
										FMK_BUNDLE_NAME, true, actionID1);
								Msg.msg(4, RAS_CLASS_NAME,
										RAS_CREATESTATETABLE_METHOD, "FWP1505",
										FMK_BUNDLE_NAME, actionID1);
								// An element is still built with a null action, but the table is
								// dropped, so it is not stored and processFUCommand runs nothing.
								currentElement = new FmkFuseStateTableElement(
										previousState, currentBranch, nextStateRef,
										action1, currentBranch.getNextResourceMap());

								stateTable = null;
							}
						}// end of else

						// Compose the stateID for the current branch element
						stateKey = previousState.getName()
								+ currentBranch.getLastValue().getValue();

						// Store the state table element in the table with the
						// computed state ID
						if (stateTable != null) {
							stateTable.put(stateKey, currentElement);
						}

					} else {
						// One incomplete branch aborts the whole table build. The exception
						// propagates to processFUCommand, whose catch ends processing.
						throw new Exception(
								"Activity State Table Error: Incomplete branch definition.");
					} // end if

				} // end while

			} // end while
		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					RAS_CREATESTATETABLE_METHOD);
		} // end if

		// Return the created state table
		return stateTable;

	} // end createStateTable()

	/**
	 * Method for clean up activities when FMK Context is no longer valid.
	 */
	public void destroy() {
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 16512L)) {
			Trace.entry(16512L, RAS_CLASS_NAME, "destroy");
		} // end if

		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 16640L)) {
			Trace.exit(16640L, RAS_CLASS_NAME, "destroy");
		} // end if

	} // end destroy(...)

	/**
	 * Method for initialization with a brand new FMK context.
	 * 
	 * @see IFmkFUImpl#init(IFmkContext)
	 */
	public void init(IFmkContext context) {
	} // end init(...)

	/**
	 * Checks the state table's resource map for Persistent Activity Output
	 * Mappings and ensures that they are transferred to the Fulfillment Unit
	 * Command for acceptance by classes expecting direct Activity output.
	 * 
	 * @param resourceMap
	 *            mapping between Action outputs and Activity outputs
	 */
	private void mapActivityPersistentOutputs(McrResourceMap resourceMap) {
		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"mapActivityPersistentOutputs");
		}

		// Get the resource map
		if (resourceMap != null) { // Not end of line

			McrResourceMapElement currentElement = null;
			McrPropertyName currentTarget = null;
			McrPropertyName currentSource = null;
			McrActivityState currentState = null;

			// Iterate on the resource map elements
			Iterator resourceMapIter = resourceMap.getElements();
			while (resourceMapIter.hasNext()) {
				// Get an individual Resource Mapping
				currentElement = (McrResourceMapElement) resourceMapIter.next();
				currentTarget = currentElement.getTargetPropertyName();
				currentSource = currentElement.getSourcePropertyName();
				// A null source state means the value is an activity input read from the command.
				// Otherwise it comes from the property table entry stored under that state's name
				// after its action ran.
				currentState = currentElement.getSourceState();

				// Check the state type to see whether transient or persistent
				if (currentTarget.isPersistent()) {

					McrProperty sourceProperty = null;

					// Get the source property based on current or entry state
					if (currentState == null) {
						// Get the property from the source property property
						sourceProperty = fuCommand_.getInputProperty(
								currentSource.getName());
					} else {
						// Get the source property based on current state map
						FmkFusePropertyTableElement sourceElement = (FmkFusePropertyTableElement) propertyTable_
								.get(currentState.getName());
						if (sourceElement != null) {
							sourceProperty = sourceElement
									.getPersistentMap().get(currentSource);
						}
					} // end of if-else

					// Missing source values are skipped silently, so the corresponding activity
					// output is simply absent.
					if (sourceProperty != null) {

						// Create a duplicate from the source to the target
						McrProperty targetProperty = sourceProperty.clone(
								currentTarget);
						// Place the output property in the output map
						fuCommand_.putOutputProperty(targetProperty);

					} // end if

				} // end if

			} // end while

		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"mapActivityPersistentOutputs");
		}

	} // end mapActivityPersistentOutputs()

	/**
	 * Checks the state table's resource map for Transient Activity Output
	 * Mappings and ensures that they are transferred to the Fulfillment Unit
	 * Command for transfer to subsequent Actions within the activity
	 * transaction.
	 * 
	 * @param resourceMap
	 *            mapping between Action outputs and Activity outputs
	 */
	private void mapActivityTransientOutputs(McrResourceMap resourceMap) {
		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"mapActivityTransientOutputs");
		} // end if

		// Get the resource map
		if (resourceMap != null) { // Not end of line

			McrResourceMapElement currentElement = null;
			McrPropertyName currentTarget = null;
			McrPropertyName currentSource = null;
			McrActivityState currentState = null;

			// Iterate on the resource map elements
			Iterator resourceMapIter = resourceMap.getElements();
			while (resourceMapIter.hasNext()) {
				
				// Get an individual Resource Map Element
				currentElement = (McrResourceMapElement) resourceMapIter.next();
				currentTarget = currentElement.getTargetPropertyName();
				currentSource = currentElement.getSourcePropertyName();
				// Same source rule as for persistent outputs: a null state reads command input
				// transients, otherwise the property table entry of the named state.
				currentState = currentElement.getSourceState();

				// Check the state type to see whether transient or persistent
				if (currentTarget.isTransient()) {

					FmkTransient sourceTransient = null;

					// Get the source transient based on current or entry state
					if (currentState == null) {
						// Get the transient from the source transient
						sourceTransient = fuCommand_
								.getInputTransient(currentSource
										.getName());
					} else {
						// Get the source transient based on current state map
						FmkFusePropertyTableElement sourceElement = (FmkFusePropertyTableElement) propertyTable_
								.get(currentState.getName());
						if (sourceElement != null) {
							sourceTransient = sourceElement
									.getTransientMap().get(currentSource);
						}
					} // end of if-else

					// The target transient takes the source's value under the target name. A
					// missing source produces no output.
					if (sourceTransient != null) {

						// Create a duplicate from the source to the target
						FmkTransient targetTransient = new FmkTransient(
								currentTarget, sourceTransient.getValue());

						// Place the output transient in the output map
						fuCommand_.putOutputTransient(targetTransient);

					} // end if

				} // end if

			} // end while

		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"mapActivityTransientOutputs");
		} // end if

	} // end mapActivityTransientOutputs()

	/**
	 * Iterates through the current action resource map and finds persisted
	 * property mappings. Required property values are located by referring to
	 * the property table to find the appropriate input values.
	 * 
	 * @param resourceMap
	 *            action resource map
	 * @return map of persisted properties
	 */
	private McrPropertyMap mapPersistedProperties(McrResourceMap resourceMap) {

		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"mapPersistedProperties");
		} // end if

		// Initialize the return values
		McrPropertyMap propertyMap = null;

		// Get the resource map
		if (resourceMap != null) { // Not end of line

			McrResourceMapElement currentElement = null;
			McrPropertyName currentTarget = null;
			McrPropertyName currentSource = null;
			McrActivityState currentState = null;
			McrProperty targetProperty = null;
			// Both branches below assign sourceProperty on every pass, so a value from an earlier
			// element never carries over.
			McrProperty sourceProperty = null;

			// Create a new property map
			propertyMap = new McrPropertyMap();

			// Iterate on the resource map elements
			Iterator resourceMapIter = resourceMap.getElements();
			// A non-null resource map always yields a non-null, possibly empty, map. A null
			// resource map yields null, which is what performAction receives.
			while (resourceMapIter.hasNext()) {
				
				// Get an individual Resource Map Element
				currentElement = (McrResourceMapElement) resourceMapIter.next();
				currentTarget = currentElement.getTargetPropertyName();
				// Only mappings whose source and target are both persistent are handled here.
				// Mixed persistent and transient mappings are not picked up by either this method
				// or mapTransientProperties.
				currentSource = currentElement.getSourcePropertyName();

				// Verify persisted property needed for this action
				if (currentTarget.isPersistent()
						&& currentSource.isPersistent()) {

					// Get the current state of this property
					currentState = currentElement.getSourceState();

					// Dereference the property state
					if (currentState == null) {

						// Get input property values from the fulfillment unit
						// command
						sourceProperty = fuCommand_.getInputProperty(currentSource
								.getName());
					} else {

						// Get property values from the table if it's saved and
						// already mapped
						FmkFusePropertyTableElement sourceElement = (FmkFusePropertyTableElement) propertyTable_
								.get(currentState.getName());
						sourceProperty = (sourceElement == null) ? null : sourceElement
								.getPersistentMap().get(currentSource);
					} // end of if-else

					// Unresolved sources are dropped, so the action receives no property under the
					// target name.
					if (sourceProperty != null) {

						// Clone the source property value using the name for
						// the target
						targetProperty = sourceProperty.clone(currentTarget);

						// Add the mapped propertyValue to the map
						propertyMap.put(targetProperty);

					} // end if

				} // end if

			} // end while

		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"mapPersistedProperties");
		}

		// Return the map of mapped persisted property values
		return propertyMap;

	} // end mapPersistedProperties()

	/**
	 * Iterates through the current action resource map and finds transient
	 * property mappings. Required property values are located by referring to
	 * the property table to find the appropriate input values.
	 * 
	 * @param resourceMap
	 *            action resource map containing property reference identifiers
	 * @return the mapped transient property map
	 */
	private FmkTransientMap mapTransientProperties(McrResourceMap resourceMap) {

		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"mapTransientProperties");
		} // end if

		// Initialize the return values
		FmkTransientMap transientMap = null;

		// Get the resource map
		if (resourceMap != null) { // Not end of line

			McrResourceMapElement currentElement = null;
			McrPropertyName currentTarget = null;
			McrPropertyName currentSource = null;
			McrActivityState currentState = null;
			FmkTransient targetTransient = null;
			// Both branches below assign sourceTransient on every pass, so nothing carries over
			// between elements.
			FmkTransient sourceTransient = null;

			// Create a new transient map
			transientMap = new FmkTransientMap();

			// Iterate on the resource map elements
			Iterator resourceMapIter = resourceMap.getElements();
			
			// As with persisted properties, a null resource map gives a null transient map,
			// otherwise a possibly empty one.
			while (resourceMapIter.hasNext()) {
				
				// Get an individual Resource Map Element
				currentElement = (McrResourceMapElement) resourceMapIter.next();
				currentTarget = currentElement.getTargetPropertyName();
				currentSource = currentElement.getSourcePropertyName();

				// Verify transient property needed for this action
				if (currentTarget.isTransient()
						&& currentSource.isTransient()) {

					// Get the current state of this property
					currentState = currentElement.getSourceState();

					// Dereference the property state
					if (currentState == null) {

						// Get input transient values from the fulfillment unit
						// command
						sourceTransient = fuCommand_
								.getInputTransient(currentSource
										.getName());
					} else {

						// Get transient values from the table if it's saved and
						// already mapped
						FmkFusePropertyTableElement sourceElement = (FmkFusePropertyTableElement) propertyTable_
								.get(currentState.getName());
						sourceTransient = (sourceElement == null) ? null : sourceElement
								.getTransientMap().get(currentSource);
					} // end of if-else

					// The new transient uses the target name with the source's value object.
					if (sourceTransient != null) {

						// Copy the source transient value to the target
						targetTransient = new FmkTransient(currentTarget,
								sourceTransient.getValue());

						// Add the mapped transientValue to the map
						transientMap.put(targetTransient);

					} // end if

				} // end if

			} // end while

		} // end if

		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"mapTransientProperties");
		} // end if

		// return the map of mapped transient property values
		return transientMap;

	} // end mapTransientProperties()

	/**
	 * @see com.syrerio.pf.fmk.external.IFmkFUImpl#processFUCommand(IFmkFUCommand,
	 *      IFmkContext)
	 */
	public void processFUCommand(IFmkFUCommand theCommand,
			IFmkContext theContext) {
		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 16512L)) {
			Trace.entry(16512L, RAS_CLASS_NAME,
					"processFUCommand");
		} // end if

		// Every Exception raised while resolving services, building the table or traversing it
		// ends here and is handed on to the caller, and no completion value is set on the command.
		try {
			// The command and the context are not checked for null before use. A null command
			// makes toString() throw inside this try once tracing is on.
			if (Trace.isLogging()
					&& PfisLoggable
							.isLoggable(Trace, 17408L)) {
				Trace.text(17408L, RAS_CLASS_NAME,
						"processFUCommand", "Fuse executing FU command "
								+ theCommand.toString());
			} // end if

			// Initialize the fulfillment unit command
			fuCommand_ = theCommand;

			// Get the activation manager services

			fmkAM_ = (IFmkActivationManagerService) theContext.getService(
					IFmkActivationManagerService.class);

			mcrClientService_ = (IMcrInternalServices) theContext.getService(
					IMcrInternalServices.class);

			// msgSrv_ is static, so the most recent call's message service is shared by every
			// instance.
			msgSrv_ = (IFmkMessageService) theContext.getService(
					IFmkMessageService.class);

			// The thrown NullPointerException is caught by this method's own catch, which ends
			// processing and hands it on to the caller.
			if ((fmkAM_ == null) || (mcrClientService_ == null)
					|| (msgSrv_ == null)) {
				/*
				 * If any of the required services are unavailable, abandon
				 * processing.
				 */
				throw new NullPointerException(
						NLS_MISSING_SERVICES);
			} // end if
			// Get the FMK session from the passed context
			theSession_ = theContext.getSession();

			// Get the entry state action from the passed command
			McrID FuDefinitionID = mcrClientService_.getAction(
					theCommand.getActionID(), "all").getFUDefinitionID();
			// The command's action ID must resolve to an action. A null result throws
			// NullPointerException here, which is caught below.
			activityFUDef_ = mcrClientService_
					.getActivityFUDefinition(FuDefinitionID);

			// Create the Fulfillment Unit State Table
			actionContext_ = theContext;
			stateTable_ = createStateTable(activityFUDef_);
			
			// A null table means an action could not be resolved. Nothing is executed and the
			// command keeps no completion value.
			if (stateTable_ != null) {
				stateTable_.printStateTable();

				/*
				 * Create the Fulfillment Unit Property Table used to resolve
				 * property references during state resource map invocations
				 */
				propertyTable_ = new FmkFusePropertyTable();
				// Traversal starts at the entry state. transitionState(1) then looks up the
				// "entry1" element stored by createStateTable.
				currentState_ = activityFUDef_.getEntryState();

				// Initialize the context and completion mapping
				actionContext_ = theContext;
				McrEntryState entry = (McrEntryState) currentState_;
				
				McrActivityBranch entryBranch =  entry.getExitBranch();

				// Create the activity completion translation table
				McrExitState exitState = activityFUDef_.getExitState();
				// The completion table must exist before transitionState runs, because it is
				// consulted when the exit state is reached.
				completionMapTable_ = createCompletionTable(exitState);


				// Invoke any action completion transitions
				transitionState(1);
			} // end of if
		} catch (Exception e) {
			// log any exception thrown from processing
			Msg.exception(4L, RAS_CLASS_NAME, "processFUCommand", e);
			// and report it to the caller, which puts it in the action results
			throw new RuntimeException(e.getMessage(), e);
		} // end try-catch
		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 16640L)) {
			Trace.exit(16640L, RAS_CLASS_NAME,
					"processFUCommand");
		} // end if

	} // end processFUCommand()

	/**
	 * Interprets transient action states and transfers action resources to
	 * Activation Manager during execution. Actions, subject to entry resource
	 * maps are executed until the exit state is found, at which time the
	 * translated completion value is set in the Fulfillment Unit Command
	 * object and accessed by the launching entity. Resource Maps are updated
	 * accordingly with properties that are generated, updated, or persisted.
	 * 
	 * @param actionCompletion
	 *            completion value returned from Action
	 */
	private void transitionState(int actionCompletion) throws Exception
	{

		// Log method entry
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8320L)) {
			Trace.entry(8320L, RAS_CLASS_NAME,
					"transitionState");
		} // end if

		// The loop runs actions one after another until an exit state is reached or an exception
		// stops it.
		try {

			// Execute states until the exit state is reached
			boolean executeStates = true;

			// While the execute state flag is true, invoke action states
			while (executeStates == true) {
				String branchKey = null;
				// locate the current state in its entirety via the state table
				FmkFuseStateTableElement currentElement = null;

				/*
				 * First, verify that the current state is not null -- a null
				 * state means an invalid traversal
				 */
				if ((currentState_ != null)
				) {
					// Check whether the entry state is at hand
					if (currentState_ == activityFUDef_
							.getEntryState()) {
						// Construct the hash key for the current entry branch
						branchKey = FmkFuse.ACTIVITY_ENTRY_STATE_LABEL
								+ actionCompletion;
						// Retrieve the element from the state table
						currentElement = (FmkFuseStateTableElement) stateTable_
								.get(branchKey);

					} else {
						// Construct the hash key for the current exit branch
						branchKey = ((McrActivityState) currentState_)
								.getName() + actionCompletion;
						// Retrieve the element from the state table
						currentElement = (FmkFuseStateTableElement) stateTable_
								.get(branchKey);

					} // end of if-else
			
					// No element means no branch was defined for this state and completion value.
					// That ends traversal before any activity outputs are mapped.
					if (currentElement != null) {

						// Transition to the next state
						currentState_ = currentElement.getNextState();
						
						// Check whether any more action states exist
						if (currentState_ instanceof McrExitState) {
							// Get the next resource map for final Activity
							// output mapping
							McrResourceMap resourceMap = currentElement
									.getResourceMap();

							// Map the Activity transient properties
							mapActivityTransientOutputs(resourceMap);

							// Map the Activity persistent properties
							mapActivityPersistentOutputs(resourceMap);

							// Exit state reached -- stop executing states
							executeStates = false;

							// The lookup key is the name of the last activity state followed by
							// the last action's completion value, e.g. "verify" + 0 gives
							// "verify0". This matches the form used by createCompletionTable.
							if (completionMapTable_ != null) {
								// Perform a hash table lookup to find the
								// translated custom action result value
								// received from the current action
								McrCompletionValue completionValue = (McrCompletionValue) completionMapTable_
										.get(((McrActivityState) currentElement
												.getCurrentState())
												.getName()
												+ actionResults_
														.getCompletionValue()
														.intValue());

								// Set the translated completion value on the
								// fulfillment unit command
								if (completionValue != null) {
									// An untranslated completion value leaves the command's
									// completion value unset.
									fuCommand_.setCompletionValue(completionValue
											.getValue());
								} // end if

							} // end if (completion map != null)
						} else {

							// Get the actual action from the state element
							McrComponent action1 = currentElement
									.getAction();
							if (action1 != null) {
								// Build any Persisted Actions
								McrResourceMap resourceMap = currentElement
										.getResourceMap();
								// Build the local property map of persisted
								// properties
								McrPropertyMap propertyMap = mapPersistedProperties(resourceMap);
								// Build the local transient map of transient
								// actions
								FmkTransientMap transientMap = mapTransientProperties(resourceMap);

								// Invoke the actions (synchronously -- this is a
								// Fulfillment Unit)
								actionResults_ = fmkAM_
										.performAction(
												actionContext_,
												action1
														.getID(),
												false, propertyMap,
												transientMap);
								// Action results are kept in actionResults_ because the exit
								// branch needs the last action's completion value for translation.
								Throwable thrown = actionResults_
										.getThrowable();
								if (thrown != null) {
									// Only the message of the action's Throwable is carried on.
									// Traversal stops with outputs unmapped.
									throw new Exception(thrown.getMessage());
								} else {
									// Map in the property values to the
									// Fulfillment unit command
									FmkFusePropertyTableElement propertyElement = new FmkFusePropertyTableElement(
											((McrActivityState) currentState_)
													.getName(), actionResults_
													.getOutputProperties(),
											actionResults_
													.getOutputTransients());

									// Outputs are stored under the executed state's name, which
									// later resource maps name as their source state. The next
									// loop pass uses this action's completion value to choose the
									// branch.
									propertyTable_.put(((McrActivityState) currentState_)
											.getName(), propertyElement);
								} //end of if

								// Update the completion value
								actionCompletion = actionResults_
										.getCompletionValue().intValue();

							} else {
								throw new Exception(
										"Illegal state transition");
							} // end if
						} // while end indicator node test
					} else {
						throw new Exception("Illegal state transition.");
					} // end if state table check

				} else {
					// Reached when currentState_ is null, for example when a branch's next state
					// was null.
					throw new Exception(
							"Current state or completion value is null.");
				}
			}
		} catch (Exception e) {
			// log RAS tracing for any exceptions thrown from processing
			if (Trace.isLogging()
					&& PfisLoggable.isLoggable(Trace, 8704L)) {
				// Every Exception from traversal is traced here and handed on to
				// processFUCommand.
				Trace.stackTrace(8704L, this,
						RAS_CLASS_NAME + "::" + "transitionState");
			} // end if
			throw e;

		} // end try-catch block
		// Log method exit
		if (Trace.isLogging()
				&& PfisLoggable.isLoggable(Trace, 8448L)) {
			Trace.exit(8448L, RAS_CLASS_NAME,
					"transitionState");
		} // end if
	} // end transitionState()
}
// END OF FILE
