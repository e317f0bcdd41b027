package com.syrerio.pfdk.uil.web;

/** What follows the head of a page: a body (UilBodyContribution) or a frameset (UilFramesetContribution). */
public interface IUilContainerContribution
{
}
