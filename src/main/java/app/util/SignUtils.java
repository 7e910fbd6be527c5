/*
 * Builds a parameter string for signing and passes it to Digest.digest. Entries are sorted by key
 * with String.compareTo, and entries with an empty key or the key "sign" are skipped. Values can
 * be URL-encoded and keys lowercased, and the pairs are joined as key=value with '&'. Any
 * exception while building returns null without calling digest.
 */
package app.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.log.Logger;

public class SignUtils {
	
	public static String digest(String plainText) {
    	return Digest.digest(plainText);
	}
   
    public static String buildSignature(Map<String, String> params, boolean encoding, boolean isHaveSpace) {
        String signVal = null;
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
            		params.entrySet());
            
            // 对所有传入的参数按照字段名的 ASCII 码从小到大排序（字典序）
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1,
                        Map.Entry<String, String> o2) {
                    // A null key throws here, and the outer catch turns that into a null result.
                    return (o1.getKey().toString().compareTo(o2.getKey()));
                }
            });

            StringBuilder buff = new StringBuilder();
            for (Map.Entry<String, String> entry : infoIds) {
                if(StringUtil.isEmpty(entry.getKey())){
                    continue;
                }
                String key = entry.getKey();
                Object valObj = entry.getValue();
                // Excluded so that an incoming sign value does not feed into its own digest.
                if ("sign".equals(key)) {
                    continue;
                }
                String val = "";
                // A null value is sent as an empty string.
                if(null != valObj){
                	if(valObj instanceof String[]){
                		for(int i =0; i< ((String[])valObj).length;i++){
                			val = ((String[])valObj)[i] +",";
                		}
                		val = val.substring(0, val.length()-1);
                	}else{
                		val = valObj.toString();
                	}
                }
                System.err.println(key+":"+val);
                if (encoding) {
                    // URLEncoder applies form encoding, so "x y" becomes "x+y".
                    val = URLEncoder.encode(val, "utf-8");
                }
                // Lowercasing happens after sorting, so the order follows the original keys: "B"
                // still comes before "a".
                if(isHaveSpace)
                	buff.append(key.toLowerCase() + "=" + val);
                else
                	buff.append(key + "=" + val);
                buff.append("&");
            }

            signVal = buff.toString();
            if (!signVal.isEmpty()) {
            	// Drops the trailing '&'; an empty map yields an empty string, which is still
            	// digested.
            	signVal = signVal.substring(0, signVal.length() - 1);
            }
            
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
        Logger.debugWithTag("sign", " buff == " + signVal);
        String signResult = digest(signVal);
        Logger.debugWithTag("sign", " sign == " + signResult);
        Logger.debugWithTag("tester", " sign == " + signResult);
        return signResult;
    }
    
}
