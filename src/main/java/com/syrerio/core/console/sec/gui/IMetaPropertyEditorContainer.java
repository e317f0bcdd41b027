package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.meta.MetaPropertyEditor;

/**
 * A panel of property editors.
 */
public interface IMetaPropertyEditorContainer
{
    MetaPropertyEditor[] getPropertyEditors();
}
