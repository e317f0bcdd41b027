package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.hf.IDataProvider;
import com.syrerio.core.console.sec.model.AttributesDescriptorSet;
import com.syrerio.core.console.sec.model.ObjClassHandle;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Searches a directory context for the objects of one class: one text field per filter
 * attribute (an object matches when its value contains the text given, case ignored; empty
 * fields match all), the objects found in a results table. The row objects are SearchResults
 * named relative to the parent context.
 */
public class FilterAndResultsPanel extends JPanel
{
    private final DirContext fParent, fDir;
    private final String fDirName;
    private final boolean fRunAtStart;
    private final ResultsPanel fResults = new ResultsPanel();
    private ObjClassHandle fObjClass;
    private TmdPropertyDescriptor[] fFilterDescriptors;
    private JTextField[] fFilterFields;

    /**
     * @param parent the context the results are named relative to
     * @param dir the context searched (with all below it)
     * @param dirName the name of dir in parent
     * @param runAtStart whether the search runs as soon as the filter data is set
     */
    public FilterAndResultsPanel(DirContext parent, DirContext dir, String dirName, boolean runAtStart)
    {
        super(new BorderLayout());
        fParent = parent;
        fDir = dir;
        fDirName = dirName;
        fRunAtStart = runAtStart;
        add(fResults, BorderLayout.CENTER);
    }

    public void setFilterData(ObjClassHandle och, AttributesDescriptorSet filterAttrDescSet, TmdPropertyDescriptor[] tableDescriptors)
        throws NamingException
    {
        fObjClass = och;
        fFilterDescriptors = filterAttrDescSet.getDescriptors();
        JPanel filter = new JPanel(new GridLayout(fFilterDescriptors.length, 2, 5, 5));
        filter.setBorder(new EmptyBorder(5, 5, 5, 5));
        fFilterFields = new JTextField[fFilterDescriptors.length];
        for (int i = 0; i < fFilterDescriptors.length; i++)
        {
            fFilterFields[i] = new JTextField(20);
            fFilterFields[i].setName(fFilterDescriptors[i].getName());
            filter.add(new JLabel(fFilterDescriptors[i].getDisplayName()));
            filter.add(fFilterFields[i]);
        }
        add(filter, BorderLayout.NORTH);
        fResults.getModel().setDescriptors(tableDescriptors);
        if (fRunAtStart)
            doRun();
    }

    /** Runs the search with the filter as it stands; the results replace those shown. */
    public void doRun() throws NamingException
    {
        StringBuffer filter = new StringBuffer("(&(objectclass={0})");
        List args = new ArrayList();
        args.add(fObjClass.getName());
        for (int i = 0; i < fFilterFields.length; i++)
        {
            String text = fFilterFields[i].getText().trim();
            if (text.length() > 0)
            {
                filter.append('(').append(fFilterDescriptors[i].getName()).append("=*{").append(args.size()).append("}*)");
                args.add(text);
            }
        }
        filter.append(')');
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        final NamingEnumeration found = fDir.search("", filter.toString(), args.toArray(), controls);
        fResults.getModel().stopReading();
        fResults.getModel().clearData();
        fResults.getModel().setDataProvider(new IDataProvider()
        {
            public Object nextRowObject() throws NamingException
            {
                if (!found.hasMore())
                    return null;
                SearchResult r = (SearchResult)found.next();
                if (fDirName.length() > 0)
                    r.setName(fDirName + "/" + r.getName());
                return r;
            }

            public void close()
            {
                try
                {
                    found.close();
                }
                catch (NamingException ex)
                {
                }
            }
        });
        fResults.getModel().startReading();
        if (fResults.getModel().getReadError() != null)
            throw fResults.getModel().getReadError();
    }

    public ResultsPanel getResultsPanel()
    {
        return fResults;
    }

    /** The context the results are named relative to. */
    public DirContext getParentContext()
    {
        return fParent;
    }
}
