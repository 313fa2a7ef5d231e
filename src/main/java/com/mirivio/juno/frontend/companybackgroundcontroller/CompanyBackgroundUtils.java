/*
 * Turns the parallel arrays posted by the background detail forms into a list of detail-row value
 * objects, with rows numbered in order and each one linked to the given parent id.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;

import java.util.ArrayList;
import java.util.List;

public class CompanyBackgroundUtils
{
	
	/**
	 * Creates one row for each entry in fieldNames and returns an empty list when fieldNames is
	 * null. fieldValues and comments are read at the same index, so they must be at least as long
	 * as fieldNames. Ids are set only where rowIds has an entry. For example, three field names
	 * and two row ids give rows numbered 1, 2 and 3, and the third row has no id.
	 */
	public static List<CompanyBackgroundDetailsVO> buildTableForCompany(Long parentId, int rowCount , String[] rowIds,
                                        String[] fieldValues, String[] fieldNames, String[] comments)
	{ 
			List<CompanyBackgroundDetailsVO> tableRows = new ArrayList<CompanyBackgroundDetailsVO>();			 
			int rowNo = 1;
			
			if (fieldNames != null) 
			{
				CompanyBackgroundDetailsVO row = null;
				String fieldName = "";
				String fieldValue = "";
				String comment = "";
	
				for (int i=0; i < fieldNames.length; i++) 
				{
					row = (CompanyBackgroundDetailsVO) new CompanyBackgroundDetailsVO();

                  	if (rowIds != null && rowIds.length >i)
						row.setId(JunoUtils.parseLong(rowIds[i]));

					fieldName = (String)fieldNames[i];
					fieldValue = (String)fieldValues[i];
					comment = (String)comments[i];

					row.setRowNo(rowNo);
					row.setFieldName(fieldName);
					row.setFieldValue(fieldValue);
					row.setComment(comment);
					row.setParentId(parentId);

					rowNo++;
					tableRows.add(row);
				}
			}

			return tableRows;
	}

}
