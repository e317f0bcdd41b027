package com.syrerio.pfdk.uil.web;

/** Who owns frames: makes the action URL that renders a frame's own page. */
public interface IUilFrameUser
{
   public IUilActionURL createFrameSourceActionURL(UilFrameContribution frame);

   public void destroyFrameSourceActionURL(IUilActionURL frameSourceActionURL);
}
