// Stands in for the UPnP library's response status (cling's UpnpResponse): HTTP status code and
// message of a failed action.
package org.teleal.cling.model.message;

public class UpnpResponse
{
    public UpnpResponse(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public final int code;
    public final String message;

    @Override
    public String toString()
    {
        return code + " " + message;
    }
}
