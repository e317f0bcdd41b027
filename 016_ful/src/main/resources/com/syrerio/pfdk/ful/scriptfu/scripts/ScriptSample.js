// The script task of the FU library's portfolio (action ScriptSampleAction).
// FuImpl runs first; FuGui builds the page, whose Count button calls count().
var clicks = 0;

function FuImpl() {
}

function FuGui() {
  FU.setTitle("Script task");
  FU.add(FU.createStaticText("message", "Press Count."), "north");
  var button = FU.createButton("countButton", "Count");
  button.setRoutine("count");
  FU.add(button, "south");
}

function count() {
  clicks = clicks + 1;
  FU.getNamedComponent("message").setText("Count was pressed " + clicks + " times.");
}
