package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;

/**
 *  This class provides default methods for IUilWebPropertySheet.
 * */
abstract class AbstractPropertySheet
	implements IUilWebPropertySheet, ITwhRpiConstants
{

    static private final String sClassRevision =
        "$Revision: @(#) 95 1.5 src/com/syrerio/twh/rpi/AbstractPropertySheet.java, twh_rpi, twh_1.1_ode 02/02/14 10:56:23 $";
    static private final String COPYRIGHT = Copyright.IBM_COPYRIGHT_2002;
    private static final String RAS_CLASSNAME = "AbstractPropertySheet";
    private static final ILogger _logTrace = TWHRPILogger.Trace;
    private static final ILogger _logMsg = TWHRPILogger.Msg;
    /**
     * The logging flag is read once, when the class is initialized, so later changes to the trace
     * level do not affect this class.
     */
    private static boolean _isLogging = ((IGate) _logTrace).isLogging();

    /**
	 * Contributions created on the first call of
	 * <code>getHeadContribution</code> and
	 * <code>getBodyContribution</code> and reused afterwards.
	 * 
	 */
    protected UilHeadContribution _head = null;
    protected UilBodyContribution _body = null;

    ////////////////////////////////////////////////////////
    //
    // IUilWebPropertySheet implementation
    //
    ////////////////////////////////////////////////////////

   /**
     * Returns the tab heading that is displayed for this plugLet.
     * @return String the tab name.
     */
    public abstract String getTabName();

    /**
     * Returns a HTML string that is suitable for inclusion 
     * in the &lt;body&gt; tag of another page.
     * 
     * @param ctx  provides access to apis that will allow the
     *                  plugLet to inspect and set state variables.
     */
	protected abstract String buildBodyContent(IUilServletContext ctx);
   /**
     * Returns a HTML string that is suitable for inclusion 
     * in the &lt;head&gt; tag of another page.
     * 
     * @param ctx  provides access to apis that will allow the
     *                  plugLet to inspect and set state variables.
     */
	protected abstract String buildHeadContent(IUilServletContext ctx);

    /**
     * @return UilBodyContribution String representation of Body.
     * 
     * @param IUilServletContext ctx
     * Returns the body contribution of the plugLet.
     */
	public UilBodyContribution getBodyContribution(IUilServletContext ctx)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"UilBodyContribution getBodyContribution(IUilServletContext)",
				ctx);
		// The content is rebuilt on every call. Only the contribution object is kept, so a caller
		// holding an earlier reference sees the new content.
		String bodyContent = buildBodyContent(ctx);
		// The first call creates the contribution, and later calls update it in place.
		if (null == _body)
			_body = new UilBodyContribution(bodyContent);
		else
			_body.setBodyContent(bodyContent);
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"UilBodyContribution getBodyContribution(IUilServletContext)",
				_body);

		return _body;
	}

	public abstract Object getHelpKey();

    /**
     * @return UilHeadContribution String representation of head.
     * 
     * @param IUilServletContext ctx
     * Returns the head contribution of the plugLet.
     */

	public UilHeadContribution getHeadContribution(IUilServletContext ctx)
	{
		if (_isLogging)
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"UilHeadContribution getHeadContribution(IUilServletContext)",
				ctx);
		// The head is rebuilt on each call, the same way as the body: the UilHeadContribution
		// object is created once and then reused.
		String headContent = buildHeadContent(ctx);
		// After the first call, _head is never null again, so every caller gets the same object
		// back.
		if (null == _head)
			_head = new UilHeadContribution(headContent);
		else
			_head.setHeadContent(headContent);
		if (_isLogging)
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"UilHeadContribution getHeadContribution(IUilServletContext)",
				_head);

		return _head;
	}

    /**
     * Handles a form submitted by the user from this sheet.
     *
     * @param ctx the servlet context of the request
     */

	public abstract void handleUserFormSubmit(IUilServletContext ctx);
}
