/*
 * A standalone main that prints Long values and a string with its trailing comma removed.
 */
package com.mirivio.juno.vo.test;

/**
 * Test class
 */
public class TestUtil {

	 public static void main(String[] args) {

	        System.out.println("TestUtil.main()"+new Long(0));
	        
	        Long a_long = new Long(0L);

	        // strip the trailing comma
	        String s = "5,6,";
	        // Index 3 here, so substring(0,3) yields "5,6"; with no comma, -1 would make substring
	        // throw.
	        int ind=s.lastIndexOf(',');
	        String temp=s.substring(0,ind);
	        System.out.println("TestUtil.main()"+temp);
	        
	        if(a_long.longValue()==0)
	        	System.out.println("TestUtil.main()");
	    }
	
}
