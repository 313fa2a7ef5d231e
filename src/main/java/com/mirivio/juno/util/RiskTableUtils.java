package com.mirivio.juno.util;

import java.util.List;

/**
 * Util class that builds the document number text shown in the Risk file.
 *
 */
public class RiskTableUtils {
	
	/**
	 * Collapses consecutive numbers into ranges and expects an ascending list; [1,2,3,5,6,9] gives
	 * "1-3, 5, 6 and 9", and an empty list gives "".
	 */
	public static String getDocumentNumbersString(List<Integer> docNumberList)	{
		
		int firstDocNumber = 0;
		int lastDocNumber = 0;
		int i = 0;
		
		StringBuffer docNumbers = new StringBuffer();
		while(i < docNumberList.size()){
			firstDocNumber = lastDocNumber = docNumberList.get(i);	
			++i;	
			while(docNumberList.size() > i && (docNumberList.get(i) - lastDocNumber ) == 1){
				lastDocNumber = docNumberList.get(i);
				++i;
			}
			// a run of only two numbers is listed singly, not as a range
			if (( lastDocNumber - firstDocNumber ) == 1 ){
				lastDocNumber = firstDocNumber;
				// Steps back so the second number of the pair starts the next run and prints on
				// its own.
				--i;
			}
			// i equals the list size only for the final run, which selects the " and " separator.
			appendInformation(docNumbers, i, docNumberList.size(), firstDocNumber, lastDocNumber);
		}
		return docNumbers.toString();
	}
	
	/**
	 * Returns the single doc number, or "start-end" for a range.
	 * 
	 * @param start imported img doc start number
	 * @param end imported img doc end number
	 * @return
	 */
	private static String getDocNumbers(int start, int end){
		
		String result;
		if (start == end) {
            result = String.valueOf(start);
        } else {
            result = String.valueOf(start + "-" + end);
        }
        return result;
	}
	
	/**
	 * Appends the doc numbers to the list, separated by ", " or " and " for the last entry.
	 * 
	 * 
	 * @param numberList
	 * @param index
	 * @param listSize
	 * @param start
	 * @param end
	 */
	private static void appendInformation(StringBuffer numberList, int index, int listSize, int start, int end){
		
        if(numberList.length() == 0) {
            numberList.append(getDocNumbers(start, end));
        } else if( index == listSize ) {
            numberList.append(" and ");
            numberList.append(getDocNumbers( start, end ));
        } else {
            numberList.append(", ");
            numberList.append(getDocNumbers(start, end));
        }
	}
	
}
