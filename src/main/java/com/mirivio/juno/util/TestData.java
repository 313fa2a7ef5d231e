/*
 * Each call to getBusinessIntellgnce puts two fixed raw lists of string ids into this instance's
 * map under "123ABC" and "123_JUNO", replacing the lists from earlier calls. It then returns the
 * map field itself, not a copy. "123_JUNO" matches TestBean's CRN.
 */
package com.mirivio.juno.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestData {
    
    private HashMap<String,Object> businessIntellgnce = new HashMap<String,Object>();

    /**
     * @return the businessIntellgnce
     */
    public HashMap<String, Object> getBusinessIntellgnce() {
        
        List data;
        data = new ArrayList();
        data.add("1");
        data.add("2");
        data.add("3");
        businessIntellgnce.put("123ABC", data);
        
        data = new ArrayList();
        data.add("1");
        data.add("2");
        businessIntellgnce.put("123_JUNO", data);
        return businessIntellgnce;
    }

}
