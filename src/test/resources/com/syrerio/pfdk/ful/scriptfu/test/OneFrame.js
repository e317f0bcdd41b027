// Script task of FulScriptFuImplTest: a frames GUI with a single frame.
function FuImpl() {
}

function FuGui() {
  FU.createFramesGUI("frames").getFrameset().addNewFrame("only").add(FU.createStaticText("o", "The only frame."), "north");
}
