// Stand-in for the ICEbrowser HTML document (ice.pilots.html4): the document a pilot shows.
package ice.pilots.html4;

import javax.swing.text.Document;

public class DDocument
{
   private final Document doc_;

   public DDocument(Document doc)
   {
      doc_ = doc;
   }

   /** The page's TITLE, or null. */
   public String getTitle()
   {
      Object title = doc_.getProperty(Document.TitleProperty);
      return title == null ? null : title.toString();
   }
}
