package com.syrerio.pf.fmk.action;

import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.mcr.external.McrPropertyMap;

/**
 * The FmkActionResults class is a general class used to communicate the results
 * of executing an Action.  It contains the following components:
 * <ul>
 * <li>any output information in the form of Properties and Transients;</li>
 * <li>possible throwable information indicating an exception was caught;</li>
 * <li>the completion value.</li>
 * </ul>
 */
public class FmkActionResults implements IFmkActionResults {



    /**
     * All fields are final, so a results object cannot change after construction. Any of them may
     * be null.
     */
    private final McrPropertyMap outputProps_;
    private final FmkTransientMap outputTransients_;
    private final Throwable throwableData_;
    private final Integer completionValue_;

    
    /**
     * The constructors are package-private, so only classes in this package create results. The
     * arguments are stored as given, without null checks.
     */
    FmkActionResults(McrPropertyMap outProps, FmkTransientMap outTrans,
                     Integer compValue, Throwable throwInfo)
    {
        this.outputProps_ = outProps;
        this.outputTransients_ = outTrans;
        this.throwableData_ = throwInfo;
        this.completionValue_ = compValue;
    }


    /**
     * Results built with this constructor always return null from getOutputTransients.
     */
    FmkActionResults(McrPropertyMap outProps, 
                     Integer compValue, Throwable throwInfo)
    {
        this.outputProps_ = outProps;
        outputTransients_ = null;
        this.throwableData_ = throwInfo;
        this.completionValue_ = compValue;
    }


    /**
     * The completion value may be null; toString prints it as "(null)".
     */
    public Integer getCompletionValue() {
        return completionValue_;
    }
    
    /**
     * Return the exception info data, or null if no such data
     * was returned.
     * 
     * @return Throwable The exception data returned by the action
     *                   processing, or null if none was returned.
     */
    public Throwable getExceptionData() {
        return throwableData_;
    }
    
    /**
     * Return the returned properties instance, or null if no such 
     * data was returned.
     * 
     * @return McrPropertyMap The output properties instance, or null 
     * if none was returned. 
     */
    public McrPropertyMap getOutputProperties() {
        return outputProps_;
    }
    
    
    /**
     * Return the returned transients map instance, or null if no such 
     * data was returned.
     * 
     * @return FmkTransientMap The output transients instance, or null 
     * if none was returned. 
     */
    public FmkTransientMap getOutputTransients() {
        return outputTransients_;
    }
    

    /**
     * This returns the same value as getExceptionData.
     */
    public Throwable getThrowable() {
        return throwableData_;
    }
    
    public String toString() {
        // Falls back to "\n" when the line.separator property is not set.
        String crlf = System.getProperty("line.separator", "\n");
        // The superclass is Object, so the dump starts with the class name and hash code.
        String dumpInfo = super.toString();

        if (completionValue_ != null) {
            dumpInfo = dumpInfo.concat(
                    crlf + "    Completion Value: " + completionValue_);
        }
        else 
            dumpInfo = dumpInfo.concat(crlf + "    Completion Value: (null)"); 

        // Null maps print as "null" through string concatenation, unlike the "(null)" used for the
        // completion value and throwable.
        dumpInfo = dumpInfo.concat(crlf+ "    Output Props: " + outputProps_);
        dumpInfo = dumpInfo.concat(crlf+ "    Output Trans: " + outputTransients_);

        if (throwableData_ != null)
            dumpInfo = dumpInfo.concat(crlf+ "    Throwable info: " + throwableData_);
        else if (throwableData_ == null)
            dumpInfo = dumpInfo.concat(crlf + "    Throwable info: (null)"); 

         return dumpInfo;
    }    
}
