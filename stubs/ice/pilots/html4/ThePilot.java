// Stand-in for the ICEbrowser HTML pilot (ice.pilots.html4): the renderer of one viewport, giving
// its document and a printer for it.
package ice.pilots.html4;

import ice.storm.StormPrinter;

import javax.swing.JEditorPane;

public class ThePilot
{
   private final JEditorPane pane_;

   public ThePilot(JEditorPane pane)
   {
      pane_ = pane;
   }

   public DDocument getDocument()
   {
      return new DDocument(pane_.getDocument());
   }

   public StormPrinter createPrinter()
   {
      return new StormPrinter(pane_);
   }
}
