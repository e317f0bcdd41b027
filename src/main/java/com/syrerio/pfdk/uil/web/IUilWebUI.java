/*
 * Declares the five parts a page renderer supplies for one request: head, body or frameset, HTTP
 * headers, cookies and doctype. The shown implementations return null for parts they lack.
 */
package com.syrerio.pfdk.uil.web;

import javax.servlet.http.Cookie;

/** The parts of a page a web user interface contributes. */
public interface IUilWebUI
{
   public UilHeadContribution getHeadContribution(IUilServletContext context);

   public IUilContainerContribution getContainerContribution(IUilServletContext context);

   public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext context);

   public Cookie[] getCookieContributions(IUilServletContext context);

   public String getDoctypeContribution(IUilServletContext context);
}
