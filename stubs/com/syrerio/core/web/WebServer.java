// Stand-in for the kernel's web server that hosted the web console: runs the console's
// WEB-INF/web.xml (shipped on the class path) in Jetty, in this JVM and with its class loader.
package com.syrerio.core.web;

import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

public class WebServer {

  /** Starts the web console on the port (0: a free one) of localhost; returns the running server. */
  public static Server start(int port) throws Exception {
    URL descriptor = WebServer.class.getResource("/WEB-INF/web.xml");
    if (descriptor == null) {
      throw new IllegalStateException("WEB-INF/web.xml is not on the class path");
    }
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    connector.setPort(port);
    server.addConnector(connector);

    WebAppContext context = new WebAppContext();
    context.setContextPath("/");
    context.setDescriptor(descriptor.toExternalForm());
    // no default servlet: only the console's servlets answer
    context.setDefaultsDescriptor(null);
    context.setResourceBase(new URL(descriptor, "..").toExternalForm());
    context.setParentLoaderPriority(true);
    server.setHandler(context);
    server.start();
    return server;
  }

  /** The port the server listens on. */
  public static int getPort(Server server) {
    return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  /** web [port]: default 8080. */
  public static void main(String[] args) throws Exception {
    Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Web console: http://localhost:" + getPort(server)
        + "/servlet/com.syrerio.pf.wc.WcSignOn");
    server.join();
  }
}
