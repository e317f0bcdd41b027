// Stand-in for the ICEbrowser (ice.storm) content loader: reads content of a given MIME type
// from a stream.
package ice.storm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentLoader
{
   private byte[] content_;

   /** Reads the whole stream; url (may be null) names where it came from. */
   public ContentLoader(String url, InputStream in, String contentType)
   {
      try
      {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         in.transferTo(out);
         content_ = out.toByteArray();
      }
      catch (IOException e)
      {
         content_ = new byte[0];
      }
   }
}
