// Script task of FulScriptFuImplTest: fields whose label is switched off and on again.
function FuImpl() {
}

function FuGui() {
  var area = FU.createTextArea("area");
  area.setText("Text of the area.");
  area.enableLabel(false);
  area.enableLabel(true);
  FU.add(area, "north");
  var field = FU.createTextField("field");
  field.setText("Text of the field.");
  field.enableLabel(false);
  field.enableLabel(true);
  FU.add(field, "south");
  var combo = FU.createComboBox("combo");
  combo.setReadonly(false);
  combo.addElementAt("Item of the combo.", 0);
  combo.enableLabel(false);
  combo.enableLabel(true);
  FU.add(combo, "center");
}
