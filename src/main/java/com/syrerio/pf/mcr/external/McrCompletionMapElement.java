package com.syrerio.pf.mcr.external;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The McrCompletionMapElement class defines the element in the MCR definition document.  It maps the pair (final_state,
 * final_completion_value) to a result completion value.
 *
 * @see McrCompletionMap
 * @see McrActivityState
 */
public final class McrCompletionMapElement implements Serializable, Cloneable {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    /**
     * Set once in the constructor and never changed; with no equals override, two elements are
     * equal only if they are the same object.
     */
    private McrActivityState finalState_;
    private McrCompletionValue finalValue_;
    private McrCompletionValue resultValue_;

    /**
     * Constructs an instance of McrCompletionMapElement.  This constructor is protected.  Only the creation through addNewCompletionMapElement()
     * of McrCompletionMap class is allowed.
     *
     * @param state - the final state this map will change to.
     * @param finalValue - the completion value
     * @param compCode - the result completion code corresponding to the mapped (final_state, final_completion_value) pair.
     */
    protected McrCompletionMapElement(McrActivityState state, McrCompletionValue finalValue, McrCompletionValue compCode) {
        // No null checks are made here. generateDOM dereferences all three fields, so a null
        // argument fails only when the DOM is generated.
        finalState_ = state;
        finalValue_ = finalValue;
        resultValue_ = compCode;
    }

    protected void generateDOM(Document document, Element parent) {
        Element root = document.createElement("CompletionMapElement");

        // The state is written by name and the values as plain integers; display info is not
        // written. For example, final value 2 and result 0 give finalValue="2" and
        // resultValue="0".
        root.setAttribute("finalState", getFinalState().getName());
        root.setAttribute("finalValue", String.valueOf(getFinalValue().getValue()));
        root.setAttribute("resultValue", String.valueOf(getResultValue().getValue()));

        parent.appendChild(root);
    }

    /**
     * Get the final state in the final completion value pair.
     *
     * @return the final state in the final completion value pair.
     */
    public McrActivityState getFinalState() {
        return finalState_;
    }

    /**
     * Get the completion value in the final completion value pair.
     *
     * @return the completion value in the final completion value pair.
     */
    public McrCompletionValue getFinalValue() {
        return finalValue_;
    }

    /**
     * Get the value of the result completion code.
     *
     * @return the value of the result completion code.
     */
    public McrCompletionValue getResultValue() {
        return resultValue_;
    }

}
