// Stands in for the UPnP library's action invocation (cling's ActionInvocation): an action name on
// a service, its input arguments and, once run, its output arguments.
package org.teleal.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Service;

public class ActionInvocation
{
    public ActionInvocation(Service service, String action)
    {
        this.service = service;
        this.action = action;
    }

    public final Service service;
    public final String action;
    public final Map<String, String> input = new LinkedHashMap<String, String>();
    public final Map<String, String> output = new LinkedHashMap<String, String>();

    /** Sets an input argument. */
    public ActionInvocation setInput(String name, Object value)
    {
        // Stores any name as String.valueOf text; cling's setInput returns void and rejects names
        // the action lacks.
        input.put(name, String.valueOf(value));
        return this;
    }

    /** An output argument, or null. */
    public String getOutput(String name)
    {
        return output.get(name);
    }

    @Override
    public String toString()
    {
        return action + input + " -> " + output;
    }
}
