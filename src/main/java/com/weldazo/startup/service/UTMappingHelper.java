package com.weldazo.startup.service;

import com.weldazo.startup.bo.UTMapping;

import java.util.Comparator;

/**
 * UTMappingHelper gives the order 001 ProfileFetcher sorts the UTMapping.xml entries in:
 * by manufacturer, ignoring case (entries without a manufacturer first). The sort is stable, so
 * entries of one manufacturer keep their order in the file.
 */
public class UTMappingHelper
{
	public Comparator getComparator()
	{
		return new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				String s1 = ((UTMapping) o1).getManufacturer();
				String s2 = ((UTMapping) o2).getManufacturer();
				if (s1 == null || s2 == null)
				{
					return (s1 == null ? 0 : 1) - (s2 == null ? 0 : 1);
				}
				return s1.compareToIgnoreCase(s2);
			}
		};
	}
}
