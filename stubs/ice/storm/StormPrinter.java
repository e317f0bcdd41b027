// Stand-in for the ICEbrowser (ice.storm) page printer: lays the rendered page out at a page
// width and paints it one page-height slice at a time.
package ice.storm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JEditorPane;
import javax.swing.text.EditorKit;

public class StormPrinter
{
   private final JEditorPane pane_ = new JEditorPane();
   private int pageHeight_;
   private int height_;
   private int top_ = -1;

   /** Prints the document shown by the given pane through a pane of its own. */
   public StormPrinter(JEditorPane shown)
   {
      pane_.setEditorKit((EditorKit)shown.getEditorKit().clone());
      pane_.setDocument(shown.getDocument());
   }

   public void setPageSize(int width, int height)
   {
      pageHeight_ = height;
      pane_.setSize(new Dimension(width, Integer.MAX_VALUE / 2));
      height_ = pane_.getPreferredSize().height;
      pane_.setSize(width, height_);
      top_ = -1;
   }

   /** Moves to the next page; false when the page is printed to its end. */
   public boolean layoutNextPage()
   {
      int next = top_ < 0 ? 0 : top_ + pageHeight_;
      if (next >= height_ || pageHeight_ <= 0) return false;
      top_ = next;
      return true;
   }

   public void printPage(Graphics g)
   {
      Graphics2D g2 = (Graphics2D)g.create();
      g2.clipRect(0, 0, pane_.getWidth(), pageHeight_);
      g2.translate(0, -top_);
      pane_.print(g2);
      g2.dispose();
   }
}
