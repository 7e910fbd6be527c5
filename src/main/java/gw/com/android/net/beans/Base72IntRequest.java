/*
 * Sets businessType to "CFINT" at construction, so every subclass sends that value instead of the
 * base default.
 */
package gw.com.android.net.beans;

public class Base72IntRequest  extends BaseRequest{

    public Base72IntRequest(){
        super();
        setBusinessType("CFINT");
    }
}
