package com.syrerio.pfdk.ful.scriptfu;

/**
 * The copyright text that the script FU classes keep in their COPYRIGHT constant.
 */
public interface IFuCopyright {
	public static final String COPYRIGHT = IFulEmbeddedExecutionContextListener.COPYRIGHT;
}
