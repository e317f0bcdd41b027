package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcMenuContributionWeb extends FulSfcMenuContribution {

/**
 * Class constructor.
 * @param parent ISfcGui
 * @param context String
 */ 
public FulSfcMenuContributionWeb(ISfcGui parent, String context) {
   super(parent, context);
}

/**
 * Class constructor.
 * @param parent ISfcGui
 * @param context String
 * @param owner FulSfcFrame the owning frame
 * @param aTargetFrames FulSfcFrame[] the target frames
 */
public FulSfcMenuContributionWeb(ISfcGui parent, String context,
                              FulSfcFrame owner,
                              FulSfcFrame[] aTargetFrames) {
   super(parent, context, owner, aTargetFrames);
}


/**
 * This implementation returns the factory for this web menu implementation.
 */
protected ISfcFactory getSfcFactory() {
   // The factory comes from the parent gui, so components made through this contribution share the
   // gui's factory.
   return getParentGui().getComponentFactory();
}

}
