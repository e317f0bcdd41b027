// Script task of FulWebTasksTest: a disabled text area with text and a disabled checked check box;
// the Show button's routine reports what they hold after the page was posted.
function FuImpl() {
}

function FuGui() {
  FU.add(FU.createStaticText("message", "Press Show."), "north");
  var notes = FU.add(FU.createTextArea("notes"), "center");
  notes.setText("kept");
  notes.setEnabled(false);
  var box = FU.add(FU.createCheckBox("box"), "east");
  box.setSelected(true);
  box.setEnabled(false);
  FU.add(FU.createButton("Show", "show"), "south");
}

function show() {
  FU.getNamedComponent("message").setText("notes=" + FU.getNamedComponent("notes").getText()
      + " box=" + FU.getNamedComponent("box").isSelected());
}
