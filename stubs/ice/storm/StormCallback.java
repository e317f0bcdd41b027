// Stand-in for the ICEbrowser (ice.storm) callback interface: the renderer asks its host for the
// container of each new viewport.
package ice.storm;

import java.awt.Container;

public interface StormCallback
{
   /** Called when the callback is set on a StormBase. */
   void init(StormBase base);

   /** Returns the container that shows the content of a new viewport. */
   Container createTopLevelContainer(Viewport vp);
}
