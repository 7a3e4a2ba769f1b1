package com.weldazo.cif.bo;

/** Identity a UT profile declares: manufacturer and model as the terminal reports them. */
public class UT {

	private final String m_strManufacturer;
	private final String m_strModelNumber;

	public UT(String manufacturer, String modelNumber) {
		m_strManufacturer = manufacturer;
		m_strModelNumber = modelNumber;
	}

	public String getUTManufacturer() {
		return m_strManufacturer;
	}

	public String getUTModelNumber() {
		return m_strModelNumber;
	}
}
