// Stand-in for the device location SDK's request options (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
	String prodName;
	int scanSpan;
	String coorType;

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
