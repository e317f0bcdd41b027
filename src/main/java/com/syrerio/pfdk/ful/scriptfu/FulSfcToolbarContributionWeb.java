package com.syrerio.pfdk.ful.scriptfu;

/**
 * This class represents a toolbar with FulSfcToolbarButton.
 */
public class FulSfcToolbarContributionWeb extends FulSfcToolbarContribution{

   /**
    * Creates a new FulSfcToolbarContribution.
    * @param gui The hosting gui.
    * @param contributionName The name.
    */
   public FulSfcToolbarContributionWeb(ISfcGui gui, String contributionName) {
      super(gui, contributionName);
   }

  /**
    * Gets the factory required to build the necessary components.
    * @return The factory.
    */
   protected ISfcFactory getSfcFactory(){
      // The parent gui's component factory, the same source as the Java contribution. getFactory
      // fetches it once and caches it.
      return this.getParentGui().getComponentFactory();
   }

   

}
