/*
 * Contract for turning an HttpResponse into a T; JSON errors propagate as JSONException.
 */
package json.parser;

import org.json.JSONException;

import transport.HttpResponse;

public abstract interface JsonParser<T>
{
    public abstract T parse(HttpResponse response)
            throws JSONException;
}
