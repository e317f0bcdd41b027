// Script task of FulScriptFuImplTest and FulWebTasksTest: a property notebook GUI with one sheet.
function FuImpl() {
}

function FuGui() {
  var sheet = FU.createPropertyNotebookGUI("notebook").addPropertySheet("General");
  sheet.add(FU.createStaticText("first", "On the first sheet."), "north");
}
