package com.syrerio.pf.mcr.input;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes a DOM tree as UTF-8 XML text, with an XML declaration and the given document type
 * declaration in front of the root element. In canonical form both are left out.
 */
public class McrDOMWriter
{
    private String doctype_;
    private OutputStream out_;
    private boolean canonical_;

    /**
     * @param doctype the text of the DOCTYPE declaration after "&lt;!DOCTYPE ", for example
     *                MCPackage SYSTEM "mcr.dtd"
     */
    public McrDOMWriter(String doctype, OutputStream out, boolean canonical)
    {
        doctype_ = doctype;
        out_ = out;
        canonical_ = canonical;
    }

    public void print(Node node) throws Exception
    {
        Writer w = new OutputStreamWriter(out_, "UTF-8");
        if (!canonical_ && node instanceof Document)
        {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            if (doctype_ != null)
                w.write("<!DOCTYPE " + doctype_ + ">\n");
            node = ((Document)node).getDocumentElement();
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.INDENT, canonical_ ? "no" : "yes");
        t.transform(new DOMSource(node), new StreamResult(w));
        w.write("\n");
        w.flush();
    }
}
