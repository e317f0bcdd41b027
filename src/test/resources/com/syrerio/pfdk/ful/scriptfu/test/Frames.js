// Script task of FulScriptFuImplTest and FulWebTasksTest: a frames GUI with two frames side by side.
function FuImpl() {
}

function FuGui() {
  var frameset = FU.createFramesGUI("frames").getFrameset();
  frameset.addColumn(50);
  frameset.addColumn(50);
  frameset.addNewFrame("left").add(FU.createStaticText("l", "Left frame."), "north");
  frameset.addNewFrame("right").add(FU.createStaticText("r", "Right frame."), "north");
}
