/* Stand-in for the Rhino class org.mozilla.javascript.FlattenedObject, which no served Rhino has: written from this project's callers over Rhino's ScriptableObject. */
package org.mozilla.javascript;

/** A script object seen as one flat set of properties, its prototypes' included. */
public class FlattenedObject
{
    private final Scriptable obj_;

    public FlattenedObject(Scriptable object)
    {
        obj_ = object;
    }

    /**
     * Calls the function stored in property id (a name or an index), with the object as this.
     * @throws PropertyException when the object has no such property
     * @throws NotAFunctionException when the property holds no function
     */
    public Object callMethod(Object id, Object[] args)
        throws PropertyException, NotAFunctionException, JavaScriptException
    {
        Object fun = id instanceof Number ? ScriptableObject.getProperty(obj_, ((Number) id).intValue())
                                          : ScriptableObject.getProperty(obj_, id.toString());
        if (fun == Scriptable.NOT_FOUND)
        {
            throw new PropertyException("Property " + id + " not found.");
        }
        if (!(fun instanceof Function))
        {
            throw new NotAFunctionException("Property " + id + " is no function.");
        }
        Context cx = Context.enter();
        try
        {
            return ((Function) fun).call(cx, ScriptableObject.getTopLevelScope(obj_), obj_, args);
        }
        finally
        {
            Context.exit();
        }
    }
}
