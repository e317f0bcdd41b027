// The script task of the FU library's portfolio (action ScriptSampleAction).
// FuImpl runs first; FuGui builds the page, whose Count button calls count().
var clicks = 0;

function FuImpl() {
}

function FuGui() {
  FU.setTitle("Script task");
  FU.add(FU.createStaticText("message", "Press Count."), "north");
  // a button shows its name and calls the routine given with it
  FU.add(FU.createButton("Count", "count"), "south");
}

function count() {
  clicks = clicks + 1;
  FU.getNamedComponent("message").setText("Count was pressed " + clicks + " times.");
}
