/* Stand-in for the kernel's option-coded discovery message (OCP): written from this project's callers. */
package com.syrerio.util.protocol.ocp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** A datagram of numbered options (code, length, value), sent by multicast. */
public class Message
{
  /**
   * Packs the sender's address, then each option in ascending code order as code, length (capped
   * at 255) and value bytes, ending with byte 255, into one multicast datagram.
   */
  private final InetAddress sender;
  private final Map options = new TreeMap();

  public Message(InetAddress sender, Object unused)
  {
    this.sender = sender;
  }

  public void setOption(int code, byte value)
  {
    options.put(new Integer(code), new byte[] {value});
  }

  public void setOption(int code, String value)
  {
    options.put(new Integer(code), value.getBytes());
  }

  byte[] toBytes()
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    byte[] addr = sender.getAddress();
    b.write(addr, 0, addr.length);
    for (Iterator i = options.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e = (Map.Entry)i.next();
      byte[] v = (byte[])e.getValue();
      b.write(((Integer)e.getKey()).intValue());
      b.write(Math.min(v.length, 255));
      b.write(v, 0, Math.min(v.length, 255));
    }
    b.write(255);
    return b.toByteArray();
  }

  public void multicast(InetAddress group, int port) throws IOException
  {
    byte[] data = toBytes();
    MulticastSocket s = new MulticastSocket();
    try
    {
      s.send(new DatagramPacket(data, data.length, group, port));
    }
    finally
    {
      s.close();
    }
  }
}
