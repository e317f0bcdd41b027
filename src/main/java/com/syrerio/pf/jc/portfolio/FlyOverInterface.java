package com.syrerio.pf.jc.portfolio;

import com.syrerio.pf.jc.util.JcFlyoverLauncher;
import com.syrerio.pf.ns.external.INsViewObject;
import java.awt.Point;

/**
 * The fly-over menu of a portfolio node (F2 on the selected node): the navigator that owns the
 * portfolio fills it for a task (leaf) or a folder (parent) and the launcher shows it at the point.
 */
public interface FlyOverInterface
{
	public void setLeafFlyover(JcFlyoverLauncher launcher, INsViewObject object, Point point);

	public void setParentFlyover(JcFlyoverLauncher launcher, INsViewObject object, Point point);
}
